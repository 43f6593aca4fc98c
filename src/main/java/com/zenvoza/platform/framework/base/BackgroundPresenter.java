/*
 * Adds a dedicated background thread to each presenter: the constructor starts a HandlerThread,
 * the send and obtain methods queue messages on its looper, and handleWorkerMessage runs them on
 * that thread rather than the main one. onDestroy stops the looper, which ends the thread.
 */
package com.zenvoza.platform.framework.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 异步Presenter，创建一个异步的线程和异步handler
 *
 */
public abstract class BackgroundPresenter<V> extends BasePresenter<V> {

  private HandlerThread thread;

  protected WorkerHandler workerHandler;

  public BackgroundPresenter() {
    this(null);
  }

  public BackgroundPresenter(V data) {
    super(data);
    thread = new HandlerThread("background worker:" + this.getClass().getSimpleName());
    // The thread must be started before getLooper, which returns null for a thread that is not
    // running.
    thread.start();
    workerHandler = new WorkerHandler(this, thread.getLooper());
  }

  protected void handleWorkerMessage(Message msg) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (workerHandler != null && workerHandler.getLooper() != null) {
      // quit drops messages still queued, and messages sent afterwards are not delivered.
      workerHandler.getLooper().quit();
    }
  }

  protected void sendWorkerMessage(Message msg) {
    workerHandler.sendMessage(msg);
  }

  protected void sendEmptyWorkerMessage(int what) {
    workerHandler.sendEmptyMessage(what);
  }

  protected void sendEmptyWorkerMessageDelayed(int what, long delay) {
    workerHandler.sendEmptyMessageDelayed(what, delay);
  }

  protected Message obtainWorkerMessage() {
    return workerHandler.obtainMessage();
  }

  private static class WorkerHandler extends Handler {

    /**
     * A weak reference lets the presenter be collected while messages are pending; messages
     * handled after that are ignored.
     */
    private final WeakReference<BackgroundPresenter> presenterRef;

    WorkerHandler(BackgroundPresenter presenter, Looper looper) {
      super(looper);
      presenterRef = new WeakReference<BackgroundPresenter>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (presenterRef.get() != null) presenterRef.get().handleWorkerMessage(msg);
    }
  }
}
