package com.lanbevia.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Footprints screen: one button opens the map of everyone's posts, the other the map of the
 * user's own posts.
 */
public class Yaoqing extends Activity{
	Button allPostsButton;
	Button myPostsButton;
	
	View.OnClickListener allPostsListener = null;
	View.OnClickListener myPostsListener = null;
	View.OnClickListener backListener = null; 
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        // Built before the layout is set, so both exist when the buttons are bound.
        allPostsListener = new MapAllClickListener(this);
        myPostsListener = new MapGerenClickListener(this);
        
            
        setContentView(R.layout.yaoqing);
        allPostsButton = (Button)findViewById(R.id.button_takephoto);
        allPostsButton.setOnClickListener(allPostsListener); 
        
        myPostsButton = (Button)findViewById(R.id.button_xiangce);
        myPostsButton.setOnClickListener(myPostsListener); 
        
    }
     
}
