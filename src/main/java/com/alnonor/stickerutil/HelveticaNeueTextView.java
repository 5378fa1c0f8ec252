/*
 * A TextView that, when its Context implements FontProvider, swaps in a provided typeface as it is
 * built. Each constructor runs the superclass first so any XML style is already applied, then
 * setHelveticaNeue picks the weight from that style.
 */
package com.alnonor.stickerutil;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaNeueTextView extends TextView {

	public HelveticaNeueTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setHelveticaNeue(context);
	}

	public HelveticaNeueTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHelveticaNeue(context);
	}

	public HelveticaNeueTextView(Context context) {
		super(context, null);
		setHelveticaNeue(context);
	}

	private void setHelveticaNeue(Context _ctx) {
		// Subpixel positioning is added to whatever paint flags the superclass set; without a
		// FontProvider this is the only change.
		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		if(_ctx instanceof FontProvider){
			FontProvider fp = (FontProvider) _ctx;
			// Bold maps to the normal weight; a null typeface or any other style, including bold
			// italic, gets the light one.
			if(getTypeface() == null){
				this.setTypeface(fp.getHelveticaNeueLight());				
			}else if(getTypeface().getStyle() == Typeface.BOLD){
				this.setTypeface(fp.getHelveticaNeueNormal());
			}else{
				this.setTypeface(fp.getHelveticaNeueLight());
			}
			
		}
	}

}
