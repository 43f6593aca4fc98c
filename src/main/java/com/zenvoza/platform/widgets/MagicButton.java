/*
 * Maps an app's download, update and install status to a numeric button state (32 to 38), draws
 * that state as a label, background and text colour, and acts on clicks according to the same
 * state. computeState checks the download store, the update finder and the package manager in a
 * fixed priority order. refreshState stores the result in buttonState and applyState draws it.
 * handleClick recomputes the state before acting. Starting a fresh download sends message 1 to
 * workerHandler, which fetches toast info and forwards a successful result as message 1 to
 * mainHandler for display.
 */
package com.zenvoza.platform.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zenvoza.platform.app.CYApplication;
import com.zenvoza.platform.core.AppInfoFinder;
import com.zenvoza.platform.core.AppScanner;
import com.zenvoza.platform.download.DownloadAppResolver;
import com.zenvoza.platform.download.DownloadFileStore;
import com.zenvoza.platform.task.ToastInfoTask;
import com.zenvoza.platform.entity.AppInfo;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.utils.AppUtils;
import com.zenvoza.platform.utils.FileCheckUtil;
import com.zenvoza.platform.utils.ToastUtils;
import com.zenvoza.platform.utils.TouchToast;
import com.zenvoza.platform.lianmeng.R;
import com.zenlanor.download.DownloadFile;

/**
 * 自适应状态的按钮
 * @see #refresh()
 *
 */
public class MagicButton extends BaseMagicButton {

	/**
	 * Only this value makes computeState check the package name alone; any other checkType also
	 * compares the version code.
	 */
	private static final int CHECKTYPE_PACKAGE = 0x10;
	
	/**按钮状态,包括：打开、安装、更新、下载 */
	protected int buttonState = 32;
	/**校验类型(版本校验/包名校验)*/
	protected int checkType = CHECKTYPE_PACKAGE;
	/**是否检测更新*/
	private boolean checkUpdate = true;
	
	/**使用默认的背景样式*/
	private boolean useDefaultBg = true;

	/**是否可以启动toast*/
	protected boolean toastEnabled = true;

	private boolean showProgress;
	private boolean showUnionFreeImg;
	
	public MagicButton(Context context) {
		this(context,null);
	}
	

	public MagicButton(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MagicButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setCheckUpdate(boolean checkUpdate) {
		this.checkUpdate = checkUpdate;
	}

	public void setShowUnionFreeImg(boolean showUnionFreeImg) {
		this.showUnionFreeImg = showUnionFreeImg;
	}
	
	public void setCheckType(int checkType) {
		this.checkType = checkType;
	}
	
	public int getButtonState() {
		return this.buttonState;
	}

	@Override
	protected void handleClick(AppInfo appInfo) {
		if (null != appInfo) {
			String fileKey = appInfo.q();
			String packageName = appInfo.f();

			// Recomputes the state without touching the label, so the branches below act on
			// current status rather than on what was last drawn; colours still update when
			// useDefaultBg is set.
			refreshState(false);
			int state = getButtonState();
			//处理暂停/更新/打开/安装/下载事件
			if (state == 33 || state == 34) {
				DownloadAppResolver.cancelDownload(fileKey);
			} else if (state == 36) {
				AppInfo updateInfo = AppInfoFinder.findUpdateInfo(packageName);
				if (updateInfo != null) {
					AppUtils.downloadApp(hostContext, updateInfo, null);
				}
			}else if (state == 37) {
				AppUtils.launchApp(getContext(), packageName);
			} else if (state == 38) {
				// 38 means ready to install: show "installing.." while the scanner reports an
				// install in progress; install only a finished (status 5) file that passes the
				// validity check; otherwise tell the user the file was deleted and must be
				// downloaded again.
				if (AppScanner.getInstance().isInstalling(packageName)) {
				    ToastUtils.showToast("正在安装中..");
				} else {
					DownloadFile downloadFile = DownloadFileStore.getDownloadFile(fileKey);
					if (downloadFile != null && downloadFile.getStatus() == 5 && FileCheckUtil.isFileValid(downloadFile.getFilePath())) {
						String filePath = downloadFile.getFilePath();
						AppScanner.getInstance().install(filePath);
					} else {
					    ToastUtils.showToast("安装文件已删除，请重新下载");
					}
				}
			} else {
				// Covers 32 (download) and 35 (paused): downloadApp starts or resumes the download
				// when appInfo.c() is non-empty, the toast request is skipped when resuming, and
				// event 1003 is reported in both cases; an empty value shows a "not open for
				// download yet" toast instead.
				if (!TextUtils.isEmpty(appInfo.c())) {
					AppUtils.downloadApp(hostContext, appInfo, null);
					if (state != 35) {
						sendToastMessage();
					}  
					
					EventTracker.report(1003, String.valueOf(appInfo.d()));
				} else {
                    ToastUtils.showToast("尚未开放下载，请试玩其它游戏~");
				}
			}
		}
	}
	
	/*post toast task on worker handler*/
	public void sendToastMessage() {
		// When toastEnabled is false the request is dropped; otherwise handleWorkerMessage
		// receives it as message 1.
		if (toastEnabled) workerHandler.sendEmptyMessage(1);
	}
	
	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj comes from handleWorkerMessage; the context must be an Activity or the cast
			// throws.
			ToastInfoTask.ToastInfoResult response = (ToastInfoTask.ToastInfoResult) msg.obj;
			Activity activity = (Activity) getContext();
			if (activity != null && appInfo != null && response != null) {
				//show toast
				if (response.getDuration() > 0) {
				    TouchToast touchToastUtil = new TouchToast(activity, appInfo, response.getDuration(), response.getMessage());
				    touchToastUtil.show();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleWorkerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (appInfo != null) {
				ToastInfoTask task = new ToastInfoTask();
				// A failed fetch is printed and swallowed, and a null or unsuccessful response is
				// dropped, so handleUiMessage only receives successful responses.
				try {
					ToastInfoTask.ToastInfoResult response = task.fetchToastInfo(appInfo.d());
					if (response != null && response.isSuccess()) {
						Message message = mainHandler.obtainMessage();
						message.what = 1;
						message.obj = response;
						mainHandler.sendMessage(message);
					}
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}
	
	public void refresh() {
		// Unlike the refreshState(false) call in handleClick, this also rewrites the label.
		refreshState(true);
	}
	
	protected void refreshState(boolean setText) {
		if (appInfo != null) {
			String packageName = appInfo.f();
			buttonState = computeState(appInfo,checkUpdate,checkType);
			applyState(setText, packageName, buttonState);
		}
	}
	
	/**
	 * Static so a state can be computed without a button; priority is downloading 33, queued 34,
	 * unfinished file record 35, then (with checkUpdate and an update) 38 for a finished valid
	 * file else 36, then installed 37, finished valid file 38, otherwise 32.
	 */
	public static final int computeState(AppInfo appInfo,boolean checkUpdate,int checkType) {
		int buttonState = 32;
		if (appInfo == null) {
			buttonState = 32;
		} else {
			Context context = CYApplication.getContext();
			String fileKey = appInfo.q();
			String packageName = appInfo.f();
			int versionCode = appInfo.g();
			
			DownloadFile downloadFile = DownloadFileStore.getDownloadFile(fileKey);
			boolean downloading = DownloadFileStore.isDownloading(fileKey);
			boolean inQueue = false;
			// The queue is only checked when not downloading, so a file that is both downloading
			// and queued reports 33.
			if (!downloading) {
				inQueue = DownloadFileStore.isInQueue(fileKey);
			}
			if (downloading || inQueue) {
				buttonState = downloading ?  33 : 34;
			} else {
				//1:暂停状态  ---  继续
				if (downloadFile != null && downloadFile.getStatus() != 5) {
					buttonState = 35;
				} else {

					AppInfo updateInfo = AppInfoFinder.findUpdateInfo(packageName);

					// With checkUpdate false an available update is ignored, so an installed app
					// shows 37.
					if (checkUpdate && (updateInfo != null)) {
						//2:待安装状态  --- 安装
						if (downloadFile != null && downloadFile.getStatus() == 5 && FileCheckUtil.isFileValid(downloadFile.getFilePath())) {
							buttonState = 38;
						} else {
							buttonState = 36;
						}
					} 
					//3:没有更新的情况 --- 安装:启动
					else {
						boolean isInstall = false;
						// CHECKTYPE_PACKAGE needs only the package name; any other type also
						// passes versionCode to isInstalledWithVersion.
						if (checkType == CHECKTYPE_PACKAGE) {
							isInstall = AppUtils.isPackageInstalled(context, packageName);
						} else {
							isInstall = AppUtils.isInstalledWithVersion(context, packageName, versionCode);
						}
						
						if (isInstall) {
							//5:打开(启动)
							buttonState = 37;
						} else {
							//2:待安装状态  --- 安装
							if (downloadFile != null && downloadFile.getStatus() == 5 && FileCheckUtil.isFileValid(downloadFile.getFilePath())) {
								buttonState = 38;
							} else {
								//6:正常 --- 下载
								buttonState = 32;
							}
						}
					}
				}
			}
		}
		return buttonState;
	}

	//根据状态更新 按钮
	private void applyState(boolean setText, String packageName, int state) {
		// These defaults match state 32; each branch below overwrites them.
		String btnTitle = "下载";
		int btnBgResId = R.drawable.app_selector_btn_blue_bg;
		int btnTextColor = R.color.app_selector_text_color_blue;
		
		if (state == 33 || state == 34) {
			btnBgResId = R.drawable.app_selector_btn_blue_bg;
			btnTextColor = R.color.app_selector_text_color_blue;
			// 34 shows "waiting.."; 33 shows a percentage only when showProgress is set, with "0%"
			// when there is no appInfo or no file record, and otherwise shows "pause".
			if (state == 34) {
				btnTitle = "等待中..";
			} else if (showProgress) {
				if (appInfo != null) {
					String fileKey = appInfo.q();
					DownloadFile downloadFile = DownloadFileStore.getDownloadFile(fileKey);
					btnTitle = downloadFile != null ? (DownloadAppResolver.getProgressPercent(downloadFile) + "%") : "0%";
				} else {
					btnTitle = "0%";
				}
			} else {
				btnTitle = "暂停";
			}
		} else if (state == 35) {
			btnTitle = "继续";
			btnBgResId = R.drawable.app_selector_btn_red_bg;
			btnTextColor = R.color.app_selector_text_color_red;
		} else if (state == 36) {
			btnTitle = "更新";
			btnBgResId = R.drawable.app_selector_btn_blue_bg;
			btnTextColor = R.color.app_selector_text_color_blue;
		} else if (state == 37) {
			btnTitle = "启动";
			btnBgResId = R.drawable.app_selector_btn_blue;
			btnTextColor = R.color.common_white;
		} else if (state == 38) {
			// State 38 is split by the live installing flag, so a refresh during an install draws
			// a grey "installing.." label instead of green "install".
			if (AppScanner.getInstance().isInstalling(packageName)) {
				btnTitle = "安装中..";
				btnBgResId = R.drawable.app_selector_btn_gray;
				btnTextColor = R.color.app_selector_text_color_gray;
			} else {
				btnTitle = "安装";
				btnBgResId = R.drawable.app_selector_btn_green_bg;
				btnTextColor = R.color.app_selector_text_color_green;
			}
		} else {
			btnTitle = "下载";
			btnBgResId = R.drawable.app_selector_btn_blue_bg;
			btnTextColor = R.color.app_selector_text_color_blue;
		}
		
		// With setText false the current label stays, but the background and colour still follow
		// the state while useDefaultBg is true; with it false, both keep whatever the caller set.
		if (setText) {
			setText(btnTitle);
		}
		if (useDefaultBg) {
			setBackgroundResource(btnBgResId);
			setTextColor(getResources().getColorStateList(btnTextColor));
		}
	
	}
	
	/**
	 * Takes effect on the next refreshState call.
	 */
	public void setUseDefaultBg(boolean isUseDefaultBg) {
		this.useDefaultBg = isUseDefaultBg;
	}
}
