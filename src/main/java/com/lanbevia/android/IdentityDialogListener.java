/*
 * Handles the identity choice dialog on Profile: index 0 puts 爸爸 (dad) into genderText and any
 * other index puts 妈妈 (mom), then the dialog closes. ProfileUpdateThread later maps 爸爸 to "m" and
 * anything else to "w".
 */
package com.lanbevia.android;

import android.content.DialogInterface;

final class IdentityDialogListener
  implements DialogInterface.OnClickListener
{
  final Profile profile;

  IdentityDialogListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0)
      this.profile.genderText.setText("爸爸");
    else
      this.profile.genderText.setText("妈妈");
    paramDialogInterface.dismiss();
  }
}
