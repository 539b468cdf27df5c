/*
 * Drives the account screens (Login, the web sign-ins, Setting, Profile, Geren, Yijian) through
 * Robolectric against a local site started before every test. Each test seeds the shared
 * "UserInfo" preferences and clicks real views. It then checks the toasts, the preferences the
 * screens wrote, the next activity started and, by asking the site, what the site stored. Network
 * calls run off the main thread, so their results are awaited with TestSupport.waitFor rather than
 * asserted at once.
 */
package com.lanbevia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbevia.http.HttpHelper;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

@RunWith(AppTestRunner.class)
public class AccountsTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Started before every test because some tests stop it midway to reach the network-failure
		// paths.
		SiteServer.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
	}

	/**
	 * Writes the keys a logged-in account keeps. The avatar path is built from the id, so "101"
	 * gives images/avatars/101.png.
	 */
	private void logIn(String id, String email, String password) {
		prefs.edit().putString("user_id", id).putString("username", email).putString("password", password)
				.putString("nickname", "莉莉妈妈").putString("logo", "images/avatars/" + id + ".png").commit();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs create, start and resume, so the returned activity has its views and has
		// begun its first work.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Activity open(Intent intent) throws Exception {
		// Turns an intent the app started into a running activity of the class that intent names.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** The class of the last activity started, or null. */
	private static String started() {
		String last = null;
		// Drains the queue of started intents. Calling started() before an action therefore clears
		// earlier starts, and the next call sees only that action's start.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			last = i.getComponent().getClassName();
		}
		return last;
	}

	private static void waitForToast(String text) {
		// Polls because the toast comes from a background request's reply, not from the click
		// itself.
		TestSupport.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs the main looper's pending work so the button's effects land before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginOnTheHomeTabStoresTheAccountAndOpensSetting() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no account stored, MainActivity's "Home" tab holds Login.
		Login login = (Login) main.getLocalActivityManager().getActivity("Home");
		set(login, R.id.username_text, "lili@babyapp.example");
		set(login, R.id.password_text, "lili2012");
		started();
		login.findViewById(R.id.dologin).performClick();
		waitForToast("登录妈妈晒成功！");
		// The id, baby name and birthday come from the site's login reply, since the form gave
		// only email and password.
		assertEquals("101", prefs.getString("user_id", null));
		assertEquals("豆豆宝贝", prefs.getString("babyname", null));
		assertEquals("2011-05-20", prefs.getString("birthday", null));
		assertEquals(Setting.class.getName(), started());
	}

	@Test
	public void loginRefusesShortInputWrongPasswordAndAnUnreachableSite() {
		Login login = open(Login.class, null);
		set(login, R.id.username_text, "l");
		login.findViewById(R.id.dologin).performClick();
		// "l" fails the local email check, so no request is made.
		assertEquals("请输入email地址", ShadowToast.getTextOfLatestToast());
		set(login, R.id.username_text, "lili@babyapp.example");
		set(login, R.id.password_text, "x");
		login.findViewById(R.id.dologin).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Rejected input never creates the progress dialog.
		assertNull(login.progressDialog);

		set(login, R.id.password_text, "wrong");
		login.findViewById(R.id.dologin).performClick();
		waitForToast("您输入的帐号或者密码错误！");
		// With the site down, even the correct password yields the network-failure toast, and no
		// user_id is stored on any attempt.
		SiteServer.stop();
		set(login, R.id.password_text, "lili2012");
		login.findViewById(R.id.dologin).performClick();
		waitForToast("网络故障，请检查手机是否连上WIFI或者启用无线网络。");
		assertNull(prefs.getString("user_id", null));
	}

	@Test
	public void webLoginReadsTheTokenOfTheSitesRedirect() throws Exception {
		// Baidu with a baby name already stored goes on to MainActivity, Sina without one to Setting.
		int[] buttons = { R.id.dobaidulogin, R.id.dosinalogin };
		// types and next are indexed like buttons; the preference keys end in the site's type.
		String[] types = { "baidu", "sina" }, next = { MainActivity.class.getName(), Setting.class.getName() };
		for (int i = 0; i < 2; i++) {
			// Clearing first keeps the previous round's account from deciding where this round
			// goes.
			prefs.edit().clear().putString("babyname", i == 0 ? "豆豆宝贝" : null).commit();
			Login login = open(Login.class, null);
			login.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(login).getNextStartedActivity();
			Activity page = open(intent);
			WebView web = (WebView) page.findViewById(R.id.web_view_news);
			TestSupport.waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
			String url = shadowOf(web).getLastLoadedUrl();
			// The sign-in page the WebView loaded answers 200.
			assertEquals(200, WebView404.getStatusCode(url));
			// a link with a token but not the sign-in's other keys is only loaded
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&token=0");
			assertEquals(url + "&token=0", shadowOf(web).getLastLoadedUrl());
			assertFalse(page.isFinishing());

			// the page's form, signed in: the site redirects to a URL carrying the token
			HttpPost post = new HttpPost(url + "&username=lili%40babyapp.example&password=lili2012");
			// HttpClient's default redirect handling does not follow a redirect after POST. The
			// Location header is therefore read here and handed to the WebViewClient as a tapped
			// link.
			String redirect = new DefaultHttpClient().execute(post).getFirstHeader("Location").getValue();
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
			assertEquals(types[i], prefs.getString("type", null));
			assertEquals("101", prefs.getString("user_id", null));
			assertEquals("lili@babyapp.example", prefs.getString("email" + types[i], null));
			// Matching "token=" plus the stored value plus "&" proves the whole token was stored,
			// not just a prefix of it.
			assertTrue(redirect.contains("token=" + prefs.getString("token" + types[i], null) + "&"));
			assertEquals(next[i], started());
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void settingFromProfileLoadsTheKidAndSavesIt() throws Exception {
		logIn("101", "lili@babyapp.example", "lili2012");
		Profile profile = open(Profile.class, null);
		profile.findViewById(R.id.baby).performClick();
		// Reached from Profile, Setting shows the existing kid as loaded from the site.
		Setting setting = open(Setting.class, shadowOf(profile).getNextStartedActivity());
		assertEquals("豆豆宝贝", text(setting, R.id.baby_text));
		assertEquals("男", text(setting, R.id.sex));
		assertEquals("2011-05-20", text(setting, R.id.text_birthday));

		setting.findViewById(R.id.sex).performClick();
		// Item 1 of the sex list is stored as "女".
		choose(1);
		setting.findViewById(R.id.text_birthday).performClick();
		setting.datePicker.updateDate(2012, 4, 6);
		setting.datePicker.updateDate(1970, 0, 1); // before the picker's first year: stays
		assertEquals(2012, setting.datePicker.getDatePicker().getYear());
		press(setting.datePicker, DialogInterface.BUTTON_POSITIVE);
		// updateDate takes a zero-based month, so (2012, 4, 6) shows as 2012-5-6, without zero
		// padding.
		assertEquals("2012-5-6", text(setting, R.id.text_birthday));
		set(setting, R.id.baby_text, "豆豆");
		started();
		setting.findViewById(R.id.text_save).performClick();
		TestSupport.waitFor("saved", setting::isFinishing);
		// From Profile, saving only finishes the screen; no new screen is started.
		assertNull(started());
		assertEquals("豆豆", prefs.getString("babyname", null));
		assertEquals("女", prefs.getString("sex", null));
		String user = HttpHelper.post("http://www.parenting.example/api/users/show.json?id=101");
		// The site keeps "女" as gender "w" for kid 201.
		assertTrue(user, user.contains("{\"id\":\"201\",\"name\":\"豆豆\"") && user.contains("\"birthday\":\"2012-5-6\",\"gender\":\"w\""));
	}

	@Test
	public void settingWithoutAKidChecksTheNameThenAddsTheKidAndOpensMain() throws Exception {
		logIn("103", "xiaoyu@babyapp.example", "xiaoyu2012");
		Setting setting = open(Setting.class, null);
		// An account without a kid starts with a single-space name, and a name of just a space is
		// refused.
		assertEquals(" ", text(setting, R.id.baby_text));
		set(setting, R.id.baby_text, " ");
		setting.findViewById(R.id.text_save).performClick();
		assertEquals("必须输入宝宝昵称否则无法制作辣妈日报", ShadowToast.getTextOfLatestToast());
		set(setting, R.id.baby_text, "小雨点点滴");
		setting.findViewById(R.id.text_save).performClick();
		// Five characters is over the four-character limit.
		assertEquals("宝宝昵称不要超过4个字", ShadowToast.getTextOfLatestToast());
		assertNull(setting.progressDialog);

		set(setting, R.id.baby_text, "小雨");
		started();
		setting.findViewById(R.id.text_save).performClick();
		TestSupport.waitFor("saved", setting::isFinishing);
		// With no kid before, saving adds one and goes on to MainActivity instead of just
		// finishing.
		assertEquals(MainActivity.class.getName(), started());
		assertTrue(HttpHelper.post("http://www.parenting.example/api/users/show.json?id=103").contains("\"name\":\"小雨\""));
	}

	@Test
	public void profileShowsTheAccountAndSavesIt() throws Exception {
		logIn("101", "lili@babyapp.example", "lili2012");
		Profile profile = open(Profile.class, null);
		// The nickname and the role are shown with a leading space.
		assertEquals(" 莉莉妈妈", text(profile, R.id.nick_text));
		assertEquals(" 妈妈", text(profile, R.id.shenfen_text));
		assertTrue(text(profile, R.id.text_baby).matches("豆豆宝贝 \\d+岁.*"));
		// The avatar arrives in the background, so the test waits for a drawable.
		TestSupport.waitFor("the avatar", () -> ((android.widget.ImageView) profile.findViewById(R.id.babyview)).getDrawable() != null);

		profile.findViewById(R.id.shenfen_text).performClick();
		// Item 0 sets "爸爸", which is saved as gender "m".
		choose(0);
		assertEquals("爸爸", text(profile, R.id.shenfen_text));
		set(profile, R.id.nick_text, "豆豆爸爸");
		profile.findViewById(R.id.text_save).performClick();
		waitForToast("保存成功");
		assertTrue(profile.isFinishing());
		assertEquals("豆豆爸爸", prefs.getString("nickname", null));
		assertEquals("m", prefs.getString("gender", null));
		assertTrue(HttpHelper.post("http://www.parenting.example/api/users/show.json?id=101").contains("\"name\":\"豆豆爸爸\",\"gender\":\"m\""));
	}

	@Test
	public void profileRefusesAnEmptyOrTakenNickname() {
		logIn("101", "lili@babyapp.example", "lili2012");
		Profile profile = open(Profile.class, null);
		set(profile, R.id.nick_text, "  ");
		// Spaces alone count as empty and are refused before any request is made.
		profile.findViewById(R.id.text_save).performClick();
		assertEquals("昵称必须填写", ShadowToast.getTextOfLatestToast());
		set(profile, R.id.nick_text, "大鹏爸爸");
		profile.findViewById(R.id.text_save).performClick();
		// The site refuses a nickname another account holds, and the stored nickname stays
		// unchanged.
		waitForToast("很抱歉更新失败可能是你的昵称已经被别的网友占用。");
		assertEquals("莉莉妈妈", prefs.getString("nickname", null));
	}

	@Test
	public void gerenOpensEachEntryOrLoginAndStoresTheGpsChoice() throws Exception {
		int[] entries = { R.id.ziliao, R.id.yijian, R.id.weizhi, R.id.logout };
		Geren geren = open(Geren.class, null);
		// Logged out, each of these four entries opens Login instead.
		for (int id : entries) {
			geren.findViewById(id).performClick();
			assertEquals(Login.class.getName(), started());
		}

		logIn("101", "lili@babyapp.example", "lili2012");
		geren = open(Geren.class, null);
		geren.findViewById(R.id.ziliao).performClick();
		assertEquals(Profile.class.getName(), started());
		geren.findViewById(R.id.yijian).performClick();
		assertEquals(Yijian.class.getName(), started());
		geren.findViewById(R.id.weizhi).performClick();
		// Item 1 stores gps "off", and a new Geren reads it back as choice 1.
		choose(1);
		assertEquals("off", prefs.getString("gps", null));
		assertEquals(1, open(Geren.class, null).choice);

		int[] about = { R.id.aboutapp, R.id.about };
		for (int id : about) {
			geren.findViewById(id).performClick();
			// Each about page opens from its intent and closes with its back button.
			Activity page = open(shadowOf(geren).getNextStartedActivity());
			page.findViewById(R.id.top_back_btn).performClick();
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void logoutAsksThenClearsTheAccountAndCookies() {
		logIn("101", "lili@babyapp.example", "lili2012");
		CookieManager.getInstance().setCookie("http://www.babyapp.example", "session=1");
		Geren geren = open(Geren.class, null);
		geren.findViewById(R.id.logout).performClick();
		// The negative button leaves the account in place.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("101", prefs.getString("user_id", null));

		geren.findViewById(R.id.logout).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertNull(prefs.getString("user_id", null));
		assertNull(prefs.getString("password", null));
		// The positive button clears the stored id, the password and the site's cookies, then
		// returns to MainActivity.
		assertNull(CookieManager.getInstance().getCookie("http://www.babyapp.example"));
		assertEquals(MainActivity.class.getName(), started());
	}

	@Test
	public void feedbackIsPostedOrItsFailureShown() {
		logIn("101", "lili@babyapp.example", "lili2012");
		Yijian yijian = open(Yijian.class, null);
		set(yijian, R.id.weibo_text, "希望多些模板");
		yijian.findViewById(R.id.button_ok).performClick();
		waitForToast("意见反馈成功！");
		assertTrue(yijian.isFinishing());

		// The site refuses the changed password, so the screen stays open with a failure toast.
		logIn("101", "lili@babyapp.example", "changed");
		yijian = open(Yijian.class, null);
		set(yijian, R.id.weibo_text, "再提一条");
		yijian.findViewById(R.id.button_ok).performClick();
		waitForToast("意见反馈失败。");
		assertFalse(yijian.isFinishing());

		// The failure toast text repeats, so the last toast is reset to make the wait see a new
		// one.
		ShadowToast.reset();
		SiteServer.stop();
		yijian.findViewById(R.id.button_ok).performClick();
		waitForToast("意见反馈失败。");
	}
}
