/*
 * Relays download insert and update events to a single listener on the main thread. register and
 * unregister add or remove this object through DownloadManager. Each event is wrapped in a
 * Message, with the task in obj and callbackType in arg1, and a static handler bound to the main
 * looper unpacks it and calls the listener. State changes and errors are dropped.
 */
package com.zenvoza.platform.common.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvoza.platform.framework.download.task.DownloadListener;
import com.zenvoza.platform.framework.download.task.DownloadTask;

import java.lang.ref.WeakReference;

/**
 * 功能：数据下载中的一些监听事件
 */

public class DownloadEventDispatcher implements DownloadListener {
    private DownloadEventListener listener;
    private MainThreadHandler handler;

    public static interface DownloadEventListener {
        public void onTaskInserted(DownloadTask task, int callbackType);

        public void onTaskUpdated(DownloadTask task, int callbackType);
    }

    public DownloadEventDispatcher(DownloadEventListener listener) {
        this.listener = listener;
        // The handler gets only a weak reference to the listener, and as a static nested class it
        // keeps no reference to this dispatcher.
        handler = new MainThreadHandler(Looper.getMainLooper(), this.listener);
    }

    public void register() {
        DownloadManager.addListener(this);
    }

    public void unregister() {
        DownloadManager.removeListener(this);
    }

    @Override
    public void onTaskInserted(DownloadTask task, int callbackType) {
        // Code 0x1000 marks an insert for handleMessage. Posting to the main looper means the
        // listener runs there, whatever thread raised the event.
        Message msg = handler.obtainMessage();
        msg.what = 0x1000;
        msg.obj = task;
        msg.arg1 = callbackType;
        handler.sendMessage(msg);
    }

    @Override
    public void onTaskUpdated(DownloadTask task, int callbackType) {
        Message msg = handler.obtainMessage();
        msg.what = 0x1001;
        msg.obj = task;
        msg.arg1 = callbackType;
        handler.sendMessage(msg);
    }

    @Override
    public void onStateChanged(DownloadTask task, int state) {
    }

    @Override
    public void onError(DownloadTask task, int error) {
    }

    private static class MainThreadHandler extends Handler {

        private final WeakReference<DownloadEventListener> listenerRef;

        public MainThreadHandler(Looper looper, DownloadEventListener listener) {
            super(looper);
            this.listenerRef = new WeakReference<DownloadEventListener>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the message once the listener has been garbage-collected.
            DownloadEventListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }
            DownloadTask task;
            // Messages without a task are dropped, so the listener never receives a null task.
            // Codes other than the two in the switch are ignored.
            if (msg.obj == null || !(msg.obj instanceof DownloadTask)) {
                return;
            }
            task = (DownloadTask) msg.obj;
            switch (msg.what) {
                case 0x1000:
                    listener.onTaskInserted(task, msg.arg1);
                    break;
                case 0x1001:
                    listener.onTaskUpdated(task, msg.arg1);
                    break;
            }
        }
    }
}
