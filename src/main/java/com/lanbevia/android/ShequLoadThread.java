/*
 * Calls Shequ.loadData off the UI thread, then posts one message to whichever loadHandler Shequ
 * holds at that moment.
 */
package com.lanbevia.android;

final class ShequLoadThread extends Thread
{
	final Shequ shequ;

	ShequLoadThread(Shequ paramShequ)
	{
		this.shequ = paramShequ;
	}

	@Override
	public final void run()
	{
		this.shequ.loadData();
		this.shequ.loadHandler.sendMessage(this.shequ.loadHandler.obtainMessage());
	}
}
