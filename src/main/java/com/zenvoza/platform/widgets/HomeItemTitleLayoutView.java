/*
 * Builds a horizontal title row with an icon, a title and an optional "more" control, all inflated
 * from a layout. The constructor looks up the child views and takes the more icon and text from
 * the embedded HomeItemMoreView. It then applies the XML attributes, so they override the layout's
 * defaults. Callers reach the children through the getters and use setShowMore and
 * setMoreClickListener on the more container.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.lianmeng.R;

public class HomeItemTitleLayoutView extends LinearLayout {
   private ImageView titleIconView;//标题的图标
   private TextView titleView;//标题
   private HomeItemMoreView moreLayout;//更多控制
   private View moreContainer;//更多控制的容器
   private ImageView moreIconView;
   private TextView moreTextView;

   public TextView getTitleView() {
      return titleView;
   }

   public ImageView getMoreIconView() {
      return moreIconView;
   }
   public View getMoreContainer() {
      return moreContainer;
   }
   public HomeItemTitleLayoutView(final Context context) {
      // With no attributes, the layout's own icon, title and more control stay as inflated.
      this(context,null);
   }
   public void setMoreClickListener(OnClickListener listener){
      // A null listener is ignored, so this method cannot remove an existing listener.
      if (moreContainer != null && listener!=null) {
         moreContainer.setOnClickListener(listener);
      }
   }
   public HomeItemTitleLayoutView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      setOrientation(LinearLayout.HORIZONTAL);
      setGravity(Gravity.CENTER_VERTICAL);
      inflate(context, R.layout.app_view_home_item_title, this);
      titleIconView = (ImageView) findViewById(R.id.iv_title_icon);
      titleView = (TextView) findViewById(R.id.tv_item_title);
      moreLayout = (HomeItemMoreView) findViewById(R.id.layout_more);
      moreContainer = findViewById(R.id.ll_more);
      //获取更多图标和文字
      moreIconView = moreLayout.getIconView();
      moreTextView = moreLayout.getTitleView();
      //获取xml属性
      applyAttributes(attrs);
   }

   private void applyAttributes(AttributeSet attrs) {
      if (attrs != null) {
         TypedArray typedArray= getContext().obtainStyledAttributes(attrs, R.styleable.HomeItemTitleLayoutView);
         // Indices: 0 is the title icon, 1 the title, 2 the show-more flag (default true), 3 the
         // more text and 4 the more icon. All values are read before recycle releases the array.
         Drawable icDrawable = typedArray.getDrawable(0);
         String title = typedArray.getString(1);
         boolean isShowMore = typedArray.getBoolean(2, true);
         Drawable dMore = typedArray.getDrawable(4);
         String moreText = typedArray.getString(3);
         typedArray.recycle();
         if (icDrawable != null) {
            titleIconView.setImageDrawable(icDrawable);
         }
         setShowMore(isShowMore);
         if (dMore != null) {
            moreIconView.setImageDrawable(dMore);
         }
         // Empty or missing text keeps the text from the layout.
         if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
         }
         if (!TextUtils.isEmpty(moreText)) {
            moreTextView.setText(moreText);
         }
      }

   }

   public void setShowMore(boolean isShowMore) {
      if (moreContainer != null) {
         if (isShowMore) {
            moreContainer.setVisibility(View.VISIBLE);
         } else {
            // GONE removes the container's space from the row, not just its content.
            moreContainer.setVisibility(View.GONE);
         }
      }
   }
}
