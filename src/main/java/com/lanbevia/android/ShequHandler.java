/*
 * Runs on the thread that created it once ShequLoadThread posts its message. It calls showList,
 * hides the loading layout and resets the pull-down tip to DeviceText's device line.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.device.DeviceProbe;
import com.device.DeviceText;

/**
 * Shows the list that ShequLoadThread loaded and puts the pull-down header back.
 */
final class ShequHandler extends Handler
{
	final Shequ shequ;

	ShequHandler(Shequ paramShequ)
	{
		this.shequ = paramShequ;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		this.shequ.showList();
		this.shequ.loadingLayout.setVisibility(View.GONE);
		this.shequ.pullDownView.setTipTextAndReset(DeviceText.getDeviceInfo(DeviceProbe.getDeviceInfo(this.shequ)));
	}
}
