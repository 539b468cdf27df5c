/*
 * Serves a raw list of ItemBuilder objects to a list view. Each getView call builds a fresh item
 * and ignores convertView, and an item's id is its position.
 */
package com.beldara.image.view.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The items of an ItemPopup, each one an ItemBuilder.
 */
final class ItemAdapter extends BaseAdapter {
	private final ArrayList items;

	ItemAdapter(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return ((ItemBuilder) items.get(position)).build();
	}
}
