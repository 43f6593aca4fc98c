/*
 * Presenter base holding a data value, the application context and a Handler on the constructing
 * thread's looper, whose messages come back to onMessage. When a subclass adds actions in
 * addBroadcastActions, the constructor registers one local broadcast receiver for all of them that
 * passes intents to onBroadcastReceived, and onDestroy unregisters it. The lifecycle hooks are
 * empty and are driven by the MVP activity and fragment bases.
 */
package com.zenvoza.platform.framework.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.framework.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 基础Presenter层，写一些通用操作
 * <p>
 */
public class BasePresenter<V> {

    protected V data;
    private BaseBroadcastReceiver receiver;
    protected Handler handler;
    protected Context context;
    private ArrayList<String> actions;

    public BasePresenter() {
        this(null);
    }

    public BasePresenter(V data) {
        this.data = data;
        // The context comes from BaseApplication, so it is null if the presenter is built before
        // Application.onCreate.
        this.context = BaseApplication.getAppContext();
        // A no-argument Handler binds to the current thread's looper and throws on a thread
        // without one, so presenters must be built on a looper thread such as the main thread.
        handler = new MessageHandler(this);
        actions = new ArrayList<>();
        // This call runs inside the base constructor, before any subclass field initialisers, so
        // an override cannot rely on subclass fields.
        addBroadcastActions(actions);
        if (actions != null && actions.size() > 0) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            receiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    onBroadcastReceived(context, intent);
                }
            };
            LocalBroadcast.register(receiver, filter);
        }
    }


    /**
     * 需要接收的全局广播
     */
    protected void addBroadcastActions(ArrayList<String> actions) {
    }

    /**
     * 全局广播接收
     */
    protected void onBroadcastReceived(Context context, Intent intent) {
    }


    protected void onMessage(Message msg) {
    }

    protected void post(Runnable r) {
        handler.post(r);
    }

    protected void showToast(String text) {
        ToastUtils.showToast(text);
    }


    protected void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    protected void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    protected void sendEmptyMessageDelayed(int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }

    protected Message obtainMessage() {
        return handler.obtainMessage();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onInit() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Only the receiver is released; messages already queued on handler are still delivered to
        // onMessage.
        if (receiver != null) LocalBroadcast.unregister(receiver);
    }

    private static class MessageHandler extends Handler {
        private final WeakReference<BasePresenter> presenterRef;

        public MessageHandler(BasePresenter basePresenter) {
            super();
            presenterRef = new WeakReference<>(basePresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (presenterRef.get() != null) presenterRef.get().onMessage(msg);
        }
    }

}
