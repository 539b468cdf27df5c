/*
 * A horizontal scroller whose only content is the horizontal LinearLayout built in both
 * constructors. HorizontalScrollView accepts a single direct child, so items belong inside
 * container, not in this view.
 */
package com.lanbevia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class HorizontalListView extends HorizontalScrollView {

	ArrayList items = new ArrayList();

	protected Placeholder adapter = null;
	private int scrollOffset = 0;
	protected MarkerInterface itemSelectListener = null;

	protected Marker scrollListener = new HorizontalListViewObserver(this);

	LinearLayout container;

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContainer(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContainer(context);
	}

	private void initContainer(Context context) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		container.setLayoutParams(lp);
		// Padding is in raw pixels, 20 on the left and 5 on the right, so the first child starts
		// 20 px in at any screen density.
		container.setPadding(20, 0, 5, 0);
		this.addView(container);
	}

}
