/*
 * Runs a first-launch guide, with a boolean in the UserInfo preferences deciding between showing
 * the paged guide and going straight to MainActivity. On the first run the flag is written at
 * once, the guide views are looked up, and one indicator image per guide page is taken from the
 * indicator container. The scroll layout then reports page changes to onIndexChanged, which keeps
 * one indicator disabled to mark the current page. What the start button does is handled by
 * FlashStartClickListener.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Flash extends Activity implements IndexListener{	   
	       
    private MyScrollLayout scrollLayout;    
    private LinearLayout indicatorLayout;//indicator的容器           
    private ImageView[] indicators;//存放indicator的ImageView数组           
    private int pageCount;//indicator的个数               
    private int currentPage;//当前的页码                              
    private Button startButton;//开始使用按钮      
    private RelativeLayout mainLayout;     
    private SharedPreferences prefs;
    private LinearLayout animLayout,leftLayout,rightLayout;
    
    /**
     * Created with the activity, but attached to the start button only on the first launch.
     */
    private View.OnClickListener startClickListener = new FlashStartClickListener(
			this);
	/**  
	     * 当页码改变时，当前页的indicator设为可用，新页码的indicator设为不可用  
	     * @param newPageIndex 新页码  
	    */    
        @Override
        public final void onIndexChanged(int newPageIndex){           
               // Ignores indexes outside 0..pageCount-1 and repeats of the current page; with 4
               // pages, for example, an index of 4 or -1 returns early, so the indicators array is
               // not indexed out of range.
               if((newPageIndex < 0) || (newPageIndex > pageCount -1) || (currentPage == newPageIndex)){                      
                       return;           
              }                   
               // The old page's indicator is enabled before the new one is disabled; moving from
               // page 1 to page 2 enables indicators[1], disables indicators[2] and sets
               // currentPage to 2.
               indicators[currentPage].setEnabled(true);           
               indicators[newPageIndex].setEnabled(false);               
               currentPage = newPageIndex;       
      }           
           
       
       
       @Override    
      public void onCreate(Bundle savedInstanceState) {           
              super.onCreate(savedInstanceState);                   
              requestWindowFeature(Window.FEATURE_NO_TITLE);                  
              setContentView(R.layout.open_main);            
              
  			  prefs = getSharedPreferences("UserInfo", MODE_PRIVATE);  
              // A missing flag reads as false, so a fresh install or cleared data takes the guide
              // branch.
              boolean isFirst = prefs.getBoolean("isfirst",false);    
              if(!isFirst) {  
                  // commit writes the flag synchronously before the guide is built, so later
                  // launches skip the guide even if the user leaves it before pressing start.
                  prefs.edit().putBoolean("isfirst", true).commit();      
                 scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);                       
                 indicatorLayout = (LinearLayout) findViewById(R.id.llayout);  
                 mainLayout = (RelativeLayout) findViewById(R.id.mainRLayout);  
                 startButton = (Button) findViewById(R.id.startBtn);  
                 startButton.setOnClickListener(startClickListener);   
                 animLayout = (LinearLayout) findViewById(R.id.animLayout);  
                 leftLayout = (LinearLayout) findViewById(R.id.leftLayout);  
                 rightLayout = (LinearLayout) findViewById(R.id.rightLayout);                     
                     //获得页面数           
                     pageCount = scrollLayout.getChildCount();                
                     //ImageView的数组大小和页面数一致           
                     indicators = new ImageView[pageCount];   
                     //从indicatorLayout取出ImageView           
                     for (int i = 0; i < pageCount; i++) { 
                            // Requires indicatorLayout to have at least as many ImageView children
                            // as the scroll layout has pages; the page index i is also stored as
                            // each tag.
                            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);               
                            indicators[i].setEnabled(true);               
                             //设置Tag，方便后面的处理               
                             indicators[i].setTag(i);                					}                     
                     //设置当前页面的页码            
                      currentPage = 0;            
                     //当前页码的indicator不可用               
                     indicators[currentPage].setEnabled(false);                    
                     // Passes this activity, as IndexListener, to the scroll layout for
                     // page-change callbacks.
                     scrollLayout.setOnPageChangeListener(this);    
             }else  
             {  
                        // Later launches start MainActivity and finish this activity, so Back does
                        // not return here; the guide fields stay null on this path.
                        Intent intent = new Intent(Flash.this, MainActivity.class);  
                        startActivity(intent);  
                        finish();        
             }       
     }           
}
