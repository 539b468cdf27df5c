/*
 * Covers the app shell: the Flash guide, MainActivity's tabs chosen by the saved user, the sliding
 * tab indicator, the back-key exit dialog, and location updates feeding Appdata. swipe and finish
 * drive touch and animation by hand. swipe sends a down, two moves and an up, 10 ms apart at y
 * 100. finish runs an animation from time 0 to well past its end so its final transformation can
 * be read.
 */
package com.lanbevia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.animation.Transformation;
import android.webkit.CookieManager;
import android.widget.LinearLayout;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ShellTest {
	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Granted before any activity starts, so MainActivity can receive the simulated updates in
		// the last test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	private MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void swipe(android.view.View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static Transformation finish(Animation animation) {
		Transformation end = new Transformation();
		animation.initialize(0, 0, 0, 0);
		animation.getTransformation(0, end);
		animation.getTransformation(10000, end);
		return end;
	}

	@Test
	public void firstLaunchShowsTheGuideAndTheStartButtonOpensMain() {
		Flash flash = Robolectric.buildActivity(Flash.class).setup().get();
		LinearLayout dots = (LinearLayout) flash.findViewById(R.id.llayout);
		MyScrollLayout pages = (MyScrollLayout) flash.findViewById(R.id.ScrollLayout);
		// There is one dot per guide page; the current page's dot is disabled, so on page 0 dot 0
		// is off and dot 1 is on.
		assertEquals(pages.getChildCount(), dots.getChildCount());
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());

		// Swiping left from x 300 to 20 moves to the next page, which swaps the two dots' states.
		swipe(pages, 300, 20);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());

		flash.findViewById(R.id.startBtn).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(flash.isFinishing());
	}

	@Test
	public void secondLaunchGoesStraightToMain() {
		// The first run marks the guide as seen; the second Flash skips it, gives the start button
		// no listener and starts MainActivity at once.
		Robolectric.buildActivity(Flash.class).setup();
		Flash flash = Robolectric.buildActivity(Flash.class).setup().get();
		assertFalse(flash.findViewById(R.id.startBtn).hasOnClickListeners());
		assertEquals(MainActivity.class.getName(),
				shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(flash.isFinishing());
	}

	@Test
	public void pagesFollowTheSavedUser() {
		MainActivity guest = main();
		assertTrue(guest.getLocalActivityManager().getActivity("Category") instanceof Shequ);
		assertTrue(guest.getLocalActivityManager().getActivity("Home") instanceof Login);
		assertTrue(guest.getLocalActivityManager().getActivity("Manager") instanceof Login);
		assertTrue(guest.getLocalActivityManager().getActivity("Publish") instanceof Geren);

		// Once user_id 1 is stored, Home and Manager become Mamas and Yaoqing, and the pager still
		// has four pages.
		app.getSharedPreferences("UserInfo", 0).edit().putString("user_id", "1").commit();
		MainActivity user = main();
		assertTrue(user.getLocalActivityManager().getActivity("Home") instanceof Mamas);
		assertTrue(user.getLocalActivityManager().getActivity("Manager") instanceof Yaoqing);
		assertEquals(4, user.pagerAdapter.getCount());
	}

	@Test
	public void aTabShowsItsPageAndTheIndicatorSlidesThere() {
		MainActivity main = main();
		// Clicking tab 2 selects page 2, records tabIndex and clears tab 0's background.
		main.tabs[2].performClick();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
		assertEquals(2, main.tabIndex);
		assertNull(main.tabs[0].getBackground());

		Animation slide = main.indicatorView.getAnimation();
		assertTrue(slide instanceof TranslateAnimation);
		float[] matrix = new float[9];
		finish(slide).getMatrix().getValues(matrix);
		// matrix[2] is the x translation, so the slide ends 2 * tabWidth along.
		assertEquals(2 * main.tabWidth, matrix[2], 0.01);

		// The indicator's animation is fetched again and run to its end, and only then does tab 2
		// carry the selected background.
		finish(main.indicatorView.getAnimation());
		assertEquals(R.drawable.btm_selectitem,
				shadowOf(main.tabs[2].getBackground()).getCreatedFromResId());
	}

	@Test
	public void backAsksBeforeLeavingAndStayStays() {
		MainActivity main = main();
		// true means the back key was consumed and the dialog shown instead of leaving.
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("再看看", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs queued main-looper work so the dismissal has happened before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@SuppressWarnings("removal")
	@Test
	public void leaveClearsTheCookiesAndExits() {
		MainActivity main = main();
		CookieManager.getInstance().setCookie("http://www.parenting.example", "session=1");
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("离开", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// System.exit would end the test JVM: a security manager turns it into an exception.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exit = null;
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			System.setSecurityManager(before);
		}
		// Exit was called with status 0, and before it the cookies were cleared and a home intent
		// started.
		assertEquals("exit 0", exit);
		assertFalse(CookieManager.getInstance().hasCookies());
		Intent home = shadowOf(main).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void aLocationFixLandsInAppdataUntilPaused() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		fix(39.9, 116.4);
		assertEquals(39.9, Appdata.getAppInstance().getLatitude(), 1e-9);
		assertEquals(116.4, Appdata.getAppInstance().getLongitude(), 1e-9);

		// After pause the activity stops taking updates, so the second one leaves the latitude at
		// 39.9.
		main.pause();
		fix(31.2, 121.5);
		assertEquals(39.9, Appdata.getAppInstance().getLatitude(), 1e-9);
	}

	private void fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Delivers the simulated update queued on the main looper before the caller reads Appdata.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
