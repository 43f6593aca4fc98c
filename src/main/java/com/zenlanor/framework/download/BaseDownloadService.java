/*
 * Bound service that owns a DownloadManager and exposes it to clients through a Binder
 * implementing DownloadServiceApi. onCreate builds the manager from the storage and config
 * supplied by subclasses, registers the service as the manager's listener and routes download logs
 * to logcat, so the subclass hooks are called from onCreate rather than from the constructor.
 * Binder calls forward straight to the manager, except setProgressListener, which only stores the
 * listener so that onDestroy can release it after stopping all tasks.
 */
package com.zenlanor.framework.download;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.zenlanor.download.DownloadConfig;
import com.zenlanor.download.DownloadFile;
import com.zenlanor.download.DownloadLog;
import com.zenlanor.download.DownloadStorage;
import com.zenlanor.download.DownloadTaskListener;
import com.zenlanor.download.Logger;
import com.zenlanor.download.core.DownloadManager;
import com.zenlanor.download.core.DownloadParamsWrapper;
import com.zenlanor.framework.base.BaseService;
import com.zenlanor.framework.base.Utils;

import java.util.ArrayList;

public abstract class BaseDownloadService extends BaseService implements DownloadManager.DownloadManagerListener {
	private DownloadManager downloadManager;
	private DownloadProgressListener progressListener;
	private IBinder binder;

	public BaseDownloadService() {
		// Created once per service instance, so every bind receives the same binder.
		binder = new DownloadBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Tasks run on the shared executor from Utils; storage comes from the subclass hook.
		downloadManager = new DownloadManager(createStorage(), Utils.getExecutor());
		downloadManager.setListener(this);
		DownloadConfig config = createConfig();
		// A null config leaves the manager with whatever configuration it starts with.
		if (config != null) {
			downloadManager.setConfig(config);
		}

		// Route download logs to logcat
		DownloadLog.setLogger(new Logger() {
			@Override
			public void log(String tag, String msg) {
				Log.d(tag, msg);
			}
		});
		// The logger is installed first, then enabling and tag both come from subclass hooks.
		DownloadLog.setEnabled(isLogEnabled());
		DownloadLog.setTag(getLogTag());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops every task before releasing the progress listener; relies on onCreate having
		// created the manager.
		downloadManager.stopAll();
		if (progressListener != null) {
			progressListener.release();
		}
	}

	protected abstract DownloadStorage createStorage();

	protected abstract DownloadConfig createConfig();

	protected abstract String getLogTag();

	protected abstract boolean isLogEnabled();

	/**
	 * Count changes reported by the manager are ignored here; subclasses may override.
	 */
	@Override
	public void onCountChanged(int downloadingCount, int waittingCount) {

	}

	class DownloadBinder extends Binder implements DownloadServiceApi {

		@Override
		public boolean addTask(DownloadParamsWrapper paramsWrapper, DownloadTaskListener listener) {
			return downloadManager.addTask(paramsWrapper, listener);
		}

		@Override
		public void pauseTask(String id) {
			downloadManager.pauseTask(id);
		}

		@Override
		public void resumeTask(String id) {
			downloadManager.resumeTask(id);
		}

		@Override
		public boolean isDownloading(String id) {
			return downloadManager.isDownloading(id);
		}

		@Override
		public boolean isWaiting(String id) {
			return downloadManager.isWaiting(id);
		}

		@Override
		public void addListener(DownloadTaskListener listener) {
			downloadManager.addListener(listener);
		}

		@Override
		public void removeTaskListener(DownloadTaskListener listener) {
			downloadManager.removeTaskListener(listener);
		}

		@Override
		public void removeListener(DownloadTaskListener listener) {
			downloadManager.removeListener(listener);
		}

		@Override
		public void deleteTask(DownloadFile downloadFile, boolean deleteFile) {
			downloadManager.deleteTask(downloadFile, deleteFile);
		}

		@Override
		public void stopAll() {
			downloadManager.stopAll();
		}

		@Override
		public void setProgressListener(DownloadProgressListener listener) {
			// Replaces any earlier listener without releasing it; only the last one set is
			// released in onDestroy.
			progressListener = listener;
		}

		@Override
		public DownloadFile getDownloadFile(String id) {
			return downloadManager.getDownloadFile(id);
		}

		@Override
		public ArrayList<DownloadFile> getDownloadingFiles() {
			return downloadManager.getDownloadingFiles();
		}

		@Override
		public ArrayList<DownloadFile> getWaitingFiles() {
			return downloadManager.getWaitingFiles();
		}
	}
}
