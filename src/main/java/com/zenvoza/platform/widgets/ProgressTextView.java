/*
 * A TextView that, once given a draw offset, paints its own text at that x position, centred
 * vertically, instead of using TextView's drawing. setDrawOffset stores the offset plus the left
 * padding and redraws. reset returns to normal drawing and clears the cached text bounds.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

//根据百分比布局进行绘制，画布带文字偏移
public class ProgressTextView extends TextView {

	private TextPaint textPaint;
	private int drawX=0;
	private Rect textBounds=new Rect();

	public ProgressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public ProgressTextView(Context context) {
		super(context);
		initPaint();
	}

	public ProgressTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		textPaint = getPaint();
		drawX = 0;
	}

	public void reset() {
		drawX = 0;
		textBounds.set(0, 0, 0, 0);
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		// Keeps the paint used by onDraw in step with the text colour.
		textPaint.setColor(color);
	}

	public void setDrawOffset(int width) {
		// Example: left padding 10 and width 40 give drawX 50.
		drawX = getPaddingLeft() + width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// drawX 0 means normal TextView drawing; left padding 0 with width 0 also leaves it at 0.
		if (drawX != 0) {
			// Bounds are measured once and cached while centerY is non-zero; reset clears them so
			// new text is measured again.
			if (textBounds.centerY() == 0) {
				textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), textBounds);
			}
			// Bounds are measured from the baseline, so centerY is negative; subtracting it from
			// half the height puts the middle of the glyphs on the middle of the view.
			int baseline = getHeight() / 2 - textBounds.centerY();
			canvas.drawText(getText().toString(), drawX, baseline, textPaint);
		} else {
			super.onDraw(canvas);
		}
	}
}
