/*
 * Handles a tap on the second phrase toggle for the worried text on the Todayjilu screen. If the
 * first toggle it holds ends up checked, it gets the selected image font2_2 and the others get
 * plain images for options 1, 3 and 4. If unchecked, it shows font2_2_1. Every tap stores a fixed
 * phrase through Appdata.setDistrict, in worriedText and in worriedFlag, and sets selectedWorried
 * to 1, which exempts this field from the submit length limit.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

final class TodayjiluFont2BListener implements View.OnClickListener {
	TodayjiluFont2BListener(Todayjilu todayjilu,
			final ToggleButton fontButton1,
			final ToggleButton fontButton2,
			final ToggleButton fontButton3,
			final ToggleButton fontButton4) {
		this.todayjilu = todayjilu;
		this.fontButton1 = fontButton1;
		this.fontButton2 = fontButton2;
		this.fontButton3 = fontButton3;
		this.fontButton4 = fontButton4;
	}

	public final void onClick(final View v) {

		// The checked state already includes this tap, since ToggleButton toggles before onClick.
		if (fontButton1.isChecked() == true) {
			fontButton1.setBackgroundDrawable(todayjilu.getResources()
					.getDrawable(R.drawable.font2_2));
			fontButton2.setBackgroundDrawable(todayjilu.getResources()
					.getDrawable(R.drawable.font2_1_1));
			fontButton3.setBackgroundDrawable(todayjilu.getResources()
					.getDrawable(R.drawable.font2_3_1));
			fontButton4.setBackgroundDrawable(todayjilu.getResources()
					.getDrawable(R.drawable.font2_4_1));
		}
		else {
			fontButton1.setBackgroundDrawable(todayjilu.getResources()
					.getDrawable(R.drawable.font2_2_1));
		}

		Appdata.getAppInstance().setDistrict("  憨 !");

		todayjilu.worriedText.setText("  憨 !");
		// worriedFlag is read back from the view so it matches the shown text.
		todayjilu.worriedFlag = todayjilu.worriedText.getText().toString();
		todayjilu.selectedWorried = 1;

	}

	final Todayjilu todayjilu;
	private final ToggleButton
		fontButton1, fontButton2, fontButton3, fontButton4;
}
