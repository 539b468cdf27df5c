/*
 * Wraps one SeekBar in a LinearLayout and registers itself as the bar's only listener. It passes
 * each of the three callbacks on to its own list, in the order the listeners were added. Callers
 * put getView's layout on screen and attach through addListener or setListener.
 */
package com.beldara.image.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.ArrayList;

/**
 * A seek bar (0 to 100, starting at 50) that hands its changes on to every listener added.
 */
public final class SeekBarPanel implements SeekBar.OnSeekBarChangeListener {
	private final LinearLayout view;
	private final ArrayList<SeekBar.OnSeekBarChangeListener> listeners =
			new ArrayList<SeekBar.OnSeekBarChangeListener>();

	public SeekBarPanel(Context context) {
		view = new LinearLayout(context);
		SeekBar seekBar = new SeekBar(context);
		seekBar.setMax(100);
		seekBar.setProgress(50);
		seekBar.setOnSeekBarChangeListener(this);
		view.addView(seekBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public View getView() {
		return view;
	}

	public void addListener(SeekBar.OnSeekBarChangeListener listener) {
		// There is no duplicate check, so adding a listener twice makes it get every callback
		// twice.
		listeners.add(listener);
	}

	public void removeListener(SeekBar.OnSeekBarChangeListener listener) {
		// ArrayList.remove drops only the first matching entry.
		listeners.remove(listener);
	}

	/**
	 * Replaces every listener with this one.
	 */
	public void setListener(SeekBar.OnSeekBarChangeListener listener) {
		listeners.clear();
		listeners.add(listener);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		for (SeekBar.OnSeekBarChangeListener l : listeners) {
			l.onProgressChanged(seekBar, progress, fromUser);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		for (SeekBar.OnSeekBarChangeListener l : listeners) {
			l.onStartTrackingTouch(seekBar);
		}
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		for (SeekBar.OnSeekBarChangeListener l : listeners) {
			l.onStopTrackingTouch(seekBar);
		}
	}
}
