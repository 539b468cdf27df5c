/*
 * Opens the identity choice dialog via Profile.showIdentityDialog; IdentityDialogListener applies
 * the pick.
 */
package com.lanbevia.android;

import android.view.View;

final class ProfileSubmitListener implements View.OnClickListener
{
	final Profile profile;

	ProfileSubmitListener(Profile paramProfile)
	{
		this.profile = paramProfile;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.profile.showIdentityDialog();
	}
}
