/*
 * Shows the user's photo with the stickers from the previous screen drawn into it, and lets the
 * user save it, share it, start over or go back. onCreate reads the sticker arrays and the image
 * location from the launching intent, then calls processBitmap. On a background thread,
 * processBitmap decodes the picture downsampled and capped at 1300 px, stores it through the weak
 * reference held by BitmapUtil, and has mergeBitmaps draw every sticker onto it. Each decode
 * leaves additionalScale as the ratio from original to decoded pixels, and the merge divides
 * sticker positions by it, so a decode and its merge run together under one lock. The handler then
 * fits the merged bitmap into the result view on the UI thread, while save and share read the same
 * weak reference and start processBitmap again when it has been cleared.
 */
package com.alnonor.swaganimals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnonor.stickerutil.BitmapUtil;
import com.alnonor.swaganimals.ad.ToastAdListener;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResultActivity extends Activity{
	
	
	/**
	 * Content URI of the picture, used as the decode source when decoding from pathToImage gives
	 * null; it is also handed back to StickerActivity in finishWithAnim.
	 */
	private Uri fileUri;
	
	/**
	 * File path tried first when decoding; decodeFile also reads its EXIF orientation, which the
	 * URI route does not.
	 */
	private String pathToImage;
	
	/**
	 * Paused, resumed and destroyed in the lifecycle methods below, so those rely on onCreate
	 * having assigned it.
	 */
	private AdView mAdView;
	
	/**
	 * Set to true by saveImage after a successful write, and by saveImageAlternativeMode after a
	 * share fallback; once true, the save button starts a new picture instead of saving.
	 */
	private boolean alreadySaved=false; 
	
	/**
	 * Ratio of original image pixels to decoded bitmap pixels. For a 4000x3000 photo with a 64 MB
	 * heap, the sample loop stops at scale 4 and the decode is about 1000x750, so this stays 4 and
	 * a sticker placed at x=800 is drawn at x=200.
	 */
	private float additionalScale=1f;
		
    /**
     * Parallel per-sticker arrays taken from the intent; mergeBitmaps loops over
     * stickerResIds.length and reads the same index from the position, scale, rotation and
     * pre-scale arrays, so those must be at least as long.
     */
    int stickerResIds[];
    float stickerXcoords[];
    float stickerYcoords[];
    float stickerScales[];
    float stickerWidths[];
    float stickerHeights[];
    float stickerRotates[];
    float stickerPreScales[];
	
    /**
     * Registered at the end of onCreate and unregistered in onDestroy; it finishes this screen
     * when the logout action is broadcast.
     */
    BroadcastReceiver finishReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Runtime.getRuntime().gc();
		
		
		setContentView(R.layout.result_page);
		
		
		Intent intent = getIntent();		
		// When true, the ad container is hidden and emptied after the ad request is made.
		boolean adsRemoved = intent.getBooleanExtra("adsRemoved", false);
		
	    stickerResIds=intent.getIntArrayExtra("resourceIds");
	    stickerXcoords=intent.getFloatArrayExtra("stickerXcoords");
	    stickerYcoords=intent.getFloatArrayExtra("stickerYcoords");
	    stickerScales=intent.getFloatArrayExtra("stickerScales");
	    stickerWidths=intent.getFloatArrayExtra("stickerWidths");
	    stickerHeights=intent.getFloatArrayExtra("stickerHeights");
	    stickerRotates=intent.getFloatArrayExtra("stickerRotates");
	    stickerPreScales=intent.getFloatArrayExtra("stickerPreScales");
		
	    
	    // A value of 0 means the previous screen sent no height, and the layout's own height is
	    // kept.
	    int bottomLayoutHeight = intent.getIntExtra("bottomLayoutHeight", 0);
	    
		
		pathToImage = intent.getStringExtra("pathToImage");
		fileUri = intent.getParcelableExtra("fileUri");
		
		View bottomButtonsLayout = findViewById(R.id.resultBottomButtonsLayout);
	
		
		// The height is copied from the previous screen so both bottom bars match; the params
		// object is changed in place, before the first layout pass.
		if(bottomLayoutHeight!=0)	
		{
			RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) bottomButtonsLayout.getLayoutParams();
			blp.height = bottomLayoutHeight;
		}
		bottomButtonsLayout.setVisibility(View.VISIBLE);
		
		// Starts decoding on a background thread. The handler may run before the result view has a
		// size, which its retry branch handles.
		processBitmap();
	    

		// Create an ad.
	    mAdView = (AdView)this.findViewById(R.id.adView);
	    // The listener is given the ad container view as well as this activity.
	    ToastAdListener adListener = new ToastAdListener(ResultActivity.this);
	    
	    adListener.setAdLayout(this.findViewById(R.id.adlayout));
	    mAdView.setAdListener(adListener);
	 
	    
	 // Create an ad request. Check logcat output for the hashed device ID to
		  // get test ads on a physical device. e.g.
		  // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
		  AdRequest adRequest = new AdRequest.Builder()
		      .build();

		  // Start loading the ad in the background.
		  mAdView.loadAd(adRequest);
	

		// The ad has already been requested above; here its views are hidden and the container is
		// cleared.
		if (adsRemoved==true) {
			View adlayout = findViewById(R.id.adlayout);
			adlayout.setVisibility(View.GONE);
			mAdView.setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.adlayout)).removeAllViews();
		}
		
		
		
		
		
		// Logs an analytics event and then builds the share chooser from the current merged
		// bitmap.
		findViewById(R.id.sharebutton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				////////////// Analytics event
				EasyTracker easyTracker = EasyTracker.getInstance(ResultActivity.this);
	    		
				easyTracker.send(MapBuilder.createEvent("ResultPage",
	                    "Button pressed",     // Event action (required)
	                    "Share",  // Event label (optional)
	                    null)            // Event value (optional)
	                    .build()); 
				
				
				shareImage();
				
			}

			
		});
		
		findViewById(R.id.savebutton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// After the first successful save, alreadySaved is set and the button image
				// switches (see saveImage and saveImageAlternativeMode). A second press leaves
				// for WelcomeActivity.
				if(alreadySaved==false)
				{
					
					////////////// Analytics event
					EasyTracker easyTracker = EasyTracker.getInstance(ResultActivity.this);
		    		
					easyTracker.send(MapBuilder.createEvent("ResultPage",
		                    "Button pressed",     // Event action (required)
		                    "Save",  // Event label (optional)
		                    null)            // Event value (optional)
		                    .build()); 
					
					
				//saving the processed bitmap to file system	
					
					saveImage(BitmapUtil.getInstance().getBitmapToSaveReference().get());
					
					
				}
				
				else
				{
					//begin new
					
					////////////// Analytics event
					EasyTracker easyTracker = EasyTracker.getInstance(ResultActivity.this);
		    		
					easyTracker.send(MapBuilder.createEvent("ResultPage",
		                    "Button pressed",     // Event action (required)
		                    "New",  // Event label (optional)
		                    null)            // Event value (optional)
		                    .build());  
					
					
					
					// This branch runs after a save: it starts WelcomeActivity with a slide
					// animation and closes this screen.
					Intent intent = new Intent(ResultActivity.this,WelcomeActivity.class);
					
					
					startActivity(intent);
					
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					
					ResultActivity.this.finish();
				}
			}
		});
		

		
		// The on-screen back button takes the same path as the system back key.
		findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnim();
				
			}
		});
	
	
		
		
		//analytics

	    // Get an Analytics tracker to report app starts and uncaught exceptions etc.
	    EasyTracker.getInstance(this).activityStart(this);
	   
	    // Sends a "Started" event each time this screen is created.
	    EasyTracker easyTracker = EasyTracker.getInstance(this);
  		
		easyTracker.send(MapBuilder.createEvent("ResultPage",
                "Started",     // Event action (required)
                null,  // Event label (optional)
                null)            // Event value (optional)
                .build());
	    
	    
	    
	    // Any broadcast with this action closes this screen through the receiver below.
	    IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alnonor.ACTION_LOGOUT");
		
		finishReceiver = new BroadcastReceiver(){

	        @Override
	        public void onReceive(Context context,
	                Intent intent) {
	            Log.d("onReceive","Logout in progress");
	            
	            ResultActivity.this.finish();
	        }
	    };
	    // Paired with unregisterReceiver in onDestroy, so the receiver lives as long as the
	    // activity.
	    registerReceiver(finishReceiver, intentFilter);
		
		
		
		
	}
	
	

	@Override
	  public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }

	  @Override
	  protected void onPause() {
	    // Pauses the ad view before the activity itself pauses.
	    mAdView.pause();
	    super.onPause();
	  }

	  @Override
	  protected void onResume() {
	    super.onResume();
	    mAdView.resume();
	  }

	  @Override
	  protected void onDestroy() {
	    // Releases the ad view and removes the logout receiver before the activity is torn down.
	    mAdView.destroy();
	    unregisterReceiver(finishReceiver);
	    super.onDestroy();
	  }
	
	// sisendi bitmapiga ühineb: uus bmp, mis tuleb salvestada
	// väljundiks see bitmap. väga mälukas. väljundit kasutatakse kas saveImage meetodis, või shareImage meetodis
	private void mergeBitmaps() {
		// The Canvas draws straight into the stored bitmap, so after the loop the weak reference
		// holds the merged picture. This runs under the BitmapUtil lock right after the decode,
		// while processBitmap's local newBMP still holds the bitmap strongly.
		Bitmap bmp = BitmapUtil.getInstance().getBitmapToSaveReference().get();
		Canvas mergeImage = new Canvas(bmp);
		
		
        Paint paint = null;

        // Each sticker resource is decoded fresh on every pass and drawn with its own matrix.
        for(int i=0;i<stickerResIds.length;i++)
        {
			
			BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
			 
			bmpOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			 
			Bitmap sticker = BitmapFactory.decodeResource(getResources(), stickerResIds[i],
													bmpOptions);

			// pre-calls are applied to sticker points in reverse order: rotate about the sticker
			// centre, scale about the centre, apply the pre-scale, then translate. Dividing the
			// translation and pre-scale by additionalScale maps the placement into decoded pixels;
			// with additionalScale 2, an offset of (600, 400) becomes (300, 200).
			Matrix m= new Matrix();
			
			
			
			// sticker coordinates and pre-scale are relative to the original image, so undo the decode scaling
			m.preTranslate(stickerXcoords[i]/additionalScale, stickerYcoords[i]/additionalScale);
			m.preScale(stickerPreScales[i]/additionalScale, stickerPreScales[i]/additionalScale);
			// Scaling about the sticker's centre keeps its centre fixed while the user's scale is
			// applied.
			m.preScale(stickerScales[i], stickerScales[i], sticker.getWidth()/2, sticker.getHeight()/2);
			m.preRotate(stickerRotates[i],sticker.getWidth()/2,sticker.getHeight()/2);
			

				
				
			// The paint is created on the first sticker and reused, with filtering and
			// anti-aliasing for the scaled and rotated draws.
			if(paint==null)
			{
				paint=new Paint();	
		        paint.setAntiAlias(true);
		        paint.setFilterBitmap(true);
		        paint.setDither(true);				
			}
				
			mergeImage.drawBitmap(sticker, m, paint);
			 
       }
	}
	
	
	/**
	 * The Handler is created while the activity is constructed on the main thread, so this
	 * callback runs on the UI thread after processBitmap posts message 0.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			ImageView resultImage = (ImageView) findViewById(R.id.resultImage);
			// Each side of the displayed bitmap is limited to 1950 px, or to the view size when
			// the view is smaller.
			final float maxWidth = resultImage.getWidth()>1950?1950:resultImage.getWidth();
			final float maxHeight = resultImage.getHeight()>1950?1950:resultImage.getHeight();
			float scale = 1f;
			// A zero width or height means the view has not been laid out yet, so the work is
			// posted for later instead.
			if(maxWidth!=0&&maxHeight!=0)
				{
				
			        Bitmap bitmapToSave = BitmapUtil.getInstance().getBitmapToSaveReference().get();
					if(bitmapToSave!=null)
						{
						
						
							   float wscale = maxWidth / bitmapToSave.getWidth();
						       float hscale = maxHeight / bitmapToSave.getHeight();
						       // The smaller ratio fits both sides. Example: a 1080x1500 view and
						       // a 1300x975 bitmap give wscale 0.83 and hscale 1.54, so the scaled
						       // copy shown is about 1080x810.
						       scale = wscale < hscale ? wscale : hscale;
						       // At 1 or more, the bitmap already fits and is shown without a
						       // scaled copy; a non-positive scale closes the screen.
						       if(scale>=1)
						       {
						    	   resultImage.setImageBitmap(bitmapToSave);
						       }
						       else if(scale>0)
						       {
						    	   resultImage.setImageBitmap(Bitmap.createScaledBitmap(bitmapToSave, (int)(bitmapToSave.getWidth() * scale), (int)(bitmapToSave.getHeight() * scale), false));
						       }
						       else
						       {
						    	   ResultActivity.this.finish();
						       }
					
						}
					else // bitmap is gone, decode it again
						{
							// The weak reference was cleared before it could be shown, so decoding
							// starts again, and a later message runs this code once more.
							processBitmap();
							
						}
				}
			else{ // view has no size yet, retry after layout
				// Runs later on the UI thread, by which time layout has usually given the view a
				// size; its sizes are read again there.
				resultImage.post(new Runnable() {
					
					@Override
				public void run() {
					Bitmap bitmapToSave = BitmapUtil.getInstance().getBitmapToSaveReference().get();
					if(bitmapToSave!=null)
						{
						    ImageView resultImage = (ImageView) findViewById(R.id.resultImage);
							float maxWidth2 = resultImage.getWidth()>1950?1950:resultImage.getWidth();
							float maxHeight2 = resultImage.getHeight()>1950?1950:resultImage.getHeight();
							
						    float wscale = maxWidth2 / bitmapToSave.getWidth();
						    float hscale = maxHeight2 / bitmapToSave.getHeight();
						    float scale = wscale < hscale ? wscale : hscale;
						    
						    
						    if(scale>=1)
						    {
						    	resultImage.setImageBitmap(bitmapToSave);
						    }
						    else if(maxWidth2!=0&&maxHeight2!=0&&scale!=0)
						    {
						    	resultImage.setImageBitmap(Bitmap.createScaledBitmap(bitmapToSave, (int)(bitmapToSave.getWidth() * scale), (int)(bitmapToSave.getHeight() * scale), false));
						    }
					
						}
					else // bitmap is gone, decode it again
						{
							processBitmap();
							
						}
					
				} 
				});
			}
			
			// Returning false lets the Handler call its own handleMessage as well, which is not
			// overridden here.
			return false;
		}
	});
	
//väga mälukas
	private void processBitmap(){
		
	// Each call starts a new thread. Calls that overlap wait on the BitmapUtil lock, and each one
	// replaces the stored bitmap.
	Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				// One decode and merge at a time, as they share additionalScale and the bitmap.
				synchronized (BitmapUtil.getInstance()) {
				BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
				 
				bmpOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				
				bmpOptions.inMutable = true;
				
				// decodeFile returns null for a null path or on any exception, which leads to the
				// URI fallback below.
				Bitmap newBMP = decodeFile(pathToImage, bmpOptions);

	
				 if(newBMP==null) // decoding from the path failed, try the URI
				 {
					 try {
						// Opening the URI can throw IOException; that leaves newBMP null, and no
						// message is sent.
						newBMP = getBitmapFromUri(fileUri, bmpOptions);
					} catch (IOException e) {
						e.printStackTrace();
					}
				 }

	
				if(newBMP!=null)
					{
					// Only a weak reference is stored. Once this thread ends, the bitmap can be
					// collected, which is why the handler, saveImage and shareImage all check
					// get() for null.
					BitmapUtil.getInstance().setBitmapToSaveReference(new WeakReference<Bitmap>(newBMP));
					mergeBitmaps();
		        // Sent only when decoding succeeded, so the UI side runs its display or retry
		        // logic; a picture that can't be decoded is not asked for again.
		        handler.sendEmptyMessage(0);
					}

				
					
				}
			}
		};
		
		
			
			
			
		Thread thread = new Thread(runnable);thread.start();	
		
	}

	/// Helper Methods

	    
	   
	    
	    
		private Bitmap getBitmapFromUri(Uri uri, final BitmapFactory.Options opt) throws IOException {

			// Opens the content as a read-only descriptor, decodes it with the same sizing rules
			// as a path, and closes the descriptor afterwards.
			ParcelFileDescriptor parcelFileDescriptor =
			        getContentResolver().openFileDescriptor(uri, "r");
			FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
			final Bitmap image = decodeFileDescriptor(fileDescriptor,opt);
			parcelFileDescriptor.close();
			return image;
			}
	    
	    
	    public Bitmap decodeFileDescriptor(FileDescriptor fileDescriptor, final BitmapFactory.Options bmpOptions)
		    {
	    
	    		// A null descriptor gives null straight away, so the caller sees the same result
	    		// as a failed decode.
	    		if(fileDescriptor==null)
	    			return null;
	    
		    	try
			{
	
	

	
		            //Decode image size
		            BitmapFactory.Options o = new BitmapFactory.Options();
		            // This first pass reads only the image size into o, without allocating pixels.
		            o.inJustDecodeBounds = true;
		            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, o);
	
	
	
		                    Runtime rt = Runtime.getRuntime();
		                    
		                    long maxMemory = rt.maxMemory();
		                    
		                    
		   	      int REQUIRED_SIZE = 800;
			      int width_tmp=o.outWidth, height_tmp=o.outHeight;
			      int scale=1;
			      while(true)
			      {
			          							          
				   // Halving stops once the estimated ARGB size (4 bytes per pixel) is under one
				   // eighth of the heap limit and halving again would take one side below 800. The
				   // result is a power of two for inSampleSize.
				   if(width_tmp*height_tmp*4<maxMemory/8&&(width_tmp/2<REQUIRED_SIZE||height_tmp/2<REQUIRED_SIZE))
				       break;

				   width_tmp/=2;
				   height_tmp/=2;
	
				   scale*=2;
			      }
		                    
		                    //You recalculate and decode the image again
		             //Decode with inSampleSize
		             
		                    
		                    bmpOptions.inSampleSize = scale;
		                    // This is written from the decode thread and later read by
		                    // mergeBitmaps, both under the same lock in processBitmap.
		                    additionalScale = scale;
		                    
		                    Bitmap bm = null;
		                    
			                    bm = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bmpOptions);
			                    // cap the longer side at 1300 px
			                    if(bm!=null)
				    {
				                    	int bmpWidth = bm.getWidth();
					            int bmpHeight = bm.getHeight();
					            
					            // The longer side is capped at 1300 px. Example: a 2600x1950
					            // decode becomes 1300x975, and additionalScale is divided by 0.5,
					            // so a sample size of 2 becomes 4.
					            if(bmpWidth>1300||bmpHeight>1300)
					            {
					            	int dstWidth;
					            	int dstHeight;
					            	if(bmpWidth>bmpHeight)
				                        {
			                        	    dstWidth = 1300;
				                        dstHeight = (int)((float)bmpHeight * (float)1300/(float)bmpWidth);
				                        additionalScale /= ((float)1300/(float)bmpWidth);
				                        }
				                    else
				                        {
				                         dstHeight = 1300 ;
				                         dstWidth = (int)((float)bmpWidth * ((float)1300/(float)bmpHeight));
				                         additionalScale /= ((float)1300/(float)bmpHeight);
				                        }
					            	
					            	
					                bm = Bitmap.createScaledBitmap(bm, 
					                            dstWidth, 
					                            dstHeight, 
					                            false);
					            }
				                    }
		                    	
	
	

		            return bm;
			}
		    catch(Exception e)
			{
		    	// Any exception gives null instead of propagating, and processBitmap treats that
		    	// as a failed decode.
		    	return null;	
			}
		    }
	
		    public Bitmap decodeFile(String path, final BitmapFactory.Options bmpOptions)
		    {
		    	if(path==null)
		    		return null;
		    	
		    	try
			{
	
	

	
		            //Decode image size
		            BitmapFactory.Options o = new BitmapFactory.Options();
		            o.inJustDecodeBounds = true;
		            // Same bounds-only pass as for descriptors, but reading from the file path.
		            BitmapFactory.decodeFile(path, o);
	
	
	
		                    Runtime rt = Runtime.getRuntime();
		                    
		   	      long maxMemory = rt.maxMemory();
		                    
		                    
		   	      int REQUIRED_SIZE = 800;
			      int width_tmp=o.outWidth, height_tmp=o.outHeight;
			      int scale=1;
			      while(true)
			      {
			          							          
				   // Same stopping rule as the descriptor decode, so both sources give the same
				   // sample size for the same dimensions.
				   if(width_tmp*height_tmp*4<maxMemory/8&&(width_tmp/2<REQUIRED_SIZE||height_tmp/2<REQUIRED_SIZE))
				       break;

				   width_tmp/=2;
				   height_tmp/=2;
	
				   scale*=2;
			      }
		                    
		                    //You recalculate and decode the image again
		             //Decode with inSampleSize
		             
		                    
		                    bmpOptions.inSampleSize = scale;
		                    additionalScale = scale;
		                    
		                    Bitmap bm = null;
		                    
		                     bm = BitmapFactory.decodeFile(path, bmpOptions);
		                     // The EXIF tag is read from the same path so the picture can be
		                     // turned upright before the size cap.
		                     ExifInterface exif = new ExifInterface(path);
	
						    
						    Matrix m = new Matrix();
						    
						    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						    // For rotated photos, width and height are first rounded down to even
						    // numbers (1001 becomes 1000) and the crop is rotated with filtering.
						    // A 90 or 270 turn swaps the sides before the 1300 px cap is checked.
						    if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
						    	m.postRotate(180);
						        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth()/2*2, bm.getHeight()/2*2, m, true);
						    } 
						    else if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
						    	m.postRotate(90);
						        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth()/2*2, bm.getHeight()/2*2, m, true);
						    }
						    else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
						    	m.postRotate(270);
						        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth()/2*2, bm.getHeight()/2*2, m, true);
						    }
		                    
		                    
		                    // cap the longer side at 1300 px
		                    if(bm!=null)
				    {
				                    	int bmpWidth = bm.getWidth();
					            int bmpHeight = bm.getHeight();
					            
					            // Same 1300 px cap as the descriptor decode, applied here after
					            // any EXIF rotation, and it adjusts additionalScale the same way.
					            if(bmpWidth>1300||bmpHeight>1300)
					            {
					            	int dstWidth;
					            	int dstHeight;
					            	if(bmpWidth>bmpHeight)
				                        {
			                        	    dstWidth = 1300;
				                        dstHeight = (int)((float)bmpHeight * (float)1300/(float)bmpWidth);
				                        additionalScale /= ((float)1300/(float)bmpWidth);
				                        }
				                    else
				                        {
				                         dstHeight = 1300 ;
				                         dstWidth = (int)((float)bmpWidth * ((float)1300/(float)bmpHeight));
				                         additionalScale /= ((float)1300/(float)bmpHeight);
				                        }
					            	
					            	
					                bm = Bitmap.createScaledBitmap(bm, 
					                            dstWidth, 
					                            dstHeight, 
					                            false);
					            }
				                    }
		                    	
	
	

		            return bm;
			}
		    catch(Exception e)
			{
		    	// Exceptions from ExifInterface, from decoding, or from rotating a null decode all
		    	// end here as null.
		    	return null;	
			}
		    }
	    
	    
	    
		 public void saveImage(Bitmap bitmap) {

			 
			 // With no bitmap, decoding starts again and the user is asked to retry; nothing is
			 // written.
			 if(bitmap==null)
			 {
				  processBitmap();
				  Toast.makeText(this, "Couldn't save image, please try again", Toast.LENGTH_SHORT).show();
				 
			 }
			 else
			 {
				 // The file name uses second resolution, for example swag_<date>_<time>.jpg under
				 // Pictures in external storage.
				 String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
				    String filename = "swag_"+timeStamp+".jpg";
				    // This folder is not created here; if it is missing, opening the stream throws
				    // and the catch branch shows the failure toast.
				    File lastpicture = new File(new File(Environment.getExternalStorageDirectory(), "Pictures"),filename);
				    
				    FileOutputStream fout = null;
				      {
							try{
							fout = new FileOutputStream(lastpicture);
							// JPEG at quality 100, written to the file.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
							fout.flush();
							
				             String returnString = "Image is saved to SD card Pictures/"+filename;
				 
				            Toast.makeText(this, returnString, Toast.LENGTH_SHORT).show();
							
							// A separate copy is also inserted through MediaStore with its own
							// title and description.
							MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Swag"+timeStamp, "Made by SWAG Animal Face Photo Editor");   

							
							
					        // alreadySaved is set and the button image switched only after the
					        // file write and the insert both finish without an exception.
					        alreadySaved=true;
					        		
					        findViewById(R.id.savebuttonimage).setBackgroundResource(R.drawable.buttonnew); 
							
							}
							catch(Exception e)
					     	{
					            e.printStackTrace();
					            Toast.makeText(this, "Couldn't save image, please try again", Toast.LENGTH_SHORT).show();
					        }
							finally
							{
								 // The stream is closed on both success and failure, and close
								 // errors are ignored.
								 if(fout!=null)
								 {  
									 try {
										fout.close();
									} catch (IOException e) {	}
								 }
							}
				      }
			 }
			
		 }
	    
	    
		/**
		 * Builds a timestamped Pictures file URI and asks the media scanner to scan it; no file is
		 * written here.
		 */
		private void savePicToGallery() {
			
			 Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			    String filename = "meow_"+timeStamp+".jpg";
			    File f = new File(new File(Environment.getExternalStorageDirectory(), "Pictures"),filename);
			    Uri contentUri = Uri.fromFile(f);
			    mediaScanIntent.setData(contentUri);
			    this.sendBroadcast(mediaScanIntent);
		}


		private void sharePicture() {
			
		}
	    
	    private Uri saveImageAlternativeMode(Bitmap bmp)
	    {
		    
		    // The fixed name means each fallback share overwrites the previous temporary file.
		    String filename = "swagsharetemp.jpg";
		    File lastpicture = new File(new File(Environment.getExternalStorageDirectory(), "Pictures"+File.separator+"Swag Animals"),filename);
		    // Creates the Pictures/Swag Animals folders when they are missing, before the stream
		    // is opened.
		    lastpicture.getParentFile().mkdirs();
		    
		    FileOutputStream fout = null;
		      {
		    	  try{
		    	      fout = new FileOutputStream(lastpicture);
		    	      bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
		    	      fout.flush();
		    	     
					
				      // A fallback share also counts as a save, so the save button switches to
				      // starting a new picture.
				      findViewById(R.id.savebuttonimage).setBackgroundResource(R.drawable.buttonnew);
				      alreadySaved=true;
				}
				catch(Exception e)
		     	{
				    e.printStackTrace();
		 
		        }
				finally
				{
		    	 if(fout!=null)
		    	 {  
		    		 try {
						fout.close();
					} catch (IOException e) {	}
		    	 }
				}
		      }
		      
		      // The file URI is returned even when the write threw, and the share intent is built
		      // with it.
		      return Uri.fromFile(lastpicture);
		}
	    
	 /**
	  * Counts failed share attempts for the analytics label; it is not reset while the activity
	  * lives.
	  */
	 int sharetries = 0;
	    private void shareImage()
	    {
	    	Bitmap bitmapToSave = null;
	    	// Both the reference holder and its content are checked, so a missing or cleared
	    	// bitmap goes to the retry branch.
	    	if(BitmapUtil.getInstance().getBitmapToSaveReference()!=null)
	    	{
	    		bitmapToSave = BitmapUtil.getInstance().getBitmapToSaveReference().get();
	    	}
	    	
	    	if(bitmapToSave!=null)
	    	{
			    // insertImage returns the new content URI as a string, or null when the insert
			    // fails, which leads to the file fallback.
			    String pathofBmp = MediaStore.Images.Media.insertImage(
			    		getContentResolver(),
			    		bitmapToSave, 
			            "swag", 
			            "swag animals app");	   
			    
			    Uri uri = null;
			    if(pathofBmp==null)
			    {
			    	// media store insert failed, fall back to a file on external storage
			    	
			    	uri = saveImageAlternativeMode(bitmapToSave);
			    }
			    else
			    {
			    	uri = Uri.parse(pathofBmp);
			    }			    
			    
				  // The generic image share intent that the chooser is built from; the same text
				  // and stream are repeated on each targeted intent below.
				  Intent shareIntent =	  new Intent(Intent.ACTION_SEND);
					    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);  
					    shareIntent.setType("image/*");
					    
					    shareIntent.putExtra(Intent.EXTRA_TEXT, "SWAG Animal Face Photo Editor for Android!");
					    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					    
					    		    
					    PackageManager pm = getPackageManager();

					    Intent openInChooser = Intent.createChooser(shareIntent, "Share");

					    // Lists every activity that can receive the generic share intent, so the
					    // package names can be matched against the substrings below.
					    List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
					    List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
					    for (int i = 0; i < resInfo.size(); i++) {
					        // Extract the label, append it, and repackage it in a LabeledIntent
					        ResolveInfo ri = resInfo.get(i);
					        String packageName = ri.activityInfo.packageName;
					        
					        
					        
					        // A package name containing "android.email" is set as the package on
					        // shareIntent itself, and no separate entry is added for it.
					        if(packageName.contains("android.email")) {
					            shareIntent.setPackage(packageName);
					            
					        } 
					        	
					        else 
					            if(packageName.contains("facebook") 
					        		|| packageName.contains("mms")
					                || packageName.contains("twitter") 
					                || packageName.contains("tumblr") 
					                || packageName.contains("flickr")
					                || packageName.contains("instagram")
					                || packageName.contains("android.gm")) 
					            {
										Intent targetIntent = new Intent(Intent.ACTION_SEND);

										targetIntent.setComponent( new ComponentName(packageName, ri.activityInfo.name) );
										targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
										targetIntent.setType("image/*");
										
										targetIntent.putExtra(Intent.EXTRA_TEXT, "SWAG Animal Face Photo Editor for Android!");
										
										targetIntent.putExtra(Intent.EXTRA_STREAM, uri);
									
										intentList.add(new LabeledIntent(targetIntent, packageName,	ri.loadLabel(pm), ri.icon));
					        
					        }
					    }

					    // Converts the matches into an array for EXTRA_INITIAL_INTENTS; an empty
					    // list gives an empty array.
					    LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);

					    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
					    startActivity(openInChooser); 
	    }
	    	    else
	    	    {
	    	    	// No bitmap is available, so the failure is logged with the attempt count and
	    	    	// a new decode is started; the user has to press share again.
	    	    	sharetries++;
	    	    	EasyTracker easyTracker = EasyTracker.getInstance(this);
		    		easyTracker.send(MapBuilder.createEvent("Error",
		                    "NO_BITMAPTOSAVEREFERENCE",     // Event action (required)
		                    "TRY: "+sharetries,  // Event label (optional)
		                    null)            // Event value (optional)
		                    .build());
	    	    	 
	    	    	    Toast.makeText(this, "Couldn't share image, please try again", Toast.LENGTH_SHORT).show();
	    	    	    processBitmap();
	    	    }
	   
		    
		}
	
	@Override
	public void onBackPressed() {
		// System back goes to StickerActivity instead of simply closing this screen.
		finishWithAnim();
		
	}
	
	
	private void finishWithAnim()
	{
		// The same image location is passed back so StickerActivity can load the picture again,
		// then this screen closes with a slide animation.
		Intent intent = new Intent(ResultActivity.this,StickerActivity.class);
		intent.putExtra("fileUri", fileUri);
		intent.putExtra("pathToImage", pathToImage);
		
		startActivity(intent);
		
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		
		ResultActivity.this.finish();
	}
	
	
	
}
