/*
 * Flies a copy of a tapped image toward a target view, drawing it in one of up to four overlay
 * ImageViews so several flights can run at once. The static views are assigned from outside and
 * released with clearTargets. Each flight takes a view that is GONE, shows it, animates it toward
 * targetView and hides it again on end, so GONE marks a view as free.
 */
package com.zenvoza.platform.common.util2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class CartAnimator {
	public static ImageView flyImage1;
	public static ImageView flyImage2;
	public static ImageView flyImage3;
	public static ImageView flyImage4;
	public static View targetView;

	/**
	 * Takes the first non-null view that is GONE; when none is, it falls back to flyImage1 even if
	 * that one is busy, and returns null only if flyImage1 is unset.
	 */
	private static ImageView findIdleImageView() {
		ImageView idleView = null;
		if (flyImage1 != null && flyImage1.getVisibility() == View.GONE) {
			idleView = flyImage1;
		} else if (flyImage2 != null && flyImage2.getVisibility() == View.GONE) {
			idleView = flyImage2;
		} else if (flyImage3 != null && flyImage3.getVisibility() == View.GONE) {
			idleView = flyImage3;
		} else if (flyImage4 != null && flyImage4.getVisibility() == View.GONE) {
			idleView = flyImage4;
		}

		if (null == idleView) {
			idleView = flyImage1;
		}

		return idleView;
	}

	public static void playFlyAnimation(ImageView imgView) {
		if (targetView != null && imgView != null) {
			final ImageView flyView = findIdleImageView();
			if (flyView != null) {
				flyView.bringToFront();
				flyView.setVisibility(View.VISIBLE);
				int[] startPos = new int[2];
				int[] endPos = new int[2];
				float startX = 0.0f;
				float startY = 0.0f;
				float endX = 0.0f;
				float endY = 0.0f;
				imgView.getLocationOnScreen(startPos);
				startX = startPos[0];
				// The start point is lifted 100 pixels above the source image's screen position.
				startY = startPos[1] - 100;

				targetView.getLocationOnScreen(endPos);
				endX = endPos[0];
				endY = endPos[1];

				// enable the cache for the image view
				imgView.setDrawingCacheEnabled(true);

				// get the image's bitmap
				Bitmap sourceBitmap = imgView.getDrawingCache();

				// Without a drawing cache there is nothing to copy, so the cache is switched off
				// and the view freed before returning.
				if (null == sourceBitmap) {
					imgView.setDrawingCacheEnabled(false);
					flyView.setVisibility(View.GONE);
					return;
				}

				// copy the cached bitmap
				Bitmap destBitmap = Bitmap.createBitmap(sourceBitmap);
				// disable cache
				imgView.setDrawingCacheEnabled(false);

				// init animation
				flyView.setImageBitmap(destBitmap);
				// false lets each child keep its own interpolator, so only the movement uses the
				// accelerate curve while all four parts share the 800 ms duration.
				AnimationSet animSet = new AnimationSet(false);

				TranslateAnimation translateAnim = new TranslateAnimation(startX, endX, startY, endY);
				translateAnim.setDuration(800);
				translateAnim.setInterpolator(new AccelerateInterpolator(1.0f));
				
				AlphaAnimation alphaAnim = new AlphaAnimation(1.f, 0.4f);
				alphaAnim.setDuration(800);
				
				RotateAnimation rotateAnim = new RotateAnimation(0.0f,360.f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnim.setDuration(800);
				
				// Shrinks to half size around a pivot at 5% of width and height, near the top-left
				// corner.
				ScaleAnimation scaleAnim = new ScaleAnimation(1.f, 0.5f, 1.f ,0.5f, Animation.RELATIVE_TO_SELF,0.05f,Animation.RELATIVE_TO_SELF,0.05f);
				scaleAnim.setDuration(800);
				
				translateAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Hiding on end returns the view to the free pool that findIdleImageView
						// searches.
						flyView.setVisibility(View.GONE);
					}
				});
				animSet.addAnimation(alphaAnim);
				animSet.addAnimation(rotateAnim);
				animSet.addAnimation(scaleAnim);
				animSet.addAnimation(translateAnim);
				flyView.setAnimation(animSet);
				animSet.start();
			}
		}
	}

	/**
	 * Clears every static reference so this class no longer holds views after their screen is
	 * gone.
	 */
	public static void clearTargets() {
		flyImage1 = null;
		flyImage2 = null;
		flyImage3 = null;
		flyImage4 = null;
		targetView = null;
	}
}
