/*
 * Activity holding a form of four EditText rows, each with its own group of four ToggleButtons,
 * plus weather, mood and baby-status values passed in through the intent. onCreate reads the three
 * intent extras, sets every row flag to "1", builds the back and next listeners and only then
 * inflates R.layout.today_jilu and binds the views. Every toggle gets its own listener object,
 * which receives the activity, then the clicked button, then the other three buttons of the same
 * row. The top bar's back and next buttons are wired last, after the listeners built earlier
 * exist.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

public class Todayjilu extends Activity{
	/**
	 * These start as "0", but onCreate replaces all three from the intent.
	 */
	String weather="0";
	String mood="0";
	String babyStatus="0";
	EditText happyText;
	EditText worriedText;
	EditText caringText;
	EditText goText;
	/**
	 * One flag per row, each set to "1" in onCreate before any listener is attached.
	 */
	String happyFlag;
	String worriedFlag;
	String caringFlag;
	String goFlag;
	
	
	/**
	 * Each starts at 0, and onCreate does not change them.
	 */
	int selectedHappy=0;
	int selectedWorried=0;
	int selectedCaring=0;
	int selectedGo=0;
    Button backButton;
    Button nextButton;
    /**
     * The private UserInfo preferences, opened in onCreate.
     */
    SharedPreferences prefs;
    
    /**
     * Both stay null until onCreate builds them, before the buttons that use them are looked up.
     */
    View.OnClickListener backListener = null; 
    View.OnClickListener nextListener = null;

    // Shows a non-cancelable message dialog with a confirm button
    static void showAlert(Todayjilu activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("消息提示");
        builder.setMessage(message);
        // Because setCancelable(false) blocks the back key, this confirm button is the only way to
        // close the dialog.
        builder.setPositiveButton("确定", new DialogDismissListener(activity));
        builder.setCancelable(false);
        builder.show();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        prefs = getSharedPreferences("UserInfo",Activity.MODE_PRIVATE);
        // getStringExtra returns null for a missing key, so a missing extra turns the "0" default
        // into null.
        weather=this.getIntent().getStringExtra("a_jinritianqi");
	 	mood=this.getIntent().getStringExtra("a_jinrixinqing");
	 	babyStatus=this.getIntent().getStringExtra("a_baobeizhuangtai");
	 	happyFlag="1";
	 	worriedFlag="1";
	 	caringFlag="1";
	 	goFlag="1";
	 	// The listeners are created before the layout exists and attached only at the end, once
	 	// findViewById can return the buttons.
	 	backListener=new TodayjiluCloseListener(this); 
	 	nextListener=new TodayjiluSubmitListener(this);
        // Every findViewById below depends on this layout; without it they would return null.
        setContentView(R.layout.today_jilu); 
        
        // The id prefixes font1_ to font4_ belong to the happy, worried, caring and go rows; the
        // go row is looked up before the caring row, which does not change the result.
        happyText=(EditText) findViewById(R.id.kaixin_text);
        ToggleButton happyFont1, happyFont2, happyFont3, happyFont4;
        happyFont1 = (ToggleButton) findViewById(R.id.font1_1);
        happyFont2 = (ToggleButton) findViewById(R.id.font1_2);
        happyFont3 = (ToggleButton) findViewById(R.id.font1_3);
        happyFont4 = (ToggleButton) findViewById(R.id.font1_4);
        
        worriedText=(EditText) findViewById(R.id.naoxin_text);
        ToggleButton worriedFont1, worriedFont2, worriedFont3, worriedFont4;
        worriedFont1 = (ToggleButton) findViewById(R.id.font2_1);
        worriedFont2 = (ToggleButton) findViewById(R.id.font2_2);
        worriedFont3 = (ToggleButton) findViewById(R.id.font2_3);
        worriedFont4 = (ToggleButton) findViewById(R.id.font2_4);
        
        goText=(EditText) findViewById(R.id.qu_text);
        ToggleButton goFont1, goFont2, goFont3, goFont4;
        goFont1 = (ToggleButton) findViewById(R.id.font4_1);
        goFont2 = (ToggleButton) findViewById(R.id.font4_2);
        goFont3 = (ToggleButton) findViewById(R.id.font4_3);
        goFont4 = (ToggleButton) findViewById(R.id.font4_4);
        
        caringText=(EditText) findViewById(R.id.guanxin_text);
        ToggleButton caringFont1, caringFont2, caringFont3, caringFont4;
        caringFont1 = (ToggleButton) findViewById(R.id.font3_1);
        caringFont2 = (ToggleButton) findViewById(R.id.font3_2);
        caringFont3 = (ToggleButton) findViewById(R.id.font3_3);
        caringFont4 = (ToggleButton) findViewById(R.id.font3_4);
        
        // Arguments go in this order: the activity, the clicked button, then the other three in
        // row order; for example, 1A gets 1,2,3,4 and 1C gets 3,1,2,4.
        happyFont1.setOnClickListener(new TodayjiluFont1AListener(this,happyFont1,happyFont2,happyFont3,happyFont4));
        happyFont2.setOnClickListener(new TodayjiluFont1BListener(this,happyFont2,happyFont1,happyFont3,happyFont4));
        happyFont3.setOnClickListener(new TodayjiluFont1CListener(this,happyFont3,happyFont1,happyFont2,happyFont4));
        happyFont4.setOnClickListener(new TodayjiluFont1DListener(this,happyFont4,happyFont1,happyFont2,happyFont3));
        
        // The worried row follows the same argument pattern with the Font2 listener classes.
        worriedFont1.setOnClickListener(new TodayjiluFont2AListener(this,worriedFont1,worriedFont2,worriedFont3,worriedFont4));
        worriedFont2.setOnClickListener(new TodayjiluFont2BListener(this,worriedFont2,worriedFont1,worriedFont3,worriedFont4));
        worriedFont3.setOnClickListener(new TodayjiluFont2CListener(this,worriedFont3,worriedFont1,worriedFont2,worriedFont4));
        worriedFont4.setOnClickListener(new TodayjiluFont2DListener(this,worriedFont4,worriedFont1,worriedFont2,worriedFont3));
        
        // The caring row uses the Font3 classes with the same ordering.
        caringFont1.setOnClickListener(new TodayjiluFont3AListener(this,caringFont1,caringFont2,caringFont3,caringFont4));
        caringFont2.setOnClickListener(new TodayjiluFont3BListener(this,caringFont2,caringFont1,caringFont3,caringFont4));
        caringFont3.setOnClickListener(new TodayjiluFont3CListener(this,caringFont3,caringFont1,caringFont2,caringFont4));
        caringFont4.setOnClickListener(new TodayjiluFont3DListener(this,caringFont4,caringFont1,caringFont2,caringFont3));
        
        // The go row uses the Font4 classes with the same ordering.
        goFont1.setOnClickListener(new TodayjiluFont4AListener(this,goFont1,goFont2,goFont3,goFont4));
        goFont2.setOnClickListener(new TodayjiluFont4BListener(this,goFont2,goFont1,goFont3,goFont4));
        goFont3.setOnClickListener(new TodayjiluFont4CListener(this,goFont3,goFont1,goFont2,goFont4));
        goFont4.setOnClickListener(new TodayjiluFont4DListener(this,goFont4,goFont1,goFont2,goFont3));
        
        // The top bar's back and next buttons receive the listeners built before setContentView.
        backButton = (Button)findViewById(R.id.top_back_btn);
        backButton.setOnClickListener(backListener); 
        nextButton=(Button)findViewById(R.id.top_next_btn);
        nextButton.setOnClickListener(nextListener);
    } 
    
}
