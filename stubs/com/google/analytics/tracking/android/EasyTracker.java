package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker (the analytics service is not here): every hit and
 * every screen start or stop is written to the log under the tag "EasyTracker".
 */
public class EasyTracker {

	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void send(Map<String, String> hit) {
		Log.i(TAG, "hit " + hit);
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "screen start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "screen stop " + activity.getClass().getSimpleName());
	}
}
