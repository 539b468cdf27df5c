/*
 * Lets the user place a stored photo inside one of nine decorative frames, preview the result, and
 * pass the chosen frame and offset on to ShowMagazineActivity. onCreate wires each button to a
 * listener that changes selectedTemplate or the photoX/photoY offset and then calls drawPhoto.
 * drawPhoto reloads the photo and all text and icon data, lays them over the frame at per-template
 * coordinates, shows the result and writes it to savePath. drawPhoto leaves templateIndex at 1
 * after each call, so code that needs the on-screen template reads selectedTemplate. The OK
 * listener turns the current template and offset into a new action through Appdata.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowImageActivity extends Activity {

	Button upButton;
	Button downButton;
	Button leftButton;
	Button rightButton;
	
	/**
	 * Four text lines drawn on the preview. drawPhoto refills each one from Appdata, removes its
	 * spaces and cuts it to at most 10 characters.
	 */
	String kaiText;
	String naoxinText;
	String guanxinText;
	String quText;
	
	Button backButton;
	Button okButton;
	Button model1Button;
	Button model2Button;
	Button model3Button;
	Button model4Button;
	Button model5Button;
	Button model6Button;
	Button model7Button;
	Button model8Button;
	Button model9Button;
	
    OnClickListener backListener = null;
    OnClickListener okListener = null;
    OnClickListener model1Listener = null;
    OnClickListener model2Listener = null;
    OnClickListener model3Listener = null;
    OnClickListener model4Listener = null;
    OnClickListener model5Listener = null;
    OnClickListener model6Listener = null;
    OnClickListener model7Listener = null;
    OnClickListener model8Listener = null;
    OnClickListener model9Listener = null;
    OnClickListener downListener = null;
    OnClickListener upListener = null;
    OnClickListener leftListener = null;
    OnClickListener rightListener = null;
    
    SharedPreferences preferences;
    
    private ImageView imageView;
	private String exceptionTag = "exception";
	
	/**
	 * drawPhoto creates this folder with mkdirs when it is absent, before every save, so the first
	 * preview already makes it.
	 */
	String saveDir = "/sdcard/DCIM/MMS/";
	/**
	 * Built once when the activity object is created, so every drawPhoto call in this instance
	 * overwrites the same file; a new file name appears only with a new activity instance.
	 */
	String savePath = "/sdcard/DCIM/MMS/"+"magazine_"+System.currentTimeMillis()+".jpg";
	
	
	/**
	 * Icon codes compared as strings in drawPhoto: "2", "3" and "4" pick the alternate weather,
	 * mood and status icons, and any other value keeps the first icon. drawPhoto overwrites all
	 * three from Appdata before using them.
	 */
	String todayWeather = "0";
	String todayMood = "0";
	String babyStatus = "0";
	
	String defaultMotherName = "";
	String babyName = "";
	String birthdayText = "";
	
	/**
	 * Top-left corners for the icons and text baselines for the lines, in pixels of the frame
	 * bitmap. These starting values hold only until drawPhoto runs a template from 1 to 9, because
	 * each of those blocks replaces every one of them.
	 */
	int weatherX = 240;
	int weatherY = 500;
	int moodX = 300;
	int moodY = 500;
	int statusX = 366;
	int statusY = 500;
	int dateX = 20;
	int dateY = 100;
	int dayX = 210;   //dd
	int dayY = 100;
	int kaiX = 23;
	int kaiY = 280;
	int naoxinX = 23;
	int naoxinY = 310;
	int guanxinX = 23;
	int guanxinY = 345;
	int quX = 23;
	int quY = 380;
	int ageX = 23;
	int ageY = 418;
	int spareX = 23;
	int spareY = 443;
	
	/**
	 * Template that drawPhoto's paint choices key on. drawPhoto sets it in the position block and
	 * resets it to 1 after drawing, so between calls it is 1 unless the OK listener has just
	 * copied selectedTemplate into it.
	 */
	int templateIndex = 1;
	
	/**
	 * Photo offset in frame pixels, moved 8 at a time by the arrow buttons and kept across
	 * template changes. drawPhoto draws the photo at (x - 20, y + 20), so the start values put its
	 * corner at (-20, -43).
	 */
	int photoX = 0;
	int photoY = -63;
	int selectedTemplate = 1;
	/**
	 * Set to 1 in onCreate when the display is both narrower than 330 and shorter than 490 pixels.
	 */
	int smallScreen = 0;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes before
		// the layout is set further down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();
		// Private preferences file holding the first-run flag, the baby name, the age text and the
		// birthday that this activity reads.
		preferences = getSharedPreferences("UserInfo",MODE_PRIVATE);
				
        // Closes this screen and returns to the previous one without creating any action.
        backListener = new OnClickListener(){
	        public void onClick(View v){
	        	finish();
	        	System.gc();
	        }
        };
        okListener = new OnClickListener(){
	        public void onClick(View v){
	        	// drawPhoto put templateIndex back to 1; the template on screen is selectedTemplate.
	        	templateIndex = selectedTemplate;
            	// The base image is always shuipi. Templates 2 to 9 each draw their matching s
            	// overlay on top of it at the origin, while template 1 adds none and leaves
            	// foreground null.
            	Bitmap shuipibm =  BitmapFactory.decodeResource(getResources(), R.drawable.shuipi);
            	Bitmap foreground = null;
            	Bitmap resultbm = Bitmap.createBitmap(shuipibm.getWidth(), shuipibm.getHeight(),
            			Bitmap.Config.ARGB_8888);
            	Canvas cv = new Canvas(resultbm);
            	cv.drawBitmap(shuipibm, 0, 0, null);
            	if(templateIndex == 2){
            		foreground = BitmapFactory.decodeResource(getResources(), R.drawable.s2);
            		cv.drawBitmap(foreground, 0, 0, null);
            	}
            	if(templateIndex == 3){
            		foreground = BitmapFactory.decodeResource(getResources(), R.drawable.s3);
            		cv.drawBitmap(foreground, 0, 0, null);
            	}
            	if(templateIndex == 4){
            		foreground = BitmapFactory.decodeResource(getResources(), R.drawable.s4);
            		cv.drawBitmap(foreground, 0, 0, null);
            	}
            	if(templateIndex == 5){
            		foreground = BitmapFactory.decodeResource(getResources(), R.drawable.s5);
            		cv.drawBitmap(foreground, 0, 0, null);
            	}
            	if(templateIndex == 6){
            		foreground = BitmapFactory.decodeResource(getResources(), R.drawable.s6);
            		cv.drawBitmap(foreground, 0, 0, null);
            	}
            	if(templateIndex == 7){
            		foreground = BitmapFactory.decodeResource(getResources(), R.drawable.s7);
            		cv.drawBitmap(foreground, 0, 0, null);
            	}
            	if(templateIndex == 8){
            		foreground = BitmapFactory.decodeResource(getResources(), R.drawable.s8);
            		cv.drawBitmap(foreground, 0, 0, null);
            	}
            	if(templateIndex == 9){
            		foreground = BitmapFactory.decodeResource(getResources(), R.drawable.s9);
            		cv.drawBitmap(foreground, 0, 0, null);
            	}
            	               
					ByteArrayOutputStream baos = new ByteArrayOutputStream();					
					resultbm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					
					// Extra vertical shift per template, added to photoY before scaling: -263 for
					// 6, -161 for 7, -246 for 8, -136 for 9 and 0 for the rest. For template 6 at
					// the start offset, photoY + dpY = -63 - 263 = -326, which is then multiplied
					// by AppConst.S_BASE.
					int dpY = 0;
					if(templateIndex == 6)
						dpY = -263;						
					if(templateIndex == 7)
						dpY = -161;			
					if(templateIndex == 8)
						dpY = -246;		
					if(templateIndex == 9)
						dpY = -136;		
					// The action records the photo path and the template twice, since both
					// arguments hold selectedTemplate here. The preview offsets are scaled by
					// AppConst.S_BASE and added to ShowMagazineActivity's static photoX and
					// photoY, and the sum is cast to int.
					ActionBean ab = Appdata.getAppInstance().createNewAction(AppUtils.getBaseDir()+"/mm.jpg", templateIndex, selectedTemplate, 
							(int)(ShowMagazineActivity.photoX+ShowImageActivity.this.photoX*AppConst.S_BASE),
							(int)(ShowMagazineActivity.photoY+(ShowImageActivity.this.photoY+dpY)*AppConst.S_BASE), 
							0, 0);
					System.out.println(ab.getX()+","+ab.getY());
					// This activity is not finished here, so it stays below ShowMagazineActivity
					// in the back stack and the user can return to adjust.
					Intent intent = new Intent(ShowImageActivity.this, ShowMagazineActivity.class);
                    // 启动
	                ShowImageActivity.this.startActivity(intent);
					
					// Only the decoded overlay and base are recycled, and only after drawing,
					// because drawing a recycled bitmap throws.
					if(foreground != null)
						foreground.recycle();
					foreground = null;
					shuipibm.recycle();
		}
        };
	    
        // Each template button records its number, drops the ImageView's drawing cache and redraws
        // with the current offset, so the photo keeps its position when the frame changes.
        model1Listener = new OnClickListener(){
	        public void onClick(View v){
	        	selectedTemplate = 1;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
        };
        model2Listener = new OnClickListener(){
	        public void onClick(View v){
	        	selectedTemplate = 2;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
        };
        model3Listener = new OnClickListener(){
	        public void onClick(View v){
	        	selectedTemplate = 3;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
        };
        model4Listener = new OnClickListener(){
	        public void onClick(View v){
	        	selectedTemplate = 4;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
        };
        model5Listener = new OnClickListener(){
	        public void onClick(View v){
	        	selectedTemplate = 5;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
        };
        model6Listener = new OnClickListener(){
	        public void onClick(View v){
	        	selectedTemplate = 6;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
        };
        model7Listener = new OnClickListener(){
	        public void onClick(View v){
	        	selectedTemplate = 7;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
        };
	    model8Listener = new OnClickListener(){
	        public void onClick(View v){
	        	selectedTemplate = 8;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
        };
	    model9Listener = new OnClickListener(){
	        public void onClick(View v){
	        	selectedTemplate = 9;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
        };
	    // Each arrow press moves the photo 8 frame pixels. Y grows downward, so down adds and up
	    // subtracts. The offsets have no bound here; the first-run hint asks the user to stay
	    // inside the red border instead.
	    downListener = new OnClickListener(){
		        public void onClick(View v){
		        	photoY += 8;
		        	imageView.destroyDrawingCache();
		        	drawPhoto(selectedTemplate,photoX,photoY);
		        }
	    };
	    upListener = new OnClickListener(){
	        public void onClick(View v){
	        	photoY -= 8;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
    };
    leftListener = new OnClickListener(){
	        public void onClick(View v){
	        	photoX -= 8;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
    };
    rightListener = new OnClickListener(){
	        public void onClick(View v){
	        	photoX += 8;
	        	imageView.destroyDrawingCache();
	        	drawPhoto(selectedTemplate,photoX,photoY);
	        }
    };
		
		setContentView(R.layout.show);
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		int screenWidth=defaultDisplay.getWidth();
		int screenHeight=defaultDisplay.getHeight();
		// & on two booleans evaluates both sides but gives the same result as &&: a 320x480
		// display sets the flag, while 320x800 does not.
		if(screenWidth < 330 & screenHeight < 490){
			smallScreen = 1;
		}
		
		// Each lookup assumes the show layout contains the id. A missing id returns null, and the
		// following setOnClickListener call then throws.
		backButton = (Button) this.findViewById(R.id.button_back);
		backButton.setOnClickListener(backListener);
	
		okButton = (Button) this.findViewById(R.id.button_ok);
		okButton.setOnClickListener(okListener);
		
    	model1Button = (Button) this.findViewById(R.id.btn_model1);
    	model1Button.setOnClickListener(model1Listener);

    	model2Button = (Button) this.findViewById(R.id.btn_model2);
    	model2Button.setOnClickListener(model2Listener);

    	model3Button = (Button) this.findViewById(R.id.btn_model3);
    	model3Button.setOnClickListener(model3Listener);

    	model4Button = (Button) this.findViewById(R.id.btn_model4);
    	model4Button.setOnClickListener(model4Listener);

    	model5Button = (Button) this.findViewById(R.id.btn_model5);
    	model5Button.setOnClickListener(model5Listener);

    	model6Button = (Button) this.findViewById(R.id.btn_model6);
    	model6Button.setOnClickListener(model6Listener);

    	model7Button = (Button) this.findViewById(R.id.btn_model7);
    	model7Button.setOnClickListener(model7Listener);
    	
	    model8Button = (Button) this.findViewById(R.id.btn_model8);
	    model8Button.setOnClickListener(model8Listener);
	    
	    model9Button = (Button) this.findViewById(R.id.btn_model9);
	    model9Button.setOnClickListener(model9Listener);
	    
	    downButton = (Button) this.findViewById(R.id.btn_down);
	    downButton.setOnClickListener(downListener);
	    
	    upButton = (Button) this.findViewById(R.id.btn_up);
	    upButton.setOnClickListener(upListener);
	    
	    leftButton = (Button) this.findViewById(R.id.btn_left);
	    leftButton.setOnClickListener(leftListener);
	    
	    rightButton = (Button) this.findViewById(R.id.btn_right);
	    rightButton.setOnClickListener(rightListener);
		
	    // The first preview uses template 1 at the start offset. selectedTemplate is already 1, so
	    // OK works before any template button is pressed. This call also sets imageView, which the
	    // listeners use before they redraw.
	    drawPhoto(1,photoX,photoY);
	    
	    // The hint shows unless the stored flag is exactly "no". The dialog cannot be cancelled,
	    // so its single button, which stores "no", is how the user closes it, and the hint does
	    // not return after that.
	    if(!(preferences.getString("isfrist", "").equals("no"))){
	    	AlertDialog.Builder builder = new  AlertDialog.Builder(ShowImageActivity.this);
	    	builder.setTitle("提示"); 
	    	builder.setMessage("调整照片位置时候，请注意不要超出红色边线哦。"); 
	    	builder.setPositiveButton("不再提醒",new  DialogInterface.OnClickListener() {
		    	
				public void onClick(DialogInterface dialog, int which) {
					 Editor editor = preferences.edit();
					 editor.putString("isfrist", "no");
					 editor.commit();
				}
			});
	    	builder.setCancelable(false);
	    	builder.show();
	    }
	}

	/**
	 * Redraws the preview for the given template with the photo at (x, y) and saves
	 * it as a file. On any exception the ImageView keeps its previous bitmap and a toast says that
	 * the photo could not be loaded.
	 */
	final void drawPhoto(int template,int x,int y) 
	    {   
			try {
				// The ImageView is looked up again on every call, before anything else that could
				// fail.
				imageView = (ImageView) this.findViewById(R.id.view);
				
			    String img_path = AppUtils.getBaseDir()+"/mm.jpg";
				if(img_path == null || img_path.equals("")){
					return;
				}
				// decodeFile returns null when the file is missing or cannot be decoded, and
				// changeBitmap then stays null.
				Bitmap myBitmap = BitmapFactory.decodeFile(img_path);
				
	    	Bitmap changeBitmap = null;
	    	if (myBitmap == null) {
	    		changeBitmap = null;
	    	}else {
	    		
	            	int bmpWidth = myBitmap.getWidth();
	            	int bmpHeight = myBitmap.getHeight();
	            	// Scales by the smaller of the two ratios, so the photo fits inside 700x700
	            	// with its aspect ratio kept, and small photos are upscaled. 1400x1050 gives
	            	// ratios 0.5 and 0.667, scale 0.5 and a 700x525 result; 350x350 gives scale 2
	            	// and 700x700.
	            	int newWidth = 700;
	            	int newHeight = 700;
	            	float scaleW = ((float) newWidth) / bmpWidth;
	            	float scaleH = ((float) newHeight) / bmpHeight;
	            	float scale = (scaleW > scaleH)?scaleH:scaleW;
	            	Matrix matrix = new Matrix();
	            	
	            	matrix.postScale(scale, scale);
	            	changeBitmap = Bitmap.createBitmap(myBitmap, 0, 0,bmpWidth, bmpHeight, matrix,true);
	    		}
	    	kaiText = this.getIntent().getStringExtra("str_kai");
      		naoxinText = this.getIntent().getStringExtra("str_naoxin");
      		guanxinText = this.getIntent().getStringExtra("str_guanxin");
      		quText = this.getIntent().getStringExtra("str_qu");
      		// The Appdata city, street, district and address replace the intent extras read just
      		// above, and these are the four lines drawn below. If any getter returns null, the
      		// replace call throws and the outer catch shows the toast.
      		kaiText = Appdata.getAppInstance().getCity();
      		naoxinText = Appdata.getAppInstance().getStreet();
      		guanxinText = Appdata.getAppInstance().getDistrict();
      		quText = Appdata.getAppInstance().getAddress();
	    	
	    	// Spaces are removed before the text is cut to its first 10 characters, so a
	    	// 12-character value with two spaces fits without losing any text.
	    	kaiText = kaiText.replace(" ", "");
		    naoxinText = naoxinText.replace(" ", "");
		    guanxinText = guanxinText.replace(" ", "");
		    quText = quText.replace(" ", "");
		    
	    	if(kaiText.length() > 10)
	    		kaiText = kaiText.substring(0, 10);
	    	if(naoxinText.length() > 10)
	    		naoxinText = naoxinText.substring(0, 10);
	    	if(guanxinText.length() > 10)
	    		guanxinText = guanxinText.substring(0, 10);
	    	if(quText.length() > 10)
	    		quText = quText.substring(0, 10);
	    	
      		todayWeather = this.getIntent().getStringExtra("a_jinritianqi");
		    todayMood = this.getIntent().getStringExtra("a_jinrixinqing");
		    babyStatus = this.getIntent().getStringExtra("a_baobeizhuangtai");
		    // As with the text lines, Appdata's province, country and nickname replace the extras
		    // just read, and they are the codes the icon choice below compares.
		    todayWeather = Appdata.getAppInstance().getProvince();
		    todayMood = Appdata.getAppInstance().getCountry();
		    babyStatus = Appdata.getAppInstance().getNickname();
	      		
		    // The first-variant icons are decoded first and kept unless the code is "2", "3" or
		    // "4", so an unknown code shows the first icon. Calling equals on a null code throws
		    // into the outer catch.
		    Bitmap w1 =  BitmapFactory.decodeResource(getResources(), R.drawable.w1);
            	Bitmap x1 =  BitmapFactory.decodeResource(getResources(), R.drawable.x1);
            	Bitmap b1 =  BitmapFactory.decodeResource(getResources(), R.drawable.b1);
            	if(this.todayWeather.equals("2")){
            		w1 =  BitmapFactory.decodeResource(getResources(), R.drawable.w2);
            	}
            	if(this.todayWeather.equals("3")){
            		w1 =  BitmapFactory.decodeResource(getResources(), R.drawable.w3);
            	}
            	if(this.todayWeather.equals("4")){
            		w1 =  BitmapFactory.decodeResource(getResources(), R.drawable.w4);
            	}
            	if(this.todayMood.equals("2")){
	    			x1 =  BitmapFactory.decodeResource(getResources(), R.drawable.x2);
	    		}
	    		if(this.todayMood.equals("3")){
	    			x1 =  BitmapFactory.decodeResource(getResources(), R.drawable.x3);
	    		}
	    		if(this.todayMood.equals("4")){
	    			x1 =  BitmapFactory.decodeResource(getResources(), R.drawable.x4);
	    		}
	    		if(this.babyStatus.equals("2")){
	    			b1 =  BitmapFactory.decodeResource(getResources(), R.drawable.b2);
	    		}
	    		if(this.babyStatus.equals("3")){
	    			b1 =  BitmapFactory.decodeResource(getResources(), R.drawable.b3);
	    		}
	    		if(this.babyStatus.equals("4")){
	    			b1 =  BitmapFactory.decodeResource(getResources(), R.drawable.b4);
	    		}
	    		
	    		//get user default info
	    		defaultMotherName = "牛牛妈妈";
	    		babyName = "牛牛";
	    		birthdayText = "11月8日";
	    				
	    		// The stored babyname replaces the literal set just above; when none is stored,
	    		// the age line starts with an empty name.
	    		babyName = preferences.getString("babyname", "");
	    		
	    		
	    		// Frame and text/icon positions for the chosen template
	    		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang);
	    		// Each block sets the icon corners and text baselines for one frame image. A
	    		// template outside 1 to 9 matches no block and keeps the previous coordinates,
	    		// templateIndex and the kuang frame, yet selectedTemplate still takes its value.
	    		if(template == 1){
					weatherX = 13;
					weatherY = 355;
					moodX = 63;
					moodY = 355;
					statusX = 113;
					statusY = 355;
			    	dateX = 15;
					dateY = 140;
					dayX = 25;   //dd
					dayY = 180;
					kaiX = 10;
					kaiY = 457;
					naoxinX = 10;
					naoxinY = 490;
					guanxinX = 10;
					guanxinY = 524;
					quX = 10;
					quY = 558;
					ageX = 13;
					ageY = 422;
					spareX = 63;
					spareY = 383;
					templateIndex = 1;
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang);
				}
				
				if(template == 2){
					weatherX = 16;
					weatherY = 385;
					moodX = 68;
					moodY = 385;
					statusX = 118;
					statusY = 385;
			    	dateX = 23;
					dateY = 149;
					dayX = 30;   //dd
					dayY = 185;
					kaiX = 16;
					kaiY = 466;
					naoxinX = 16;
					naoxinY = 493;
					guanxinX = 16;
					guanxinY = 528;
					quX = 16;
					quY = 558;
					ageX = 190;
					ageY = 108;
					spareX = 273;
					spareY = 128;
					templateIndex = 2;
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang2);
				}
				
				if(template == 3){
					weatherX = 13;
					weatherY = 390;
					moodX = 63;
					moodY = 390;
					statusX = 113;
					statusY = 390;
			    	dateX = 15;
					dateY = 140;
					dayX = 25;   //dd
					dayY = 180;
					kaiX = 10;
					kaiY = 470;
					naoxinX = 10;
					naoxinY = 498;
					guanxinX = 10;
					guanxinY = 527;
					quX = 10;
					quY = 561;
					ageX = 190;
					ageY = 65;
					spareX = 63;
					spareY = 383;
					templateIndex = 3;
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang3);
				}
				
				if(template == 4){
					weatherX = 240;
					weatherY = 510;
					moodX = 290;
					moodY = 510;
					statusX = 340;
					statusY = 510;
			    	dateX = 15;
					dateY = 140;
					dayX = 25;   //dd
					dayY = 180;
					kaiX = 10;
					kaiY = 470;
					naoxinX = 10;
					naoxinY = 498;
					guanxinX = 10;
					guanxinY = 527;
					quX = 10;
					quY = 561;
					ageX = 190;
					ageY = 107;
					spareX = 63;
					spareY = 383;
					templateIndex = 4;
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang4);
				}
				
				
				if(template == 5){
					weatherX = 13;
					weatherY = 385;
					moodX = 63;
					moodY = 385;
					statusX = 113;
					statusY = 385;
			    	dateX = 15;
					dateY = 140;
					dayX = 25;   //dd
					dayY = 180;
					kaiX = 10;
					kaiY = 457;
					naoxinX = 10;
					naoxinY = 490;
					guanxinX = 10;
					guanxinY = 524;
					quX = 10;
					quY = 558;
					ageX = 203;
					ageY = 38;
					spareX = 63;
					spareY = 383;
					templateIndex = 5;
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang5);
				}
				
				if(template == 6){
					weatherX = 13;
					weatherY = 505;
					moodX = 63;
					moodY = 505;
					statusX = 113;
					statusY = 505;
			    	dateX = 15;
					dateY = 430;
					dayX = 25;   //dd
					dayY = 470;
					kaiX = 235;
					kaiY = 370;
					naoxinX = 235;
					naoxinY = 410;
					guanxinX = 235;
					guanxinY = 440;
					quX = 235;
					quY = 480;
					ageX = 203;
					ageY = 100;
					spareX = 63;
					spareY = 383;
					templateIndex = 6;
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang6);
				}
				if(template == 7){
					weatherX = 13;
					weatherY = 395;
					moodX = 63;
					moodY = 395;
					statusX = 113;
					statusY = 395;
			    	dateX = 255;
					dateY = 130;
					dayX = 265;   //dd
					dayY = 170;
					kaiX = 10;
					kaiY = 470;
					naoxinX = 10;
					naoxinY = 498;
					guanxinX = 10;
					guanxinY = 527;
					quX = 10;
					quY = 561;
					ageX = 190;
					ageY = 40;
					spareX = 63;
					spareY = 383;
					templateIndex = 7;
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang7);
				}
				if(template == 8){
					weatherX = 13;
					weatherY = 307;
					moodX = 63;
					moodY = 307;
					statusX = 113;
					statusY = 307;
			    	dateX = 265;
					dateY = 20;
					dayX = 275;   //dd
					dayY = 60;
					kaiX = 10;
					kaiY = 380;
					naoxinX = 10;
					naoxinY = 408;
					guanxinX = 10;
					guanxinY = 437;
					quX = 10;
					quY = 466;
					ageX = 13;
					ageY = 290;
					spareX = 63;
					spareY = 383;
					templateIndex = 8;
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang8);
				}
				if(template == 9){
					weatherX = 16;
					weatherY = 515;
					moodX = 68;
					moodY = 515;
					statusX = 118;
					statusY = 515;
			    	dateX = 23;
					dateY = 119;
					dayX = 30;   //dd
					dayY = 155;
					kaiX = 16;
					kaiY = 406;
					naoxinX = 16;
					naoxinY = 439;
					guanxinX = 16;
					guanxinY = 473;
					quX = 16;
					quY = 502;
					ageX = 16;
					ageY = 366;
					spareX = 273;
					spareY = 128;
					templateIndex = 9;
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kuang9);
				}
	    		
	    		// selectedTemplate follows whatever template was drawn, even when the calling
	    		// listener has already set it.
	    		selectedTemplate = template;
	    		
	    		// The output takes the frame's size, so the photo is clipped to the frame and all
	    		// coordinates above are in frame pixels.
	    		Bitmap mnewb = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);//创建一个新的和SRC长度宽度一样的位图

	    	    
	    	        Canvas cv = new Canvas(mnewb);   
	    	       
	    	    
	    	        // Order matters here. The photo is drawn first with a fixed (-20, +20) shift,
	    	        // and the frame is drawn over it, so only the photo parts under the frame's
	    	        // see-through areas remain visible. Icons and text are drawn last so they stay
	    	        // on top.
	    	        cv.drawBitmap(changeBitmap, x -20, y+20, null); 
	    	        cv.drawBitmap(bitmap, 0, 0, null);  
	    	        cv.drawBitmap(w1, weatherX,weatherY, null);
	    		    cv.drawBitmap(x1, moodX,moodY, null);
	    	        cv.drawBitmap(b1, statusX,statusY, null);
	    	        // Paint for the year-month line: 18 px pink by default. Template 2 switches to
	    	        // white at 20 px, and templates 3, 5, 7, 8 and 9 set their own fixed colours.
	    	        // drawText takes y as the text baseline, so dateY marks the bottom of the
	    	        // characters, not their top.
	    	        Paint textPaint22 = new Paint();   
	    	        Typeface font22 = Typeface.create("幼圆", Typeface.BOLD);  
	    	        textPaint22.setFlags(Paint.ANTI_ALIAS_FLAG);  
	    	        textPaint22.setColor(Color.rgb(236, 156, 165));  
	    	        textPaint22.setTypeface(font22);  
	    	        textPaint22.setTextSize(18);
	    	        if(templateIndex == 2){
	        			textPaint22.setColor(Color.WHITE);
	        			textPaint22.setTypeface(font22);  
		    	        textPaint22.setTextSize(20);
	        		}
	        		if(templateIndex == 3){
	        			textPaint22.setColor(Color.BLACK);
	        		}
	        		if(templateIndex == 5){
	        			textPaint22.setColor(-3622779);
	        		}
	        		if(templateIndex == 7){
	        			textPaint22.setColor(-1245044);
	        		}
	        		if(templateIndex == 8){
	        			textPaint22.setColor(-6319247);
	        		}
	        		if(templateIndex == 9){
	        			textPaint22.setColor(-1094612);
	        		}
	    	        // Formats the current date as year and month with a trailing space; the day of
	    	        // the month is drawn separately, at a larger size, below.
	    	        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月 "); 
	    	        Date curDate22 = new Date(System.currentTimeMillis());//获取当前时间	    	       
	    	        String str22 = formatter2.format(curDate22); 
	    	        cv.drawText(str22,  dateX,  dateY, textPaint22); 
	    	       
	    	        
	    	        // The day-number paint follows the same colour rules as the year-month paint,
	    	        // but uses 33 px with synthetic bold.
	    	        Paint textPaint23 = new Paint();   
	    	        Typeface font23 = Typeface.create("幼圆", Typeface.BOLD);  
	    	        textPaint23.setFlags(Paint.ANTI_ALIAS_FLAG);  
	    	        textPaint23.setColor(Color.rgb(236, 156, 165));  
	    	        textPaint23.setTypeface(font23);  
	    	        textPaint23.setFakeBoldText(true);//伪加粗 
	    	        textPaint23.setTextSize(33);
	    	        if(templateIndex == 2){
	        			textPaint23.setColor(Color.WHITE);
	        		}
	        		if(templateIndex == 3){
	        			textPaint23.setColor(Color.BLACK);
	        		}
	        		if(templateIndex == 5){
	        			textPaint23.setColor(-3622779);
	        		}
	        		if(templateIndex == 7){
	        			textPaint23.setColor(-1245044);
	        		}
	        		if(templateIndex == 8){
	        			textPaint23.setColor(-6319247);
	        		}
	        		if(templateIndex == 9){
	        			textPaint23.setColor(-1094612);
	        		}
	    	        SimpleDateFormat formatter3 = new SimpleDateFormat("dd日 "); 
	    	        Date curDate23 = new Date(System.currentTimeMillis());//获取当前时间	    	       
	    	        String str23 = formatter3.format(curDate23); 
	    	        cv.drawText(str23,  dayX,  dayY, textPaint23); 
	    	        
	    	        
	    	        
	    	        
	    	        // Paint for the first text line: bold, 26 px and black by default. Template 4
	    	        // makes it white, templates 2 and 3 shrink it to 20 px, and templates 1, 5, 6
	    	        // and 9 set fixed colours.
	    	        Paint textPaint2 = new Paint();   
	    	        Typeface font2 = Typeface.create("幼圆", Typeface.BOLD);  
	    	        textPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);  
	    	        textPaint2.setColor(Color.BLACK);  
	    	        textPaint2.setFakeBoldText(true);//伪加粗   
	    	        if(templateIndex == 1){
	        			textPaint2.setColor(-10066330);
	        		}
	    	        if(templateIndex == 4){
	        			textPaint2.setColor(Color.WHITE);
	        		}
	    	        textPaint2.setTypeface(font2);  
	    	        textPaint2.setTextSize(26);
	    	        if(templateIndex == 2){
	        			textPaint2.setTextSize(20);
	        		}
	        		if(templateIndex == 3){
	        			textPaint2.setTextSize(20);
	        		}
	        		if(templateIndex == 5){
	        			textPaint2.setColor(-10066330);
	        		}
	        		if(templateIndex == 6){
	        			textPaint2.setColor(-65383);
	        		}
	        		if(templateIndex == 9){
	        			textPaint2.setColor(-1094612);
	        		}
	    	        cv.drawText(kaiText,  kaiX,  kaiY, textPaint2); 
	    	        
	    	        // Paint for the second line is not bold and starts grey rgb(102,102,102).
	    	        // Templates 2, 4 and 7 make it white, template 3 makes it white at 20 px,
	    	        // template 9 makes it black, and templates 5, 6 and 8 set fixed colours.
	    	        Paint textPaint25 = new Paint();   
	    	        Typeface font25 = Typeface.create("幼圆", Typeface.BOLD);  
	    	        textPaint25.setFlags(Paint.ANTI_ALIAS_FLAG);  
	    	        textPaint25.setColor(Color.rgb(102, 102, 102)); 
	    	        if(templateIndex == 1){
	        			textPaint2.setColor(-10066330);
	        		}
	    	        if(templateIndex == 4){
	        			textPaint25.setColor(Color.WHITE);
	        		}
	    	        textPaint25.setTextSize(26); 
	    	        if(templateIndex == 2){
	        			textPaint25.setColor(Color.WHITE);
	        		}
	    	        if(templateIndex == 3){
	        			textPaint25.setTextSize(20);
	        			textPaint25.setColor(Color.WHITE);
	        		}
	    	        if(templateIndex == 5){
	        			textPaint25.setColor(-10066330);
	        		}
	        		if(templateIndex == 6){
	        			textPaint25.setColor(-65383);
	        		}
	        		if(templateIndex == 7){
	        			textPaint25.setColor(Color.WHITE);
	        		}
	        		if(templateIndex == 8){
	        			textPaint25.setColor(-6319247);
	        		}
	        		if(templateIndex == 9){
	        			textPaint25.setColor(Color.BLACK);
	        		}  
	    	        
	    	        textPaint25.setTypeface(font25);  
	    	        
	    	        cv.drawText(naoxinText,  naoxinX,  naoxinY, textPaint25); 
	    	        
	    	        // The third line follows the first line's rules, with two differences:
	    	        // template 3 also turns it white, and template 2 keeps it at 26 px.
	    	        Paint textPaint7 = new Paint();   
	    	        Typeface font7 = Typeface.create("幼圆", Typeface.BOLD);  
	    	        textPaint7.setFlags(Paint.ANTI_ALIAS_FLAG);  
	    	        textPaint7.setColor(Color.BLACK);  
	    	        textPaint7.setFakeBoldText(true);//伪加粗 
	    	        if(templateIndex == 1){
	        			textPaint7.setColor(-10066330);
	        		}
	    	        if(templateIndex == 4){
	        			textPaint7.setColor(Color.WHITE);
	        		}
	    	        textPaint7.setTypeface(font7);  
	    	        textPaint7.setTextSize(26);
	    	        if(templateIndex == 3){
	        			textPaint7.setTextSize(20);
	        			textPaint7.setColor(Color.WHITE);
	        		}
	    	        if(templateIndex == 5){
	        			textPaint7.setColor(-10066330);
	        		}
	        		if(templateIndex == 6){
	        			textPaint7.setColor(-65383);
	        		}
	        		if(templateIndex == 9){
	        			textPaint7.setColor(-1094612);
	        		}
	    	        cv.drawText(guanxinText,  guanxinX,  guanxinY, textPaint7); 
	    	        
	    	        
	    	        // The fourth line is not bold. It follows the third line's rules, except that
	    	        // template 7 turns it white, template 8 sets a fixed colour, and template 9
	    	        // leaves it black.
	    	        Paint textPaint8 = new Paint();   
	    	        Typeface font8 = Typeface.create("幼圆", Typeface.BOLD);  
	    	        textPaint8.setFlags(Paint.ANTI_ALIAS_FLAG);  
	    	        textPaint8.setColor(Color.BLACK);  
	    	        if(templateIndex == 1){
	        			textPaint8.setColor(-10066330);
	        		}
	    	        if(templateIndex == 4){
	        			textPaint8.setColor(Color.WHITE);
	        		}
	    	        textPaint8.setTypeface(font8);  
	    	        textPaint8.setTextSize(26);
	    	        if(templateIndex == 3){
	        			textPaint8.setTextSize(20);
	        			textPaint8.setColor(Color.WHITE);
	        		}
	    	        if(templateIndex == 5){
	        			textPaint8.setColor(-10066330);
	        		}
	        		if(templateIndex == 6){
	        			textPaint8.setColor(-65383);
	        		}
	        		if(templateIndex == 7){
	        			textPaint8.setColor(Color.WHITE);
	        		}
	        		if(templateIndex == 8){
	        			textPaint8.setColor(-6319247);
	        		}
	    	        cv.drawText(quText,  quX,  quY, textPaint8); 
	    	        // Paint for the name-and-age line: bold italic, 20 px and black. Templates 2,
	    	        // 3 and 7 make it white, templates 5 and 6 make it white at 17 px, templates 1
	    	        // and 8 set fixed colours, and template 9 stays black.
	    	        Paint textPaint = new Paint();   
	    	        Typeface font = Typeface.create("幼圆", Typeface.BOLD_ITALIC);  
	    	        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);  
	    	        textPaint.setColor(Color.BLACK);  
	    	        textPaint.setTypeface(font);  
	    	        textPaint.setTextSize(20);  
	    	        if(templateIndex == 1){
	        			textPaint.setColor(-942937);
	        		}
	    	        if(templateIndex == 2){
	        			textPaint.setColor(Color.WHITE);
	        			textPaint.setTextSize(20);
	        		}
	    	        if(templateIndex == 3){
	        			textPaint.setColor(Color.WHITE);
	        			textPaint.setTextSize(20);
	        		}
	    	        if(templateIndex == 4){
	        			textPaint.setColor(Color.BLACK);
	        		}
	    	        if(templateIndex == 5){
	        			textPaint.setColor(Color.WHITE);
	        			textPaint.setTextSize(17);
	        		}
	    	        if(templateIndex == 6){
	        			textPaint.setColor(Color.WHITE);
	        			textPaint.setTextSize(17);
	        		}
	    	        if(templateIndex == 7){
	        			textPaint.setColor(Color.WHITE);
	        		}
	    	        if(templateIndex == 8){
	        			textPaint.setColor(-6319247);
	        		}
	    	        
	    			// A stored kid_age longer than 5 characters is drawn as it is after the name.
	    			// Otherwise the age is computed from the stored birthday, and an empty or
	    			// unparsable birthday comes out as formatAge's "0".
	    			String curBabyAge = preferences.getString("kid_age", "");
	    			
	    			if(curBabyAge.length() > 5)
	    				cv.drawText(babyName +curBabyAge, ageX, ageY, textPaint); 
	    			else{
	    				String mtext = formatAge(preferences.getString("birthday", ""));
	    	            cv.drawText(babyName +mtext, ageX, ageY, textPaint);
	    			}
	    	                  
	    	        Paint textPaint33 = new Paint();   
	    	        textPaint33.setFlags(Paint.ANTI_ALIAS_FLAG);  
	    	        textPaint33.setColor(Color.BLACK);
	    	        if(templateIndex == 4){
	        			textPaint33.setColor(-8228798);
	        		}
	    	        
	    	        textPaint33.setTypeface(font);  
	    	        textPaint33.setTextSize(20);  
	    	        if(templateIndex == 2){
	        			textPaint33.setColor(Color.WHITE);
	        		}
	    	        
	    	        cv.save(Canvas.ALL_SAVE_FLAG );  
	    	        cv.restore();  
	    	        
	    	                
	    	        // The preview is set before templateIndex goes back to 1 and before the file
	    	        // write, so a failed write still leaves the new preview on screen.
	    	        imageView.setImageBitmap(mnewb);
	    	        templateIndex = 1;
					//保存
					File file = new File(saveDir);
					if(!file.exists()){
						file.mkdirs();
					}
					try{   
						// Writes the composite as PNG to the fixed savePath. PNG is lossless, so
						// the quality value of 100 has no effect.
						FileOutputStream  out  = new FileOutputStream(savePath);                          //在指定路径中创建文件                  
						mnewb.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.close();
					} catch(Exception  e){
					
					}
			} catch (Exception e) {
				// Any exception above ends here, including one from a null text value or a null
				// icon code. The ImageView then keeps its previous bitmap.
				Toast.makeText(this, "加载图片出错", Toast.LENGTH_LONG).show();
			}
	    }  
	    
	    // Formats the time since the given yyyy-MM-dd birthday as years/months/days
	    private static String formatAge(String birthday) {
	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    	// Formatting today and parsing it back drops the time of day, so both ends of the
	    	// difference are midnights and the division gives whole days.
	    	String date = sdf.format(new java.util.Date()); //当前的时间
	    	long age = 0;
	    	try {
				// parse throws ParseException for text that does not start with a yyyy-MM-dd date,
				// such as an empty string. That path ends in the return of "0" below.
				long days = (sdf.parse(date).getTime()-sdf.parse(birthday).getTime())/(1000*3600*24);
				// Years count as 365 days and months as 30, with no calendar months. 800 days
				// gives 2 years and 70 days, then 2 months and 10 days: "2岁2月10天". A remainder of
				// 30 or less stays in days, so 760 days gives "2岁30天". Exactly 365 days fails the
				// > 0 test and becomes "12月5天".
				if((days-365) > 0){
					long year = (days/365);
					long day = days - 365*(days/365);
					if(day > 30){
						long mont = day/30;
						day = day - mont*30;
						return String.valueOf(year)+"岁"+String.valueOf(mont)+"月"+String.valueOf(day)+"天";
					}
					return String.valueOf(year)+"岁"+String.valueOf(day)+"天";
				}else{
					// Under a year, 45 days gives "1月15天" and 20 days gives "20天". A birthday in
					// the future gives a negative count, drawn as, for example, "-3天".
					if(days > 30){
						long mont = days/30;
						long day = days - days/30 * 30;
						return String.valueOf(mont)+"月"+String.valueOf(day)+"天";
					}else{
						return String.valueOf(days)+"天";
					}
				}
	    	} catch (ParseException e) {
	    		e.printStackTrace();
	    	}
	    	// Reached only after a parse failure. age is never changed, so this returns "0".
	    	return String.valueOf(age);
	        }
	    
}
