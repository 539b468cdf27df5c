/*
 * Loads comments off the main thread through Pinglun.loadComments, then posts to pinglun.refresher
 * so CommentHandler displays them; the message is sent only after loading returns.
 */
package com.lanbevia.android;

import android.os.Message;

final class LoadCommentsThread extends Thread
{
	final Pinglun pinglun;

	LoadCommentsThread(Pinglun paramPinglun)
	{
		this.pinglun = paramPinglun;
	}

	@Override
	public final void run()
	{
		Pinglun.loadComments(this.pinglun);
		Message localMessage = this.pinglun.refresher.obtainMessage();
		this.pinglun.refresher.sendMessage(localMessage);
	}
}
