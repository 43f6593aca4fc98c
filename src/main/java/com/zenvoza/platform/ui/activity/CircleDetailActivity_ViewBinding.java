/*
 * Connects the layout's views to CircleDetailActivity's fields and routes taps on the like circle,
 * the title text button and the share layout to the activity's onClick through debouncing
 * listeners. The constructor finds each id in source with ButterKnife's required lookups, which
 * throw when a view is missing or has the wrong type. unbind clears the fields and removes the
 * three listeners, and calling it a second time throws.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class CircleDetailActivity_ViewBinding implements Unbinder {
    private CircleDetailActivity target;

    /**
     * The three clickable views are kept here so that unbind can remove their listeners.
     */
    private View viewLayoutShare;
    private View viewLayoutZanCircle;
    private View viewTvTitleRight;

    public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mLayoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
        target.mIvZanFinger = Utils.findRequiredViewAsType(source, R.id.iv_zan_finger, "field 'mIvZanFinger'", ImageView.class);
        // Found as a plain View first because it fills a field and also gets a listener; castView
        // then checks its type.
        view = Utils.findRequiredView(source, R.id.layout_zan_circle, "field 'mLayoutZanCircle' and method 'onClick'");
        target.mLayoutZanCircle = Utils.castView(view, R.id.layout_zan_circle, "field 'mLayoutZanCircle'", LinearLayout.class);
        viewLayoutZanCircle = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one quick burst reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'mTvZanNum'", TextView.class);
        target.mLayoutZan = Utils.findRequiredViewAsType(source, R.id.layout_zan, "field 'mLayoutZan'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_title_text_btn, "field 'mTvTitleRight' and method 'onClick'");
        target.mTvTitleRight = Utils.castView(view, R.id.tv_title_text_btn, "field 'mTvTitleRight'", TextView.class);
        viewTvTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_circle_share, "field 'mLayoutShare' and method 'onClick'");
        target.mLayoutShare = Utils.castView(view, R.id.layout_circle_share, "field 'mLayoutShare'", LinearLayout.class);
        viewLayoutShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CircleDetailActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields are set to null, so any later call to unbind
        // hits the check above.
        this.target = null;

        target.mLayoutRight = null;
        target.mLlContent = null;
        target.mWvContent = null;
        target.mIvZanFinger = null;
        target.mLayoutZanCircle = null;
        target.mTvZanNum = null;
        target.mLayoutZan = null;
        target.mTvTitleRight = null;
        target.mLayoutShare = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // stop referring to it.
        viewLayoutZanCircle.setOnClickListener(null);
        viewLayoutZanCircle = null;
        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;
        viewLayoutShare.setOnClickListener(null);
        viewLayoutShare = null;
    }
}
