/*
 * Robolectric tests for StickerActivity on a 1200 by 800 dark grey JPEG. They cover sticker
 * placement with no face and with a faked one-face detector, randomizing, dragging, scaling,
 * turning, deleting, and unlocking shop packs by purchase, Instagram and video ad. They also cover
 * Done, which hands the stickers to ResultActivity with places in pixels of the full-size picture,
 * and then check the merged result. Owned products set through InAppBilling.setOwnedForTest are
 * reset after each test. Shop rows are addressed by fixed positions that match a shop with nothing
 * bought and a video ad loaded.
 */
package com.alnonor.swaganimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnonor.stickerutil.BitmapUtil;
import com.alnonor.stickerutil.StickerView;
import com.android.vending.billing.InAppBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

	// Shop rows with nothing bought and a video ad available.
	private static final int FIRST_PACK_DIVIDER = 2;
	private static final int FIRST_PACK_ROW = 3;
	/**
	 * Each divider row carries the pack's unlock button, a price button or a follow button. The
	 * row after it holds the pack's sticker cells.
	 */
	private static final int FOLLOW_DIVIDER = 20;
	private static final int FOLLOW_PACK_ROW = 21;
	private static final int VIDEO_DIVIDER = 24;
	private static final int VIDEO_PACK_ROW = 25;

	private File picture;

	@Before
	public void writePicture() throws Exception {
		// 3:2 and 1200 px wide; the Done test converts places to pixels of this width.
		picture = Pictures.write("editor.jpg", 1200, 800, Color.DKGRAY);
	}

	@After
	public void clearPurchases() {
		// Each product is marked not owned again, so an owned pack from one test cannot unlock
		// rows or remove ads in the next.
		for (String product : new String[] { "pack02", "pack03", "allinone" }) {
			InAppBilling.setOwnedForTest(product, false);
		}
	}

	private StickerActivity startEditor() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class)
				.putExtra("pathToImage", picture.getPath())
				.putExtra("fileUri", Uri.fromFile(picture));
		// visible attaches the window so the page gets a size. The post in onCreate then sizes the
		// container and places the first stickers during the idle that follows.
		StickerActivity editor = Robolectric.buildActivity(StickerActivity.class, intent).setup().visible().get();
		Pictures.idle(500);
		return editor;
	}

	private static View row(StickerActivity editor, int position) {
		ListView list = (ListView) editor.findViewById(R.id.shoplistview);
		// A new row view is built each time with no recycled view, so it shows the adapter's
		// current state.
		return list.getAdapter().getView(position, null, list);
	}

	private static void tapFirstCell(StickerActivity editor, int position) {
		((LinearLayout) row(editor, position)).getChildAt(0).performClick();
		Pictures.idle(500);
	}

	/**
	 * A StickerView fills its container, so touch points in the view's own coordinates are the
	 * same as the sticker image coordinates.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static boolean contains(int[] pack, int resId) {
		for (int id : pack) {
			if (id == resId) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void editorShowsUprightPictureWithStickerInTheMiddleWhenNoFace() {
		StickerActivity editor = startEditor();
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photoview)).getDrawable()).getBitmap();
		// A 3:2 shown picture means no quarter turn was applied.
		assertEquals(3f / 2f, (float) shown.getWidth() / shown.getHeight(), 0.01f);
		View container = editor.findViewById(R.id.stickerscontainer);
		// The container keeps the picture's shape after fitting; the looser tolerance allows for
		// rounding each side.
		assertEquals(3f / 2f, (float) container.getWidth() / container.getHeight(), 0.02f);

		List<StickerView> stickers = editor.stickers();
		assertEquals(1, stickers.size());
		StickerView sticker = stickers.get(0);
		// With nothing bought, only the basic pack is unlocked, so the random pick comes from it.
		assertTrue("a basic sticker while nothing is unlocked", contains(FaceResources.resourceIds, sticker.getResId()));
		// With no face, the sticker is centred: the centre of its image is at the centre of the
		// container.
		assertEquals(container.getWidth() / 2f, sticker.getImageX() + sticker.getImageWidth() / 2f, 1f);
		assertEquals(container.getHeight() / 2f, sticker.getImageY() + sticker.getImageHeight() / 2f, 1f);
	}

	/** Reports one face: mid point at a quarter of the width, half the height; eyes a tenth apart. */
	@Implements(FaceDetector.class)
	public static class ShadowOneFaceDetector {
		/**
		 * FaceDetector.Face needs its enclosing detector to be built, and this field gives the
		 * real one.
		 */
		@RealObject
		private FaceDetector realDetector;

		@Implementation
		protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
			FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
					ClassParameter.from(FaceDetector.class, realDetector));
			// Against the detector's bitmap, these give fractions of 0.25 and 0.5 for the mid
			// point and 0.1 of the width for the eye distance once findFaces divides them.
			ReflectionHelpers.setField(face, "mMidPointX", bitmap.getWidth() / 4f);
			ReflectionHelpers.setField(face, "mMidPointY", bitmap.getHeight() / 2f);
			ReflectionHelpers.setField(face, "mEyesDist", bitmap.getWidth() / 10f);
			faces[0] = face;
			return 1;
		}
	}

	@Test
	@Config(shadows = ShadowOneFaceDetector.class)
	public void faceGetsStickerPlacedAndSizedByFaceScaleCoordinates() {
		StickerActivity editor = startEditor();
		View container = editor.findViewById(R.id.stickerscontainer);
		List<StickerView> stickers = editor.stickers();
		assertEquals(1, stickers.size());
		StickerView sticker = stickers.get(0);
		int resId = sticker.getResId();
		float width = sticker.getImageWidth();
		float height = sticker.getImageHeight();

		// Expected scale is 3.5 times the eye distance in container pixels, times the sticker's
		// own scale factor, over the sticker's width, and never below 0.4. For a 600 px container,
		// a factor of 1 and a 300 px sticker: 3.5 × 60 / 300 = 0.7.
		float scale = Math.max(0.4f, 3.5f * container.getWidth() * 0.1f * FaceScaleCoordinates.getScaleForResource(resId) / width);
		assertEquals(scale, sticker.getImageScale(), 0.01f);
		// Expected place is the sticker centred on the face mid point, then moved by the sticker's
		// translate fractions of its scaled width and height.
		float x = container.getWidth() * 0.25f - width / 2 + scale * width * FaceScaleCoordinates.getXTranslateForResource(resId);
		float y = container.getHeight() * 0.5f - height / 2 + scale * height * FaceScaleCoordinates.getYTranslateForResource(resId);
		assertEquals(x, sticker.getImageX(), 1f);
		assertEquals(y, sticker.getImageY(), 1f);
	}

	@Test
	public void randomizeReplacesTheStickers() {
		StickerActivity editor = startEditor();
		StickerView before = editor.stickers().get(0);
		editor.findViewById(R.id.randomize).performClick();
		Pictures.idle(500);
		List<StickerView> after = editor.stickers();
		assertEquals(1, after.size());
		// Randomize removes the old view and adds a new one, rather than changing the image of the
		// old one.
		assertNotSame(before, after.get(0));
		assertTrue(contains(FaceResources.resourceIds, after.get(0).getResId()));
	}

	@Test
	public void stickerIsDraggedThenScaledAndTurnedByItsCornerHandle() {
		StickerActivity editor = startEditor();
		StickerView sticker = editor.stickers().get(0);
		float x = sticker.getImageX();
		float y = sticker.getImageY();
		float centerX = x + sticker.getImageWidth() / 2f;
		float centerY = y + sticker.getImageHeight() / 2f;
		// A drag that starts on the sticker's centre moves it by the same 30 px left and 20 px
		// down.
		touch(sticker, MotionEvent.ACTION_DOWN, centerX, centerY);
		touch(sticker, MotionEvent.ACTION_MOVE, centerX - 30, centerY + 20);
		touch(sticker, MotionEvent.ACTION_UP, centerX - 30, centerY + 20);
		assertEquals(x - 30, sticker.getImageX(), 0.5f);
		assertEquals(y + 20, sticker.getImageY(), 0.5f);

		// The handle sits at the lower right corner, 45 degrees below the centre of a square sticker.
		View handle = sticker.findViewById(R.id.scale);
		// The distance along each axis from the sticker's centre to the centre of the handle,
		// taking the handle to be inset by half its width.
		float reach = sticker.getImageWidth() / 2 - handle.getWidth() / 2;
		centerX -= 30;
		centerY += 20;
		// The press starts on the handle centre, reach × √2 from the sticker centre at 45 degrees.
		touch(sticker, MotionEvent.ACTION_DOWN, centerX + reach, centerY + reach);
		// The move ends straight below the centre at twice that distance, which doubles the scale
		// and turns the sticker from 45 to 90 degrees.
		touch(sticker, MotionEvent.ACTION_MOVE, centerX, centerY + 2 * reach * (float) Math.sqrt(2));
		touch(sticker, MotionEvent.ACTION_UP, centerX, centerY + 2 * reach * (float) Math.sqrt(2));
		assertEquals("twice as far from the centre: twice the size", 2f, sticker.getImageScale(), 0.02f);
		assertEquals("straight below the centre: turned by 45 degrees", 45f, sticker.getImageRotation(), 0.5f);
	}

	@Test
	public void stickerIsDeletedByItsX() {
		StickerActivity editor = startEditor();
		StickerView sticker = editor.stickers().get(0);
		View x = sticker.findViewById(R.id.delete);
		// Pressing the centre of the delete button at the image's top left corner removes the
		// sticker; the idle lets the removal finish.
		touch(sticker, MotionEvent.ACTION_DOWN, sticker.getImageX() + x.getWidth() / 2f, sticker.getImageY() + x.getHeight() / 2f);
		Pictures.idle(500);
		assertTrue(editor.stickers().isEmpty());
	}

	@Test
	public void shopAddsUnlockedStickerInTheMiddleAndAsksToBuyLockedOne() {
		StickerActivity editor = startEditor();
		View shop = editor.findViewById(R.id.stickers_shop);
		editor.findViewById(R.id.addbutton).performClick();
		assertEquals(View.VISIBLE, shop.getVisibility());

		// The first cell of row 0 is the first basic sticker, which is unlocked and is added in
		// the middle.
		tapFirstCell(editor, 0);
		assertEquals("the shop closes", View.GONE, shop.getVisibility());
		List<StickerView> stickers = editor.stickers();
		assertEquals(2, stickers.size());
		StickerView added = stickers.get(1);
		assertEquals(FaceResources.resourceIds[0], added.getResId());
		View container = editor.findViewById(R.id.stickerscontainer);
		assertEquals(container.getWidth() / 2f, added.getImageX() + added.getImageWidth() / 2f, 1f);

		editor.findViewById(R.id.addbutton).performClick();
		// Equal widths mean loadBitmap decoded the small picture with a sample size of 1, as its
		// width is under twice a third of the screen.
		ImageView third = (ImageView) ((LinearLayout) row(editor, FIRST_PACK_ROW)).getChildAt(2);
		assertEquals("the cell shows the small picture", BitmapFactory.decodeResource(editor.getResources(), R.drawable.swagpack0203small).getWidth(),
				((BitmapDrawable) third.getDrawable()).getBitmap().getWidth());
		tapFirstCell(editor, FIRST_PACK_ROW);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy package to unlock this sticker!", shadowOf(dialog).getMessage().toString());
		// Only outside the promo window is the promo code button expected to be hidden.
		assertFalse(DateCheckerForPromo.inTimeFrame());
		assertEquals("no promo code outside the promo window", View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		// Tapping the locked cell added no sticker.
		assertEquals(2, editor.stickers().size());

		editor.findViewById(R.id.shopbackbutton).performClick();
		assertEquals(View.GONE, shop.getVisibility());
	}

	@Test
	public void unpaidPurchaseLeavesPackLockedAndOwnedPackIsUnlockedWithoutAds() {
		StickerActivity editor = startEditor();
		// The store does not report the product as paid, so the flag stays false and the pack's
		// cells still ask to buy.
		row(editor, FIRST_PACK_DIVIDER).findViewById(R.id.pricebutton).performClick();
		assertFalse(editor.firstPackBought);
		tapFirstCell(editor, FIRST_PACK_ROW);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		InAppBilling.setOwnedForTest("pack02", true);
		// A new editor reads ownership in onCreate, so only this one sees the pack as owned.
		editor = startEditor();
		assertEquals(View.GONE, row(editor, FIRST_PACK_DIVIDER).findViewById(R.id.pricebutton).getVisibility());
		int stickersBefore = editor.stickers().size();
		tapFirstCell(editor, FIRST_PACK_ROW);
		assertEquals(stickersBefore + 1, editor.stickers().size());

		editor.findViewById(R.id.centerbutton).performClick();
		// Owning any of the paid products turns on adsRemoved.
		assertTrue(shadowOf(editor).getNextStartedActivity().getBooleanExtra("adsRemoved", false));
	}

	@Test
	public void shopOpensWithAllInOneOwnedAndNoVideoAd() {
		InAppBilling.setOwnedForTest("allinone", true);
		StickerActivity editor = startEditor();
		// The flag is static and set once an ad loads, so it is cleared after start to show the
		// shop without a video ad.
		StickerActivity.videoAdAvailable = false;
		editor.findViewById(R.id.addbutton).performClick();
		ListView list = (ListView) editor.findViewById(R.id.shoplistview);
		// Every position is built once with all-in-one owned and no video ad, so any row that
		// fails to build fails the test.
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			row(editor, position);
		}
		View videoDivider = row(editor, VIDEO_DIVIDER);
		assertEquals(View.GONE, videoDivider.findViewById(R.id.followButton).getVisibility());
	}

	@Test
	public void comingBackFromInstagramUnlocksTheFollowPack() {
		StickerActivity editor = startEditor();
		row(editor, FOLLOW_DIVIDER).findViewById(R.id.followButton).performClick();
		Intent instagram = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Uri.parse("http://instagram.com/exampleapps"), instagram.getData());
		// A cancelled result still unlocks, since onActivityResult ignores the result code.
		shadowOf(editor).receiveResult(instagram, Activity.RESULT_CANCELED, null);

		assertTrue(editor.getSharedPreferences("Stickers", 0).getBoolean("followClicked", false));
		int stickersBefore = editor.stickers().size();
		tapFirstCell(editor, FOLLOW_PACK_ROW);
		assertEquals(stickersBefore + 1, editor.stickers().size());
		// The follow pack is the fourth pack array, so its first cell gives pack04Ids[0].
		assertEquals(FaceResources.pack04Ids[0], editor.stickers().get(stickersBefore).getResId());
	}

	@Test
	public void watchingTheVideoUnlocksTheVideoPack() {
		StickerActivity editor = startEditor();
		assertTrue(StickerActivity.videoAdAvailable);
		row(editor, VIDEO_DIVIDER).findViewById(R.id.followButton).performClick();

		// Only onAdClosed writes videoWatched, so the preference shows the ad was shown and
		// closed.
		assertTrue(editor.getSharedPreferences("Stickers", 0).getBoolean("videoWatched", false));
		int stickersBefore = editor.stickers().size();
		tapFirstCell(editor, VIDEO_PACK_ROW);
		assertEquals(FaceResources.pack05Ids[0], editor.stickers().get(stickersBefore).getResId());
	}

	@Test
	public void doneShowsTheMergedPictureWithEachStickerWhereTheEditorShowedIt() throws Exception {
		StickerActivity editor = startEditor();
		StickerView sticker = editor.stickers().get(0);
		float centerX = sticker.getImageX() + sticker.getImageWidth() / 2f;
		float centerY = sticker.getImageY() + sticker.getImageHeight() / 2f;
		touch(sticker, MotionEvent.ACTION_DOWN, centerX, centerY);
		touch(sticker, MotionEvent.ACTION_MOVE, centerX + 60, centerY + 30);
		touch(sticker, MotionEvent.ACTION_UP, centerX + 60, centerY + 30);
		// In pixels of the 1200 px wide picture.
		float toFullSize = 1200f / editor.findViewById(R.id.stickerscontainer).getWidth();
		// The drag started at the sticker's centre, so the end point is its new centre. Scaled to
		// the full picture, a 600 px container gives a factor of 2, and 360 becomes 720.
		int mergedX = Math.round((centerX + 60) * toFullSize);
		int mergedY = Math.round((centerY + 30) * toFullSize);

		editor.findViewById(R.id.centerbutton).performClick();
		assertTrue(editor.isFinishing());
		Intent intent = shadowOf(editor).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(Arrays.equals(new int[] { sticker.getResId() }, intent.getIntArrayExtra("resourceIds")));
		assertEquals(picture.getPath(), intent.getStringExtra("pathToImage"));

		// Emptying the reference first keeps a merged picture from another test from being read.
		BitmapUtil.getInstance().setBitmapToSaveReference(new WeakReference<Bitmap>(null));
		Activity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		Bitmap merged = ResultActivityTest.awaitMergedPicture(result);
		Bitmap stickerArt = BitmapFactory.decodeResource(result.getResources(), sticker.getResId());
		// The centre pixel of the sticker art should land on the sticker's centre in the merged
		// picture, since the sticker was only moved.
		int stickerColor = stickerArt.getPixel(stickerArt.getWidth() / 2, stickerArt.getHeight() / 2);
		// The merge is done at the picture's full 1200 px width.
		assertEquals(1200, merged.getWidth());
		assertEquals(stickerColor, merged.getPixel(mergedX, mergedY));
		assertNotEquals("the picture shows around the sticker", stickerColor, merged.getPixel(10, 10));
	}
}
