/*
 * setImageUrl records the url, clears the current picture and starts a thread that downloads and
 * decodes the image. The result is handed through a Handler to the view's thread, which shows it
 * only if the url still matches.
 */
package com.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that downloads the picture at setImageUrl on a background thread and shows it
 * when it arrives, unless another url was set meanwhile.
 */
public class RemoteImageView extends ImageView {
	private String url;
	/**
	 * Created with the view, so its posts run on the thread that built the view.
	 */
	private final Handler handler = new Handler();

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setImageUrl(final String imageUrl) {
		url = imageUrl;
		setImageBitmap(null);
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(imageUrl).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (loaded != null && imageUrl.equals(url)) {
							setImageBitmap(loaded);
						}
					}
				});
			}
		}.start();
	}
}
