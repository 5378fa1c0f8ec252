package com.alnonor.swaganimals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alnonor.stickerutil.StickerView;
import com.android.vending.billing.InAppBilling;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Editor screen: puts a random unlocked animal face on each face found in the picture, runs the
 * sticker shop, and hands the stickers to ResultActivity.
 */
public class StickerActivity extends Activity {

	static final int INSTAGRAM_REQUEST_CODE = 19;
	private static final int MAX_FACES = 10;
	private static final String FIRST_PACK = "pack02";
	private static final String SECOND_PACK = "pack03";
	private static final String ALL_IN_ONE = "allinone";

	/** Set once the video ad has loaded; the shop then lists the video pack. */
	static boolean videoAdAvailable = false;

	boolean all3in1Bought;
	boolean firstPackBought;
	boolean secondPackBought;

	private Uri fileUri;
	private String pathToImage;
	private Bitmap picture;
	/** Width of the full-size upright picture, in whose pixels ResultActivity places stickers. */
	private int fullWidth;
	/** Mid point x, y and eye distance of each face found, as fractions of the picture. */
	private float[][] faceSpots;
	private final Random random = new Random();
	private FrameLayout stickersContainer;
	private ShopListAdapter shopListAdapter;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker_page);

		pathToImage = getIntent().getStringExtra("pathToImage");
		fileUri = getIntent().getParcelableExtra("fileUri");

		firstPackBought = InAppBilling.isOwned(FIRST_PACK);
		secondPackBought = InAppBilling.isOwned(SECOND_PACK);
		all3in1Bought = InAppBilling.isOwned(ALL_IN_ONE);

		shopListAdapter = new ShopListAdapter(this, getResources().getDisplayMetrics().widthPixels);
		((ListView) findViewById(R.id.shoplistview)).setAdapter(shopListAdapter);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				videoAdAvailable = true;
				shopListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onAdClosed() {
				unlock("videoWatched");
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());

		stickersContainer = (FrameLayout) findViewById(R.id.stickerscontainer);
		picture = decodePicture();
		if (picture == null) {
			Toast.makeText(this, "Couldn't open the picture", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((ImageView) findViewById(R.id.photoview)).setImageBitmap(picture);
		findFaces();

		// Once the page has its size, the container takes the size of the picture as shown.
		final View page = findViewById(R.id.wholepagelayout);
		page.post(new Runnable() {
			@Override
			public void run() {
				float fit = Math.min((float) page.getWidth() / picture.getWidth(),
						(float) page.getHeight() / picture.getHeight());
				ViewGroup.LayoutParams lp = stickersContainer.getLayoutParams();
				lp.width = Math.round(picture.getWidth() * fit);
				lp.height = Math.round(picture.getHeight() * fit);
				stickersContainer.setLayoutParams(lp);
				placeStickers();
			}
		});

		findViewById(R.id.randomize).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEvent("Button pressed", "Randomize");
				for (StickerView sticker : stickers()) {
					sticker.removeSticker(false);
				}
				placeStickers();
			}
		});

		findViewById(R.id.addbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEvent("Button pressed", "Shop");
				shopListAdapter.notifyDataSetChanged();
				findViewById(R.id.stickers_shop).setVisibility(View.VISIBLE);
			}
		});

		findViewById(R.id.shopbackbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEvent("Button pressed", "Shop back");
				findViewById(R.id.stickers_shop).setVisibility(View.GONE);
			}
		});

		findViewById(R.id.centerbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEvent("Button pressed", "Done");
				showResult();
			}
		});

		sendEvent("Started", null);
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

	/** The picture from pathToImage, else from fileUri, upright and no larger than the screen. */
	private Bitmap decodePicture() {
		boolean fromPath = pathToImage != null && new File(pathToImage).isFile();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(fromPath, options);
		if (options.outWidth <= 0) {
			return null;
		}
		// As ResultActivity does, only a picture read from its path is turned by its EXIF tag.
		int degrees = fromPath ? exifRotation() : 0;
		fullWidth = degrees % 180 == 0 ? options.outWidth : options.outHeight;
		int screenSide = Math.max(getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
		options.inSampleSize = sampleSize(Math.max(options.outWidth, options.outHeight), screenSide);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = decode(fromPath, options);
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	private Bitmap decode(boolean fromPath, BitmapFactory.Options options) {
		if (fromPath) {
			return BitmapFactory.decodeFile(pathToImage, options);
		}
		try {
			InputStream in = getContentResolver().openInputStream(fileUri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private int exifRotation() {
		try {
			int orientation = new ExifInterface(pathToImage).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			return orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
					: orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
					: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	/** The largest power of two that keeps the side at least target long. */
	private static int sampleSize(int side, int target) {
		int sampleSize = 1;
		while (side / (sampleSize * 2) >= target) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	private void findFaces() {
		// FaceDetector takes RGB_565 pictures of even width only.
		Bitmap faceBitmap = Bitmap.createBitmap(picture.getWidth() / 2 * 2, picture.getHeight(), Bitmap.Config.RGB_565);
		new Canvas(faceBitmap).drawBitmap(picture, 0, 0, null);
		FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
		int count = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), MAX_FACES).findFaces(faceBitmap, faces);
		faceSpots = new float[count][];
		PointF midPoint = new PointF();
		for (int i = 0; i < count; i++) {
			faces[i].getMidPoint(midPoint);
			faceSpots[i] = new float[] { midPoint.x / faceBitmap.getWidth(), midPoint.y / faceBitmap.getHeight(),
					faces[i].eyesDistance() / faceBitmap.getWidth() };
		}
		faceBitmap.recycle();
	}

	/** A random unlocked sticker on each face, or in the middle when there is no face. */
	private void placeStickers() {
		List<Integer> unlocked = unlockedStickers();
		if (faceSpots.length == 0) {
			addSticker(unlocked.get(random.nextInt(unlocked.size())), 0.5f, 0.5f, 1f, true, false);
		}
		for (float[] face : faceSpots) {
			addSticker(unlocked.get(random.nextInt(unlocked.size())), face[0], face[1], face[2], false, false);
		}
	}

	private List<Integer> unlockedStickers() {
		int[][] packs = { FaceResources.resourceIds, FaceResources.pack02Ids, FaceResources.pack03Ids,
				FaceResources.pack04Ids, FaceResources.pack05Ids };
		List<Integer> unlocked = new ArrayList<Integer>();
		for (int packnumber = 0; packnumber < packs.length; packnumber++) {
			if (shopListAdapter.isPackUnlocked(packnumber)) {
				for (int resId : packs[packnumber]) {
					unlocked.add(resId);
				}
			}
		}
		return unlocked;
	}

	/**
	 * Puts a sticker on the picture: in the middle when centerize is set, else with its face mid
	 * point at x, y (fractions of the picture) and sized by the eye distance (a fraction of its
	 * width). A selected sticker is the only one that shows its buttons.
	 */
	public void addSticker(int resId, float x, float y, float eyesDistance, boolean centerize, boolean select) {
		if (select) {
			for (StickerView sticker : stickers()) {
				sticker.hideButtons(true);
			}
		}
		StickerView stickerView = new StickerView(this);
		stickersContainer.addView(stickerView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		if (centerize) {
			stickerView.setImageAndCenterize(resId);
		} else {
			stickerView.setImage(resId);
			stickerView.setImagePosition(x, y, eyesDistance, FaceScaleCoordinates.getScaleForResource(resId),
					FaceScaleCoordinates.getXTranslateForResource(resId), FaceScaleCoordinates.getYTranslateForResource(resId));
		}
	}

	List<StickerView> stickers() {
		List<StickerView> stickers = new ArrayList<StickerView>();
		for (int i = 0; i < stickersContainer.getChildCount(); i++) {
			if (stickersContainer.getChildAt(i) instanceof StickerView) {
				stickers.add((StickerView) stickersContainer.getChildAt(i));
			}
		}
		return stickers;
	}

	private void showResult() {
		List<StickerView> stickers = stickers();
		int count = stickers.size();
		int[] resourceIds = new int[count];
		float[] xCoords = new float[count];
		float[] yCoords = new float[count];
		float[] scales = new float[count];
		float[] widths = new float[count];
		float[] heights = new float[count];
		float[] rotates = new float[count];
		float[] preScales = new float[count];
		// Places and pre-scales are in pixels of the picture as shown; ResultActivity takes them
		// in pixels of the full-size upright picture.
		float toFullSize = (float) fullWidth / stickersContainer.getWidth();
		for (int i = 0; i < count; i++) {
			StickerView sticker = stickers.get(i);
			sticker.hideButtons(true);
			resourceIds[i] = sticker.getResId();
			xCoords[i] = sticker.getImageX() * toFullSize;
			yCoords[i] = sticker.getImageY() * toFullSize;
			scales[i] = sticker.getImageScale();
			widths[i] = sticker.getImageWidth();
			heights[i] = sticker.getImageHeight();
			rotates[i] = sticker.getImageRotation();
			preScales[i] = sticker.getImagePreScale() * toFullSize;
		}
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("resourceIds", resourceIds);
		intent.putExtra("stickerXcoords", xCoords);
		intent.putExtra("stickerYcoords", yCoords);
		intent.putExtra("stickerScales", scales);
		intent.putExtra("stickerWidths", widths);
		intent.putExtra("stickerHeights", heights);
		intent.putExtra("stickerRotates", rotates);
		intent.putExtra("stickerPreScales", preScales);
		intent.putExtra("bottomLayoutHeight", findViewById(R.id.bottomButtonsLayout).getHeight());
		intent.putExtra("adsRemoved", firstPackBought || secondPackBought || all3in1Bought);
		intent.putExtra("pathToImage", pathToImage);
		intent.putExtra("fileUri", fileUri);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	/** Shows a shop thumbnail decoded no larger than needed for its cell, a third of the list. */
	public void loadBitmap(int resId, ImageView imageView) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resId, options);
		options.inSampleSize = sampleSize(options.outWidth, getResources().getDisplayMetrics().widthPixels / 3);
		options.inJustDecodeBounds = false;
		imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId, options));
	}

	public String getFirstpackprice() {
		return InAppBilling.getPrice(FIRST_PACK);
	}

	public String getSecondpackprice() {
		return InAppBilling.getPrice(SECOND_PACK);
	}

	public String getAllinoneprice() {
		return InAppBilling.getPrice(ALL_IN_ONE);
	}

	public void onFirstPackButtonClicked() {
		firstPackBought = buy(FIRST_PACK) || firstPackBought;
		shopListAdapter.notifyDataSetChanged();
	}

	public void onSecondPackButtonClicked() {
		secondPackBought = buy(SECOND_PACK) || secondPackBought;
		shopListAdapter.notifyDataSetChanged();
	}

	public void onAllInOneButtonClicked() {
		all3in1Bought = buy(ALL_IN_ONE) || all3in1Bought;
		shopListAdapter.notifyDataSetChanged();
	}

	/** True when the store answers that the product was paid for. */
	private boolean buy(String productId) {
		sendEvent("Buy pressed", productId);
		return InAppBilling.purchase(productId);
	}

	public void onInstagramButtonClicked() {
		shopListAdapter.openInstagramFeed();
	}

	public void onVideoWatchButtonClicked() {
		sendEvent("Button pressed", "Watch video");
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/** Codes are redeemed on the store's own page; the app checks none itself. */
	public void onPromoButtonClicked() {
		sendEvent("Button pressed", "Promo code");
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/redeem")));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Instagram answers nothing, so coming back from it counts as having followed.
		if (requestCode == INSTAGRAM_REQUEST_CODE) {
			unlock("followClicked");
		}
	}

	private void unlock(String preference) {
		getSharedPreferences("Stickers", MODE_PRIVATE).edit().putBoolean(preference, true).commit();
		shopListAdapter.notifyDataSetChanged();
	}

	private void sendEvent(String action, String label) {
		EasyTracker.getInstance(this).send(MapBuilder.createEvent("StickerPage", action, label, null).build());
	}
}
