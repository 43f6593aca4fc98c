/*
 * Inflates a fixed layout into itself and exposes its text and icon children for callers to fill.
 * Whenever the drawable state changes, the whole view fades to 30% opacity while pressed, focused
 * or selected, and returns to full opacity otherwise.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.lianmeng.R;

public class HomeItemMoreView extends LinearLayout {
   private TextView titleView;
   private ImageView iconView;
   /**
    * Private and set only here, so the dimming in drawableStateChanged always runs.
    */
   private boolean autoDim=true;
   public HomeItemMoreView(final Context context) {
      super(context);
      init(context);
   }

   public HomeItemMoreView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }

   public HomeItemMoreView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init(context);
   }

   private void init(Context context){
      LayoutInflater.from(context).inflate(R.layout.app_view_home_item_more, this);
      titleView = (TextView) findViewById(R.id.tv_more);
      iconView = (ImageView) findViewById(R.id.iv_more);
   }

   public TextView getTitleView() {
      return titleView;
   }

   public ImageView getIconView() {
      return iconView;
   }

   @Override
   protected void drawableStateChanged() {
      super.drawableStateChanged();
      if (autoDim) {
         // Alpha applies to the whole view, its children included.
         setAlpha((isPressed() || isFocused() || isSelected()) ? 0.3f : 1f);
      }
   }
}
