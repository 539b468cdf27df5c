/*
 * startScroll cancels any pending step and posts run. run reposts itself until remaining reaches
 * 0, moving the view and updating its header at each step.
 */
package com.ui;

/**
 * Moves a PullDownView's list back by a distance, half of what is left at each step, on the
 * view's own thread.
 */
final class PullScroller implements Runnable {
	private final PullDownView view;
	private int remaining;

	PullScroller(PullDownView view) {
		this.view = view;
	}

	final void startScroll(int distance) {
		view.removeCallbacks(this);
		remaining = distance;
		view.post(this);
	}

	@Override
	public final void run() {
		// Halves while more than 10 px remain, then finishes: 100 moves 50, 25, 12, 6, then the
		// last 7.
		int step = Math.abs(remaining) > 10 ? remaining / 2 : remaining;
		remaining -= step;
		view.moveBy(step, false);
		view.updateHeader();
		if (remaining != 0) {
			view.post(this);
		}
	}
}
