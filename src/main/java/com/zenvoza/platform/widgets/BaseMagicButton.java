/*
 * Abstract button that takes its app record from its tag and hands every click to a subclass's
 * handleClick. Each instance owns a background HandlerThread and two handlers. Messages sent to
 * workerHandler reach handleWorkerMessage on that thread, and messages sent to mainHandler reach
 * handleUiMessage on the thread that built the view. Detaching quits the worker thread, and the
 * next attach replaces it with a new thread and handler.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.zenvoza.platform.download.DownloadAppResolver;
import com.zenvoza.platform.entity.AppInfo;
import com.zenlanor.download.DownloadFile;

import java.lang.ref.WeakReference;

public abstract class BaseMagicButton extends Button implements View.OnClickListener {
	protected AppInfo appInfo;
	/**
	 * Replaced on each reattach that follows a detach, so subclasses should read this field when
	 * sending rather than keep an old copy.
	 */
	protected Handler workerHandler;
	/**
	 * Built without a looper argument, so it binds to the looper of the thread that runs the
	 * constructor.
	 */
	protected Handler mainHandler;
	protected HandlerThread workerThread;
	protected Context context;

	public BaseMagicButton(Context context) {
		this(context, null);
	}

	public BaseMagicButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseMagicButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Registers this view as its own listener. This uses up the one allowed call of
		// setOnClickListener, so any later call throws.
		this.setOnClickListener(this);

		this.workerThread = new HandlerThread("view worker:" + getClass().getSimpleName());
		this.workerThread.start();
		this.workerHandler = new WorkerHandler(this, workerThread.getLooper());
		this.mainHandler = new MainHandler(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only true after a detach, so the first attach keeps the thread started in the
		// constructor.
		if (this.workerQuit) {
			this.workerQuit = false;
			this.workerThread = new HandlerThread("view worker:" + getClass().getSimpleName());
			this.workerThread.start();
			this.workerHandler = new WorkerHandler(this, workerThread.getLooper());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// quit drops any messages still queued on the worker looper.
		this.workerThread.quit();
		this.workerQuit = true;
		super.onDetachedFromWindow();
	}

	private boolean workerQuit;

	protected void handleUiMessage(Message msg) {

	}

	protected void handleWorkerMessage(Message msg) {

	}

	private static class WorkerHandler extends Handler {

		/**
		 * Held weakly so a queued message does not keep the view alive; once the view is
		 * collected, messages are dropped.
		 */
		private final WeakReference<BaseMagicButton> viewRef;

		public WorkerHandler(BaseMagicButton view, Looper looper) {
			super(looper);
			this.viewRef = new WeakReference<BaseMagicButton>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (this.viewRef.get() != null) {
				this.viewRef.get().handleWorkerMessage(msg);
			}
		}

	}

	private static class MainHandler extends Handler {

		private final WeakReference<BaseMagicButton> viewRef;

		public MainHandler(BaseMagicButton view) {
			this.viewRef = new WeakReference<BaseMagicButton>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (this.viewRef.get() != null) {
				this.viewRef.get().handleUiMessage(msg);
			}
		}
	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		// A null tag leaves appInfo as it was. A DownloadFile is converted to an AppInfo, and any
		// other type throws after super has already stored the tag.
		if (tag != null) {
			if (tag instanceof AppInfo) {
				this.appInfo = (AppInfo) tag;
			} else if (tag instanceof DownloadFile) {
				DownloadFile dfile = (DownloadFile) tag;
				this.appInfo = DownloadAppResolver.toAppInfo(dfile);
			} else {
				throw new RuntimeException("tag must be AppInfo or DownloadFile.");
			}
		}
	}

	private boolean clickListenerSet;

	@Override
	public void setOnClickListener(OnClickListener l) {
		if (this.clickListenerSet) {
			throw new RuntimeException("已经设置了click事件.");
		} else {
			this.clickListenerSet = true;
			super.setOnClickListener(l);
		}
	}

	@Override
	public void onClick(View v) {
		// appInfo stays null until a tag of one of the two accepted types has been set.
		handleClick(this.appInfo);
	}

	/**
	 * 这个方法在 click listener 调用
	 */
	protected abstract void handleClick(AppInfo appInfo);
}
