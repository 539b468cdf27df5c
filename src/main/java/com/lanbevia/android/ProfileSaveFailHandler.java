/*
 * Runs when ProfileUpdateThread throws: shows a failure toast and dismisses Profile's progress
 * dialog.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class ProfileSaveFailHandler extends Handler
{
	final Profile profile;

	ProfileSaveFailHandler(Profile paramProfile)
	{
		this.profile = paramProfile;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		Profile.showToast(this.profile, "保存失败");
		this.profile.progressDialog.dismiss();
	}
}
