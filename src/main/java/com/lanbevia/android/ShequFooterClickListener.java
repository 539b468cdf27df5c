/*
 * Handles the footer under the post list. It pages ShequAdapter forward by raising maxCount and
 * refreshes the rows, or shows an end message when nothing is left.
 */
package com.lanbevia.android;

import android.view.View;

final class ShequFooterClickListener implements View.OnClickListener {
	final Shequ shequ;

	ShequFooterClickListener(Shequ paramShequ) {
		shequ = paramShequ;
	}

	/**
	 * Worked example: with 12 posts, maxCount 5 and a pageSize of 5, clicks raise maxCount to 10
	 * and then to 12, and after that they only show the message.
	 */
	public final void onClick(View view) {
		// When every post is already shown, only a message appears.
		if (shequ.adapter == null || shequ.adapter.maxCount >= shequ.adapter.posts.size())
			shequ.showToast("已经到末尾了");
		else {
			// Grows by one page, capped at the total.
			shequ.adapter.maxCount = Math.min(shequ.adapter.maxCount + shequ.pageSize, shequ.adapter.posts.size());
			shequ.footerText.setVisibility(View.GONE);
			shequ.adapter.notifyDataSetChanged();
			shequ.footerText.setVisibility(View.VISIBLE);
		}
	}
}
