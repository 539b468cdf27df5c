/*
 * MainActivity implements this to hear ItemPopup's picked position and its dismissal.
 */
package com.beldara.image.view.popup;

import android.view.View;

/**
 * Told when an item of an ItemPopup is picked and when the popup goes away.
 */
public interface PopupCallback {
	void onItemSelected(View view, int position);

	void onDismiss();
}
