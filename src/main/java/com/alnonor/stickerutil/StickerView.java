/*
 * A RelativeLayout that inflates a sticker layout holding an image with delete and scale handles,
 * and lets the user drag, scale and rotate that image by touch. Resource bitmaps are decoded with
 * a power-of-two sample size chosen from the parent width and the heap limit, then sized to 200dp
 * wide or 3/4 of the parent height. The placement methods post their work so that view sizes are
 * measured first. The child touch listeners only set flags on ACTION_DOWN, and the view's own
 * listener reads those flags to choose between dragging, scaling with rotation, and deselecting.
 */
package com.alnonor.stickerutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnonor.swaganimals.R;

public class StickerView extends RelativeLayout {

	ImageView image, deleteButton, scaleButton;
	/**
	 * newWidth and newHeight are the displayed pixel size set by setNewLayoutParams, and stay 0
	 * until an image has been sized; most placement math divides or offsets by them.
	 */
	int newWidth, newHeight, resId;
	View layout;
	/**
	 * size is 200dp in pixels, the default sticker width; translationX and translationY keep the
	 * last drag offset from the touch start.
	 */
	float size, translationX, translationY;
	/**
	 * Sample size used by the last resource decode, which stays 1 if only setImage(Drawable) is
	 * used.
	 */
	private int bmpAddScale = 1;

	/**
	 * Set by the child listeners on ACTION_DOWN, read by this view's listener, and cleared on
	 * ACTION_UP.
	 */
	boolean scaleButtonPressed = false, imagePressed = false;

	public StickerView(Context context) {
		super(context);
		initView(context);
	}

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public StickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		
	}

	/**
	 * Works only when the image holds a BitmapDrawable; the recycled bitmap must not be drawn
	 * again.
	 */
	public void recycleView() {
		setVisibility(GONE);
		((BitmapDrawable) image.getDrawable()).getBitmap().recycle();
	}
	
	public int getResId() {
		return resId;
	}

	private void initView(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
				getResources().getDisplayMetrics());

		mInflater.inflate(R.layout.sticker_layout, this, true);
		deleteButton = (ImageView) findViewById(R.id.delete);
		scaleButton = (ImageView) findViewById(R.id.scale);
		image = (ImageView) findViewById(R.id.image);
		layout = findViewById(R.id.layout);

		setListeners();
	}
	
	/**
	 * x and y are fractions of this view's size for the sticker centre, and eyesDistance is a
	 * fraction of its width. For example, with width 1000, x 0.5 and newWidth 400, the translation
	 * is 500 - 200 = 300 before the scaled resSpecificX offset is added.
	 */
	public void setImagePosition(final float x, final float y, final float eyesDistance, final float resSpecificScale, final float resSpecificX, final float resSpecificY) {
		layout.post(new Runnable() {
			
			@Override
			public void run() {
				setNewLayoutParams(false);
				layout.setTranslationX(getWidth() * x - newWidth /2);
				layout.setTranslationY(getHeight() * y - newHeight /2f);
				scaleImage(getWidth() * eyesDistance * resSpecificScale);
				layout.setTranslationX(layout.getTranslationX()+layout.getScaleX() * newWidth * resSpecificX);
				layout.setTranslationY(layout.getTranslationY()+layout.getScaleY() * newHeight * resSpecificY);
				popSticker();
			}
		});
	}
	
	public void setImagePositionCenter() {
		layout.post(new Runnable() {
			
			@Override
			public void run() {
				layout.setTranslationX(getWidth() / 2 - newWidth / 2f);
				layout.setTranslationY(getHeight() / 2 - newHeight / 2f);
				popSticker();
			}
		});
	}

	/**
	 * The pop animation runs on the whole StickerView, not just the inner layout.
	 */
	private void popSticker() {
		layout.setVisibility(View.VISIBLE);
		Animation animFadein = AnimationUtils.loadAnimation(getContext(),
				R.anim.popsticker);
		startAnimation(animFadein);
	}
	
	/**
	 * For example, eyesDistance 80 with newWidth 400 gives 3.5*80/400 = 0.7, and results below 0.4
	 * are clamped. Above 1 the handles are counter-scaled, so a scale of 2 gives them 0.5 and
	 * keeps their on-screen size; at or below 1 they are left unchanged.
	 */
	public void scaleImage(float eyesDistance) {
		float realScale = 3.5f * eyesDistance / newWidth;
		if (realScale < 0.4f)
			realScale = 0.4f;
		layout.setScaleY(realScale);
		layout.setScaleX(realScale);
		if (realScale > 1) {
			float inverseScale = 1 / realScale;
			scaleButton.setScaleY(inverseScale);
			scaleButton.setScaleX(inverseScale);
			deleteButton.setScaleY(inverseScale);
			deleteButton.setScaleX(inverseScale);
		}
	}

	// Sizes the sticker to a fixed width, or to 3/4 of the parent height for tall images
	private void setNewLayoutParams(boolean centerize ) {
		// The image must hold a BitmapDrawable. For a 300x600 bitmap with size 600 and parent
		// height 1000, 750 <= 1200 picks the tall branch, giving 750 high and 375 wide.
		Bitmap bmp = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int parentHeight = ((View) layout.getParent()).getHeight();
		if (bmp.getHeight() > bmp.getWidth()
				&& (parentHeight*3/4 <= size * bmp.getHeight() / bmp.getWidth())) {
			newHeight = parentHeight*3/4;
			newWidth = (int) (bmp.getWidth() * ((float) newHeight / bmp
					.getHeight()));
		} else {
			newWidth = (int) size;
			newHeight = (int) (size * bmp.getHeight() / bmp.getWidth());
		}

		// Assumes the image sits in a FrameLayout and the layout in a RelativeLayout; other parent
		// types make these casts fail.
		FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) image
				.getLayoutParams();
				lp2.width = newWidth;
				lp2.height = newHeight;
				image.setLayoutParams(lp2);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout
				.getLayoutParams();
		lp.width = newWidth;
		lp.height = newHeight;
		layout.setLayoutParams(lp);
		invalidate();
		if (centerize)
			setImagePositionCenter();
	}
	
	public int getImageWidth() {
		return layout.getWidth();
	}
	
	public int getImageHeight() {
		return layout.getHeight();
	}
	
	/**
	 * newWidth divided by the decoded width gives display pixels per decoded pixel, and dividing
	 * by the sample size converts that to original pixels. For example, 600 / 500 = 1.2, then 1.2
	 * / 2 = 0.6, which equals 600 over the original width of 1000.
	 */
	public float getImagePreScale() {
		Bitmap bmp = ((BitmapDrawable) image.getDrawable()).getBitmap();
		float preScale = (float) newWidth / bmp.getWidth();
		return preScale / bmpAddScale;
	}
	
	public float getImageScale() {
		return layout.getScaleX();
	}
	
	public float getImageRotation() {
		return layout.getRotation();
	}
	
	public float getImageX() {
		return layout.getX();
	}
	
	public float getImageY() {
		return layout.getY();
	}
	
	/**
	 * Sizes at once, so the parent must already be laid out; bmpAddScale keeps whatever value the
	 * last decode set.
	 */
	public void setImage(Drawable drawable) {
		image.setImageDrawable(drawable);
                setNewLayoutParams(false);
	}

     	/**
     	 * Hidden first so the old image does not show; posted to the parent so its width and
     	 * height are known for decoding and sizing.
     	 */
     	public void setImageAndCenterize(final int resId) {
		layout.setVisibility(View.GONE);
		((View) layout.getParent()).post(new Runnable() {
			
			@Override
			public void run() {
				StickerView.this.resId = resId;
				image.setImageBitmap(decodeStickerBitmap(resId));
                                setNewLayoutParams(true);
			}
		});
	}

            /**
             * Decodes without resizing or showing the image; the layout stays GONE until
             * setImagePosition runs popSticker.
             */
            public void setImage(int resId) {
            layout.setVisibility(View.GONE);
                    this.resId = resId;
                    image.setImageBitmap(decodeStickerBitmap(resId));
	}
	
	public int bmpAdditionalScale() {
		return bmpAddScale;
	}
	
	private Bitmap decodeStickerBitmap(int resourceId) {
		final BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the bitmap bounds, without allocating pixels.
		o.inJustDecodeBounds = true;

		Runtime rt = Runtime.getRuntime();
		long maxMemory = rt.maxMemory();

		BitmapFactory.decodeResource(getResources(), resourceId, o);
		// The target width is a third of the parent width, but at least 300.
		int REQUIRED_WSIZE = ((View) layout.getParent()).getWidth() / 3;
		if (REQUIRED_WSIZE <= 300) REQUIRED_WSIZE = 300;
		int REQUIRED_HSIZE = ((View) layout.getParent()).getHeight() / 2;
		if (REQUIRED_HSIZE <= 300) REQUIRED_HSIZE = 300;

		int width_tmp = o.outWidth;
		int height_tmp = o.outHeight;
		int scale = 1;

		// Halve the sample size until the bitmap fits in memory and is not much wider than needed
		while (width_tmp * height_tmp * 4 >= maxMemory / 8 || width_tmp / 2 >= REQUIRED_WSIZE) {
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Recorded so getImagePreScale can relate the display size to the original resource size.
		bmpAddScale = scale;
		final BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
		bmpOptions.inSampleSize = scale;
		return BitmapFactory.decodeResource(getResources(), resourceId, bmpOptions);
	}

	public void hideButtons(boolean hide) {
		scaleButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
		deleteButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Without animation the view is removed at once. With animation, removal waits for the 200ms
	 * scale to end; the set is built with false so each animation keeps its own interpolator.
	 */
	public void removeSticker(boolean animate) {
		if (!animate) {
			((ViewGroup) getParent()).removeView(StickerView.this);
		} else {
			ScaleAnimation anim = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
					layout.getX() + image.getScaleX() * image.getWidth() / 2f,
					layout.getY() + image.getScaleX() * image.getHeight() / 2f);
			anim.setDuration(200);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());

			Animation animFadeout = AnimationUtils.loadAnimation(
					getContext(), R.anim.deletesticker);

			AnimationSet set = new AnimationSet(false);
			set.addAnimation(anim);
			set.addAnimation(animFadeout);

			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					((ViewGroup) getParent()).removeView(StickerView.this);
				}
			});

			startAnimation(set);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setListeners() {
		// Returning false lets the event fall through to this view's own listener, which reads the
		// flag.
		scaleButton.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					scaleButtonPressed = true;
				}
				return false;
			}
		});
		// Consumes the down event, so no drag starts on the sticker being deleted.
		deleteButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean handledHere = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					removeSticker(true);
					handledHere = true;
				}
				return handledHere;
			}
		});
		// The scale handle has priority, so the image flag is set only when the scale flag is not
		// set.
		image.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && !scaleButtonPressed) {
					imagePressed = true;
				}
				return false;
			}
		});

		this.setOnTouchListener(new OnTouchListener() {
			// positionX and positionY are the layout translation at touch-down; a startX of 0
			// means no gesture is in progress.
			float positionX, positionY, startX, startY;

			public boolean onTouch(View v, MotionEvent event) {
				boolean handledHere = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					handledHere = true;
					startX = event.getX();
					startY = event.getY();

					positionX = layout.getTranslationX();
					positionY = layout.getTranslationY();

					// Here true means the touch missed the handles and the image, so the buttons
					// hide. Otherwise the sticker is raised above its siblings and its buttons
					// shown. The value is then inverted, so only touches that hit the sticker keep
					// receiving moves.
					handledHere = !scaleButtonPressed && !imagePressed;
					hideButtons(handledHere);
					if (!handledHere) {
						StickerView.this.bringToFront();
						StickerView.this.getParent().requestLayout();
						((View) StickerView.this.getParent()).invalidate();
					}
					handledHere = !handledHere;
				} else if (startX != 0 && event.getAction() == MotionEvent.ACTION_MOVE) {
					float actX = event.getX(), actY = event.getY();
					float diffX = startX - actX, diffY = startY - event.getY();
					if (scaleButtonPressed) {
						// halfDiameter is the distance from the layout centre to the scale
						// handle's centre, and the scale is the finger's distance from the centre
						// divided by it. For example, a 400x300 layout with a 60x60 handle gives
						// sqrt(170² + 120²) ≈ 208, so a finger 416px away gives scale 2.
						float centerPointX = positionX + layout.getWidth() / 2;
						float centerPointY = positionY + layout.getHeight() / 2;
						double halfDiameter = Math.sqrt(
								Math.pow(layout.getWidth() / 2 - scaleButton.getWidth() / 2, 2) 
								+ Math.pow(layout.getHeight() / 2 - scaleButton.getHeight() / 2, 2));

						int xys = (layout.getHeight() / 2 - scaleButton.getHeight() / 2);
						// beta is the angle of that centre-to-handle line, for example
						// asin(120/208) ≈ 35°. Subtracting it below makes the rotation zero while
						// the finger lies along that line.
						double beta = Math.asin(
								xys / halfDiameter);
						float betaDegree = (float) (beta * 180 / Math.PI);


						float HaX = actX - centerPointX;
						float HaY = actY - centerPointY;

						double sideC = Math.sqrt(
								Math.pow(HaX, 2) + Math.pow(HaY, 2));

						float scale = (float) (sideC / halfDiameter);
						float realScale = scale;
						if (realScale < 0.4f)
							realScale = 0.4f;
						// The pivot left at the end of this block is the one applied at draw time
						// to both the scale and the rotation.
						layout.setPivotX(0);
						layout.setPivotY(0);
						layout.setScaleY(realScale);
						layout.setScaleX(realScale);
						if (realScale > 1) {
							deleteButton.setPivotX(0);
							deleteButton.setPivotY(0);
							scaleButton.setScaleY(1 / realScale);
							scaleButton.setScaleX(1 / realScale);
                            deleteButton.setScaleY(1 / realScale);
							deleteButton.setScaleX(1 / realScale);
							deleteButton.requestLayout();
							deleteButton.invalidate();
						} else {
							scaleButton.setScaleY(1);
							scaleButton.setScaleX(1);
							deleteButton.setScaleY(1);
							deleteButton.setScaleX(1);
						}
						layout.setPivotX(getLeft() + newWidth / 2);
						layout.setPivotY(getTop() + newHeight / 2);

						// The check also skips the case where both are zero, in which sideC would
						// be 0. Because asin only covers -90 to 90 degrees, a finger with HaX <= 0
						// uses 180 - alfa instead.
						if (HaX != HaY) {
							double alfa = Math.asin(HaY / sideC);
							float alfaDegree = (float) (alfa * 180 / Math.PI);

							if (HaX > 0)
								layout.setRotation(alfaDegree - betaDegree);
							else
								layout.setRotation(90 - alfaDegree + 90 - betaDegree);
						}
						StickerView.this.requestLayout();
						StickerView.this.invalidate();
						handledHere = true;
					} else if (imagePressed) {
						// The new translation is the translation at touch-down shifted by how far
						// the finger has moved.
						layout.setTranslationX(positionX - diffX);
						layout.setTranslationY(positionY - diffY);
						translationX = diffX;
						translationY = diffY;

						handledHere = true;
						invalidate();
					}
				} else if (startX != 0 && event.getAction() == MotionEvent.ACTION_UP) {
					// Resets the gesture marker and both flags for the next touch.
					startX = startY = 0;
					scaleButtonPressed = false;
					imagePressed = false;
				}

				return handledHere;
			}

		});
	}
	
}
