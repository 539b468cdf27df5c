/*
 * Click handler that records mood "3" on the Today activity and keeps a set of four mood toggles
 * showing a single choice. When the first toggle it was given ends up checked, it gets its
 * selected image, the other three get their plain images (xin_1, xin_2, xin_4), and those three
 * are unchecked. Otherwise only the first toggle is repainted. The mood value is written on every
 * click.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

final class TodayMood3Listener implements View.OnClickListener {
	final Today activity;
	private final ToggleButton firstButton;
	private final ToggleButton fourthButton;
	private final ToggleButton secondButton;
	private final ToggleButton thirdButton;

	TodayMood3Listener(final Today today,
			final ToggleButton firstButton,
			final ToggleButton secondButton,
			final ToggleButton thirdButton,
			final ToggleButton fourthButton) {
		this.activity = today;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;
	}

	@Override
	public final void onClick(final View view) {
		// The checked state already reflects this tap, because ToggleButton toggles itself before
		// calling the click listener.
		if (this.firstButton.isChecked()) {
			this.firstButton.setBackgroundDrawable(this.activity.getResources()
					.getDrawable(R.drawable.xin_3_1));
			this.secondButton.setBackgroundDrawable(this.activity.getResources()
					.getDrawable(R.drawable.xin_1));
			this.thirdButton.setBackgroundDrawable(this.activity.getResources()
					.getDrawable(R.drawable.xin_2));
			this.fourthButton.setBackgroundDrawable(this.activity.getResources()
					.getDrawable(R.drawable.xin_4));
			this.secondButton.setChecked(false);
			this.thirdButton.setChecked(false);
			this.fourthButton.setChecked(false);
		} else {
			this.firstButton.setBackgroundDrawable(this.activity.getResources()
					.getDrawable(R.drawable.xin_3_1));
		}
		// mood is written on every click, whether the button ended checked or not.
		this.activity.mood = "3";
	}
}
