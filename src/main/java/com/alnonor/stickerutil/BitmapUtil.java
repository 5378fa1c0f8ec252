package com.alnonor.stickerutil;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * Holds the merged picture that the result screen shows, saves and shares. Only a weak reference
 * is kept, so readers must be ready for it to be cleared.
 */
public class BitmapUtil {

	private static BitmapUtil instance;

	private WeakReference<Bitmap> bitmapToSaveReference = new WeakReference<Bitmap>(null);

	public static synchronized BitmapUtil getInstance() {
		if (instance == null) {
			instance = new BitmapUtil();
		}
		return instance;
	}

	public WeakReference<Bitmap> getBitmapToSaveReference() {
		return bitmapToSaveReference;
	}

	public void setBitmapToSaveReference(WeakReference<Bitmap> bitmapToSaveReference) {
		this.bitmapToSaveReference = bitmapToSaveReference;
	}
}
