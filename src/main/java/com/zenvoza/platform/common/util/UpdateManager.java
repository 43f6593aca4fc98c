/*
 * Singleton that checks for an app update and offers it in a dialog. checkUpdate runs the request
 * in an AsyncTask and passes any UpdateInfo to showUpdateDialog. Depending on the info, the dialog
 * opens a download URL, installs an already completed download, or starts a download and registers
 * this object as a download listener. Later download events drive a progress notification until a
 * completion or update event calls cancelDownload, which unregisters the listener and removes the
 * notification. Because there is one instance, forceUpdate, appInfo, downloader and the
 * notification objects are shared across all checks.
 */
package com.zenvoza.platform.common.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.AppManager;
import com.zenvoza.platform.common.download.DownloadEventDispatcher;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.UpdateInfo;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.data.request.UpdateCheckRequest;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.AppInstaller;
import com.zenvoza.platform.framework.util.FileUtils;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.activity.DownloadManagerActivity;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

/**
 * 检测应用更新的管理器
 * <ul>
 * <li>当有更新时会显示更新的对话框。</li>
 * </ul>
 *
 */
public class UpdateManager implements DownloadEventDispatcher.DownloadEventListener {

	/**
	 * Set to true when a check returns update info. Nothing in this class resets it.
	 */
	private boolean hasNewVersion;
	/**
	 * Holds the flag from the most recent checkUpdate call. It is read later by the background
	 * task and the dialog, so a newer call also changes how an earlier pending check behaves.
	 */
	private boolean forceUpdate;
	/**
	 * The app offered by the last dialog. Download events are matched to it by file hash.
	 */
	private AppInfo appInfo;
	/**
	 * Non-null only between the user choosing to download and the next cancelDownload.
	 */
	private DownloadEventDispatcher downloader;
	private android.support.v7.app.NotificationCompat.Builder notificationBuilder;
	private NotificationManager notificationManager;
	
	private static UpdateManager instance;

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	public void checkUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
		new AsyncTask<Void, Void, UpdateInfo>() {
			@Override
			protected UpdateInfo doInBackground(Void... params) {
				UpdateCheckRequest result = new UpdateCheckRequest().requestInfo();
				UpdateInfo updateInfo = null;
				// A failed request gives a toast only when forceUpdate is false.
				if (result.isSuccess()) {
					updateInfo = result.getInfo();
				} else {
					if (!UpdateManager.this.forceUpdate) {
						ToastUtils.showToast(result.getMessage());
					}
					// cancel(true) marks the task cancelled, so onPostExecute is not called. The
					// "already latest" toast therefore never follows a failure.
					cancel(true);
				}
				return updateInfo;
			}

			@Override
			protected void onPostExecute(UpdateInfo result) {
				handleResult(result);
			}

			protected void handleResult(UpdateInfo info) {
				// Null here means the request succeeded but carried no update info, which is
				// treated as being up to date.
				if (info != null) {
					hasNewVersion = true;
					showUpdateDialog(info);
				} else {
					if (!UpdateManager.this.forceUpdate) {
						ToastUtils.showToast("当前已是最新版本");
					}
				}
			}
		}.execute();
	}

	private void showUpdateDialog(final UpdateInfo info) {
		if (info == null) {
			return;
		}
		int times = CyouSettings.getPrefs().getMsgShowTime(info.getId());
		// With forceUpdate false the dialog always shows. With true it shows only if tipsNum is 0
		// or less, or the stored count is below it. For example, tipsNum 3 shows at counts 0, 1
		// and 2, then never again, since each showing adds one.
		if (!forceUpdate || info.getTipsNum() <= 0 || times < info.getTipsNum()) {
			CyouSettings.getPrefs().setMsgShowTime(info.getId(), times + 1);
			final MessageDialog dialog = new MessageDialog(
					ActivityStack.getInstance().getCurrentActivity(), info.getContent());
			dialog.setGravity(Gravity.LEFT);
			if (!TextUtils.isEmpty(info.getTitle())) {
				dialog.setTitle(info.getTitle());
			}
			// 是否为强制更新
			if (info.isForce() == 1) {
				// When isForce is 1, the dialog cannot be dismissed and stays open after confirm.
				// The only other choice quits through AppManager.release(true).
				dialog.setCancelable(false);
				dialog.setDismissOnConfirm(false);
				dialog.setCancelAction("退出应用", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppManager.getInstance().release(true);
					}
				});
			} else {
				dialog.setCancelText("以后再说");
			}
			// downType 1 opens the URL outside the app, and an empty URL leaves the dialog without
			// a confirm action. Other types use the app's own download task.
			if (info.getDownType() == 1) {
				if (!TextUtils.isEmpty(info.getDownloadUrl())) {
					dialog.setConfirmAction("立即下载", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CommonUtils.openUrl(info.getDownloadUrl());
						}
					});
				}
			} else {
				// Kept in a field because later download events compare their hash against this
				// app.
				appInfo = info.getAppInfo();
				if (appInfo != null) {
					final DownloadTask task = DownloadManager.getTask(appInfo.getFileHash());
					boolean installable = false;
					// The update is offered for install only if an existing task is completed and
					// its file is still on disk. Otherwise it is downloaded again.
					if (task != null) {
						installable = task.getState() == DownloadTask.STATE_COMPLETED
								&& FileUtils.exists(task.getSavePath());
					}
					if (installable) {
						dialog.setConfirmAction("立即安装", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AppInstaller.install(CYouApplication.getAppContext(),
										task.getSavePath());
							}
						});
					} else {
						dialog.setConfirmAction("立即更新", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DownloadHelper.downloadWithNetworkCheckAndCallback(
										appInfo, "开始下载更新包，请稍候",
										new DownloadHelper.DownloadCallback() {
											@Override
											public void onProceed() {
												// Download events are received only after the user
												// proceeds past the network check.
												downloader = new DownloadEventDispatcher(
														UpdateManager.this);
												downloader.register();
											}
										});
							}
						});
					}
				}
			}
			dialog.show();
		}
	}

	@Override
	public void onTaskInserted(DownloadTask task, int state) {
		// Events are ignored until a dialog has offered an app to download.
		if (appInfo == null) {
			return;
		}
		// Completion ends tracking: the listener and the progress notification are removed.
		if (state == DownloadTask.STATE_COMPLETED) {
			cancelDownload();
		} else {
			String hash = appInfo.getFileHash();
			if (task == null) {
				return;
			}
			if (TextUtils.equals(task.getFileHash(), hash)) {
				// resolveState is called with 2, and the notification is updated only when it
				// returns 4 or 5.
				int btnState = MagicButton.resolveState(appInfo, 2);
				appInfo.getFileHash();
				if (btnState == 4 || btnState == 5) {
					showProgressNotification(
							DownloadHelper.getProgressPercent(task),
							DownloadHelper.getProgressText(task));
				}
			}
		}
	}

	@Override
	public void onTaskUpdated(DownloadTask task, int state) {
		// Any update event ends tracking in the same way as completion does in onTaskInserted.
		cancelDownload();
	}

	
	private void showProgressNotification(int currentSize, String currentText) {
		// Builder and manager are created lazily. cancelDownload nulls only the manager, so the
		// next call builds both again.
		if (notificationManager == null || notificationBuilder == null) {
			notificationBuilder = new android.support.v7.app.NotificationCompat.Builder(
					CYouApplication.getAppContext());
			notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
			notificationBuilder
					.setLargeIcon(BitmapFactory
							.decodeResource(CYouApplication.getAppContext()
									.getResources(),
									R.mipmap.ic_launcher));
			notificationBuilder.setContentTitle("下载更新");
			notificationBuilder.setContentText("开始下载");
			notificationBuilder.setAutoCancel(true);
			Intent intent = new Intent(CYouApplication.getAppContext(),
					DownloadManagerActivity.class);
			// Tapping the notification opens DownloadManagerActivity. With request code 0 and
			// FLAG_UPDATE_CURRENT, the same pending intent is reused.
			PendingIntent pendingIntent = PendingIntent.getActivity(CYouApplication.getAppContext(), 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentIntent(pendingIntent);
			notificationManager = (NotificationManager) CYouApplication
					.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// The maximum is 100, so currentSize is expected to be the percentage from
		// getProgressPercent.
		notificationBuilder.setProgress(100, currentSize, false);
		notificationBuilder.setContentText("已下载" + currentText + "%");
		// The fixed id 1 makes each call replace the same notification, and cancel(1) removes it.
		notificationManager.notify(1, notificationBuilder.build());
	}

	private void cancelDownload() {
		// Each step checks for null first, so after the first call a repeat does nothing.
		if (downloader != null) {
			downloader.unregister();
			downloader = null;
		}
		if (notificationManager != null) {
			notificationManager.cancel(1);
			notificationManager = null;
		}
	}
}
