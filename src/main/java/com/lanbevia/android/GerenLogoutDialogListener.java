/*
 * Handles confirmation of logout. It wipes the stored account and login data, clears a second
 * preferences file, removes WebView cookies and cached files, then opens MainActivity and closes
 * Geren. Other screens read these keys as the login state: for example, the login view clients
 * check "babyname" and the listeners check userId.
 */
package com.lanbevia.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CacheManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;

final class GerenLogoutDialogListener implements DialogInterface.OnClickListener {
	GerenLogoutDialogListener(final Geren geren) {
		this.geren = geren;
	}

	public final void onClick(final DialogInterface dialog, final int whichButton) {
		dialog.dismiss();

		// putString with null removes the key, so later getString calls fall back to their
		// defaults; each commit writes to disk synchronously.
		geren.prefs.edit().putString("type", null).commit();
		geren.prefs.edit().putString("token", null).commit();
		geren.prefs.edit().putString("expire_at", null).commit();
		geren.prefs.edit().putString("user_id", null).commit();
		geren.prefs.edit().putString("email", null).commit();
		geren.prefs.edit().putString("mtype", null).commit();
		geren.prefs.edit().putString("username", null).commit();
		geren.prefs.edit().putString("password", null).commit();
		geren.prefs.edit().putString("babyname", null).commit();
		geren.prefs.edit().putString("nickname", null).commit();
		geren.prefs.edit().putString("birthday", null).commit();
		geren.prefs.edit().putString("kid_age", null).commit();

		// Keys written by the web login clients, cleared so the next login starts fresh.
		geren.prefs.edit().putString("typebaidu", null).commit();
		geren.prefs.edit().putString("tokenbaidu", null).commit();
		geren.prefs.edit().putString("expire_atbaidu", null).commit();
		geren.prefs.edit().putString("emailbaidu", null).commit();
		geren.prefs.edit().putString("typesina", null).commit();
		geren.prefs.edit().putString("tokensina", null).commit();
		geren.prefs.edit().putString("expire_atsina", null).commit();
		geren.prefs.edit().putString("emailsina", null).commit();

		// A separate preferences file, emptied in full instead of key by key.
		final SharedPreferences p
		= geren.getSharedPreferences(
				"PREFERENCES_NAME", Context.MODE_PRIVATE);
		final SharedPreferences.Editor es = p.edit();
		es.clear();
		es.commit();

		// The sync manager must exist before CookieManager changes are synced for this context.
		final CookieSyncManager cookieSyncMngr
		= CookieSyncManager.createInstance(geren);
		cookieSyncMngr.getInstance().startSync();
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();

		/** 清除cookie */
		CookieSyncManager.createInstance(geren.getApplicationContext());
		CookieManager.getInstance().removeAllCookie();

		/** 清除所有WebView的缓存文件 */
		final java.io.File file = CacheManager.getCacheFileBaseDir();
		// Deletion goes one level deep: File.delete removes files and empty subdirectories, and
		// removes the base directory only once it is empty.
		if (null != file && file.exists() && file.isDirectory()) {
			for (final File item : file.listFiles()) {
				item.delete();
			}
			file.delete();
		}

		// MainActivity opens without flags; finishing Geren removes the logged-in screen from the
		// back stack.
		final Intent intent = new Intent(geren, MainActivity.class);
		geren.startActivity(intent);
		geren.finish();
	}

	final Geren geren;
}
