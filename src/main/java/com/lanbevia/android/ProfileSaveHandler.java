/*
 * Handles a completed ProfileUpdateThread request on the handler's thread.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class ProfileSaveHandler extends Handler
{
	final Profile profile;

	ProfileSaveHandler(Profile paramProfile)
	{
		this.profile = paramProfile;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		this.profile.progressDialog.dismiss();
		
		// Any occurrence of "error" in the body counts as a failure, and the toast suggests the
		// nickname is already taken.
		int index = this.profile.responseText.indexOf("error");
		
		if (index >= 0)
		{
			Profile.showToast(this.profile, "很抱歉更新失败可能是你的昵称已经被别的网友占用。");
		}
		else
		{
			// The form is read again here, so prefs get the values currently on screen, spaces
			// stripped.
			String nickText = this.profile.nickEdit.getText().toString();
			String identityText = this.profile.genderText.getText().toString();
			String nick = nickText.replace(" ", "");
			String identity = identityText.replace(" ", "");
			this.profile.prefs.edit().putString("nickname", nick).commit();
			// 爸爸 is stored as gender "m"; anything else becomes "w", matching what was sent to the
			// server.
			if (identity.equals("爸爸"))
				this.profile.prefs.edit().putString("gender", "m").commit();
			else
				this.profile.prefs.edit().putString("gender", "w").commit();
			Profile.showToast(this.profile, "保存成功");
			this.profile.finish();
		}
	}
}
