/*
 * Closes the owning ItemPopup on the first touch-down on its root layout, returning false so the
 * touch stays unconsumed.
 */
package com.beldara.image.view.popup;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener {
    final ItemPopup owner;

    DismissTouchListener(ItemPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            owner.dismiss();
        }
        return false;
    }
}
