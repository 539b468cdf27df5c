/*
 * Holds the settings for one popup item and turns them into a new LinearLayout on each build call.
 * The copy constructor takes the layout and colors from a template but not the icon or label, so
 * items can share a style while each sets its own content.
 */
package com.beldara.image.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of an ItemPopup: an icon and/or a label. Layouts 0 and 1 stack them (icon over label,
 * label over icon); 2 and 3 put them side by side (icon first, label first). A color of -1 means
 * unset: the label is then black.
 */
final class ItemBuilder {
	private final Context context;
	private int layout;
	private int textColor = -1;
	private int labelColor = -1;
	private int iconId;
	private String label;

	ItemBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Copies the layout and the colors of the template.
	 */
	ItemBuilder(Context context, ItemBuilder template) {
		this(context);
		layout = template.layout;
		textColor = template.textColor;
		labelColor = template.labelColor;
	}

	void setLayout(int layout) {
		this.layout = layout;
	}

	void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}

	void setIconId(int iconId) {
		this.iconId = iconId;
	}

	void setLabel(String label) {
		this.label = label;
	}

	View build() {
		LinearLayout item = new LinearLayout(context);
		item.setGravity(Gravity.CENTER);
		// Layouts 0 and 1, and any negative value, stack vertically; 2, 3 and higher values sit
		// side by side.
		item.setOrientation(layout < 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		// An icon id of 0 means no icon.
		if (iconId != 0) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(iconId);
			item.addView(icon);
		}
		if (label != null) {
			TextView text = new TextView(context);
			text.setText(label);
			// labelColor takes priority over textColor, and black is used only when both are -1.
			text.setTextColor(labelColor != -1 ? labelColor : textColor != -1 ? textColor : Color.BLACK);
			// Layouts 1 and 3 insert the label at index 0, ahead of the icon; with no icon the
			// index makes no difference.
			item.addView(text, (layout == 1 || layout == 3) ? 0 : item.getChildCount());
		}
		return item;
	}
}
