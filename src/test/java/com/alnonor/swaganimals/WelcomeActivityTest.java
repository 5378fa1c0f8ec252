/*
 * Robolectric tests for the welcome screen's camera and gallery buttons, its tile animations and
 * its button fonts. Before each test the screen is built with frame callbacks paused, a button is
 * clicked, and editorStartedWith answers the pending camera or chooser request and returns the
 * editor intent that follows. Two content providers declared here, one serving the media store
 * authority and one a file-sharing authority, answer the lookups the screen makes for a picture's
 * path. Camera events are checked through the log lines written under the "EasyTracker" tag.
 */
package com.alnonor.swaganimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.alnonor.stickerutil.HelveticaNeueTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * Kept so a test can drive the lifecycle past resume, as the tile test does with pause, stop
	 * and destroy.
	 */
	private ActivityController<WelcomeActivity> controller;
	private WelcomeActivity welcome;

	@Before
	public void startWelcome() {
		// The tiles flip forever: frames come only as a test moves the clock.
		ShadowChoreographer.setPaused(true);
		// Built only after the pause, so frames posted while setup creates and resumes the screen
		// also wait.
		controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		welcome = controller.get();
	}

	/**
	 * Consumes the one pending for-result request, so every button click must be matched by
	 * exactly one call to this helper.
	 */
	private Intent editorStartedWith(Intent result) {
		// The camera test passes null because the camera writes to its output entry and returns no
		// data.
		shadowOf(welcome).receiveResult(shadowOf(welcome).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
		Intent editor = shadowOf(welcome).getNextStartedActivity();
		assertEquals(StickerActivity.class.getName(), editor.getComponent().getClassName());
		return editor;
	}

	/**
	 * The media store: answers a picture's file path in its DATA column, and takes in the files
	 * that the platform has it scan.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Holds the arg of the latest call; it is static so the test can read it without a handle
		 * to the provider instance.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Fits only a one-column projection: MatrixCursor.addRow throws when the row length
			// differs from the column count.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "/sdcard/DCIM/cat.jpg" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A file-sharing app: answers a file's name but no path, and nothing for a file it lost. */
	public static class FileSharingProvider extends MediaProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// An empty cursor has no rows, yet the test still expects the path "/shared/gone.jpg"
			// taken from the URI.
			if (uri.getLastPathSegment().equals("gone.jpg")) {
				return new MatrixCursor(projection);
			}
			// Only DISPLAY_NAME is offered, so a lookup of the DATA column finds nothing.
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			cursor.addRow(new Object[] { uri.getLastPathSegment() });
			return cursor;
		}
	}

	@Test
	public void cameraPictureOpensTheEditorAndSendsItsEvent() throws Exception {
		// Registered before the click so the scan call made while the capture request is built
		// reaches this provider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// Cleared so the event check sees only log lines written after this point.
		ShadowLog.clear();
		welcome.findViewById(R.id.camerabutton).performClick();
		// Peeked rather than taken, so editorStartedWith can still consume the request.
		Intent capture = shadowOf(welcome).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The platform hands the camera a media store entry for the file, as the app targets 22.
		assertEquals(Uri.parse("content://media/external/images/media/1"), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertTrue(MediaProvider.scanned.endsWith("Pictures/Swag Animals/swag_temp.jpg"));
		// Hits are logged as the map's text, for example "{&t=event, &ec=WelcomePage, ...}".
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream()
				.anyMatch(log -> log.msg.contains("&ec=WelcomePage") && log.msg.contains("&el=Camera")));

		Intent editor = editorStartedWith(null);
		// The editor receives the file URI built from the scanned path, and that path itself.
		assertEquals(Uri.fromFile(new File(MediaProvider.scanned)), editor.getParcelableExtra("fileUri"));
		assertEquals(MediaProvider.scanned, editor.getStringExtra("pathToImage"));
	}

	@Test
	public void galleryPictureOpensTheEditorWithItsPath() {
		welcome.findViewById(R.id.gallerybutton).performClick();
		Intent chooser = shadowOf(welcome).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// Registered after the click and before the result, since only result handling queries the
		// store.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		Intent editor = editorStartedWith(new Intent().setData(picked));
		assertEquals(picked, editor.getParcelableExtra("fileUri"));
		// The path is the DATA value the provider returns for every query.
		assertEquals("/sdcard/DCIM/cat.jpg", editor.getStringExtra("pathToImage"));
	}

	@Test
	public void galleryPictureWithoutMediaEntryGoesByItsUriPath() {
		welcome.findViewById(R.id.gallerybutton).performClick();
		File file = new File("/storage/emulated/0/Download/dog.jpg");
		// A file URI has no provider to ask, so the path comes from the URI itself.
		Intent editor = editorStartedWith(new Intent().setData(Uri.fromFile(file)));
		assertEquals(file.getPath(), editor.getStringExtra("pathToImage"));
	}

	@Test
	public void galleryPictureFromProviderWithoutItsPathGoesByItsUriPath() {
		Robolectric.setupContentProvider(FileSharingProvider.class, "com.example.files");
		// One click per name, because each editorStartedWith call uses up one pending request.
		for (String name : new String[] { "dog.jpg", "gone.jpg" }) {
			welcome.findViewById(R.id.gallerybutton).performClick();
			Intent editor = editorStartedWith(new Intent().setData(Uri.parse("content://com.example.files/shared/" + name)));
			assertEquals("/shared/" + name, editor.getStringExtra("pathToImage"));
		}
	}

	@Test
	public void closedWelcomeScreenStopsFlippingItsTiles() {
		Pictures.idle(16);
		assertTrue(welcome.findViewById(R.id.firstone).isAttachedToWindow());
		// The tile flips are running while the screen is shown.
		assertNotEquals(0, AnimationHandler.getAnimationCount());
		// Runs the lifecycle down to destroy before the animation count is checked again.
		controller.pause().stop().destroy();
		assertEquals("no flip is left running for a screen that is gone", 0, AnimationHandler.getAnimationCount());
	}

	@Test
	public void buttonWordsTakeTheFontsFromTheWelcomeScreen() {
		TextView camera = (TextView) welcome.findViewById(R.id.camerabutton);
		assertTrue(camera instanceof HelveticaNeueTextView);
		assertNotNull(welcome.getHelveticaNeueLight());
		// A font other than the default shows the light face was loaded.
		assertNotEquals(Typeface.DEFAULT, welcome.getHelveticaNeueLight());
		assertEquals(welcome.getHelveticaNeueLight(), camera.getTypeface());
	}
}
