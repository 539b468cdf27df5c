/*
 * Builds one magazine page in onCreate and then closes. It reads the ActionBean from Appdata and
 * draws the shuipi background, the scaled photo and the template overlay onto a bitmap the size of
 * the background. The page is saved to the base folder, and then Showok opens and this activity
 * finishes. If the photo can't be decoded or the save fails, it shows a toast and finishes without
 * opening anything.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.common.AppUtils;

import java.io.FileOutputStream;

/**
 * Draws the photo recorded by ShowImageActivity at its offset in the chosen template, saves the
 * page as a JPEG and opens Showok with the page's path in "patch".
 */
public class ShowMagazineActivity extends Activity {

	/**
	 * Where the photo starts on the page: the preview's (-20, 20) scaled by AppConst.S_BASE.
	 */
	static int photoX = (int) (-20 * AppConst.S_BASE);
	/**
	 * The int casts truncate toward zero: 20 * 480 / 440 is about 21.8, giving 21 here and -21 for
	 * photoX.
	 */
	static int photoY = (int) (20 * AppConst.S_BASE);

	/**
	 * The overlay of each template; template 1 has none, as in ShowImageActivity.
	 */
	private static final int[] OVERLAYS = {0, 0, R.drawable.s2, R.drawable.s3, R.drawable.s4,
			R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActionBean ab = Appdata.getAppInstance().action;
		Bitmap photo = BitmapFactory.decodeFile(ab.path);
		if (photo == null) {
			Toast.makeText(this, "加载图片出错", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.shuipi);
		Bitmap page = Bitmap.createBitmap(background.getWidth(), background.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(page);
		cv.drawBitmap(background, 0, 0, null);

		// Fitted like the preview (700x700, or the recorded size), then scaled up to the page.
		int w = ab.width > 0 ? ab.width : (int) (700 * AppConst.S_BASE);
		int h = ab.height > 0 ? ab.height : (int) (700 * AppConst.S_BASE);
		// The fit keeps the aspect ratio. With no recorded size, w = h = 763, and a 1526x1000
		// photo gets scale min(0.5, 0.763) = 0.5.
		float scale = Math.min((float) w / photo.getWidth(), (float) h / photo.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// The scale is applied first and the translation after it, so x and y are page pixels that
		// the scale does not multiply.
		matrix.postTranslate(ab.getX(), ab.getY());
		cv.drawBitmap(photo, matrix, null);
		// Frames 0 and 1, and any value past the table, draw no overlay.
		if (ab.frame > 1 && ab.frame < OVERLAYS.length) {
			cv.drawBitmap(BitmapFactory.decodeResource(getResources(), OVERLAYS[ab.frame]), 0, 0, null);
		}

		// The current time in the name keeps each saved page in its own file.
		String path = AppUtils.getBaseDir() + "/magazine_" + System.currentTimeMillis() + ".jpg";
		try {
			FileOutputStream out = new FileOutputStream(path);
			page.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			Toast.makeText(this, "在保存图片时出错：" + e.toString(), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Intent intent = new Intent(this, Showok.class);
		intent.putExtra("patch", path);
		startActivity(intent);
		finish();
	}
}
