/*
 * Loads tempimg.jpg from the image folder and shows it above a row of three buttons. Each effect
 * pick or brightness move calls render, which always starts from the untouched source bitmap, so
 * effect and level never stack up and shown holds only the latest result. The OK button writes
 * shown as mm.jpg and then opens Today. If the photo can't be decoded, onCreate finishes before
 * any view or popup exists.
 */
package com.beldara.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.beldara.image.view.popup.ItemPopup;
import com.beldara.image.view.popup.PopupCallback;
import com.beldara.image.view.popup.SeekBarPopup;
import com.lanbevia.android.Today;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo editor: shows tempimg.jpg, lets an effect (ItemPopup) and a brightness level
 * (SeekBarPopup) change it, and on OK saves it as mm.jpg in com.common.AppUtils.getBaseDir(),
 * then opens Today.
 */
public class MainActivity extends Activity implements View.OnClickListener, PopupCallback,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * The order matters: render treats position 1 as gray and position 2 as the weighted
	 * three-channel mix, and any other position leaves the colors as they are.
	 */
	static final String[] EFFECTS = {"原图", "黑白", "怀旧"};

	ImageView imageView;
	Button effectButton;
	Button levelButton;
	Button okButton;
	ItemPopup itemPopup;
	SeekBarPopup seekBarPopup;
	private Bitmap source;
	Bitmap shown;
	int effect = 0;
	/**
	 * 50 keeps the brightness; 0 is black, 100 doubles it.
	 */
	int level = 50;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, which is when a window feature request can still
		// take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		source = BitmapFactory.decodeFile(com.util.AppUtils.getImageDirectory() + "/tempimg.jpg");
		if (source == null) {
			Toast.makeText(this, "加载图片出错", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		imageView = new ImageView(this);
		// Height 0 with weight 1 gives the image all the height the button bar leaves.
		root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		effectButton = addButton(bar, "效果");
		levelButton = addButton(bar, "亮度");
		okButton = addButton(bar, "确定");
		root.addView(bar);
		setContentView(root);

		itemPopup = new ItemPopup(this);
		itemPopup.setDefaultBackground();
		itemPopup.setLabels(EFFECTS.clone());
		itemPopup.setListener(this);
		seekBarPopup = new SeekBarPopup(this);
		// The first draw uses effect 0 and level 50, which keeps every channel as it was.
		render();
	}

	private Button addButton(LinearLayout bar, String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		// Width 0 with weight 1 splits the bar into three equal buttons.
		bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void onClick(View v) {
		if (v == effectButton) {
			itemPopup.show();
		} else if (v == levelButton) {
			// Each show builds a new panel, so the listener is added again.
			if (seekBarPopup.show()) {
				seekBarPopup.addSeekBarListener(this);
			}
		} else if (v == okButton) {
			save();
		}
	}

	/**
	 * Applies the effect and the level to the photo and shows the result.
	 */
	void render() {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		// Worked example: a pixel (200, 100, 50) with effect 1 and level 75 gives gray = (6000 +
		// 5900 + 550) / 100 = 124, then 124 * 75 / 50 = 186 on each channel.
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int r = Color.red(c);
			int g = Color.green(c);
			int b = Color.blue(c);
			if (effect == 1) {
				r = g = b = (r * 30 + g * 59 + b * 11) / 100;
			} else if (effect == 2) {
				// This mix can go past 255: white gives sr = 1351 * 255 / 1000 = 344, so the
				// Math.min clamp below is what keeps each channel in range.
				int sr = (r * 393 + g * 769 + b * 189) / 1000;
				int sg = (r * 349 + g * 686 + b * 168) / 1000;
				int sb = (r * 272 + g * 534 + b * 131) / 1000;
				r = sr;
				g = sg;
				b = sb;
			}
			// Color.rgb makes every pixel opaque, so any alpha in the source is dropped.
			pixels[i] = Color.rgb(Math.min(255, r * level / 50), Math.min(255, g * level / 50),
					Math.min(255, b * level / 50));
		}
		shown = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		imageView.setImageBitmap(shown);
	}

	public void onItemSelected(View view, int position) {
		effect = position;
		render();
	}

	public void onDismiss() {
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0 to 100 maps straight to level, and every move redraws the whole bitmap on the
		// UI thread.
		level = progress;
		render();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private void save() {
		try {
			FileOutputStream out = new FileOutputStream(new File(com.common.AppUtils.getBaseDir(), "mm.jpg"));
			// save writes shown at quality 100, so the stored file matches what is on screen.
			shown.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "在保存图片时出错：" + e.toString(), Toast.LENGTH_LONG).show();
			return;
		}
		// Today opens only when the stream closed without an IOException.
		startActivity(new Intent(this, Today.class));
	}
}
