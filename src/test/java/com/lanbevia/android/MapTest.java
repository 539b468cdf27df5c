/*
 * Opens the map screen from the logged-in user's Yaoqing tab and checks its markers, popup,
 * location handling and back button. Each test starts the site server, grants fine location and
 * stores user id 101 before anything is built. open then builds MainActivity, clicks one of two
 * buttons in the embedded Yaoqing activity, builds MapViewActivity from the intent that click
 * started, and waits for loading to end. Markers, the popup and the map view are read through
 * static fields of MapViewActivity, so each test sees only the last map it opened.
 */
package com.lanbevia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import site.SiteServer;

@RunWith(AppTestRunner.class)
public class MapTest {
	/**
	 * Kept so the location test can reach the LocationManager shadow.
	 */
	private Context app;

	@Before
	public void setUp() {
		// Started before any activity so the map's request for posts gets an answer; the last test
		// stops it to check the empty case.
		SiteServer.start();
		app = RuntimeEnvironment.getApplication();
		// Granted before the map starts, because the location test relies on simulated updates
		// reaching it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// A stored user_id gives MainActivity the logged-in tabs, and only with those does the
		// Manager tab hold Yaoqing.
		app.getSharedPreferences("UserInfo", 0).edit().putString("user_id", "101").commit();
	}

	// the logged-in user's third tab is Yaoqing; its button opens the map
	private MapViewActivity open(int button) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// "Manager" is the tag the third tab's embedded activity is registered under.
		Yaoqing yaoqing = (Yaoqing) main.getLocalActivityManager().getActivity("Manager");
		yaoqing.findViewById(button).performClick();
		// The click only records the intent, so the map is built from it to receive the same
		// extras the button set.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, next).setup().get();
		// Posts arrive in the background, so overlays are read only after loadingLayout turns
		// GONE.
		TestSupport.waitFor("the posts", () -> map.loadingLayout.getVisibility() == View.GONE);
		return map;
	}

	/**
	 * Returns the first marker overlay on the static map view, or null when none was added, as
	 * happens when the site is down.
	 */
	private static MapMarkerOverlay markers() {
		for (Overlay overlay : MapViewActivity.mapView.getOverlays()) {
			if (overlay instanceof MapMarkerOverlay) {
				return (MapMarkerOverlay) overlay;
			}
		}
		return null;
	}

	private static String title(MapViewActivity map) {
		return ((TextView) map.findViewById(R.id.header_top_text)).getText().toString();
	}

	private static String popup(int id) {
		return ((TextView) MapViewActivity.popupView.findViewById(id)).getText().toString();
	}

	@Test
	public void everyonesFootprintsAreMarkersAtTheirPlaces() {
		MapViewActivity map = open(R.id.button_takephoto);
		assertEquals("大家的足迹", title(map));
		MapMarkerOverlay markers = markers();
		// The everyone button shows all four posts the site serves.
		assertEquals(4, markers.size());
		// newest first: 306 (Chengdu) by 小雨妈妈
		OverlayItem item = markers.createItem(0);
		// E6 values are degrees times a million, so 30572800 is 30.5728 degrees.
		assertEquals(30572800, item.getPoint().getLatitudeE6());
		assertEquals(104066800, item.getPoint().getLongitudeE6());
		assertTrue(item.getTitle().startsWith("小雨妈妈;"));
	}

	@Test
	public void myFootprintsAreOnlyMine() {
		MapViewActivity map = open(R.id.button_xiangce);
		assertEquals("我的足迹", title(map));
		MapMarkerOverlay markers = markers();
		// The other button shows only user 101's two posts: item 0 at 22.5431 degrees and item 1
		// at 39.9042.
		assertEquals(2, markers.size());
		assertEquals(22543100, markers.createItem(0).getPoint().getLatitudeE6());
		assertEquals(39904200, markers.createItem(1).getPoint().getLatitudeE6());
	}

	@Test
	public void tappingAMarkerShowsAuthorAndTimeAndItsButtonsOrTheMapHideIt() {
		open(R.id.button_xiangce);
		MapMarkerOverlay markers = markers();
		View popupView = MapViewActivity.popupView;
		assertEquals(View.GONE, popupView.getVisibility());

		// Each pass reopens the popup on marker 1 and closes it with a different arrow button, so
		// both buttons are shown to hide it.
		int[] hide = { R.id.ImageButtonRight, R.id.ImageButtonLeft };
		for (int button : hide) {
			markers.onTap(1);
			assertEquals(View.VISIBLE, popupView.getVisibility());
			assertEquals("莉莉妈妈", popup(R.id.texttitle));
			assertEquals("2012-08-01", popup(R.id.textcontent));
			popupView.findViewById(button).performClick();
			assertEquals(View.GONE, popupView.getVisibility());
		}
		// A marker tap followed by a tap on the map itself must leave the popup hidden.
		markers.onTap(0);
		markers.onTap(new GeoPoint(0, 0), MapViewActivity.mapView);
		assertEquals(View.GONE, popupView.getVisibility());
	}

	@Test
	public void aLocationFixMovesTheMapAndLandsInAppdata() {
		open(R.id.button_takephoto);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The location update is delivered asynchronously, so the test waits until Appdata holds
		// its latitude.
		TestSupport.waitFor("the fix", () -> Appdata.getAppInstance().getLatitude() == 31.2304);
		assertEquals(121.4737, Appdata.getAppInstance().getLongitude(), 0);
		// 31.2304 degrees is 31230400 in E6, which shows the map was recentred on the update.
		assertEquals(31230400, MapViewActivity.mapView.getMapCenter().getLatitudeE6());
		assertEquals(121473700, MapViewActivity.mapView.getMapCenter().getLongitudeE6());
	}

	@Test
	public void theBackButtonClosesTheMap() {
		MapViewActivity map = open(R.id.button_takephoto);
		map.findViewById(R.id.button_back).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void withoutTheSiteTheMapStillLoadsWithNoMarkers() {
		// With the server stopped the map still finishes loading, but it adds no marker overlay
		// and keeps a single overlay.
		SiteServer.stop();
		open(R.id.button_takephoto);
		assertEquals(null, markers());
		assertEquals(1, MapViewActivity.mapView.getOverlays().size());
	}
}
