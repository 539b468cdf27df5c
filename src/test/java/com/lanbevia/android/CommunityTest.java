/*
 * Exercises Shequ, the community list in MainActivity's "Category" tab, against a local site
 * started before each test. Each list load is awaited until loadingLayout is GONE. The post ids of
 * the adapter's items are then compared as one spaced string, and the tab highlight is checked by
 * the drawable resource it was made from. Tests cover the tabs, a map-started flag that preselects
 * the third tab, pull-to-refresh, footer paging, opening a post and an unreachable site.
 */
package com.lanbevia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevia.config.AppInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

@RunWith(AppTestRunner.class)
public class CommunityTest {

	@Before
	public void setUp() {
		SiteServer.start();
	}

	private static Shequ open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Shequ shequ = (Shequ) main.getLocalActivityManager().getActivity("Category");
		loaded(shequ);
		return shequ;
	}

	private static void loaded(Shequ shequ) {
		TestSupport.waitFor("the posts", () -> shequ.loadingLayout.getVisibility() == View.GONE);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int image(Shequ shequ, int id) {
		// getCreatedFromResId names the resource the drawable came from; an "_a" drawable marks
		// the selected tab.
		return shadowOf(((ImageView) shequ.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String ids(Shequ shequ) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < shequ.adapter.getCount(); i++) {
			// getValue1 holds the post id, so the five stars give "305 301 302 306 303".
			ids.append(((AppInfo) shequ.adapter.getItem(i)).getValue1()).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void theStarsAreListed() {
		Shequ shequ = open();
		assertEquals("305 301 302 306 303", ids(shequ));
		View row = shequ.adapter.getView(0, null, shequ.listView);
		assertEquals("大鹏爸爸", text(row, R.id.text_username));
		assertEquals("大米粒儿的画", text(row, R.id.text_content));
		assertTrue(text(row, R.id.text_baby).startsWith("小米粒儿 "));
		assertTrue(text(row, R.id.text_claps).contains("21"));
		assertEquals(R.drawable.sq_r2_c2_a, image(shequ, R.id.b1));
	}

	@Test
	public void theTabsSwitchTheListAndTheHighlight() {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
				.putString("user_id", "102").commit();
		Shequ shequ = open();
		shequ.findViewById(R.id.b2).performClick();
		loaded(shequ);
		assertEquals("306 305 304 303 302", ids(shequ));
		// Choosing b2 takes the highlight off b1.
		assertEquals(R.drawable.sq_r2_c2, image(shequ, R.id.b1));
		assertEquals(R.drawable.sq_r2_c3_a, image(shequ, R.id.b2));

		shequ.findViewById(R.id.b3).performClick();
		loaded(shequ);
		assertEquals("305 302", ids(shequ));
		assertEquals(R.drawable.sq_r2_c4_a, image(shequ, R.id.b3));

		shequ.findViewById(R.id.b1).performClick();
		loaded(shequ);
		assertEquals("305 301 302 306 303", ids(shequ));

		// A set map flag makes the next Shequ open on the third tab, and opening it clears the
		// flag.
		Appdata.getAppInstance().setMapStarted(true);
		Shequ afterMap = open();
		assertEquals("305 302", ids(afterMap));
		assertEquals(R.drawable.sq_r2_c4_a, image(afterMap, R.id.b3));
		assertTrue(!Appdata.getAppInstance().isMapStarted());
	}

	@Test
	public void pullingDownPastTheHeaderRefreshes() {
		Shequ shequ = open();
		// Lets the main looper run 100 ms of pending work so the list is laid out before the
		// touches.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ShequAdapter before = shequ.adapter;
		// Child 0 is the header, and child 1 is the list that the pull moves.
		View list = shequ.pullDownView.getChildAt(1);
		long t = SystemClock.uptimeMillis();
		shequ.pullDownView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// Down at y 10, then moves 20 px apart up to y 400, well past the header, which pushes the
		// list's top down.
		for (int y = 30; y <= 400; y += 20) {
			shequ.pullDownView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		assertTrue(list.getTop() > 0);
		shequ.pullDownView.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
		// Releasing starts the refresh: a new adapter replaces the old one, and the list scrolls
		// back to top 0.
		TestSupport.waitFor("the new list", () -> shequ.adapter != before && list.getTop() == 0);
		assertEquals(View.INVISIBLE, shequ.pullDownView.getChildAt(0).getVisibility());
		assertEquals("305 301 302 306 303", ids(shequ));
	}

	@Test
	public void theFooterShowsMoreUntilAllAreShown() {
		Shequ shequ = open();
		shequ.findViewById(R.id.b2).performClick();
		loaded(shequ);
		// The b2 list shows 5 at first; one footer click adds the sixth and last, and the next
		// click only toasts.
		assertEquals(5, shequ.adapter.getCount());
		shequ.footerText.performClick();
		assertEquals(6, shequ.adapter.getCount());
		shequ.footerText.performClick();
		assertEquals("已经到末尾了", ShadowToast.getTextOfLatestToast());
		assertEquals(6, shequ.adapter.getCount());
	}

	@Test
	public void aPostOpensItsComments() {
		Shequ shequ = open();
		shequ.adapter.getView(1, null, shequ.listView).performClick();
		// Tapping post 301 puts its id in Appdata for Pinglun.
		assertEquals("301", Appdata.getAppInstance().getStatusText());
		assertEquals(Pinglun.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUnreachableServerLeavesAnEmptyList() {
		SiteServer.stop();
		Shequ shequ = open();
		// With the site down, an adapter is still made, with no items.
		assertEquals(0, shequ.adapter.getCount());
	}
}
