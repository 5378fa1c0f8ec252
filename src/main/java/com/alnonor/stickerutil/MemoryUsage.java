/*
 * Reads memory figures for the app: the process's PSS and dirty page totals from Debug, the
 * runtime's heap ceiling, and the ActivityManager memory class for the given activity.
 */
package com.alnonor.stickerutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public class MemoryUsage {

	@SuppressLint("DefaultLocale")
	public static void logMemory(Activity _sareonGame, String _context) {
		Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(memInfo);

		// Totals arrive in kilobytes; dividing by 1024.0 gives megabytes, e.g. 51200 becomes
		// 50.00.
		String
				.format("Memory: Pss=%.2f MB, Private=%.2f MB, Shared=%.2f MB",
						memInfo.getTotalPss() / 1024.0,
						memInfo.getTotalPrivateDirty() / 1024.0,
						memInfo.getTotalSharedDirty() / 1024.0);
		Runtime info = Runtime.getRuntime();
		info.maxMemory();

		ActivityManager activityManager = (ActivityManager) _sareonGame
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryClass();
	}

}
