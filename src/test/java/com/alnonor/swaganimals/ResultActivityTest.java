/*
 * Robolectric tests that start ResultActivity on a JPEG written to storage with an empty sticker
 * list, wait for the merged picture to be shown, then press its buttons and check what it saves,
 * shares and starts, and what it shows. Before each test a fresh 400 by 300 blue picture is
 * written and the weak reference in BitmapUtil is emptied, so a merged picture left by an earlier
 * test cannot pass for the new one. awaitMergedPicture polls that reference from the test thread
 * while the main looper runs in 16 ms frames, and StickerActivityTest reuses it.
 */
package com.alnonor.swaganimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnonor.stickerutil.BitmapUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	private File picture;

	@Before
	public void writePicture() throws Exception {
		// 400 px wide, so the saving test can tell a full-size save by its width alone.
		picture = Pictures.write("result.jpg", 400, 300, Color.BLUE);
		BitmapUtil.getInstance().setBitmapToSaveReference(new WeakReference<Bitmap>(null));
	}

	/** Waits for the merge on its background thread, holding the picture, until it is shown. */
	static Bitmap awaitMergedPicture(Activity result) throws InterruptedException {
		// Polls for up to 400 tries of 25 ms. Each try reads the reference once and runs one
		// main-looper frame so the activity can show the picture.
		ImageView shown = (ImageView) result.findViewById(R.id.resultImage);
		Bitmap merged = null;
		// The loop goes on until both the picture is caught and the view has a drawable. If the
		// reference never fills, the method can still return null once the drawable check passes.
		for (int tries = 0; tries < 400 && (merged == null || shown.getDrawable() == null); tries++) {
			Thread.sleep(25);
			WeakReference<Bitmap> reference = BitmapUtil.getInstance().getBitmapToSaveReference();
			if (merged == null && reference != null) {
				// The strong local keeps the bitmap from being collected while the test still
				// reads its pixels.
				merged = reference.get();
			}
			Pictures.idle(16);
		}
		assertNotNull("the merged picture is shown", shown.getDrawable());
		return merged;
	}

	/**
	 * The extras match the ones StickerActivity sends on Done, with every sticker array empty, so
	 * the merge has only the picture to draw.
	 */
	private static Intent resultOf(File picture, boolean adsRemoved) {
		float[] none = new float[0];
		return new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
				.putExtra("pathToImage", picture.getPath())
				.putExtra("fileUri", Uri.fromFile(picture))
				.putExtra("resourceIds", new int[0])
				.putExtra("stickerXcoords", none).putExtra("stickerYcoords", none)
				.putExtra("stickerScales", none).putExtra("stickerWidths", none)
				.putExtra("stickerHeights", none).putExtra("stickerRotates", none)
				.putExtra("stickerPreScales", none)
				.putExtra("adsRemoved", adsRemoved);
	}

	private ResultActivity startResult(boolean adsRemoved) throws InterruptedException {
		// setup runs the activity through create, start and resume before waiting.
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultOf(picture, adsRemoved)).setup().get();
		awaitMergedPicture(result);
		return result;
	}

	@Test
	public void saveWritesThePictureThenTheButtonStartsAnew() throws Exception {
		ResultActivity result = startResult(false);
		result.findViewById(R.id.savebutton).performClick();

		File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
		// Only files directly in Pictures whose names match swag_, eight digits, underscore, six
		// digits and .jpg are counted. The test picture sits one folder deeper, in Swag Animals.
		File[] saved = pictures.listFiles((folder, name) -> name.matches("swag_\\d{8}_\\d{6}\\.jpg"));
		assertEquals(1, saved.length);
		assertEquals(400, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		assertEquals("Image is saved to SD card Pictures/" + saved[0].getName(), ShadowToast.getTextOfLatestToast());
		View buttonImage = result.findViewById(R.id.savebuttonimage);
		// After a save the button background turns to the start-anew picture, and the second click
		// in the same place starts WelcomeActivity.
		assertEquals(R.drawable.buttonnew, shadowOf(buttonImage.getBackground()).getCreatedFromResId());

		result.findViewById(R.id.savebutton).performClick();
		assertEquals(WelcomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		assertTrue(result.isFinishing());
	}

	@Test
	public void pictureThatCannotBeReadIsNotDecodedOverAndOver() throws Exception {
		// gone.jpg is never written, so decoding from this path has nothing to read.
		File gone = new File(picture.getParentFile(), "gone.jpg");
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultOf(gone, false)).setup().get();
		// Twenty frames and then a further 300 ms give the activity time to queue any retry that
		// would show up below.
		for (int frame = 0; frame < 20; frame++) {
			Thread.sleep(25);
			Pictures.idle(16);
		}
		Thread.sleep(300);
		// No message with what 0 is still queued on the activity's handler.
		assertFalse("no decode is asked for again", result.handler.hasMessages(0));
		assertNull(((ImageView) result.findViewById(R.id.resultImage)).getDrawable());
	}

	@Test
	public void shareOpensChooserWithThePictureAndTheSocialAppsFound() throws Exception {
		// A share target registered for ACTION_SEND with an image type; its package is what the
		// chooser is expected to offer.
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "com.twitter.android.ShareActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), twitter);
		ResultActivity result = startResult(false);
		result.findViewById(R.id.sharebutton).performClick();

		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
		Parcelable[] offered = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		// Exactly one initial intent, the registered one.
		assertEquals(1, offered.length);
		assertEquals("com.twitter.android", ((Intent) offered[0]).getComponent().getPackageName());
	}

	@Test
	public void backOpensTheEditorWithTheSamePicture() throws Exception {
		ResultActivity result = startResult(false);
		result.findViewById(R.id.backbutton).performClick();
		Intent editor = shadowOf(result).getNextStartedActivity();
		assertEquals(StickerActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(picture.getPath(), editor.getStringExtra("pathToImage"));
		assertEquals(Uri.fromFile(picture), editor.getParcelableExtra("fileUri"));
		assertTrue(result.isFinishing());
	}

	@Test
	public void bannerShowsAfterLoadingAndIsGoneWhenAdsWereRemoved() throws Exception {
		// Without ad removal the banner area is visible with one child. With ad removal it is gone
		// and empty.
		ViewGroup adArea = (ViewGroup) startResult(false).findViewById(R.id.adlayout);
		assertEquals(View.VISIBLE, adArea.getVisibility());
		assertEquals(1, adArea.getChildCount());

		adArea = (ViewGroup) startResult(true).findViewById(R.id.adlayout);
		assertEquals(View.GONE, adArea.getVisibility());
		assertEquals(0, adArea.getChildCount());
	}

	@Test
	public void welcomeScreenShownClosesTheResult() throws Exception {
		ResultActivity result = startResult(false);
		// Pausing the Choreographer keeps the welcome screen's endless tile animations from
		// running frames by themselves, so idle can finish.
		ShadowChoreographer.setPaused(true);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(result.isFinishing());
	}
}
