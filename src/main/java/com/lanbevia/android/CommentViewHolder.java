/*
 * Caches the child views of one comment row so CommentAdapter can rebind recycled rows without
 * lookups.
 */
package com.lanbevia.android;

import android.widget.TextView;

import com.ui.RemoteImageView;

final class CommentViewHolder
{
	final CommentAdapter adapter;
	protected RemoteImageView avatar;
	protected TextView username,content,time;
	CommentViewHolder(CommentAdapter a)
	{
		this.adapter = a;
	}
}
