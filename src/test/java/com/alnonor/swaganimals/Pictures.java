package com.alnonor.swaganimals;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Test pictures on the device's storage, and time moved in frames. */
final class Pictures {

	/** A one-colour JPEG in Pictures/Swag Animals, beside the pictures the app saves. */
	static File write(String name, int width, int height, int color) throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Swag Animals");
		folder.mkdirs();
		File file = new File(folder, name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	/** Runs the main looper for the given time, a frame at a time, so animations start and end. */
	static void idle(int millis) {
		for (int elapsed = 0; elapsed < millis; elapsed += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	private Pictures() {
	}
}
