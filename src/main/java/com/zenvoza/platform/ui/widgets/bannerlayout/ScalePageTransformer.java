/*
 * Page transformer that shrinks pages next to the centre to at least 90% size, nudges them toward
 * the middle and fades them to at least 80% opacity. Pages more than one width away are only held
 * at the minimum scale.
 */
package com.zenvoza.platform.ui.widgets.bannerlayout;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放动画
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static float MIN_SCALE = 0.9f;

    // 最小透明度
    private static final float MIN_ALPHA = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeigth = page.getHeight();
        if (position < -1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);

        } else if (position <= 1) {// a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
            //左右滑动的时候缩放
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // A page at position 0.05 gets max(0.9, 0.95) = 0.95, and its alpha becomes 0.8 + 0.05
            // / 0.1 * 0.2 = 0.9.
            float vertMargin = pageHeigth * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // For a 1000 by 400 page at 0.05 the margins are 25 and 10, giving a translation of
            // -25 * 1.1 + 10 / 2 = -22.5, which pulls a page on the right inward.
            if (position < 0) {
                page.setTranslationX(horzMargin * 1.1f - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin * 1.1f + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // Fade the page relative to its size.
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else {
            // Pages further than one width to the right keep their last translation and alpha;
            // only the scale is set.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
