/*
 * Adds a background HandlerThread to BaseFragmentActivity: onCreate starts it and binds a handler
 * that calls onWorkerMessage on that thread, and protected helpers send, delay and obtain messages
 * for it. onDestroy quits the looper after the base cleanup, so worker messages must be sent
 * between those two calls.
 */
package com.zenlanor.framework.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseWorkerFragmentActivity extends BaseFragmentActivity {
	private WorkerFragmentActivityHandler workerHandler;
	private HandlerThread workerThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workerThread = new HandlerThread("activity worker:" + getClass().getSimpleName());
		workerThread.start();
		// getLooper waits for the new thread's looper, so the helpers below work as soon as this
		// onCreate returns.
		workerHandler = new WorkerFragmentActivityHandler(this, workerThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (workerHandler != null) {
			if (workerHandler.getLooper() != null) {
				workerHandler.getLooper().quit();
			}
		}
	}

	public void onWorkerMessage(Message msg) {

	}

	private static class WorkerFragmentActivityHandler extends Handler {
		private final WeakReference<BaseWorkerFragmentActivity> activity;

		WorkerFragmentActivityHandler(BaseWorkerFragmentActivity activity, Looper looper) {
			super(looper);
			this.activity = new WeakReference<BaseWorkerFragmentActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activity.get() != null) {
				activity.get().onWorkerMessage(msg);
			}
		}

	}

	protected void sendWorkerMessage(Message msg) {
		// Before onCreate the handler is null and this throws NullPointerException; after the
		// looper quits the message is not delivered.
		workerHandler.sendMessage(msg);
	}

	protected void sendWorkerEmpty(int what) {
		workerHandler.sendEmptyMessage(what);
	}

	protected void sendWorkerDelayed(int what, long delay) {
		workerHandler.sendEmptyMessageDelayed(what, delay);
	}

	protected Message obtainWorkerMessage() {
		return workerHandler.obtainMessage();
	}

}
