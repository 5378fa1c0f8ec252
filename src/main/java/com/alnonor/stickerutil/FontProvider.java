/*
 * Supplies the light and normal weight typefaces that text views apply.
 */
package com.alnonor.stickerutil;

import android.graphics.Typeface;

public interface FontProvider {
	public Typeface getHelveticaNeueLight();
	public Typeface getHelveticaNeueNormal();
}
