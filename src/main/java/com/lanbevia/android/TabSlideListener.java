/*
 * Runs when the previous indicator animation ends and starts the next one on
 * activity.indicatorView. That next set lasts 30 ms: it holds the indicator at position times
 * tabWidth and indicatorOffset, grows it to 1.1, shrinks it to 0.9 and fades it from 0.8 to 0.2.
 * fillAfter keeps the last frame, and a TabAnimationListener for the same position handles the end
 * of this set.
 */
package com.lanbevia.android;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

final class TabSlideListener implements Animation.AnimationListener {
	final MainActivity activity;
	private final int duration;
	private final int position;

	TabSlideListener(MainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
		duration = 30;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The start and end points are equal, so this translation places the indicator rather than
		// moving it; position 2 with a tabWidth of 160 puts it at x 320.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
				position * activity.tabWidth, Animation.ABSOLUTE,
				position * activity.tabWidth, Animation.ABSOLUTE,
				activity.indicatorOffset, Animation.ABSOLUTE,
				activity.indicatorOffset);
		translateAnimation.setDuration(duration);

		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.1F, 1.0F,
				1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(duration / 2);

		ScaleAnimation shrinkAnimation = new ScaleAnimation(1.1F, 0.9F, 1.1F, 0.9F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		// The shrink starts at 15 ms, just as the 15 ms grow ends.
		shrinkAnimation.setStartOffset(duration / 2);
		shrinkAnimation.setDuration(duration / 2);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.8F, 0.2F);
		alphaAnimation.setDuration(duration);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(shrinkAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillAfter(true);

		activity.indicatorView.startAnimation(animationSet);

		animationSet.setAnimationListener(new TabAnimationListener(this,
				position));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
