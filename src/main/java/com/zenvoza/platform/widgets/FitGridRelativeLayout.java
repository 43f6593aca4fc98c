/*
 * Caps a RelativeLayout's height using the screen size, so grid cells keep a fixed aspect ratio.
 * The constructor reads scale, columns and an offset from the AutoFitLayout attributes and
 * subtracts the offset from the shorter screen side. onMeasure then limits the height to that
 * width divided by columns and by scale.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.zenvoza.platform.res.attrs.Styleable;

public class FitGridRelativeLayout extends RelativeLayout {

   private float scale;//缩放比例，进行后期的自适应缩放显示，主要用于控制高度
   private int topOffset;//直接减去这个值
   private int columns;
   private int gridWidth;//屏幕的长度
   public FitGridRelativeLayout(Context context) {
      this(context, null);
   }

   public FitGridRelativeLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public FitGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initScreenSize();

      TypedArray a = context.obtainStyledAttributes(attrs,
              Styleable.AutoFitLayout);
      // Attribute index 0 is scale, 1 is columns (default 1) and 2 is the offset. A zero scale
      // would divide by zero in onMeasure, so the check below rejects it.
      scale = a.getFloat(0, 0);
      columns = a.getInteger(1, 1);
      topOffset = (int) a.getDimension(2, 0);
      if (scale == 0) {
         throw new IllegalArgumentException("The topOffset AutoFitLayout_scale is required.");
      }
      // Minus paddings
      gridWidth -= topOffset;
      a.recycle();
   }

   private void initScreenSize() {
      final DisplayMetrics metrics = getContext()
              .getResources().getDisplayMetrics();
      int screenWidth = metrics.widthPixels;
      int screenHight = metrics.heightPixels;
      boolean isVert = screenWidth < screenHight;
      // Takes the shorter screen side, so the result is the same in portrait and landscape.
      gridWidth = isVert?screenWidth:screenHight;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The parent's height spec is discarded. Example: gridWidth 1080 after the offset, columns 2
      // and scale 1.5 give a height of at most 360px.
      heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (((float) gridWidth) / columns / scale),
              MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
