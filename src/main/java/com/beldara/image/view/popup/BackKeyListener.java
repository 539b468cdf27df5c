/*
 * Closes the owning ItemPopup when the back or menu key is released, so either key works as a
 * dismiss gesture for its grid.
 */
package com.beldara.image.view.popup;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final ItemPopup owner;

    BackKeyListener(ItemPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int k, KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_UP) {
            switch (k) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    owner.dismiss();
                    break;
            }
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }
}
