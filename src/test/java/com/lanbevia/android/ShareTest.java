/*
 * Tests Showok, the screen that shows a finished page, and Sharesina, which posts it, against the
 * site server. Setup stores user 101's id, username and password, points the pcs.dir property at a
 * temporary folder, and writes a 40x60 red JPEG that every Showok is opened with through the patch
 * extra. Saving goes through Showok's save dialog: item 0 saves to the album and item 1 to the
 * cloud drive. Which cloud-drive path runs depends on the typebaidu, tokenbaidu and expire_atbaidu
 * preferences each test stores.
 */
package com.lanbevia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevia.config.AppInfo;
import com.lanbevia.http.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

@RunWith(AppTestRunner.class)
public class ShareTest {
	@Rule
	public TemporaryFolder drive = new TemporaryFolder();
	private Context app;
	private SharedPreferences prefs;
	private File page;

	@Before
	public void setUp() throws Exception {
		SiteServer.start();
		app = RuntimeEnvironment.getApplication();
		// Set before any activity runs; the upload test finds the stored file under this folder at
		// apps/playmom.
		System.setProperty("pcs.dir", drive.getRoot().getPath());
		prefs = app.getSharedPreferences("UserInfo", 0);
		// The failed-share test overwrites this password to get a refusal.
		prefs.edit().putString("user_id", "101").putString("username", "lili").putString("password", "lili2012").commit();
		page = new File(app.getCacheDir(), "page.jpg");
		Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(page)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	// opened as ShowMagazineActivity opens it
	private Showok showok() {
		return Robolectric.buildActivity(Showok.class, new Intent(app, Showok.class).putExtra("patch", page.getPath()))
				.setup().get();
	}

	private Dialog chooseSave(Showok showok, int item) {
		showok.findViewById(R.id.button_baocun).performClick();
		// The save button opens a list dialog; after an item is chosen, the latest dialog is
		// whatever that choice opened, such as the upload's progress dialog.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		return ShadowDialog.getLatestDialog();
	}

	private Sharesina sharesina() {
		Showok showok = showok();
		showok.findViewById(R.id.button_fenxiang).performClick();
		Intent next = shadowOf(showok).getNextStartedActivity();
		assertEquals(Sharesina.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Sharesina.class, next).setup().get();
	}

	@Test
	public void showokShowsThePageAndHomeOpensTheUsersOwnPosts() {
		Showok showok = showok();
		ImageView view = (ImageView) showok.findViewById(R.id.view);
		assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		showok.findViewById(R.id.button_back).performClick();
		assertTrue(showok.isFinishing());
		Intent next = shadowOf(showok).getNextStartedActivity();
		// Back finishes Showok and starts MainActivity, whose Category tab loads the user's posts
		// in the background, so the test waits for items.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Shequ shequ = (Shequ) main.getLocalActivityManager().getActivity("Category");
		TestSupport.waitFor("the user's posts", () -> shequ.items != null);
		assertEquals(2, shequ.items.size());
		for (Object item : shequ.items) {
			assertEquals("莉莉妈妈", ((AppInfo) item).getValue6());
		}
	}

	@Test
	public void savingToTheAlbumWritesAJpeg() {
		Showok showok = showok();
		chooseSave(showok, 0);
		File saved = new File(showok.savePath);
		try {
			assertTrue(saved.getPath().startsWith("/sdcard/DCIM/Camera/MMS/"));
			assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());
			assertEquals("您的辣妈日报已经保存到你手机相册目录下面！", ShadowToast.getTextOfLatestToast());
		} finally {
			// Deleted in finally so that a failed assertion does not leave the file in the shared
			// album folder.
			saved.delete();
		}
	}

	@Test
	public void savingToTheCloudDriveUploadsWithAProgressDialog() {
		prefs.edit().putString("typebaidu", "baidu").putString("tokenbaidu", "t0k3n")
				.putString("expire_atbaidu", String.valueOf(System.currentTimeMillis() / 1000 + 3600)).commit();
		Showok showok = showok();
		Dialog progress = chooseSave(showok, 1);
		assertTrue(progress.isShowing());
		TestSupport.waitFor("the upload", () -> "保存到百度网盘成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		File[] stored = new File(drive.getRoot(), "apps/playmom").listFiles();
		assertEquals(1, stored.length);
		// Exactly one file arrives, with the name prefix and the page's byte length.
		assertTrue(stored[0].getName().startsWith("萌宝画报 "));
		assertEquals(page.length(), stored[0].length());
	}

	@Test
	public void savingToTheCloudDriveWithoutATokenOpensTheBaiduLogin() {
		Showok showok = showok();
		// Without the stored preferences, item 1 opens WebView404 with isclose set to yes instead
		// of uploading.
		chooseSave(showok, 1);
		Intent next = shadowOf(showok).getNextStartedActivity();
		assertEquals(WebView404.class.getName(), next.getComponent().getClassName());
		assertEquals("yes", next.getStringExtra("isclose"));
	}

	@Test
	public void aCloudDriveRefusalReportsItsErrorCode() {
		// Type and expiry are stored but no token, so the upload is attempted, refused with code
		// 1, and the progress dialog is dismissed.
		prefs.edit().putString("typebaidu", "baidu")
				.putString("expire_atbaidu", String.valueOf(System.currentTimeMillis() / 1000 + 3600)).commit();
		Showok showok = showok();
		Dialog progress = chooseSave(showok, 1);
		TestSupport.waitFor("the refusal", () -> "保存到百度网盘失败，错误代码：1".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
	}

	@Test
	public void sharingSendsThePageAndTextAsTheUsersPost() throws Exception {
		// The city fills Sharesina's default text, and the coordinates come back on the stored
		// post.
		Appdata.getAppInstance().setCity("玩的正high");
		Appdata.getAppInstance().setLatitude(39.5);
		Appdata.getAppInstance().setLongitude(116.25);
		Sharesina share = sharesina();
		EditText text = (EditText) share.findViewById(R.id.weibo_text);
		assertTrue(text.getText().toString().startsWith("#萌宝画报#,@萌宝画报,今天我的萌宝画报出品了：玩的正high,"));
		assertEquals(40, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.preview)).getDrawable()).getBitmap().getWidth());
		text.setText("豆豆的画报");
		// chars_text counts the typed text: 豆豆的画报 has 5 characters.
		assertEquals("5", ((TextView) share.findViewById(R.id.chars_text)).getText().toString());

		share.findViewById(R.id.button_ok).performClick();
		TestSupport.waitFor("the upload", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(share.isFinishing());
		// Reads user 101's posts back from the site; item 0 is the one just shared.
		String mine = HttpHelper.post("http://www.babyapp.example/api/statuses/lama_posts?page=1&per_page=80&has_location=true&user_id=101");
		JSONObject post = new JSONArray(mine).getJSONObject(0);
		assertEquals("豆豆的画报", post.getString("content"));
		assertTrue(post.getString("logo_url_thumb400").endsWith(".jpg"));
		assertEquals(39.5, post.getDouble("latitude"), 0);
		assertEquals(116.25, post.getDouble("longitude"), 0);
	}

	@Test
	public void aFailedShareSaysSoAndStays() {
		// With a wrong stored password the upload is refused: Sharesina stays open and its
		// progress dialog is dismissed.
		prefs.edit().putString("password", "wrong").commit();
		Sharesina share = sharesina();
		share.findViewById(R.id.button_ok).performClick();
		TestSupport.waitFor("the refusal", () -> "分享失败，请稍后再试。".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(share.isFinishing());
		assertFalse(share.progressDialog.isShowing());
	}

	@Test
	public void theSinaIconOpensTheLoginAndShowsTheLink() {
		Sharesina share = sharesina();
		ImageView icon = (ImageView) share.findViewById(R.id.baidu);
		// The icon starts as tb_sina_weibo2 and opens WebSina for a result; with typesina stored,
		// result code 100 selects it and swaps the icon to tb_sina_weibo.
		assertEquals(R.drawable.tb_sina_weibo2, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		Intent login = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(WebSina.class.getName(), login.getComponent().getClassName());

		prefs.edit().putString("typesina", "sina").commit();
		shadowOf(share).receiveResult(login, 100, new Intent());
		assertTrue(share.sinaSelected);
		assertEquals(R.drawable.tb_sina_weibo, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
