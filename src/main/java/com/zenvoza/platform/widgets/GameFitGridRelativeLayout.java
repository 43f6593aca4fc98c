/*
 * Limits a RelativeLayout's height so each grid cell keeps a ratio set in XML. The constructor
 * reads scale, columns and an offset from the AutoFitLayout attributes and takes the offset off
 * the shorter screen side. onMeasure then caps the height at that width over columns over scale.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.zenvoza.platform.res.attrs.Styleable;

public class GameFitGridRelativeLayout extends RelativeLayout {

   private float scale;//缩放比例，进行后期的自适应缩放显示，主要用于控制高度
   private int topOffset;//直接减去这个值
   private int columns;
   private int gridWidth;//屏幕的长度
   public GameFitGridRelativeLayout(Context context) {
      this(context, null);
   }

   public GameFitGridRelativeLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public GameFitGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initScreenSize();

      TypedArray a = context.obtainStyledAttributes(attrs,
              Styleable.AutoFitLayout);
      // Index 0 is scale, 1 is columns (default 1) and 2 is the offset, read as a dimension and
      // truncated to pixels. A scale of 0 is rejected because onMeasure divides by it.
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
      // The narrower side of the display is used whatever the orientation.
      gridWidth = isVert?screenWidth:screenHight;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The incoming height spec is replaced with an AT_MOST limit. Example: 720px after the
      // offset, 3 columns and scale 0.8 give at most 300px.
      heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (((float) gridWidth) / columns / scale),
              MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
