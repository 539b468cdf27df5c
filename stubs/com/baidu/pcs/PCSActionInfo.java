/* Stand-in for the cloud-drive SDK: a small working replacement that keeps the files in a local folder. */
package com.baidu.pcs;

public class PCSActionInfo {
	public static class PCSFileInfoResponse {
		/** 0 when the file is stored. */
		public int error_code;
		public String path;
	}
}
