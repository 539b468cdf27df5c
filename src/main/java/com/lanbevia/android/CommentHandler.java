/*
 * Runs on the handler's thread after LoadCommentsThread finishes: it shows the loaded comments or,
 * when the list is still null, a toast, and hides the loading layout either way.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CommentHandler extends Handler
{
	final Pinglun pinglun;

	CommentHandler(Pinglun paramPinglun)
	{
		this.pinglun = paramPinglun;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		if (this.pinglun.comments != null)
		{	
			Pinglun.showComments(this.pinglun);
		}
		else
		{
			Pinglun.showToast(this.pinglun, "抱歉，暂时还没有人评论");
		}
		this.pinglun.loadingLayout.setVisibility(View.GONE);
	}
}
