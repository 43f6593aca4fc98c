/*
 * Static helpers that turn an app record into a download, start it and report on it. A download
 * goes from the network check, which may ask the user first, to startDownload, which converts the
 * AppInfo into a DownloadRequest, queues it with DownloadManager and records the resulting task in
 * DownloadRegistry, whose map the list, pause and progress helpers then read. The task key is the
 * app's file hash, and toAppInfo maps a stored task back the other way. The text helpers format
 * size, speed, remaining time and percentage for display.
 */
package com.zenvoza.platform.common.download;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.data.request.AppRequest;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.download.task.DownloadListener;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.download.task.request.DownloadRequest;
import com.zenvoza.platform.framework.util.FileUtils;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.framework.util.NetworkUtils;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.dialog.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 工具类。
 */
public class DownloadHelper {
    public static void downloadWithNetworkCheck(final AppInfo appInfo, final String toastMessage) {
        downloadWithNetworkCheckAndCallback(appInfo, toastMessage, null);
    }

    /**
     * With the Wi-Fi-only setting on there are three outcomes: an unknown network only shows a
     * toast and starts nothing, a non-Wi-Fi network asks the user and downloads only on confirm,
     * and Wi-Fi starts at once; with the setting off the download starts directly. The toast and
     * callback follow every started download and never a skipped one.
     */
    public static void downloadWithNetworkCheckAndCallback(final AppInfo appInfo, final String toastMessage, final DownloadCallback callback) {
        // 判断仅在WIFI网络下才能下载,进行网络状态的判断
        if (DownloadSettings.getPrefs().isOnlyWifiDownload()) {
            ActivityStack.getInstance().getCurrentActivity();
            String networkType = NetworkUtils.getNetworkType();
            if ("unknown".equalsIgnoreCase(networkType)) {
                ToastUtils.showToast("无法连接网络，请检查您的网络设置");
            } else if (!"wifi".equalsIgnoreCase(networkType)) {
                // 若选择了仅在WIFI下才能下载，同时当前网络状态不是WIFI的情况下弹出网络冲突对话框
                MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(),
                        String.format("检测到你当前网络是移动网络，是否继续下载（当前安装包大小%s）？", CommonUtils.formatFileSize(appInfo.getSize())));
                dialog.setTitle("提示");
                dialog.setCancelText("取消");
                dialog.setConfirmAction("继续下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only on the confirm click, so cancelling the dialog leaves no task
                        // and fires no callback.
                        DownloadHelper.startDownload(appInfo);
                        // 下载提示
                        if (!TextUtils.isEmpty(toastMessage)) {
                            ToastUtils.showToast(toastMessage);
                        }

                        if (callback != null) {
                            callback.onProceed();
                        }
                    }
                });
                dialog.show();
            } else {
                // 添加下载任务
                startDownload(appInfo);
                // 下载提示
                if (!TextUtils.isEmpty(toastMessage)) {
                    ToastUtils.showToast(toastMessage);
                }

                if (callback != null) {
                    callback.onProceed();
                }
            }
        } else {
            // 添加下载任务
            startDownload(appInfo);
            // 下载提示
            if (!TextUtils.isEmpty(toastMessage)) {
                ToastUtils.showToast(toastMessage);
            }

            if (callback != null) {
                callback.onProceed();
            }
        }
    }

    /**
     * Builds the broadcast that carries a task key with its state and error code; setPaused sends
     * it with -1 for both.
     */
    public static Intent createStateIntent(String key, int fileState, int errorType) {
        Intent intent = new Intent("com.zenvoza.platform.ACTION_DOWNLOAD_STATE_CHANGED");
        intent.putExtra("key", key);
        intent.putExtra("fileState", fileState);
        intent.putExtra("errorType", errorType);
        return intent;
    }

    /**
     * A null app is ignored; the queued task gets no listener.
     */
    public static void startDownload(AppInfo app) {
        if (app != null) {
            startDownloadTask(toDownloadRequest(app), null);
        }
    }

    private static void startDownloadTask(final DownloadRequest request, DownloadListener listener) {
        // Checked before enqueue because the lines below put the key into the registry, after
        // which it would always look present.
        boolean isFirstDownload = DownloadRegistry.getTask(request.getKey()) == null;

        DownloadManager.enqueue(request, listener);
        // The registry stores whatever task DownloadManager now holds for this key, so later
        // registry reads see that task.
        DownloadTask task = DownloadManager.getTask(request.getKey());
        DownloadRegistry.putTask(request.getKey(), task);

        // The app request runs on its own thread so the caller is not blocked; its result is not
        // read here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new AppRequest().requestApp(request.getAppId());
            }
        }).start();

        //第一次点击下载
        if (isFirstDownload) {
            //发送广播触发动画
            Intent intent = new Intent("com.zenvoza.platform.START_DOWNLOAD_APP");

            // Only the first start of a key sends the animation broadcast with the request's image
            // key and reports the event, so restarting an existing task does neither.
            intent.putExtra("animImgKey", request.getImageKey());
            LocalBroadcast.send(intent);
            EventTracker.report(1004, String.valueOf(request.getAppId()));
        }
    }

    /**
     * Pauses a task that is active and cancels one that is finished; a key in neither state is
     * left alone.
     */
    public static void deleteDownload(String key) {
        if (DownloadManager.isActive(key)) {
            DownloadManager.pause(key);
        } else if (DownloadManager.isFinished(key)) {
            DownloadManager.cancel(key);
        }
    }

    /**
     * Returns null for a null or empty title, otherwise strips the nine characters \ / * ? : " < >
     * |; e.g. "A/B: C?" becomes "AB C".
     */
    public static String sanitizeFileName(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        return title.replace("\\", "").replace("/", "").replace("*", "")
                .replace("?", "").replace(":", "").replace("\"", "")
                .replace("<", "").replace(">", "").replace("|", "");
    }

    /**
     * appInfo must be non-null since its getters are called unguarded. The file hash becomes the
     * key and the category is fixed at 1; version code, page index and status are stored as
     * strings, which toAppInfo parses back.
     */
    public static DownloadRequest toDownloadRequest(AppInfo appInfo) {
        AppInfo data = appInfo;
        String key = data.getFileHash();
        String resUrl = data.getDownloadUrl();
        String filePath = DownloadHelper.buildDownloadPath(data);
        String fileName = DownloadHelper.buildFileName(data);
        long fileSize = data.getSize();
        int classId = 1; // 默认分类1
        String appId = data.getAppId();
        String title = data.getTitle();
        String packageName = data.getPackageName();
        String versionCode = String.valueOf(data.getVersionCode());
        String versionName = data.getVersionName();
        String icon = data.getIcon();
        String cateName = data.getCateName();
        String index = String.valueOf(data.getPageIndex());
        String appStatus = String.valueOf(data.getStatus());
        String uuid = data.getUuid();

        DownloadRequest request = new DownloadRequest();
        request.setKey(key);
        request.setResUrl(resUrl);
        request.setFilePath(filePath);
        request.setFileName(fileName);
        request.setFileSize(fileSize);
        request.setClassId(classId);
        request.setAppId(appId);
        request.setTitle(title);
        request.setPackageName(packageName);
        request.setVersionCode(versionCode);
        request.setVersionName(versionName);
        request.setIcon(icon);
        request.setCateName(cateName);
        request.setIndex(index);
        request.setAppStatus(appStatus);
        request.setUuid(uuid);

        return request;
    }

    public static AppInfo toAppInfo(DownloadTask task) {
        DownloadTask data = task;
        String fileHash = data.getKey();
        String resUrl = data.getResUrl();
        String pagetag = data.getFilePath();
        long fileSize = data.getFileSize();
        long appId = -1;

        if (!TextUtils.isEmpty(data.getAppId())) {
            appId = Long.parseLong(data.getAppId());
        }

        String title = data.getTitle();
        String packageName = data.getPackageName();
        int versionCode = 0;
        if (!TextUtils.isEmpty(data.getVersionCode())) {
            versionCode = Integer.parseInt(data.getVersionCode());
        }
        String versionName = data.getVersionName();
        String icon = data.getIcon();
        String cateName = data.getCateName();
        int index = 0;
        if (data.getIndex() != null) {
            index = Integer.parseInt(data.getIndex());
        }

        int appStatus = 0;
        if (data.getAppStatus() != null) {
            appStatus = Integer.parseInt(data.getAppStatus());
        }
        String uuid = data.getUuid();

        AppInfo appInfo = new AppInfo();
        appInfo.setFileHash(fileHash);
        appInfo.setAppId(String.valueOf(appId));
        appInfo.setTitle(title);
        appInfo.setPackageName(packageName);
        appInfo.setIcon(icon);
        appInfo.setCateName(cateName);
        appInfo.setPageTag(pagetag);
        appInfo.setVersionCode(versionCode);
        appInfo.setVersionName(versionName);
        appInfo.setDownloadUrl(resUrl);
        appInfo.setSize(fileSize);
        appInfo.setPageIndex(index);
        appInfo.setStatus(appStatus);
        appInfo.setUuid(uuid);
        return appInfo;
    }

    /**
     * Path is the apk directory plus sanitized title, a dash, the package name and the extension
     * FileUtils finds in the download URL, falling back to apk when it finds none; e.g. title
     * "My:Game", package com.x.game and a URL ending .apk give apkDir + "MyGame-com.x.game.apk".
     */
    public static String buildDownloadPath(AppInfo appInfo) {
        String ext = TextUtils.isEmpty(FileUtils.getExtension(appInfo.getDownloadUrl())) ? "apk" : FileUtils.getExtension(appInfo.getDownloadUrl());
        return AppDirs.apkDir + sanitizeFileName(appInfo.getTitle()) + "-" + appInfo.getPackageName() + "." + ext;
    }

    /**
     * Sanitized title plus the same extension, without the package name, so two packages with the
     * same title get the same name.
     */
    public static String buildFileName(AppInfo appInfo) {
        String ext = TextUtils.isEmpty(FileUtils.getExtension(appInfo.getDownloadUrl())) ? "apk" : FileUtils.getExtension(appInfo.getDownloadUrl());
        return sanitizeFileName(appInfo.getTitle()) + "." + ext;
    }

    public static boolean isDownloading(String key) {
        DownloadTask task = DownloadManager.getTask(key);
            // Any registered task not completed counts as downloading.
            return task != null && task.getState() != DownloadTask.STATE_COMPLETED;
    }

    /**
     * Reads the stored row rather than the in-memory registry, and also requires the file to still
     * exist at its path.
     */
    public static boolean isReadyToInstall(String key) {

        DownloadTask task = DownloadDao.getInstance().queryByKey(key);
        return task != null && task.getState() == DownloadTask.STATE_COMPLETED && FileUtils.exists(task.getFilePath());
    }

    /**
     * Iterates the new list getAllTasks returns, so setPaused removing each key from the registry
     * does not disturb the loop.
     */
    public static void setAllPaused(boolean paused) {
        for (DownloadTask task : DownloadRegistry.getAllTasks()) {
            setPaused(task, paused);
        }
    }

    /**
     * After the pause state changes, the task is dropped from the registry and a state broadcast
     * with -1 state and error is sent so listeners can refresh.
     */
    public static void setPaused(DownloadTask task, boolean paused) {
        DownloadManager.setPaused(task, paused);
        DownloadRegistry.removeTask(task.getKey());
        LocalBroadcast.send(DownloadHelper.createStateIntent(task.getKey(), -1, -1));
    }

    /**
     * Downloaded over total size in formatSizeMb form, or --/-- when there is no task.
     */
    public static String getSizeProgressText(DownloadTask task) {
        String progress = "--/--";
        if (task != null) {
            progress = CommonUtils.formatSizeMb(task.getDownloadedSize()) + "/" + CommonUtils.formatSizeMb(task.getFileSize());
        }
        return progress;
    }

    public static String getSpeedText(DownloadTask task) {
        String spped = "";
        if (task != null) {
            // getSpeed is scaled by 1024 before formatting, the same speed value
            // getRemainingTimeText uses.
            spped += CommonUtils.formatFileSize(task.getSpeedInfo().getSpeed() * 1024) + "/S";
        }
        return spped;
    }

    /**
     * Returns an empty string for a null task and 还剩-- when the speed is zero or below.
     */
    public static String getRemainingTimeText(DownloadTask task) {
        StringBuffer remainTime = new StringBuffer();
        if (task != null) {
            long downloadedSize = task.getDownloadedSize();
            long totalSize = task.getFileSize();
            long speed = task.getSpeedInfo().getSpeed() * 1024;
            remainTime.append("还剩");
            if (speed > 0) {
                // Whole seconds left, truncated; e.g. 4,000,000 bytes left with getSpeed 100 gives
                // 4,000,000 / 102,400 = 39, shown as 还剩39秒.
                int rt = (int) ((totalSize - downloadedSize) / speed);
                // Hours drop the seconds: rt 3725 gives 1小时 and 125 / 60 = 2分钟; under an hour rt
                // 125 gives 2分5秒, and a zero seconds part is left off.
                if (rt >= 3600) {
                    remainTime.append(rt / 3600 + "小时");
                    if (rt % 3600 >= 60) {
                        remainTime.append(rt % 3600 / 60 + "分钟");
                    }
                } else if (rt >= 60) {
                    remainTime.append(rt / 60 + "分");
                    if (rt % 60 > 0) {
                        remainTime.append(rt % 60 + "秒");
                    }
                } else {
                    remainTime.append(rt + "秒");
                }
            } else {
                remainTime.append("--");
            }
        }
        return remainTime.toString();
    }

    /**
     * 0 when either size is 0, 100 once downloaded / total in integer division is exactly 1, else
     * one decimal capped at 100; e.g. 3,000,000 of 8,000,000 gives 37.5, and twice the total or
     * more gives 100.0. A negative total keeps "0".
     */
    public static String getProgressText(DownloadTask task) {
        String progress = "0";
        if (task != null) {
            long downloadedSize = task.getDownloadedSize();
            long totalSize = task.getFileSize();
            if (downloadedSize == 0 || totalSize == 0) {
                progress = "0";
            } else if (downloadedSize / totalSize == 1) {
                progress = "100";
            } else if (totalSize > 0) {
                float pro = (float) downloadedSize / totalSize * 100.0f;
                pro = Math.min(Math.abs(pro), 100.0f);
                progress = new DecimalFormat("0.0").format(pro);
            }
        }
        return progress;
    }

    /**
     * Integer counterpart of getProgressText: truncated and capped at 100, 0 for a null task or a
     * non-positive total; e.g. 3,000,000 of 8,000,000 gives 37.
     */
    public static int getProgressPercent(DownloadTask task) {
        int percent = 0;
        if (task != null) {
            long downloadedSize = task.getDownloadedSize();
            long totalSize = task.getFileSize();
            if (totalSize > 0) {
                float pro = (float) downloadedSize / totalSize * 100.0f;
                percent = Math.min(Math.abs((int) pro), 100);
            }
        }
        return percent;
    }

    /**
     * Unlike getDownloadingTasks, this keeps completed tasks whose exact version is not installed,
     * so finished but uninstalled downloads count as active.
     */
    public static ArrayList<DownloadTask> getActiveTasks() {
        ArrayList<DownloadTask> tasks = DownloadRegistry.getAllTasks();
        ArrayList<DownloadTask> activeTasks = new ArrayList<DownloadTask>();
        for (DownloadTask task : tasks) {
            // Skips completed tasks whose exact version is installed, and tasks marked deleted. A
            // versionCode that is not numeric throws here.
            if (task != null
                    && ((task.getState() == DownloadTask.STATE_COMPLETED
                    && CommonUtils.isPackageVersionInstalled(CYouApplication.getAppContext(),
                        task.getPackageName(), Integer.valueOf(task.getVersionCode()).intValue()))
                    ||
                    (task.getIsDelete() == 1))) {
                // 已安装或已作废的任务不计入
            } else {
                activeTasks.add(task);
            }
        }

        return activeTasks;
    }

    /**
     * Only unfinished tasks not marked deleted; completed ones are left out whatever their install
     * state.
     */
    public static ArrayList<DownloadTask> getDownloadingTasks() {
        ArrayList<DownloadTask> tasks = DownloadRegistry.getAllTasks();
        ArrayList<DownloadTask> activeTasks = new ArrayList<DownloadTask>();
        for (DownloadTask task : tasks) {
            if (task != null && task.getState() != DownloadTask.STATE_COMPLETED && task.getIsDelete() != 1) {
                activeTasks.add(task);
            }
        }

        return activeTasks;
    }

    public static ArrayList<DownloadTask> getInstallableTasks(boolean needDownload) {
        ArrayList<DownloadTask> tasks = DownloadRegistry.getAllTasks();
        ArrayList<DownloadTask> installedTasks = new ArrayList<DownloadTask>();
        for (DownloadTask task : tasks) {
            // Completed tasks count only if the file exists or the package is installed.
            // needDownload true also keeps tasks marked deleted.
            if (task != null && task.getState() == DownloadTask.STATE_COMPLETED && (FileUtils.exists(task.getFilePath()) || CommonUtils.isPackageInstalled(task.getPackageName()))) {
                if (needDownload) {
                    installedTasks.add(task);
                } else if (task.getIsDelete() != 1){
                        installedTasks.add(task);
                }
            }
        }
        return installedTasks;
    }

    /**
     * getInstallableTasks(true) keeps completed tasks whose file exists or whose package is
     * installed, and this drops the installed ones, so only completed tasks with their file
     * present remain. Returns null instead of an empty list when none qualify.
     */
    public static ArrayList<AppInfo> getInstallableApps() {
        ArrayList<AppInfo> appInfos = null;
        ArrayList<DownloadTask> tasks = getInstallableTasks(true);

        if (tasks != null & tasks.size() > 0) {
            appInfos = new ArrayList<AppInfo>();
            for (DownloadTask task : tasks) {
                if (!CommonUtils.isPackageInstalled(task.getPackageName())) {
                    appInfos.add(toAppInfo(task));
                }
            }

            if (appInfos.size() <= 0) {
                appInfos = null;
            }
        }
        return appInfos;
    }

    /**
     * Called only when a download was actually started, including after the user confirms the
     * mobile-network dialog.
     */
    public interface DownloadCallback {
        public void onProceed();
    }

    /**
     * Leaves DownloadManager alone: it flags the registry's task, if present, with isDelete 1 and
     * calls markDeleted for the stored row with this key; getActiveTasks and getDownloadingTasks
     * skip flagged tasks.
     */
    public static void pauseDownload (String fileHash){
        DownloadTask task = DownloadRegistry.getTask(fileHash);
        if (task !=null){
            task.setIsDelete(1);
        }
        DownloadDao.getInstance().markDeleted(fileHash);
    }

    /**
     * Scans every stored row, not just the registry, and for each whose package matches dispatches
     * an analytics event and flags it as pauseDownload does; a null packageName matches rows whose
     * package is null.
     */
    public static void pauseByPackage( String packageName){
        List<DownloadTask> tasks = DownloadDao.getInstance().query(null, null, null);
        if (tasks!=null){
            for (DownloadTask task : tasks) {
                if (TextUtils.equals(packageName,task.getPackageName())){
                    String fileHash = task.getKey();
                    CYouApplication.dispatchAnalyticsEvent(1001);
                    pauseDownload(fileHash);
                }
            }
        }
    }
}
