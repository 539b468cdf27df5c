package com.beldara.image.view.popup;

import android.view.MotionEvent;
import android.view.View;

final class SeekBarTouchListener implements View.OnTouchListener {
    final SeekBarPopup owner;

    SeekBarTouchListener(SeekBarPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        // Touch-down on the panel root hides the popup; returning false does not consume the
        // event.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            owner.hide();
        }
        return false;
    }
}
