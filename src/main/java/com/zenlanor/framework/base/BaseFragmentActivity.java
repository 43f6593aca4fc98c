/*
 * Base fragment activity that hides the title bar, registers one receiver for the actions a
 * subclass adds in onRegisterActions, and forwards handler messages to onHandleMessage. Protected
 * helpers wrap the shared handler for sending, delaying and removing messages, and the toast
 * helpers go through runOnUiThread so they can be called from any thread. onDestroy unregisters
 * the receiver before clearing the handler queue.
 */
package com.zenlanor.framework.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;

import com.zenvoza.platform.framework.base.BaseBroadcastReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseFragmentActivity extends FragmentActivity {
	private Handler handler = new FragmentActivityHandler(this);
	private ArrayList<String> actions = new ArrayList<String>();
	private BaseBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The subclass fills the list during this call, so actions added later are never
		// registered.
		onRegisterActions(actions);
		if (actions != null && actions.size() > 0) {
			IntentFilter filter = new IntentFilter();
			for (String action : actions) {
				filter.addAction(action);
			}
			receiver = new BaseBroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Lets the base receiver log the action first, then passes the intent to the
					// onBroadcastReceived hook.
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

		if (receiver != null) {
			unregisterReceiver(receiver);
		}

		// Clears messages and callbacks already queued so they are not delivered to a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}

	public void onRegisterActions(ArrayList<String> actions) {

	}

	public void onHandleMessage(Message msg) {

	}

	public void onBroadcastReceived(Context context, Intent intent) {

	}

	protected void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	protected void sendDelayedMessage(Message msg, long delayMillis) {
		handler.sendMessageDelayed(msg, delayMillis);
	}

	protected void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	protected void sendEmptyMessageDelayed(int what, long delayMillis) {
		handler.sendEmptyMessageDelayed(what, delayMillis);
	}

	protected void removeMessages(int what) {
		handler.removeMessages(what);
	}

	/**
	 * A message obtained here has this handler as its target, so sendToTarget delivers it to
	 * onHandleMessage.
	 */
	protected Message obtainMessage() {
		return handler.obtainMessage();
	}

	/**
	 * runOnUiThread runs the toast at once when already on the UI thread and posts it otherwise.
	 */
	public void showToast(final String msg) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseFragmentActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showToastResId(final int strResId) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String string = BaseFragmentActivity.this.getResources().getString(strResId);
				Toast.makeText(BaseFragmentActivity.this, string, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static class FragmentActivityHandler extends Handler {
		private final WeakReference<BaseFragmentActivity> activity;

		public FragmentActivityHandler(BaseFragmentActivity activity) {
			this.activity = new WeakReference<BaseFragmentActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the activity has been collected the message is ignored.
			if (activity.get() != null) {
				activity.get().onHandleMessage(msg);
			}
		}

	}

	protected void hideKeyboard(Context context) {
		InputMethodManager input = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (getCurrentFocus() != null) {
			input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
