/*
 * Radio button that can paint two extras over its normal drawing: a number badge and a red dot.
 * The badge shows badgeCount plus pendingCount, drawn as a bitmap with the count centred on it.
 * Both extras are placed from the bounds of the first non-null compound drawable and from the
 * canvas clip bounds captured on the first draw.
 */
package com.zenvoza.platform.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RadioButton;

import com.zenvoza.platform.common.util2.CommonUtils;

public class CustomRadioButton extends RadioButton {
	private Paint paint;
	private boolean showDot;
	private boolean firstDraw = true;
	private int badgeCount = 0;
	private int pendingCount = 0;

	private Bitmap badgeBitmap;
	Rect clipBounds = new Rect();

	/**
	 * scaledDensity follows the user's font scale, so badge text of 8 units becomes, for example,
	 * 16 px at a scaled density of 2.
	 */
	DisplayMetrics metrics = getResources().getDisplayMetrics();
	float density = metrics.scaledDensity;
	int textSizeDp = 8;

	public CustomRadioButton(Context context) {
		this(context, null);
	}

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
	}

	int width, height;

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setTextSize(textSizeDp * density);
		// Clip bounds and size are captured only once, so later size changes do not move the badge
		// anchor.
		if (firstDraw) {
			canvas.getClipBounds(clipBounds);
			firstDraw = false;
			height = getHeight();
			width = getWidth();
		}

		int totalCount = badgeCount + pendingCount;

		if (totalCount > 0) {

			Drawable[] compoundDrawables = getCompoundDrawables();
			// Stays an empty rect if there is no compound drawable, which makes rect.right 0.
			Rect rect = new Rect();
			for (int i = 0; i < compoundDrawables.length; i++) {
				if (compoundDrawables[i] != null) {
					rect = compoundDrawables[i].getBounds();
					break;
				}
			}

			// Example: width 200 and drawable right 40 give (160 / 2) - 5 = 75, so the badge's
			// left edge sits 75 px left of the clip's right edge.
			int offset = ((getWidth() - rect.right) / 2) - 5;
			float paddingTop = 5.0F;

			paint.setColor(Color.WHITE);
			canvas.drawBitmap(badgeBitmap, clipBounds.right - offset, clipBounds.top + paddingTop, paint);
			String messageConut = String.valueOf(totalCount);
			// The gap between the bitmap height and the text height, subtracted below to raise the
			// baseline so the text sits inside the bitmap.
			int heightOffset = Math.abs(badgeBitmap.getHeight() - measureTextHeight(paint.getTextSize()));
			// Centres the count horizontally: a 30 px bitmap and 14 px of text leave 8 px on each
			// side.
			int wigthOffset = (badgeBitmap.getWidth() - measureTextWidth(paint, messageConut)) / 2;
			canvas.drawText(messageConut, clipBounds.right - offset + wigthOffset, clipBounds.top + paddingTop + 1.0F + badgeBitmap.getHeight() - heightOffset - 1.0F, paint);
		}
		if (showDot) {

			Rect _rect = new Rect();
			Drawable[] _compoundDrawables = getCompoundDrawables();
			for (int i = 0; i < _compoundDrawables.length; i++) {
				if (_compoundDrawables[i] != null) {
					_rect = _compoundDrawables[i].getBounds();
					break;
				}
			}
			// The dot's x is the clip's right edge minus half the space beside the drawable. Its y
			// is 10 dp below the drawable's top, and its radius is 5 dp.
			int _offset = (getWidth() - _rect.right) / 2;
			paint.setAntiAlias(true);// 抗锯齿  
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(clipBounds.right - _offset, _rect.top + CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(5.0F), paint);
		}
	}

	//得到文本的宽度：各字符宽度向上取整后求和
	private int measureTextWidth(Paint paint, String str) {
		// Null or empty text gives 0. Each glyph width is rounded up before summing, so 6.2 + 6.2
		// gives 14 rather than 12.
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	//与宽度的计算不同，高度的计算可以用drawable的Height+paint.ascent(),也可以用如下计算
	private int measureTextHeight(float size) {
		// A fresh Paint carries only the size, so the height uses the default typeface:
		// ceil(descent - ascent).
		Paint paint = new Paint();
		paint.setTextSize(size);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);

	}

}
