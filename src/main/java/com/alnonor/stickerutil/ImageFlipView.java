/*
 * Shows two stacked views, one per image, and flips between them with card-flip animators,
 * repeating after random 5 to 20 second pauses. setDrawables fills the views, then flip loads two
 * animator pairs and starts one; each pair's end listener starts the other pair while forever is
 * set, so the chain alternates faces. A click calls flipNow, which cancels the chain and restarts
 * it at once from the visible face. The static tiltFlipping flag, shared by every instance, stops
 * flip and the end listeners from chaining while it is set.
 */
package com.alnonor.stickerutil;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alnonor.swaganimals.R;

import java.util.Random;

public class ImageFlipView extends FrameLayout{

	/**
	 * Front face: added last, so it draws above iv2; rightin brings it in and leftout takes it
	 * out.
	 */
	View iv;
	/**
	 * Back face, drawn under iv; brought in by leftin and taken out by rightout.
	 */
	View iv2;
	/**
	 * Bounds in seconds for the random pause that generateDelay picks between flips.
	 */
	private static int MINIMUMSECTOFLIP = 5;
	private static int MAXIMUMSECTOFLIP = 20;
	/**
	 * True while a repeating chain runs; flip() starts nothing new while it is set.
	 */
	boolean isFlipping = false;
	boolean isInitalized = false;
	/**
	 * Read by both end listeners: while true and tiltFlipping is false, each finished flip
	 * schedules the reverse one.
	 */
	boolean forever = false;
	public static boolean tiltFlipping = false;

	/**
	 * Left pair: leftin shows iv2 while leftout hides iv; the right pair reverses this. All four
	 * are reloaded on each flip() call that starts animating.
	 */
	private AnimatorSet leftin;
	private AnimatorSet rightout;

	private AnimatorSet rightin;
	private AnimatorSet leftout;
	/**
	 * May be shared through setRandom; flip() creates one if none was set, because generateDelay
	 * needs it.
	 */
	Random random;

	public void setRandom(Random random){
		this.random = random;
	}
	
	public ImageFlipView(Context context) {
		super(context);
	}



	public ImageFlipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public ImageFlipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Assumes both views exist with BitmapDrawable backgrounds, as left by setDrawables(Bitmap,
	 * Bitmap) with a non-null second bitmap.
	 */
	public void recycleBitmaps(){
		((BitmapDrawable)iv.getBackground()).getBitmap().recycle();
		((BitmapDrawable)iv2.getBackground()).getBitmap().recycle();
	}
	@SuppressLint("NewApi")
	public void setDrawables(Bitmap bm1, Bitmap bm2){
		// Clearing the children first lets repeated calls reuse iv and iv2 without adding either
		// twice.
		removeAllViews();
		if(iv == null){
			iv = new View(getContext());	
		}
		
		// setBackground exists from API 16; older devices need setBackgroundDrawable, hence the
		// NewApi suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			iv.setBackground(new BitmapDrawable(getResources(), bm1));
		}else{
			iv.setBackgroundDrawable(new BitmapDrawable(getResources(), bm1));
		}
		// With no second bitmap only iv is added, so flip() can start only if iv2 is left over
		// from an earlier call.
		if(bm2 != null){
			if(iv2 == null){
				iv2 = new View(getContext());	
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv2.setBackground(new BitmapDrawable(getResources(), bm2));
			}else{
				iv2.setBackgroundDrawable(new BitmapDrawable(getResources(), bm2));
			}
			if(!isInitalized){
				isInitalized = true;
			}
			// Adding iv2 before iv puts iv on top in the FrameLayout.
			addView(iv2);		
		}
		addView(iv);
	}
	
	@SuppressLint("NewApi")
	public void setDrawables(Drawable d1, Drawable d2){
		removeAllViews();
		if(iv == null){
			iv = new View(getContext());	
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			iv.setBackground(d1);
		}else{
			iv.setBackgroundDrawable(d1);
		}
		// Unlike the bitmap overload, both views are always created and added here, even if d2 is
		// null.
		if(iv2 == null){
			iv2 = new View(getContext());	
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			iv2.setBackground(d2);
		}else{
			iv2.setBackgroundDrawable(d2);
		}

		addView(iv2);
		addView(iv);
	}


	/**
	 * Repeats when asked, starting with the left pair after a random delay.
	 */
	public void flip(boolean _forever) {
		flip(_forever,true, false);
	}

	public void flip(boolean _forever, boolean iv_first, boolean noFirstDelay) {
		// While a tap restart is under way, only the flag is cleared and nothing starts.
		if(tiltFlipping){
			isFlipping = false;
		}else{
			if(!isFlipping){
				if(iv != null && iv2 != null){
					
					if (random == null)
						random = new Random();
					// A tap restarts the flip from whichever face is currently visible.
					setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							flipNow();
						}
					});

					// Used for the first flip only; each later flip draws a fresh delay inside the
					// end listeners.
					final long flipDelay = generateDelay();
					// load the animations for both views
					leftin =(AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.card_flip_up_in);
					leftin.setTarget(iv2);

					leftout =(AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.card_flip_up_out);
					leftout.setTarget(iv);

					rightin =(AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.card_flip_down_in);
					rightin.setTarget(iv);

					rightout =(AnimatorSet) AnimatorInflater.loadAnimator(getContext(),R.animator.card_flip_down_out);
					rightout.setTarget(iv2);

					// Only one animator of each pair carries a chaining listener, so the next pair
					// starts once per finished flip.
					rightin.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {

							if(forever && !tiltFlipping){

								long rightFlipDelay = generateDelay();
								// Both animators of the next pair share one delay so the two faces
								// turn together.
								leftin.setStartDelay(rightFlipDelay);
								leftout.setStartDelay(rightFlipDelay);
								
								leftout.start();
								leftin.start();
								
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});


					leftin.addListener(new Animator.AnimatorListener() {
						public void onAnimationStart(Animator anim) {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
								}
							}, leftin.getStartDelay());
						}

						public void onAnimationRepeat(Animator anim) {
						}

						public void onAnimationEnd(Animator anim) {

							if(forever && !tiltFlipping){
								long leftFlipDelay2 = generateDelay();
								rightin.setStartDelay(leftFlipDelay2);
								rightout.setStartDelay(leftFlipDelay2);
								rightin.start();
								rightout.start();
							}

						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
					// iv_first starts the left pair (iv out, iv2 in); otherwise the right pair
					// brings iv back. noFirstDelay gives the chosen pair a zero delay.
					if(iv_first){
					if(noFirstDelay){
						leftin.setStartDelay(0);
					}else{
						leftin.setStartDelay(flipDelay);
					}
						if(!noFirstDelay){
						leftout.setStartDelay(flipDelay);
						}else{
							leftout.setStartDelay(0);
						}
						leftin.start();
						leftout.start();
					}else{
						if(noFirstDelay){
							rightin.setStartDelay(0);
						}else{
							rightin.setStartDelay(flipDelay);
						}
							if(!noFirstDelay){
								rightout.setStartDelay(flipDelay);
							}else{
								rightout.setStartDelay(0);
							}
						rightin.start();
						rightout.start();
					}
					// A one-shot flip leaves isFlipping false so flip() can be called again; the
					// listeners read forever only when an animation ends, after these assignments.
					isFlipping = _forever;
					forever = _forever;
				}
			}
		}

	}

	/**
	 * Clears the flag before calling flip, which would otherwise only reset isFlipping, then
	 * restarts a repeating chain with no delay.
	 */
	private void tiltFlippingEnded(boolean _rightin) {
		tiltFlipping = false;
		isFlipping = false;
		flip(true, _rightin, true);
	}
	/**
	 * Needs the animators loaded by flip(); the click listener that calls this is only set there.
	 */
	public void flipNow(){
		// Set first because cancel() fires onAnimationEnd on running animators, and the listeners
		// chain only while tiltFlipping is false.
		tiltFlipping = true;
		final boolean _rightin;
		// Alpha shows which face is up: with iv visible the left pair flips to iv2, with iv2
		// visible the right pair flips back to iv. If neither has alpha above zero, nothing is
		// cancelled and tiltFlipping stays true.
		if(iv.getAlpha() > 0.0f){
			_rightin = true;
			rightin.removeAllListeners();
			leftin.removeAllListeners();

			leftin.cancel();
			leftout.cancel();
			rightin.cancel();
			rightout.cancel();

			tiltFlippingEnded(_rightin);

		}else if(iv2.getAlpha() > 0.0f){
			_rightin = false;
			leftin.cancel();
			leftout.cancel();
			rightin.cancel();
			rightout.cancel();

			tiltFlippingEnded(_rightin);
			
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The screen is gone: end the chain so the animators let go of this view.
		isFlipping = false;
		forever = false;
		// All four animators are loaded together in flip(), so checking one covers a view that
		// never flipped; forever is cleared first so the end callbacks from cancel() start
		// nothing.
		if (leftin != null) {
			leftin.cancel();
			leftout.cancel();
			rightin.cancel();
			rightout.cancel();
		}
	}

	/**
	 * Returns a uniform delay in milliseconds from 5000 up to 20000; e.g. nextDouble() of 0.4
	 * gives 0.4 * 15 + 5 = 11 s, so 11000.
	 */
	private long generateDelay() {
		double decideTime = (random.nextDouble() * (MAXIMUMSECTOFLIP - MINIMUMSECTOFLIP) + MINIMUMSECTOFLIP);
		return (long) (decideTime * 1000);
	}



}
