package com.lanbevia.android;

import android.view.View;

final class PinglunLoadMoreListener implements View.OnClickListener {
	final Pinglun activity;

	PinglunLoadMoreListener(Pinglun pinglun) {
		activity = pinglun;
	}

	public final void onClick(View view) {
		// When the post has no comments, or every comment is already shown, only a message appears.
		if (activity.comments == null || activity.commentAdapter.maxCount >= activity.comments.size())
			Pinglun.showToast(activity, "已经到末尾了");
		else {
			// The count grows by 10 and is capped at the total. For example, with 20 shown of 25,
			// 20 + 10 > 25, so it becomes 25.
			if (activity.commentAdapter.getCount() + 10 > activity.comments.size()) 
				activity.commentAdapter.maxCount = activity.comments.size();
			else
				activity.commentAdapter.maxCount += 10;
			// The footer is hidden during the list refresh and shown again afterwards.
			activity.footerMessage.setVisibility(View.GONE);
			activity.commentAdapter.notifyDataSetChanged();
			activity.footerMessage.setVisibility(View.VISIBLE);
		}
	}
}
