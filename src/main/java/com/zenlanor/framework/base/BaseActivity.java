/*
 * Base activity that hides the title bar, registers one receiver for the actions a subclass adds
 * in onRegisterActions, and forwards messages from a weakly referencing handler to
 * onHandleMessage. onDestroy clears the handler queue and unregisters the receiver.
 */
package com.zenlanor.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.zenvoza.platform.framework.base.BaseBroadcastReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseActivity extends Activity {
	/**
	 * Built during field initialization, so it uses the looper of the thread constructing the
	 * activity, normally the main thread.
	 */
	private Handler handler = new ActivityHandler(this);
	private ArrayList<String> actions = new ArrayList<String>();
	private BaseBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		onRegisterActions(actions);
		// With an empty list no receiver is created, and onDestroy then skips unregistering.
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
			registerReceiver(receiver, filter);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops every queued message and callback, since a null token matches all of them.
		handler.removeCallbacksAndMessages(null);

		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	public void onRegisterActions(ArrayList<String> actions) {

	}

	public void onHandleMessage(Message msg) {

	}

	public void onBroadcastReceived(Context context, Intent intent) {

	}

	private static class ActivityHandler extends Handler {
		private final WeakReference<BaseActivity> activity;

		public ActivityHandler(BaseActivity activity) {
			this.activity = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The activity may already have been collected, in which case the message is silently
			// dropped.
			if (activity.get() != null) {
				activity.get().onHandleMessage(msg);
			}
		}

	}

	protected void sendDelayedMessage(int what, long delayMillis) {
		handler.sendEmptyMessageDelayed(what, delayMillis);
	}
}
