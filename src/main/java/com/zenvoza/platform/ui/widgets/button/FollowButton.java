/*
 * Follow toggle button for one user id with three displays: 1 is followed, 2 is mutual, and
 * anything else is not followed. bind stores the id and state, and setFollow draws it. A click
 * confirms unfollowing for states 1 and 2, or follows directly otherwise. requestFollowChange
 * sends a FollowUserRequest in an AsyncTask, then on the UI thread applies the returned state,
 * notifies the listener and broadcasts FOLLOW_STATE_CHANGED. While attached, a receiver reads that
 * broadcast's user id and state extras and applies them when the id matches.
 */
package com.zenvoza.platform.ui.widgets.button;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.zenvoza.platform.R;
import com.zenvoza.platform.data.request.FollowUserRequest;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.base.BaseBroadcastReceiver;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.dialog.MessageDialog;

/**
 * 关注按钮
 */
public class FollowButton extends AppCompatButton {
    // 关注目标Id
    private String userId;

    // 关注状态
    private int followState;

    // 是否需要自定义样式
    private boolean customStyle;

    // 本地广播接收器
    private BaseBroadcastReceiver stateReceiver;

    // 关注状态监听器
    private OnFollowChangeListener stateChangeListener;

    public FollowButton(Context context) {
        super(context);
        setupClickListener();
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    /**
     * 设置是否需要自定义样式
     *
     * @param customStyle true，需要自定义样式
     */
    public void setCustomStyle(boolean customStyle) {
        // Only read inside setFollow, so it must be set before bind to affect the first styling.
        this.customStyle = customStyle;
    }

    /**
     * 添加默认的点击事件到按钮上
     */
    private void setupClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both following and mutual following count as followed, so either one asks for
                // confirmation before unfollowing.
                if (FollowButton.this.followState == 1 || FollowButton.this.followState == 2) {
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

        // Registered once per attach. Detach unregisters it and clears the field, so a re-attach
        // builds a new receiver.
        if (stateReceiver == null) {
            stateReceiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        String uid = intent.getStringExtra("KEY_UID");
                        // A missing state defaults to 0, which setFollow shows as not followed.
                        int followState = intent.getIntExtra("KEY_IS_FOLLOW", 0);
                        // Only the user id is compared; there is no type to match, unlike the
                        // favorite button.
                        if (TextUtils.equals(uid, userId)) {
                            FollowButton.this.followState = followState;
                            setFollow(followState);
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zenvoza.platform.FOLLOW_STATE_CHANGED");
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
     * @param userId      关注的目标
     * @param followState 关注状态
     */
    public void bind(String userId, int followState) {
        this.userId = userId;
        this.followState = followState;
        setFollow(followState);
    }

    /**
     * 设置关注状态变化监听
     *
     * @param stateChangeListener 关注状态监听
     */
    public void setStateChangeListener(OnFollowChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * 设置关注状态
     *
     * @param followState 1：关注，2：互相关注
     */
    private void setFollow(int followState) {
        // States 1 and 2 share the gray style and differ only in text. Every other value, such as
        // 0, falls to the red "关注" branch.
        if (followState == 1) {
            setText("已关注");
            if (!customStyle) {
                setTextColor(getResources().getColorStateList(R.color.app_selector_text_color_black));
                setBackgroundResource(R.drawable.app_selector_btn_gray);
            }
        } else {
            if (followState == 2) {
                setText("互相关注");
                if (!customStyle) {
                    setTextColor(getResources().getColorStateList(R.color.app_selector_text_color_black));
                    setBackgroundResource(R.drawable.app_selector_btn_gray);
                }
            } else {
                setText("关注");
                if (!customStyle) {
                    setTextColor(getResources().getColorStateList(R.color.app_selector_text_color_red));
                    setBackgroundResource(R.drawable.app_selector_btn_red_empty);
                }
            }
        }
        setGravity(Gravity.CENTER);
    }

    /**
     * 请求关注或取消关注
     *
     * @param isFollow true,关注
     */
    private void requestFollowChange(boolean isFollow) {
        // With no bound user id, a click sends no request and shows no message.
        if (!TextUtils.isEmpty(userId)) {
            // The single parameter is 0 to follow and 1 to unfollow, and it reaches
            // FollowUserRequest.follow as params[0].
            new AsyncTask<Integer, Void, Integer>() {
                @Override
                protected Integer doInBackground(Integer... params) {
                    // doInBackground runs on an AsyncTask worker thread, so the request stays off
                    // the UI thread. onPostExecute then runs on the UI thread, where the view may
                    // be changed.
                    return sendFollowRequest(params);
                }

                @Override
                protected void onPostExecute(Integer followState) {
                    handleResult(followState);
                }

                protected Integer sendFollowRequest(Integer... params) {
                    FollowUserRequest request = new FollowUserRequest().follow(userId, params[0]);
                    // null marks failure: the value stays null unless the request succeeds, and
                    // handleResult then skips every update.
                    Integer followState = null;
                    if (request.isSuccess()) {
                        followState = request.getFollowState();
                    } else {
                        ToastUtils.showToast(request.getErrorMessage());
                    }
                    return followState;
                }

                protected void handleResult(Integer followState) {
                    if (followState != null) {
                        FollowButton.this.followState = followState;
                        setFollow(followState);
                        if (stateChangeListener != null)
                            stateChangeListener.onFollowChanged(FollowButton.this, userId, followState);

                        // The broadcast carries the same keys the receiver in onAttachedToWindow
                        // reads. Any FollowButton receiver that gets it and is bound to this user
                        // id applies the new state.
                        Intent intent = new Intent("com.zenvoza.platform.FOLLOW_STATE_CHANGED");
                        intent.putExtra("KEY_UID", userId);
                        intent.putExtra("KEY_IS_FOLLOW", followState);
                        LocalBroadcast.send(intent);
                    }
                }
            }.execute(isFollow ? 0 : 1);
        }
    }

    /**
     * 关注状态变化监听
     */
    public interface OnFollowChangeListener {
        /**
         * Called on the UI thread after a successful request, with the button, the user id and the
         * state the server returned.
         */
        void onFollowChanged(View v, String userId, int followState);
    }
}
