/*
 * Keeps one process-wide link to the download service and forwards calls to its binder. bind
 * starts the service and then binds with its own connection, which is remembered per wrapper so
 * unbind can undo it. A successful connection stores the binder in a shared static field and
 * registers listeners that were queued while unbound. Every forwarding method checks that field
 * first, so calls made before connection, or after the last unbind, do nothing or return false or
 * null.
 */
package com.zenvoza.platform.common.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenvoza.platform.framework.download.DownloadBinder;
import com.zenvoza.platform.framework.download.DownloadCallback;
import com.zenvoza.platform.framework.download.task.DownloadListener;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.download.task.request.DownloadRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：下载管理
 */

public class DownloadManager {
    /**
     * Live connections keyed by the wrapper created in each bind call, so two binds from the same
     * context are separate entries.
     */
    private static HashMap<Context, DownloadServiceConnection> connections = new HashMap();
    /**
     * Binder shared by all bindings; null means unbound.
     */
    private static DownloadBinder service;
    /**
     * Listeners added before the binder arrived; they are registered on the next connection and
     * then cleared.
     */
    private static ArrayList<DownloadListener> pendingListeners = new ArrayList<DownloadListener>();

    public static interface ConnectionCallback {
        public void onConnected();
    }

    public static class ServiceHandle {
        ContextWrapper wrapper;

        ServiceHandle(ContextWrapper wrapper) {
            this.wrapper = wrapper;
        }
    }

    private static class DownloadServiceConnection implements ServiceConnection {

        private ConnectionCallback callback;

        public DownloadServiceConnection(ConnectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Binders of any other type are ignored, which leaves the manager unbound.
            if (service != null && service instanceof DownloadBinder) {
                DownloadManager.service = (DownloadBinder) service;
                // The callback runs before the pending listeners are attached, so any listener it
                // adds goes straight to the service.
                if (callback != null) {
                    callback.onConnected();
                }

                if (pendingListeners != null && pendingListeners.size() > 0) {
                    for (DownloadListener listener : pendingListeners) {
                        DownloadManager.service.addListener(listener);
                    }
                    pendingListeners.clear();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is cleared; the entry in connections stays until unbind.
            DownloadManager.service = null;
        }

    }

    public static ServiceHandle bind(Context context, ConnectionCallback callback) {
        ContextWrapper cwl = new ContextWrapper(context);
        // 调用服务
        Intent intent = new Intent(cwl, DownloadService.class);
        // Starting the service first keeps it running apart from any binding. The bind below
        // passes flags 0, which does not auto-create the service, so it relies on this start.
        cwl.startService(intent);
        DownloadServiceConnection connection = new DownloadServiceConnection(callback);
        intent = new Intent().setClass(cwl, DownloadService.class);
        // Returns null and records nothing if binding fails.
        if (cwl.bindService(intent, connection, 0)) {
            connections.put(cwl, connection);
            return new ServiceHandle(cwl);
        }
        return null;
    }

    public static void unbind(ServiceHandle handle) {
        if (handle == null) {
            return;
        }
        ContextWrapper cwl = handle.wrapper;
        DownloadServiceConnection conn = connections.remove(cwl);
        if (conn != null) {
            cwl.unbindService(conn);
            // The shared binder is dropped only when the last binding goes, because other handles
            // may still be using it.
            if (connections.isEmpty()) {
                service = null;
            }
        }
    }

    private static boolean isBound() {
        return (service != null);
    }

    public static boolean enqueue(DownloadRequest request, DownloadListener listener) {
        return isBound() ? service.enqueue(request, listener) : false;
    }

    public static void pause(String url) {
        if (isBound()) {
            service.pause(url);
        }
    }

    public static void cancel(String url) {
        if (isBound()) {
            service.cancel(url);
        }
    }

    public static boolean isActive(String url) {
        return isBound() ? service.isActive(url) : false;
    }

    public static boolean isFinished(String key) {
        return isBound() ? service.isFinished(key) : false;
    }

    public static void removeListener(DownloadListener listener) {
        if (isBound()) {
            service.removeListener(listener);
        }
    }

    /**
     * Duplicates are skipped only in the pending queue.
     */
    public static void addListener(DownloadListener listener) {
        if (isBound()) {
            service.addListener(listener);
        } else {
            if (!pendingListeners.contains(listener)) {
                pendingListeners.add(listener);
            }
        }
    }

    /**
     * While unbound, this shares the pending queue with addListener, so such a listener is
     * attached through addListener once connected.
     */
    public static void addTaskListener(DownloadListener listener) {
        if (isBound()) {
            service.addTaskListener(listener);
        } else {
            if (!pendingListeners.contains(listener)) {
                pendingListeners.add(listener);
            }
        }
    }

    public static void setPaused(DownloadTask task, boolean isPause) {
        if (isBound()) {
            service.setPaused(task, isPause);
        }
    }


    public static void pauseAll() {
        if (isBound()) {
            service.pauseAll();
        }
    }

    public static void addCallback(DownloadCallback callback) {
        if (isBound()) {
            service.addCallback(callback);
        }
    }

    public static DownloadTask getTask(String key) {
        return isBound() ? service.getTask(key) : null;
    }
}
