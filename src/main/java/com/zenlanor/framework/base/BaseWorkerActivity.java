/*
 * Adds a background HandlerThread to BaseActivity, named after the concrete class and started in
 * onCreate, whose handler delivers messages to onWorkerMessage on that thread. onDestroy quits the
 * thread's looper after the base cleanup.
 */
package com.zenlanor.framework.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseWorkerActivity extends BaseActivity {
	private WorkerActivityHandler workerHandler;
	private HandlerThread workerThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workerThread = new HandlerThread("activity worker:" + getClass().getSimpleName());
		workerThread.start();
		// getLooper blocks until the started thread has prepared its looper, so the handler is
		// ready once onCreate returns.
		workerHandler = new WorkerActivityHandler(this, workerThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (workerHandler != null) {
			if (workerHandler.getLooper() != null) {
				// quit discards queued messages, including delayed ones, and lets the thread end.
				workerHandler.getLooper().quit();
			}
		}
	}

	public void onWorkerMessage(Message msg) {

	}

	private static class WorkerActivityHandler extends Handler {
		private final WeakReference<BaseWorkerActivity> activity;

		WorkerActivityHandler(BaseWorkerActivity activity, Looper looper) {
			super(looper);
			this.activity = new WeakReference<BaseWorkerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activity.get() != null) {
				activity.get().onWorkerMessage(msg);
			}
		}

	}

}
