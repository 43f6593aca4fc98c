/*
 * Sets a forum title with optional pinned and featured icons placed before or after the text.
 * setTitleWithIcons inserts one object replacement character per icon and records its index. It
 * then covers that character with a TitleIconSpan whose drawable loadIconSpan has scaled to two
 * thirds. The span widens its slot and centers the icon vertically on the text.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenvoza.platform.R;

/**
 * 论坛标题,显示置顶和精华图片
 */
public class ForumTitleTextView extends TextView{
    public ForumTitleTextView(Context context) {
        super(context);
    }

    public ForumTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleWithIcons(boolean isTopFirst, boolean isTopicTop,
                                  boolean isElite, String originTitle) {
        // A null or empty title leaves the current text unchanged.
        if(!TextUtils.isEmpty(originTitle)) {
            StringBuilder sb = new StringBuilder();
            //置顶
            int topIconIndex = -1;
            //精华
            int eliteIconIndex = -1;

            //构造文字
            if (isTopFirst) {
                // Leading icons: with both flags the text is two placeholders followed by the
                // title, with pinned at index 0 and featured at 1. In the trailing case, a title
                // Hi puts pinned at 2 and featured at 3.
                if (isTopicTop) {
                    topIconIndex = sb.length();
                    sb.append("\ufffc");
                }
                if (isElite) {
                    eliteIconIndex = sb.length();
                    sb.append("\ufffc");
                }
                sb.append(originTitle);
            } else {
                sb.append(originTitle);
                if (isTopicTop) {
                    topIconIndex = sb.length();
                    sb.append("\ufffc");
                }
                if (isElite) {
                    eliteIconIndex = sb.length();
                    sb.append("\ufffc");
                }
            }

            //添加图片
            SpannableString spannableString = new SpannableString(sb.toString());
            if (topIconIndex >= 0) {
                spannableString.setSpan(loadIconSpan(R.drawable.app_ic_set_top), topIconIndex, topIconIndex + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (eliteIconIndex >= 0) {
                spannableString.setSpan(loadIconSpan(R.drawable.app_ic_elite), eliteIconIndex, eliteIconIndex + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            setText(spannableString);
        }

    }


    private TitleIconSpan loadIconSpan(int iconRes){
        Drawable icon = getContext().getResources().getDrawable(iconRes);
        // Scales both sides to two thirds, so a 90 x 60 icon becomes 60 x 40.
        icon.setBounds(0, 0, (int)(icon.getIntrinsicWidth()/1.5f), (int)(icon.getIntrinsicHeight()/1.5f));
        return new TitleIconSpan(icon);
    }

    public class TitleIconSpan extends ImageSpan{

        public TitleIconSpan(Drawable b) {
            super(b);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reserves 10 percent more width than the icon, so a 60px icon takes 66px and leaves a
            // gap before the next character.
            return (int)(super.getSize(paint, text, start, end, fm)*1.1);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Adds the baseline-relative descent and ascent lines. With baseline 50, ascent -30
            // and descent 8, the sum is 58 + 20 = 78.
            int transY = y + fm.descent + y + fm.ascent;
            // Halving gives the text's vertical middle, 39. Subtracting half of a 40px icon
            // height, 20, puts the icon top at 19, so its center sits at 39.
            transY = transY/2 - b.getBounds().bottom/2;

            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
