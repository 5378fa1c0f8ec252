/*
 * Shows a welcome screen of eight flipping image tiles sized to the screen width, and lets the
 * user either take a photo with the camera or pick one from the gallery. onCreate rescales each
 * tile's dp size to a fraction of the screen width, gives the tiles pairs of bitmaps from
 * resourceIds and starts them flipping, then wires the two buttons to startActivityForResult.
 * onActivityResult turns the returned photo into a Uri and a file path and passes both to
 * StickerActivity. For gallery picks the path comes from getPath; for camera shots it comes from
 * the fixed capture file built by getOutputMediaFileUri. The fileUri field carries the capture
 * target from the camera click to the result, and the activity also serves cached Typefaces
 * through FontProvider and reports start events to analytics.
 */
package com.alnonor.swaganimals;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnonor.stickerutil.FontProvider;
import com.alnonor.stickerutil.ImageFlipView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class WelcomeActivity extends Activity implements FontProvider
{
	
	
	/**
	 * Set on a camera click to the file the camera should write to, and read back in
	 * onActivityResult; after a gallery pick it holds the returned content Uri instead.
	 */
	private Uri fileUri;
	/**
	 * File path handed to StickerActivity alongside fileUri; it is filled only on a successful
	 * result.
	 */
	String pathToImage;
	
	/**
	 * Request codes let onActivityResult tell a camera result from a gallery pick.
	 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
  private static final int SELECT_PICTURE = 2;
  /**
   * The only type getOutputMediaFile turns into a file; any other value gives null.
   */
  public static final int MEDIA_TYPE_IMAGE = 1;
  /**
   * Static, so once loaded a Typeface is reused by every instance in the process.
   */
  private static Typeface helveticaNeueLight;
  private static Typeface helveticaNeueNormal;

  /**
   * Front/back pairs: the tile at list position n takes entries 2n and 2n+1, so these twelve ids
   * cover six tiles.
   */
  int[] resourceIds = { R.drawable.flipper1a, R.drawable.flipper1b,
      R.drawable.flipper2a, R.drawable.flipper2b,
      R.drawable.flipper3a, R.drawable.flipper3b,
      R.drawable.flipper4a, R.drawable.flipper4b,
      R.drawable.flipper5a, R.drawable.flipper5b,
      R.drawable.flipper6a, R.drawable.flipper6b,
  };
  
	private static final String ACTION_LOGOUT = "com.alnonor.ACTION_LOGOUT";
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A logout broadcast with no extras goes out whenever this screen is created, and again on
		// every resume.
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(ACTION_LOGOUT);
		sendBroadcast(broadcastIntent);
		setContentView(R.layout.welcome);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Width in pixels is the unit every tile is scaled against.
		int width = displaymetrics.widthPixels;

		// Tile sizes are recognised by exact equality with these dp values converted to pixels; a
		// size that matches none of them is left as it is.
		int height100 = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
		int height200 = (int) TypedValue.applyDimension(
    		TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
		int height180 = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
		int height150 = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
		int height130 = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 130, getResources().getDisplayMetrics());
		
		// Handle flippers
    final ArrayList<ImageFlipView> flippers = new ArrayList<ImageFlipView>();
    // One Random is shared by all tiles.
    final Random random = new Random();
    ImageFlipView imageFlipView = (ImageFlipView)findViewById(R.id.firstone);
    flippers.add(imageFlipView);
    imageFlipView = (ImageFlipView)findViewById(R.id.secondone);
    flippers.add(imageFlipView);
    imageFlipView = (ImageFlipView)findViewById(R.id.thirdone);
    flippers.add(imageFlipView);
    imageFlipView = (ImageFlipView)findViewById(R.id.fourthone);
    flippers.add(imageFlipView);
    // sixthone is added before fifthone, so list position, not the id name, decides which tile
    // gets which drawable pair.
    imageFlipView = (ImageFlipView)findViewById(R.id.sixthone);
    flippers.add(imageFlipView);
    imageFlipView = (ImageFlipView)findViewById(R.id.fifthone);
    flippers.add(imageFlipView);
    imageFlipView = (ImageFlipView)findViewById(R.id.seventhone);
    flippers.add(imageFlipView);
    imageFlipView = (ImageFlipView)findViewById(R.id.eigthone);
    flippers.add(imageFlipView);
    
    
		// for every one of the flippers, map the design sizes onto the screen width
    // and give it a pair of drawables to flip between.
    
    // Set drawables to flip values.
    int i = 0;
    // i counts resource ids consumed, rising by two for each tile that gets drawables.
    for (final ImageFlipView flipper : flippers)
    {
    	// Scale the width from the height.
      if (i < 12)
      {
      	// i < 12 holds only for the first six tiles, which use RelativeLayout params. From the
      	// seventh tile on, i is 12, so the last two tiles are cast to LinearLayout params and must
      	// sit in a LinearLayout.
      	RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)flipper.getLayoutParams();
      	// With a 1080px-wide screen, 100dp maps to 360, 200dp to 720 and 150dp to (int)(0.5*1080)
      	// = 540.
      	if (layout.width == height100)
      		layout.width = width/3;
      		else if (layout.width == height200)
      			layout.width = 2*width/3;
      		else if (layout.width == height150)
      			layout.width = (int)(.5f*width);
      	
      	// Heights also map 180dp and 130dp: with width 1080, (int)(2.68*1080/3) = 964 and
      	// (int)(1.66*1080/3) = 597.
      	if (layout.height == height100)
    			layout.height = width/3;
      	else if (layout.height == height200)
      		layout.height = 2*width/3;
      	else if (layout.height == height150)
      			layout.height = (int)(.5f*width);
      	else if (layout.height == height180)
      			layout.height = (int)(2.68*width/3);
      	else if (layout.height == height130)
      			layout.height = (int)(1.66*width/3);
      		
	    		// Setting the params back applies the new size.
	    		flipper.setLayoutParams(layout);
      }
      else
      {
      	// Only 100, 200 and 150dp are mapped here; 180dp and 130dp heights stay as declared.
      	LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)flipper.getLayoutParams();
      	if (layout.width == height100)
      		layout.width = width/3;
      	else if (layout.width == height200)
      		layout.width = 2*width/3;
      	else if (layout.width == height150)
      		layout.width = (int)(.5f*width);
	    	if (layout.height == height100)
	    		layout.height = width/3;
	    	else if (layout.height == height200)
	    		layout.height = 2*width/3;
	    	else if (layout.height == height150)
	    			layout.height = (int)(.5f*width);
	    	flipper.setLayoutParams(layout);
      }
    	
    	flipper.setRandom(random);
    	// This check stops reads past resourceIds: at i = 12 it fails, so the last two tiles get
    	// no bitmaps.
    	if (i + 1 < resourceIds.length)
    	{
	    	BitmapFactory.Options op = new BitmapFactory.Options();
	      // A sample size of 1 decodes at full resolution.
	      op.inSampleSize = 1;
	      final Bitmap front = BitmapFactory.decodeResource(getResources(),
	      			resourceIds[i], op);
	    	// The pre-increment takes the back image from the next slot; the later ++i moves i to
	    	// the start of the following pair.
	    	final Bitmap back = BitmapFactory.decodeResource(getResources(),
	      		resourceIds[++i], op);
	    	flipper.setDrawables(front, back);
	    	++i;
    	}
    	// Each tile is started flipping once its size and any drawables are set.
    	flipper.flip(true);
    }
    
    // Setup handling of buttons.
		findViewById(R.id.camerabutton).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(final View v) 
					{      
						// start the image capture Intent
						EasyTracker easyTracker = EasyTracker.getInstance(WelcomeActivity.this);
						// Records the camera button press under the WelcomePage category.
						easyTracker.send(MapBuilder.createEvent(
							"WelcomePage", // Event category (required)
							"Button pressed",  // Event action (required)
							"Camera",   // Event label
							null)            // Event value
						.build());
						
						
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The target is kept in the field because the camera result need not
						// return it; onActivityResult reads it back.
						fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
						startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
						
						// From KitKat on a slide transition is applied here; on earlier versions
						// onActivityResult finishes this activity after handing off instead.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
						{
							WelcomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
							
						
					}
				});
		
		findViewById(R.id.gallerybutton).setOnClickListener(new View.OnClickListener()
				{
			@Override
			public void onClick(final View v) 
			{      
				// start the picture chooser Intent
				EasyTracker easyTracker = EasyTracker.getInstance(WelcomeActivity.this);
				easyTracker.send(MapBuilder.createEvent(
					"WelcomePage", // Event category (required)
					"Button pressed",  // Event action (required)
					"Gallery",   // Event label
					null)            // Event value
				.build());
				
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// The chooser shows an app picker; the result returns with SELECT_PICTURE and the
				// picked Uri in the result data.
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				{
					WelcomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}	
			}
		});
     
	}
	

	 @Override
   public void onStart()
	 {
     super.onStart();
     // activityStart here pairs with activityStop in onStop.
     EasyTracker.getInstance(this).activityStart(this);
     
  	EasyTracker easyTracker = EasyTracker.getInstance(WelcomeActivity.this);
  	// Sent on every onStart, so it fires each time the screen becomes visible, not only on first
  	// launch.
  	easyTracker.send(MapBuilder.createEvent(
  		"Application", // Event category (required)
  		"Started",  // Event action (required)
  		null,   // Event label
  		null)            // Event value
  	.build());
     
     
   }

   @Override
   protected void onResume() 
   {
   	super.onResume();
   	// Because it runs on resume, the broadcast also goes out when returning from the camera, the
   	// gallery or StickerActivity.
   	Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(ACTION_LOGOUT);
		sendBroadcast(broadcastIntent);

   }

   @Override
   public void onStop() 
   {
     super.onStop();
     EasyTracker.getInstance(this).activityStop(this);
   }
	 
	/**
   * Here we handle responses
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		
		// Cancelled or failed results are ignored and the user stays on this screen.
		if (resultCode == RESULT_OK) 
		{
			if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
			{
				// If fileUri is null here, the capture file is rebuilt; getOutputMediaFileUri
				// always names it swag_temp.jpg, so this gives the path the camera was given.
				if (fileUri == null)
				{
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				}
				pathToImage = fileUri.getPath();
				
			}
			if (requestCode == SELECT_PICTURE)
			{
				// Relies on the result data being present; the content Uri is then resolved to a
				// file path.
				fileUri = data.getData();
				pathToImage = getPath(fileUri);
			}
			
			Intent intent = new Intent(WelcomeActivity.this, StickerActivity.class);
			intent.putExtra("fileUri", fileUri);
			intent.putExtra("pathToImage", pathToImage);
			startActivity(intent);
			WelcomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
			// Before KitKat this screen is finished so Back does not return here; from KitKat on
			// it stays in the back stack.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			{
				finish();
			}
		}
	}
	
	
	public String getPath(final Uri uri)
	{
		// just some safety built in 
	   String selectedImagePath;
	   // three options, we just need to find one that works.
	   String[] projection = { MediaStore.Images.Media.DATA };
	   // The image DATA column is tried first, then the video DATA column, then the raw Uri path.
	   // The fallback applies when a query gives no cursor, no row, no such column or a null
	   // value. managedQuery ties each cursor to this activity's lifecycle.
	   Cursor cursor = managedQuery(uri, projection, null, null, null);
	   if (cursor != null && cursor.moveToFirst()) {
	       int column_index = cursor
	               .getColumnIndex(MediaStore.Images.Media.DATA);
	       selectedImagePath = column_index < 0 ? null : cursor.getString(column_index);
		       
	   } 
	   else 
	   {
	   	selectedImagePath = null;
	   }
	   
	   if (selectedImagePath == null) 
	   {
	       String[] projection2 = { MediaStore.Video.Media.DATA };
	       Cursor cursor2 = managedQuery(uri, projection2, null, null, null);
	       if (cursor2 != null && cursor2.moveToFirst()) {
	           int column_index = cursor2
	                   .getColumnIndex(MediaStore.Video.Media.DATA);
	           selectedImagePath = column_index < 0 ? null : cursor2.getString(column_index);
	       } else 	{
	           selectedImagePath = null;
	       }
	   }
	   if (selectedImagePath == null) 
	   {
	       // For a file Uri this is the file path itself; for other Uris it is only the Uri's path
	       // part.
	       selectedImagePath = uri.getPath();
	   }
	   return selectedImagePath;
	}
	
	private Uri getOutputMediaFileUri(final int type)
	{
		
		File photo = getOutputMediaFile(type);
		// Null comes back when the directory cannot be made or the type is not MEDIA_TYPE_IMAGE.
		// The fallback names the same file under Pictures/Swag Animals on the external storage
		// root, without creating that directory.
		if (photo == null)
		{
			String photoFileName = "swag_temp.jpg";
			 photo = new File(new File(Environment.getExternalStorageDirectory(),
         "Pictures" + File.separator 
             + "Swag Animals"), photoFileName);
		}
		// The result is a file Uri; since every call names the same file, each capture overwrites
		// the last one.
		return Uri.fromFile(photo);
	}
	 /** Create a File for saving an image or video */
  private static File getOutputMediaFile(final int type)
  {
  	
  	File mediaFile = null;
      // To be safe, you should check that the SDCard is mounted
      // using Environment.getExternalStorageState() before doing this.

      File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Swag Animals");

      // Create the storage directory if it does not exist
      if (! mediaStorageDir.exists())
      {	
          if (! mediaStorageDir.mkdirs())
          {
          	
              // Returning null makes getOutputMediaFileUri use its fallback path.
              Log.d("Swag Animals", "failed to create directory");
              return null;
          }
      }
      if (type == MEDIA_TYPE_IMAGE)
      {
          mediaFile = new File(mediaStorageDir.getPath() + File.separator
              + "swag_temp.jpg");
      } 
      return mediaFile;
  }


	@Override
	public Typeface getHelveticaNeueLight() 
	{
  	// Loaded from assets on first call only.
  	if (helveticaNeueLight == null)
  	{
	    helveticaNeueLight = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLight.ttf");
  	}
		
		
		return helveticaNeueLight;
	}


	@Override
	public Typeface getHelveticaNeueNormal() 
	{  	
  	// Same lazy load as the light face, from a separate asset.
  	if (helveticaNeueNormal == null)
  	{
  		helveticaNeueNormal = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue.ttf");
  	}		
		return helveticaNeueNormal;
	}


}
