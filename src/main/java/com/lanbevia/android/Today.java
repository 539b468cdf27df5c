/*
 * Collects today's weather, mood and baby state through three groups of four ToggleButtons, plus
 * back and submit buttons. Each toggle gets its own listener, built with this activity, the
 * clicked button first and the other three of its group after it. Those listeners can therefore
 * act on the whole group and on the string fields here. TodaySubmitListener on the next button
 * also receives this activity, and TodayBackClickListener handles the back button.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

public class Today extends Activity {
	Button backButton, nextButton;
	View.OnClickListener backListener = null;
	View.OnClickListener submitListener = null;

	/**
	 * One selection per group kept as a string, each starting at "0".
	 */
	String weather = "0";
	String mood = "0";
	String babyStatus = "0";

	void showToast(String msg) {
		// Unlike the other screens, this one prefixes "提示：" and uses the short duration.
		Toast.makeText(this, "提示：" + msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		backListener = new TodayBackClickListener(this);
		submitListener = new TodaySubmitListener(this);
		setContentView(R.layout.today);

		ToggleButton weather1 = (ToggleButton) findViewById(R.id.weather_1);
		ToggleButton weather2 = (ToggleButton) findViewById(R.id.weather_2);
		ToggleButton weather3 = (ToggleButton) findViewById(R.id.weather_3);
		ToggleButton weather4 = (ToggleButton) findViewById(R.id.weather_4);

		// Argument order is the clicked button, then its siblings in ascending order; new buttons
		// must follow this pattern for their listeners to see the whole group.
		weather1.setOnClickListener(new TodayWeather1Listener(this, weather1,
				weather2, weather3, weather4));
		weather2.setOnClickListener(new TodayWeather2Listener(this, weather2,
				weather1, weather3, weather4));
		weather3.setOnClickListener(new TodayWeather3Listener(this, weather3,
				weather1, weather2, weather4));
		weather4.setOnClickListener(new TodayWeather4Listener(this, weather4,
				weather1, weather2, weather3));

		ToggleButton mood1 = (ToggleButton) findViewById(R.id.xinqing_1);
		ToggleButton mood2 = (ToggleButton) findViewById(R.id.xinqing_2);
		ToggleButton mood3 = (ToggleButton) findViewById(R.id.xinqing_3);
		ToggleButton mood4 = (ToggleButton) findViewById(R.id.xinqing_4);

		mood1.setOnClickListener(new TodayMood1Listener(this, mood1, mood2,
				mood3, mood4));
		mood2.setOnClickListener(new TodayMood2Listener(this, mood2, mood1,
				mood3, mood4));
		mood3.setOnClickListener(new TodayMood3Listener(this, mood3, mood1,
				mood2, mood4));
		mood4.setOnClickListener(new TodayMood4Listener(this, mood4, mood1,
				mood2, mood3));

		ToggleButton baobei1 = (ToggleButton) findViewById(R.id.baobei_1);
		ToggleButton baobei2 = (ToggleButton) findViewById(R.id.baobei_2);
		ToggleButton baobei3 = (ToggleButton) findViewById(R.id.baobei_3);
		ToggleButton baobei4 = (ToggleButton) findViewById(R.id.baobei_4);

		baobei1.setOnClickListener(new TodayBaobei1Listener(this, baobei1,
				baobei2, baobei3, baobei4));
		baobei2.setOnClickListener(new TodayBaobei2Listener(this, baobei2,
				baobei1, baobei3, baobei4));
		baobei3.setOnClickListener(new TodayBaobei3Listener(this, baobei3,
				baobei1, baobei2, baobei4));
		baobei4.setOnClickListener(new TodayBaobei4Listener(this, baobei4,
				baobei1, baobei2, baobei3));

		backButton = (Button) findViewById(R.id.top_back_btn);
		backButton.setOnClickListener(backListener);

		nextButton = (Button) findViewById(R.id.top_next_btn);
		// Submitting goes through the top bar's next button rather than a button in the form.
		nextButton.setOnClickListener(submitListener);
	}
}
