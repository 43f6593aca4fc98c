/*
 * Draws an on/off switch as a rounded track with a round thumb, and toggles it on click. setup
 * reads colors, padding and the animate flag from attributes, and onLayout derives the geometry
 * from the view size. applyProgress maps a progress from 0 (off) to 1 (on) onto the thumb
 * position, the trail width and the track color, and draw paints from those fields. toggle
 * notifies the listener, while setToggleOn and setToggleOff change the state without notifying it.
 */
package com.zenvoza.platform.ui.widgets.button;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zenvoza.platform.R;

/**
 * 开关按钮，点击切换开关状态，可带动画。
 */
public class SwitchButton extends View {
	private int onColor = Color.parseColor("#4ebb7f");
	private int offColor = Color.parseColor("#dadbda");
	private int thumbColor = Color.parseColor("#ffffff");
	private int innerColor = Color.parseColor("#ffffff");
	/**
	 * Track color, blended between offColor and onColor by applyProgress.
	 */
	private int currentColor = offColor;
	private Paint paint;
	private float radius;
	private float centerY;
	private float rightCenterX;
	private float leftCenterX;
	/**
	 * Inset in px between the track's end centers and the thumb's travel limits; attributes can
	 * override it.
	 */
	private int padding = 2;
	private float maxThumbX;
	private float minThumbX;
	/**
	 * Horizontal center of the thumb, kept between minThumbX and maxThumbX.
	 */
	private float thumbX;
	/**
	 * Diameter of the inner circle: the height minus four paddings.
	 */
	private int thumbSize;
	private OnToggleListener listener;
	private boolean checked = false;
	private RectF rect = new RectF();
	/**
	 * Height of the thumb-colored pill drawn from the thumb to the right end; 0 makes draw compute
	 * it.
	 */
	private float thumbWidth;
	private boolean animate = true;

	public interface OnToggleListener {
		void onToggle(View view, boolean checked);
	}

	private SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(attrs);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup(attrs);
	}

	public void setup(AttributeSet attr) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(animate);
			}
		});

		// Attributes are read by index within R.styleable.SwitchButton: 0 padding, 1 off color, 2
		// thumb color, 3 on color, 4 inner color, 5 animate.
		TypedArray ta = getContext().obtainStyledAttributes(attr,
				R.styleable.SwitchButton);
		offColor = ta.getColor(1, offColor);
		onColor = ta.getColor(3, onColor);
		innerColor = ta
				.getColor(4, innerColor);
		thumbColor = ta.getColor(2,
				thumbColor);
		padding = ta.getDimensionPixelSize(0,
				padding);
		animate = ta.getBoolean(5, animate);

		ta.recycle();
		// The track starts in the off color whatever the checked state is.
		currentColor = offColor;
	}

	public void setToggleNoAnim(boolean mode) {
		if (mode) {
			setToggleOn(false);
		} else {
			setToggleOff(false);
		}
	}

	/**
	 * Only toggle calls the listener; setToggleOn, setToggleOff and setToggleNoAnim change the
	 * state without notifying it.
	 */
	public void toggle(boolean animate) {
		checked = !checked;
		applyToggle(animate);
		if (listener != null) {
			listener.onToggle(this, checked);
		}
	}

	public void setToggleOn(boolean animate) {
		checked = true;
		applyToggle(animate);
	}

	public void setToggleOff(boolean animate) {
		checked = false;
		applyToggle(animate);
	}

	private void applyToggle(boolean animate) {
		if (animate) {
			animateThumb();
		} else {
			double progress = checked ? 1.0 : 0.0;
			applyProgress(progress);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Any size that is not given exactly defaults to 50 x 30 dp, converted with the system
		// display metrics.
		int width = MeasureSpec.getMode(widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec);

		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		Resources r = Resources.getSystem();
		if (width == MeasureSpec.UNSPECIFIED
				|| width == MeasureSpec.AT_MOST) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
							r.getDisplayMetrics()), MeasureSpec.EXACTLY);
		}

		if (height == MeasureSpec.UNSPECIFIED
				|| height == MeasureSpec.AT_MOST) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
							r.getDisplayMetrics()), MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = getWidth();
		int h = getHeight();
		// Example: 150 x 90 px with padding 2 gives radius 45, a thumb range from 47 to 103 and
		// thumbSize 82.
		radius = Math.min(w, h) * 0.5f;
		centerY = radius;
		rightCenterX = w - radius;
		leftCenterX = radius;
		maxThumbX = rightCenterX - padding;
		minThumbX = leftCenterX + padding;
		thumbSize = h - 4 * padding;
		// The thumb snaps to the end that matches checked, and resetting thumbWidth to 0 makes
		// draw compute it again.
		thumbX = checked ? maxThumbX : minThumbX;
		thumbWidth = 0;
	}

	private void animateThumb() {
		Animation a = new Animation() {
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// Runs for 200 ms from one end to the other: progress rises to 1 when turning on
				// and falls to 0 when turning off, even if an earlier animation was stopped
				// midway.
				if (checked) {
					applyProgress(interpolatedTime);
				} else {
					applyProgress(1 - interpolatedTime);
				}
			}
		};
		a.setDuration(200);
		clearAnimation();
		startAnimation(a);
	}

	private int clamp(int value, int low, int high) {
		return Math.min(Math.max(value, low), high);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(currentColor);
		canvas.drawRoundRect(rect, radius, radius, paint);

		// mapRange(1, 0, 1, 10, thumbSize) equals thumbSize, which is the off-state width.
		if (thumbWidth <= 0) {
			thumbWidth = (float) mapRange(1, 0, 1, 10, thumbSize);
		}

		float offsetR = thumbWidth * 0.5f;
		// Layers: the track, then a thumb-colored pill from the thumb to the right end, then a
		// track-colored circle around the thumb that covers the pill's left part, then the inner
		// circle.
		rect.set(thumbX - offsetR, centerY - offsetR, rightCenterX + offsetR,
				centerY + offsetR);
		paint.setColor(thumbColor);
		canvas.drawRoundRect(rect, offsetR, offsetR, paint);

		rect.set(thumbX - 1 - radius, centerY - radius, thumbX + 1.1f + radius,
				centerY + radius);
		paint.setColor(currentColor);
		canvas.drawRoundRect(rect, radius, radius, paint);

		float inRadius = thumbSize * 0.5f;
		rect.set(thumbX - inRadius, centerY - inRadius, thumbX + inRadius,
				centerY + inRadius);
		paint.setColor(innerColor);
		canvas.drawRoundRect(rect, inRadius, inRadius, paint);
	}

	private void applyProgress(double progress) {
		thumbX = (float) mapRange(progress, 0f, 1f, minThumbX, maxThumbX);
		// Example: progress 0.5 with thumbSize 82 gives width 46; fully on gives 10, fully off
		// gives thumbSize.
		thumbWidth = (float) mapRange(1 - progress, 0, 1, 10, thumbSize);

		int onB = Color.blue(onColor);
		int onR = Color.red(onColor);
		int onG = Color.green(onColor);
		int offB = Color.blue(offColor);
		int offR = Color.red(offColor);
		int offG = Color.green(offColor);

		// At progress 1 each channel equals the on color and at 0 the off color; Color.rgb builds
		// an opaque color, so any alpha is dropped.
		int R = (int) mapRange(1 - progress, 0, 1, onR, offR);
		int G = (int) mapRange(1 - progress, 0, 1, onG, offG);
		int B = (int) mapRange(1 - progress, 0, 1, onB, offB);

		B = clamp(B, 0, 255);
		R = clamp(R, 0, 255);
		G = clamp(G, 0, 255);

		currentColor = Color.rgb(R, G, B);
		// postInvalidate schedules the redraw, so the thumb and color changes appear on the next
		// frame.
		postInvalidate();
	}

	public void setOnToggleChanged(OnToggleListener listener) {
		this.listener = listener;

	}

	public void setAnimate(boolean animate) {
		this.animate = animate;
	}

	public static double mapRange(double a, double a1, double a2, double b1,
			double b2) {
		// Linear map of a from the range a1..a2 onto b1..b2; for example, mapRange(0.5, 0, 1, 47,
		// 103) = 75.
		return (a - a1) / (a2 - a1) * (b2 - b1) + b1;
	}

}
