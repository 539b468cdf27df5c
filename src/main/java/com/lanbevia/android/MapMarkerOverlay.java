/*
 * Builds a Baidu map overlay with one marker per post record and shows a shared popup for the
 * tapped marker. The constructor turns each AppInfo into an OverlayItem whose title joins value6
 * and the formatted post time with ';' and whose snippet packs longitude, latitude and the post
 * id. Tapping a marker moves MapViewActivity's static popupView onto it, fills its two text views
 * from the title, attaches listeners to its buttons and copies the title and snippet into
 * MapViewActivity's static fields. Any other tap hides the popup before passing the tap on to
 * ItemizedOverlay.
 */
package com.lanbevia.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.AppUtils;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.lanbevia.config.AppInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MapMarkerOverlay extends ItemizedOverlay {
	/**
	 * OverlayItems in the same order as the posts; createItem and size both read this list, so it
	 * must be filled before populate runs.
	 */
	private List items;
	private Drawable marker;
	private Context context;

	public MapMarkerOverlay(Drawable drawable, Context context, ArrayList posts) {
		// boundCenterBottom sets the drawable's bounds so the bottom centre of the image sits on
		// the marker's point.
		super(boundCenterBottom(drawable));
		items = new ArrayList();
		marker = drawable;
		this.context = context;
		// posts must hold AppInfo objects, and each one becomes one marker in list order.
		for (int i = 0; i < posts.size(); i++) {//posts为appinfo列表
			// value1 must be an integer string; anything else throws NumberFormatException out of
			// the constructor.
			int postId = Integer.parseInt(((AppInfo) posts.get(i)).getValue1());
			// Replacing 'T' with a space gives the date and time the space separator that the
			// pattern below expects.
			String dateTime = ((AppInfo) posts.get(i)).getValue9().replace("T",
					" ");
			// The time must look like "yyyy-MM-ddTHH:mm:ss+hh:mm". The colon of the offset is
			// dropped, so Z reads the offset as +hhmm and the time is right in any time zone.
			String zonedTime = dateTime.substring(0, dateTime.lastIndexOf(":")) + dateTime.substring(dateTime.lastIndexOf(":") + 1);
			// Trace: a time ending in 08:30:00+08:00 ends in 08:30:00+0800 after the cut, which
			// matches HH:mm:ssZ.
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ssZ");
			Date date = null;
			try {
				date = format.parse(zonedTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Epoch milliseconds, which is the form AppUtils.formatTime takes for the title.
			long time = date.getTime();
			// The title is value6, then ';', then the time; onTap splits on ';', so a ';' inside
			// value6 would shift the parts shown in the popup.
			String title = ((AppInfo) posts.get(i)).getValue6() + ";" + AppUtils.formatTime(time);
			
			String latitude = ((AppInfo) posts.get(i)).getValue10();
			String longitude = ((AppInfo) posts.get(i)).getValue11();
			// value10 is read as latitude and value11 as longitude, in degrees, and both are
			// scaled to microdegrees; 31.25 gives 31250000.
			GeoPoint geopoint = new GeoPoint(
					(int) (Double.parseDouble(latitude) * 1000000D), (int) (Double
							.parseDouble(longitude) * 1000000D));

			// The snippet is longitude,latitude,,postId built from the raw degree strings, and
			// onTap copies it to MapViewActivity.content.
			items.add(new OverlayItem(geopoint, title, longitude + "," + latitude + ",," + postId));
		}

		// populate reads size() and createItem for every index, so it runs only after the loop has
		// filled items.
		populate();
	}

	/**
	 * The base class calls this with indexes from 0 to size()-1.
	 */
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	protected final boolean onTap(int i) {
		// The popup is moved onto the marker.
		setFocus(((OverlayItem) items.get(i)));
		// The popup is laid out again at the marker's point with bottom-centre gravity, so it sits
		// just above the marker.
		GeoPoint geopoint = ((OverlayItem) items.get(i)).getPoint();
		MapViewActivity.mapView.updateViewLayout(MapViewActivity.popupView,
				new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, geopoint, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		String title = ((OverlayItem) items.get(i)).getTitle();
		String[] parts = title.split(";");
		TextView contentText = (TextView) MapViewActivity.popupView.findViewById(R.id.textcontent);
		// parts[1] is the time and parts[0] is value6, both taken from the title built in the
		// constructor.
		contentText.setText(parts[1]);
		TextView titleText = (TextView) MapViewActivity.popupView.findViewById(R.id.texttitle);
		titleText.setText(parts[0]);
		((LinearLayout) MapViewActivity.popupView.findViewById(R.id.middle)).setOnClickListener(new MarkerBubbleClickListener(this));
		((LinearLayout) MapViewActivity.popupView.findViewById(R.id.LinearLayout01)).setOnClickListener(new MarkerBubbleTouchListener(this));
		((ImageButton) MapViewActivity.popupView.findViewById(R.id.ImageButtonRight)).setOnClickListener(new MarkerHideClickListener(this));
		((ImageButton) MapViewActivity.popupView.findViewById(R.id.ImageButtonLeft)).setOnClickListener(new MarkerCloseClickListener(this));
		
		// Made visible only after its text and listeners are set, so it appears with this marker's
		// content.
		MapViewActivity.popupView.setVisibility(View.VISIBLE);
		// These static fields are overwritten on each marker tap.
		MapViewActivity.title=((OverlayItem) items.get(i)).getTitle();
		MapViewActivity.content=((OverlayItem) items.get(i)).getSnippet();
		// Returning true marks the tap as handled.
		return true;
	}

	public final boolean onTap(GeoPoint geopoint, MapView mapview) {
		MapViewActivity.popupView.setVisibility(View.GONE);
		return super.onTap(geopoint, mapview);
	}

	/**
	 * The base class uses this count to bound its createItem calls, so it must match items.
	 */
	public final int size() {
		return items.size();
	}
}
