/*
 * One test that resolves the launcher activity from the manifest as a launcher would, starts it
 * and checks it is WelcomeActivity. It then checks the tile layout and that the first tile keeps
 * its front picture until a tap flips it. Time moves only as the main looper is idled, because the
 * Choreographer is paused.
 */
package com.alnonor.swaganimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The README's start: the manifest's launcher activity comes up as the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsWelcomeScreenWithFlippingTiles() throws Exception {
		// The tiles flip forever: frames come only as the test moves the clock.
		ShadowChoreographer.setPaused(true);
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Setting the package limits the match to this app's own launcher entry.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
		assertNotNull("the manifest names a launcher activity", launcher);
		Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().visible().get();
		assertEquals(WelcomeActivity.class, activity.getClass());

		int[] tiles = { R.id.firstone, R.id.secondone, R.id.thirdone, R.id.fourthone, R.id.fifthone, R.id.sixthone };
		for (int tile : tiles) {
			assertEquals("each of the first six tiles holds a picture pair", 2, ((ViewGroup) activity.findViewById(tile)).getChildCount());
		}
		// The seventh tile is left empty.
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.seventhone)).getChildCount());

		ViewGroup first = (ViewGroup) activity.findViewById(R.id.firstone);
		// The last child is the front picture, fully opaque before a flip. The first child is the
		// back picture.
		View front = first.getChildAt(1);
		View back = first.getChildAt(0);
		// 4900 ms stops just short of the 5 s at which a tile could flip by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals("no tile flips before 5 s", 1f, front.getAlpha(), 0f);
		first.performClick();
		// Ten 100 ms steps give the flip animation one second of frames to finish.
		for (int frame = 0; frame < 10; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals("a tap flips the tile at once", 0f, front.getAlpha(), 0f);
		assertEquals(1f, back.getAlpha(), 0f);
		System.out.println("Started " + activity.getClass().getName() + ": welcome screen is up with "
				+ tiles.length + " flipping picture tiles");
	}
}
