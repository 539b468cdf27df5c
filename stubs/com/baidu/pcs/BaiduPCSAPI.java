/* Stand-in for the cloud-drive SDK: a small working replacement that keeps the files in a local folder
 * (the system property pcs.dir, else pcs/ under the temporary folder) instead of a remote drive. */
package com.baidu.pcs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BaiduPCSAPI {
	/** No access token was set. */
	public static final int ERROR_NO_TOKEN = 1;
	/** The local file could not be read or stored. */
	public static final int ERROR_IO = 2;

	private String accessToken;

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public PCSActionInfo.PCSFileInfoResponse uploadFile(String localPath, String remotePath,
			BaiduPCSStatusListener listener) {
		PCSActionInfo.PCSFileInfoResponse response = new PCSActionInfo.PCSFileInfoResponse();
		if (accessToken == null || accessToken.length() == 0) {
			response.error_code = ERROR_NO_TOKEN;
			return response;
		}
		File source = new File(localPath);
		File target = new File(new File(System.getProperty("pcs.dir",
				new File(System.getProperty("java.io.tmpdir"), "pcs").getPath())), remotePath);
		target.getParentFile().mkdirs();
		long total = source.length();
		long done = 0;
		byte[] buffer = new byte[8192];
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				done += n;
				if (listener != null) {
					listener.onProgress(done, total);
				}
			}
		} catch (IOException e) {
			response.error_code = ERROR_IO;
			return response;
		}
		response.path = remotePath;
		return response;
	}
}
