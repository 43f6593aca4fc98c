/*
 * Favorite toggle button for one item, identified by an id and an info type. bind sets the item,
 * the current state and optional labels, and setFollow turns the state into text and, unless
 * customStyle is on, into colors and a background. A click on state 1 asks for confirmation in a
 * dialog before removing; any other state goes straight to requestFollowChange. That method runs a
 * FavoriteRequest through RxUtils and applies the state the response returns. While attached, a
 * local receiver copies in states announced under COLLECT_STATE_CHANGED for the same item.
 */
package com.zenvoza.platform.ui.widgets.button;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.FavoriteRequest;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.base.BaseBroadcastReceiver;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.dialog.MessageDialog;

/**
 * 收藏按钮
 */
public class CollectButton extends AppCompatButton {
    // 已收藏文字
    private String followedText = "已收藏";

    // 未收藏文字
    private String unfollowedText = "收藏";

    // 是否需要自定义样式
    private boolean customStyle;

    // 目标资料id
    private String conId;

    // 资料类型
    private int infoType;

    // 收藏状态
    private int followState;

    // 是否正在请求关注
    private boolean requesting;

    // 本地广播接收器
    private BaseBroadcastReceiver stateReceiver;

    // 收藏状态监听器
    private OnCollectChangeListener stateChangeListener;

    public CollectButton(Context context) {
        super(context);
        // Each constructor installs the same listener, so the button toggles favorites without any
        // setup by the caller.
        setupClickListener();
    }

    public CollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public CollectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    /**
     * 设置是否需要自定义样式
     *
     * @param customStyle true，需要自定义样式
     */
    public void setCustomStyle(boolean customStyle) {
        // Only read inside setFollow, so it must be set before bind to affect the first styling. A
        // later change shows no effect until a state is applied again.
        this.customStyle = customStyle;
    }

    /**
     * 添加默认的点击事件到按钮上
     */
    private void setupClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 1 counts as favorited and goes through the confirm dialog. Any other
                // value requests adding at once.
                if (CollectButton.this.followState == 1) {
                    // The dialog is attached to the activity on top of ActivityStack, not to this
                    // view's own context.
                    MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(),
                            "确认取消关注?");
                    dialog.setCancelText("否");
                    dialog.setConfirmAction("是", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestFollowChange(false);
                        }
                    });
                    dialog.show();
                } else {
                    requestFollowChange(true);
                }
            }
        });
    }

    /**
     * 初始化
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (stateReceiver == null) {
            stateReceiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        // Missing extras fall back to 0, and a state of 0 takes the unfavorited
                        // branch of setFollow.
                        int infoType = intent.getIntExtra("key_infoType", 0);
                        String followId = intent.getStringExtra("key_conId");
                        int followState = intent.getIntExtra("key_isFavorite", 0);
                        // The broadcast is applied only when both the info type and the id match
                        // what bind stored. For example, a button bound to type 2 ignores an
                        // intent with type 3 and the same id.
                        if (CollectButton.this.infoType == infoType && TextUtils.equals(followId, CollectButton.this.conId)) {
                            CollectButton.this.followState = followState;
                            setFollow(followState);
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zenvoza.platform.COLLECT_STATE_CHANGED");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            LocalBroadcast.register(stateReceiver, filter);
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stateReceiver != null) {
            LocalBroadcast.unregister(stateReceiver);
            stateReceiver = null;
        }
    }

    /**
     * 绑定相关数据
     *
     * @param followId       关注的目标
     * @param followState    关注状态
     * @param infoType       关注类型
     * @param followedText   关注后文字
     * @param unfollowedText 未关注时文字
     */
    public void bind(String followId, int followState,
                     int infoType, String followedText, String unfollowedText) {
        this.conId = followId;
        this.infoType = infoType;
        this.followState = followState;
        // Empty or null labels keep the current text, which is the default or whatever an earlier
        // bind set. On a fresh button, bind("42", 1, 2, "", null) keeps both default labels and
        // shows the followed one.
        this.followedText = TextUtils.isEmpty(followedText) ? this.followedText : followedText;
        this.unfollowedText = TextUtils.isEmpty(unfollowedText) ? this.unfollowedText : unfollowedText;
        setFollow(followState);
    }

    /**
     * 设置收藏状态变化监听
     *
     * @param stateChangeListener 收藏状态监听
     */
    public void setStateChangeListener(OnCollectChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * 设置关注状态
     *
     * @param followState 1：关注
     */
    private void setFollow(int followState) {
        // State 1 gets the followed label, and every other value, including 0 and 2, gets the
        // unfollowed one. Gravity is set to center in both cases.
        if (followState == 1) {
            setText(followedText);
            if (!customStyle) {
                setTextColor(getResources().getColorStateList(R.color.app_selector_text_color_black));
                setBackgroundResource(R.drawable.app_selector_btn_gray);
            }
        } else {
            setText(unfollowedText);
            if (!customStyle) {
                setTextColor(getResources().getColorStateList(R.color.app_selector_text_color_red));
                setBackgroundResource(R.drawable.app_selector_btn_red_empty);
            }
        }
        setGravity(Gravity.CENTER);
    }

    /**
     * 请求关注或取消关注
     */
    private void requestFollowChange(final boolean isFavorite) {
        // The requesting flag drops a second click while a request is pending and tells the user
        // with a toast instead.
        if (requesting) {
            ToastUtils.showToast("操作正在进行，请勿重复提交");
            return;
        }

        requesting = true;
        RxUtils.subscribeAsync(new RxUtils.LazySingle() {
            @Override
            protected Object produce() {
                return buildRequest();
            }

            protected FavoriteRequest buildRequest() {
                // The third argument inverts the flag: adding a favorite sends "0" and removing
                // one sends "1".
                return new FavoriteRequest().requestFavorite(infoType,
                        String.valueOf(conId),
                        String.valueOf(isFavorite ? 0 : 1));
            }
        }).subscribe(new RxUtils.ValueConsumer() {
            @Override
            protected void onValue(Object o) {
                handleResponse((FavoriteRequest) o);
            }

            protected void handleResponse(FavoriteRequest result) {
                if (result.isSuccess()) {
                    requesting = false;
                    // The displayed state comes from the response, not from the requested action,
                    // so the button shows what the server recorded.
                    followState = result.getFavorite();
                    setFollow(followState);
                    // The listener is told of the change, but no COLLECT_STATE_CHANGED broadcast
                    // is sent from here.
                    if (stateChangeListener != null)
                        stateChangeListener.onCollectChanged(CollectButton.this,
                                conId, followState, infoType);
                } else {
                    // The flag is cleared on both branches so the next click can send again. On
                    // failure the state and text stay as they were, and only the error message is
                    // shown.
                    requesting = false;
                    ToastUtils.showToast(result.getErrorMessage());
                }
            }
        });
    }

    /**
     * 收藏状态变化监听
     */
    public interface OnCollectChangeListener {
        /**
         * Receives the button, the item id, the new state and the info type after a successful
         * request.
         */
        void onCollectChanged(View v, String followId, int followState, int infoType);
    }
}
