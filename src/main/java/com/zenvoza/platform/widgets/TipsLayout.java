/*
 * Overlays a page with a loading view, a load-failed view or an optional custom tips view, showing
 * at most one of them at a time. The constructor inflates the two built-in layouts and adds them
 * as children 0 and 1. showState and addCustomTipsView depend on that index order. The spinning
 * indicator inside the loading view is kept visible only while that view is shown.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvoza.platform.lianmeng.R;

/**
 * 页面加载状态切换layout
 */
public class TipsLayout extends RelativeLayout {

    private PageLoadingView loadingIndicator;
    private View loadingView; // "正在加载"View
    private View failedView; // "加载失败"View

    public TipsLayout(Context context) {
        this(context, null);
    }

    public TipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both layout getters are called from the constructor, so a subclass override runs before
        // the subclass's own fields are set and must not depend on them.
        loadingView = inflater.inflate(getLoadingLayoutId(), null);
        failedView = inflater.inflate(getFailedLayoutId(), null);

        // 添加加载中和加载失败两个view
        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rlp.addRule(CENTER_IN_PARENT);

        addView(loadingView, rlp);
        addView(failedView, rlp);

        // A custom loading layout must also contain a PageLoadingView with this id, because
        // setLoadingText and showState use it without a check.
        loadingIndicator = (PageLoadingView) loadingView
                .findViewById(R.id.iv_loading);

        setLoadingText("正在加载，请稍候...");
    }

    /**
     * 返回默认loading layout<br>
     * 可以被子类重写返回自定义loading layout
     */
    protected int getLoadingLayoutId() {
        return R.layout.app_view_loading;
    }

    /**
     * 返回默认failed layout<br>
     * 可以被子类重写返回自定义failed layout
     */
    protected int getFailedLayoutId() {
        return R.layout.app_view_loading_faile;
    }

    public void setRetryListener(View.OnClickListener listener) {
        failedView.setOnClickListener(listener);
    }

    /**
     * 显示指定页面
     *
     * @param earlyFlag 1为加载状态view，2为加载错误view，3为自定义view
     */
    public void showState(int earlyFlag) {
        setVisibility(View.VISIBLE);

        // Every child is hidden first. A flag other than 1, 2 or 3, or 3 with no custom view
        // added, leaves the layout visible but empty.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }

        if (earlyFlag == 1) {
            getChildAt(0).setVisibility(View.VISIBLE);
        } else if (earlyFlag == 2) {
            getChildAt(1).setVisibility(View.VISIBLE);
        } else if (earlyFlag == 3) {
            if (getChildCount() == 3) {
                getChildAt(2).setVisibility(View.VISIBLE);
            }
        }

        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingIndicator.setVisibility(View.VISIBLE);
        } else {
            loadingIndicator.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏所有页面
     */
    public void hide() {
        setVisibility(View.GONE);

    }

    /**
     * 添加自定义提示
     */
    public void addCustomTipsView(View customTipsView) {
        // Only the first custom view is accepted, so it lands at index 2, where showState(3) looks
        // for it. Later calls are ignored.
        if (getChildCount() == 2) {
            LayoutParams rlp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            rlp.addRule(CENTER_IN_PARENT);
            addView(customTipsView, rlp);
        }
    }

    /**
     * 设置加载的文本
     */
    public void setLoadingText(String text) {
        loadingIndicator.setLoadingText(text);
    }
}
