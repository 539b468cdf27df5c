/*
 * Shows the about-app screen without a title bar, reusing the shared header: the next button is
 * removed, the title is set and the back button gets AboutappFinishListener.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Aboutapp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutapp);
				
		//去掉下一步按钮
		Button nextButton= (Button) this.findViewById(R.id.top_next_btn);
		nextButton.setVisibility(View.GONE);
				
		Button backButton= (Button) this.findViewById(R.id.top_back_btn);
		backButton.setOnClickListener(new AboutappFinishListener(this));
		//修改上部的标题
		TextView topTitleText= (TextView) this.findViewById(R.id.header_top_text);
		topTitleText.setText("关于应用");
		
	}
	
}
