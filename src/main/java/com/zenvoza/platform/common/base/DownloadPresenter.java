/*
 * List presenter that also reacts to downloads and to app install, remove and replace events.
 * onInit creates a DownloadEventDispatcher with this presenter as listener and registers it, and
 * onDestroy unregisters it. Task insert and update events pass straight to the view. Six broadcast
 * actions are added to the base set, and each of them makes the view refresh its data.
 */
package com.zenvoza.platform.common.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.download.DownloadEventDispatcher;
import com.zenvoza.platform.framework.download.task.DownloadTask;

import java.util.ArrayList;

public class DownloadPresenter<V extends DownloadPresenter.DownloadView, M> extends ListPresenter<V, M>
        implements DownloadEventDispatcher.DownloadEventListener {

    private DownloadEventDispatcher downloader;

    public DownloadPresenter(V view) {
        super(view);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The dispatcher exists only after onInit. onDestroy uses it without a null check, so
        // onInit must have run before onDestroy.
        downloader = new DownloadEventDispatcher(this);
        downloader.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloader.unregister();
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        // The base actions are kept, and the six below are added after them.
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.APP_INSTALL");
        actions.add("com.zenvoza.platform.APP_REMOVE");
        actions.add("com.zenvoza.platform.APP_REPLACE");
        actions.add("com.zenvoza.platform.INSTALL_STATE_CHANGED");
        actions.add("com.zenvoza.platform.ACTION_DOWNLOAD_STATE_CHANGED");
        actions.add("com.zenvoza.platform.DOWNLOAD_SERVICE_BIND");
    }

    @Override
    public void onBroadcastReceived(Context context,
                           Intent intent) {
        super.onBroadcastReceived(context, intent);
        // All six actions added above lead to the same refreshData call. Any other action reaches
        // only the superclass handler.
        if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.APP_INSTALL")
                || TextUtils.equals(intent.getAction(), "com.zenvoza.platform.APP_REMOVE")
                || TextUtils.equals(intent.getAction(), "com.zenvoza.platform.APP_REPLACE")
                || TextUtils.equals(intent.getAction(), "com.zenvoza.platform.INSTALL_STATE_CHANGED")
                || TextUtils.equals(intent.getAction(), "com.zenvoza.platform.ACTION_DOWNLOAD_STATE_CHANGED")
                || TextUtils.equals(intent.getAction(), "com.zenvoza.platform.DOWNLOAD_SERVICE_BIND")) {
            data.refreshData();
        }
    }

    @Override
    public void onTaskInserted(DownloadTask task, int state) {
        data.onTaskInserted(task, state);
    }

    @Override
    public void onTaskUpdated(DownloadTask task, int state) {
        data.onTaskUpdated(task, state);
    }

    /**
     * View contract that adds download callbacks and a full data refresh to the paged-list
     * callbacks.
     */
    public interface DownloadView<M> extends ListView<M> {

        void refreshData();

        void onTaskInserted(DownloadTask task, int state);

        void onTaskUpdated(DownloadTask task, int state);
    }
}
