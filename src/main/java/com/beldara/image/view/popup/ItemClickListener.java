/*
 * Reports a tapped grid cell's view and position to the popup's callback, if one is set, then
 * closes the popup on every tap.
 */
package com.beldara.image.view.popup;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemPopup owner;

    ItemClickListener(ItemPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (owner.listener != null) {
            owner.listener.onItemSelected(view, position);
        }
        owner.dismiss();
    }
}
