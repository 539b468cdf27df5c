/*
 * Lets the user take a photo or pick one from the gallery, and turns the result into a
 * size-limited JPEG. openCamera and openGallery start the external activities. onActivityResult
 * sends each successful result into loadImage, which resolves a File and then calls
 * decodeScaledBitmap to decode, shrink, write and hand off. imageUri is the state shared across
 * these steps: openCamera sets it, onSaveInstanceState and onCreate carry it across recreation,
 * and the gallery branch replaces it.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo picker. Camera results use request code 2 and gallery results code 3. The chosen image is
 * scaled down and saved as tempimg.jpg, then com.beldara.image.MainActivity is opened.
 */
public class Mamas extends Activity{
	
	Button takePhotoButton;
	Button albumButton;
	Button cancelButton;
	View.OnClickListener takePhotoListener=null;
	View.OnClickListener albumListener=null;
	View.OnClickListener cancelListener=null;
	
	//用于保存file的路径
	private File captureFile;
	//用于控制相册显示
	private Uri imageUri;
	/**
	 * loadImage sets this to the file resolved for the current image; tempFileName is the camera's
	 * output file name and, with .jpg added, the name of the scaled copy.
	 */
	private File imageFile;
	String tempFileName = "tempimg";

	
	/**
	 * Builds an ACTION_SEND intent with the URI as EXTRA_STREAM, sets no MIME type, and only
	 * returns the intent.
	 */
	private static Intent createShareIntent(Uri uri) {
	      Intent shareIntent = new Intent(Intent.ACTION_SEND);
	      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	      return shareIntent;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        takePhotoListener = new MamasTakePhotoClickListener(this);
        albumListener = new MamasAlbumClickListener(this);
        cancelListener = new MamasLoginClickListener(this);
        setContentView(R.layout.main);
        //layout\main.xml
        takePhotoButton = (Button)this.findViewById(R.id.button_takephoto);
        takePhotoButton.setOnClickListener(takePhotoListener);
        
        albumButton = (Button)this.findViewById(R.id.button_xiangce);
        albumButton.setOnClickListener(albumListener);
        
        cancelButton = (Button)this.findViewById(R.id.button_quxiao);
        cancelButton.setOnClickListener(cancelListener);
        
    }
    
    
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; its result is read from imageUri.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because the camera was given EXTRA_OUTPUT, data may be null. The image URI comes from
        // imageUri, which openCamera set (kept in the saved state if the activity was recreated).
        if (requestCode == 2 && resultCode == RESULT_OK) {          
                createShareIntent(imageUri);
                loadImage(imageUri);
        } 
        
        else if (requestCode == 3 && resultCode == RESULT_OK) {   
                // The picker returns the chosen image's URI in the result intent, and it replaces
                // whatever imageUri held.
                imageUri = data.getData();
                createShareIntent(imageUri);
                loadImage(imageUri);
                
        } 
	}
  
    
    private void loadImage(Uri uri) {

        imageFile = null;
        imageUri = uri;
        // Content URIs are resolved to a path through the MediaStore DATA column where the provider
        // has one. Other URIs, and content URIs without such a path, use their own path.
        if(imageUri.getScheme().equals("content")){
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = managedQuery(imageUri, filePathColumn, null, null,null);
            // Move to first row
            int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // columnIndex is -1 when the query gives no cursor or lacks the DATA column; the &&
            // then skips moveToFirst and imgPath stays null.
            String imgPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            imageFile = new File(imgPath != null ? imgPath : imageUri.getPath());
        }
        else{
            // File URIs, such as the one openCamera builds, take this branch and use their path
            // directly.
            String imgPath = imageUri.getPath();
            imageFile = new File(imgPath);
        }            
       
        // Decoding reads from the URI through the ContentResolver, not from imageFile, so the
        // branches above only affect imageFile.
        decodeScaledBitmap(imageUri);       
        
        if (imageFile == null) {
            showToast("加载图片出错");
        }
    }


    private void showToast(String string) {
        Toast toastView = Toast.makeText(this, string, Toast.LENGTH_LONG);
        toastView.show();
    }


    private Bitmap decodeScaledBitmap(Uri photoUri) {
        // This is the power-of-two sample size for the second decode; it stays 1 when the image
        // already fits.
        int scale = 1;
        InputStream stream = null;
        try { 

            stream = getContentResolver().openInputStream(photoUri); 
            BitmapFactory.Options decodeOnlyOptions = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels but
            // consumes the stream, so the stream is closed and opened again.
            decodeOnlyOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, decodeOnlyOptions);
            stream.close();
            // scale doubles until both scaled sides are at most 1600; 4000x3000 goes from 1 to 2
            // (2000 is still too wide) to 4 (1000x750) and stops there.
            while (decodeOnlyOptions.outWidth / scale > 1600 || decodeOnlyOptions.outHeight / scale > 1600) {
                scale = scale * 2; 
            }
            
            Bitmap bm = null;
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = false;
            bitmapOptions.inSampleSize = scale;                
            stream = getContentResolver().openInputStream(photoUri);
            bm = BitmapFactory.decodeStream(stream, null, bitmapOptions);
            if (bm == null) {
                showToast("加载图片出错");
                return null;
            }
            
            File file = null;
            try {
                // The same fixed file is overwritten each time: createNewFile does nothing if it
                // exists, and the FileOutputStream below truncates it.
                file = new File(AppUtils.getImageDirectory() + "/" + tempFileName + ".jpg"); 
                file.createNewFile();
            } catch (IOException e) {
                showToast("在保存图片时出错：" + e.toString());
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return null;
            }
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            // This is reached only after the JPEG has been flushed and closed, and only on this
            // success path.
            Intent intent = new Intent(this, com.beldara.image.MainActivity.class);  
            startActivity(intent);
            
            return bm;
        } catch (FileNotFoundException e) { 
                return null; 
        } catch (IOException e) {
                return null;
        } finally { 
            // Closes whichever stream is still assigned, on every path out of the try.
            if (stream != null) { 
                    try { 
                            stream.close(); 
                    } catch (IOException e) { 
                    } 
            } 
        }
    }    

    protected final void openGallery() {
        Intent intentPick = new Intent(Intent.ACTION_GET_CONTENT);
        intentPick.setType("image/*");
        startActivityForResult(intentPick, 3); 
    }

    protected final void openCamera() {
        try{
            captureFile = new File(AppUtils.getImageDirectory(), tempFileName);
            // The URI is stored before launching so that onActivityResult and onSaveInstanceState
            // can use it.
            imageUri = Uri.fromFile(captureFile);
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intentCamera, 2); 
        }
        catch(Exception e){
            // Any failure while building the file or starting the camera, including no camera app
            // being present, ends in this toast.
            showToast("打开相机出错：" + e.toString());
        }
    }
}
