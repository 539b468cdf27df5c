package com.lanbevia.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Invitation screen with buttons for taking a photo or picking one from the album.
 */
public class Yaoqing extends Activity{
	Button takePhotoButton;
	Button albumButton;
	
	View.OnClickListener takePhotoListener = null;
	View.OnClickListener albumListener = null;
	View.OnClickListener backListener = null; 
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        // Built before the layout is set, so both exist when the buttons are bound.
        takePhotoListener = new MapAllClickListener(this);
        albumListener = new MapGerenClickListener(this);
        
            
        setContentView(R.layout.yaoqing);
        takePhotoButton = (Button)findViewById(R.id.button_takephoto);
        takePhotoButton.setOnClickListener(takePhotoListener); 
        
        albumButton = (Button)findViewById(R.id.button_xiangce);
        albumButton.setOnClickListener(albumListener); 
        
    }
     
}
