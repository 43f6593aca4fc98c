/*
 * Abstract button that ties itself to one app's download and install state and leaves the look and
 * the click action to subclasses. While attached to a window it holds a download event dispatcher
 * and a local broadcast receiver. Download events, matching broadcasts and the window becoming
 * visible all end in refreshState. The app data comes through setTag, which accepts an AppInfo or
 * converts a DownloadTask. onClick hands that stored appInfo to onActionClicked, and the
 * constructor installs the button itself as its click listener, so callers cannot replace it.
 */
package com.zenvoza.platform.ui.widgets.button;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenvoza.platform.common.download.DownloadEventDispatcher;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.framework.base.BaseBroadcastReceiver;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.LocalBroadcast;

/**
 * 下载按钮
 */
public abstract class BaseMagicButton extends AppCompatButton
        implements View.OnClickListener, DownloadEventDispatcher.DownloadEventListener {
    // 应用信息
    protected AppInfo appInfo;

    // 是否已设置click事件
    private boolean clickListenerSet;

    // 下载事件监听器
    private DownloadEventDispatcher downloadMonitor;

    // 广播接收器
    private BaseBroadcastReceiver stateReceiver;

    /**
     * Kept from the constructor so subclasses can reach the context they were built with.
     */
    protected Context context;

    public BaseMagicButton(Context context) {
        this(context, null);
    }

    public BaseMagicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMagicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Registers this object as the click listener. Because setOnClickListener below throws on
        // a second call, any later attempt by outside code fails with a RuntimeException.
        setOnClickListener(this);
    }

    /**
     * 初始化广播接收器等资源
     *
     * @see View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The null checks keep a repeated attach from registering twice. onDetachedFromWindow
        // clears both fields, so the next attach registers fresh ones.
        if (downloadMonitor == null) {
            // 下载事件监听
            downloadMonitor = new DownloadEventDispatcher(this);
            downloadMonitor.register();
        }

        if (stateReceiver == null) {
            // 状态刷新广播接收器
            stateReceiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    // Any of the actions added below triggers a full refresh; the intent itself is
                    // not inspected.
                    refreshState();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zenvoza.platform.APP_INSTALL");
            filter.addAction("com.zenvoza.platform.APP_REMOVE");
            filter.addAction("com.zenvoza.platform.APP_REPLACE");
            filter.addAction("com.zenvoza.platform.INSTALL_STATE_CHANGED");
            filter.addAction("com.zenvoza.platform.ACTION_DOWNLOAD_STATE_CHANGED");
            filter.addAction("com.zenvoza.platform.DOWNLOAD_SERVICE_BIND");
            filter.addAction("com.zenvoza.platform.ACTION_LOCAL_APP_UPDATE_DATA_CHANGE");
            LocalBroadcast.register(stateReceiver, filter);
        }
    }

    /**
     * 取消监听和广播接收器等资源
     *
     * @see View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (downloadMonitor != null) {
            downloadMonitor.unregister();
            downloadMonitor = null;
        }

        if (stateReceiver != null) {
            LocalBroadcast.unregister(stateReceiver);
            stateReceiver = null;
        }
    }

    /**
     * 刷新按钮状态
     */
    public abstract void refreshState();

    /**
     * 点击触发的抽象方法
     */
    protected abstract void onActionClicked(AppInfo appInfo);

    /**
     * 应设置应用数据
     *
     * @param tag 应用信息对象
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);

        // A null tag is stored on the view but leaves the previous appInfo in place, so the button
        // keeps its old app.
        if (tag != null) {
            if (tag instanceof AppInfo) {
                appInfo = ((AppInfo) tag);
            } else if (tag instanceof DownloadTask) {
                // DownloadTask tags are turned into an AppInfo, so onClick and the hash check in
                // onTaskInserted work with one type.
                appInfo = DownloadHelper.toAppInfo(((DownloadTask) tag));
            } else {
                throw new RuntimeException("tag must be AppInfo or DownloadFile.");
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The flag is set on the first call, which the constructor makes, so the base class stays
        // the only source of click handling.
        if (clickListenerSet) {
            // 保证点击事件只有在基类中被设置
            throw new RuntimeException("已经设置了click事件.");
        }
        clickListenerSet = true;
        super.setOnClickListener(l);
    }

    /**
     * 点击事件的分发和行为
     *
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        // appInfo may still be null here if no tag was set; subclasses receive it as is.
        onActionClicked(appInfo);
    }

    /**
     * 监听下载事件
     *
     * @param task  下载任务
     * @param event 事件码
     */
    @Override
    public void onTaskInserted(DownloadTask task, int event) {
        // For event code 3, only a task whose file hash equals the bound app's hash causes a
        // refresh, and with no appInfo bound nothing happens. Every other code refreshes without
        // looking at the task.
        if (event == 3) {
            String taskHash = task.getFileHash();
            // 保证只有这个应用关联的下载事件才能刷新UI
            if (appInfo != null && TextUtils.equals(taskHash, appInfo.getFileHash())) {
                refreshState();
            }
        } else {
            refreshState();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Brings the display up to date whenever the window is shown again.
        if (visibility == VISIBLE) {
            refreshState();
        }
    }

    @Override
    public void onTaskUpdated(DownloadTask task, int event) {
        // Updates are not filtered by task, so any task update redraws every attached button.
        refreshState();
    }
}
