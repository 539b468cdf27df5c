package com.beldara.image.view.popup;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.beldara.image.view.SeekBarPanel;
import com.lanbevia.android.R;

public final class SeekBarPopup {
	private Context context;
	private SeekBarPanel panel;
	private PopupWindow popupWindow;
	private boolean shown;

	public SeekBarPopup(Context context) {
		this.context = context;
	}

	/**
	 * panel exists only after show(), and each show() replaces it, so listeners must be added
	 * again after every show().
	 */
	public void addSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
		panel.addListener(listener);
	}

	/**
	 * Show the popup.
	 * 
	 * @return {@code true} if we actually showed the popup, {@code false} if it
	 * was already being shown (it is dismissed then).
	 */
	public boolean show() {
		// Toggle: a call while shown hides and returns false.
		if (hide()) {
			return false;
		}

		Context ctx = context;
		shown = true;
		popupWindow = new PopupWindow(ctx);

		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();

		// A fresh panel each time; listeners added to the previous one do not carry over.
		panel = new SeekBarPanel(ctx);
		View rootView = panel.getView();

		rootView.setBackgroundResource(R.drawable.popup);
		rootView.setOnTouchListener(new SeekBarTouchListener(this));

		float scale = dm.density;
		// 105dp, e.g. (int) 157.5 = 157 px at density 1.5.
		int popupHeight = (int) (105 * scale);

		popupWindow.setWidth(dm.widthPixels);
		popupWindow.setHeight(popupHeight);
		popupWindow.setContentView(rootView);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);

		// No background drawable, so SeekBarTouchListener does the dismissing.
		popupWindow.setBackgroundDrawable(null);

		// Show the popup at the bottom center.
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		return true;
	}

	public void removeSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
		panel.removeListener(listener);
	}

	/**
	 * Dismiss the popup.
	 * 
	 * @return {@code true} if we actually dismissed the popup, {@code false} if
	 * it was already dismissed.
	 */
	public boolean hide() {
		// Returns true only when a visible window was closed; the field is cleared so show()
		// builds a new one.
		if (popupWindow != null && popupWindow.isShowing()) {
			shown = false;
			popupWindow.dismiss();
			popupWindow = null;
			return true;
		}
		return false;
	}

	public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
		panel.setListener(listener);
	}

	/**
	 * Whether the window is on screen, also after the system dismissed it (back key, outside touch).
	 */
	public boolean isShowing() {
		return shown && popupWindow.isShowing();
	}

	/**
	 * Null before the first show().
	 */
	public SeekBarPanel getContent() {
		return panel;
	}
}
