/*
 * Installs APK and XAPK archives through a singleton, and init must run before any install call
 * because it sets up the package manager, the bookkeeping tables and the background HandlerThread.
 * install sends .xapk files to installXapk, which unpacks them on a worker thread and then passes
 * the extracted APK to installApk. installApk reads the archive's package name and version, marks
 * the package as installing and posts a message to the handler thread. There onInstallFinished
 * launches the system installer, clears the mark and records the file so cleanup can delete it
 * later.
 */
package com.zenvoza.platform.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.framework.util.AppInstaller;
import com.zenvoza.platform.framework.util.FileUtils;
import com.zenvoza.platform.framework.util.ToastUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressLint("HandlerLeak")
public class ApkInstaller {
    /**
     * Static so that InstallResultTask can read it as ApkInstaller.context; it is assigned only by
     * init.
     */
    static Context context;
    private static PackageManager packageManager;
    private static HandlerThread installThread;

    private static ApkInstaller instance;

    private static InstallHandler handler;
    /**
     * Final with a constant initialiser, so it can be used as a case label in InstallHandler; it
     * is the only message code the handler acts on.
     */
    private final int installMessageWhat = 32;

    /**
     * Package names between installApk and the end of onInstallFinished. Every access synchronizes
     * on the set itself, which is how a second request for a package already in progress is turned
     * away.
     */
    static HashSet<String> installingPackages;
    /**
     * Maps a package name to the APK path given to the system installer so cleanup can delete it;
     * a later install of the same package replaces the earlier path.
     */
    static Hashtable<String, String> pendingFilePaths;

    /**
     * Maps a package name to its source .xapk path, stored once the extracted APK's package is
     * known so cleanup can delete the archive as well.
     */
    private static Hashtable<String, String> xapkPackageNames;

    /**
     * Package-private and read directly by InstallResultTask; it may be null, and every caller
     * checks for that.
     */
    InstallListener listener;

    private ApkInstaller() {
    }

    /**
     * Creates the single instance lazily on the first call; init must still be called before any
     * install.
     */
    public static ApkInstaller getInstance() {
        if (instance == null)
            instance = new ApkInstaller();
        return instance;
    }

    /**
     * Install messages are handled one at a time on the HandlerThread's looper, so
     * onInstallFinished runs in the order installApk posted them.
     */
    public void init(Context context) {
        this.context = context;

        packageManager = this.context.getPackageManager();

        installingPackages = new HashSet<>();
        pendingFilePaths = new Hashtable<>();
        xapkPackageNames = new Hashtable<>();

        installThread = new HandlerThread("InstallHelper " + this.getClass().getSimpleName());
        installThread.start();
        handler = new InstallHandler(installThread.getLooper());
    }

    /**
     * An empty path or a missing file only shows an error toast. The route depends only on the
     * case-sensitive .xapk suffix, so a file named game.XAPK goes through installApk.
     */
    public void install(String filePath) {
        if (TextUtils.isEmpty(filePath) || !FileUtils.exists(filePath)) {
            ToastUtils.showToast(R.string.file_path_error);
            return;
        }

        if (filePath.endsWith(".xapk")) {
            installXapk(filePath);
        } else {
            installApk(filePath);
        }
    }

    public void installXapk(final String xapkPath) {
        ToastUtils.showToast("\u6b63\u5728\u590d\u5236\u6570\u636e\u6587\u4ef6\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019...");
        final String path = xapkPath;
        // Unpacking runs on its own thread so a large archive does not block the caller; the
        // finally block closes the zip whether or not extraction succeeds.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ZipFile file = null;
                try {
                    file = new ZipFile(xapkPath);
                    Enumeration<? extends ZipEntry> entries = file.entries();
                    String realApkPath = "";
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        // skip entries that would escape the target directory
                        if (entry.getName().contains("..")) {
                            continue;
                        }
                        // Entries under the Android prefix are copied below AppDirs.externalRoot
                        // and keep their relative path, so Android/obb/x/main.obb becomes
                        // externalRoot/Android/obb/x/main.obb.
                        if (entry.getName().startsWith("Android")) {
                            // NO.1 copy the Android/ data files
                            FileUtils.createFile(AppDirs.externalRoot + "/" + entry.getName(), false);
                            FileUtils.writeFile(AppDirs.externalRoot + "/" + entry.getName(),
                                    file.getInputStream(entry));
                        } else if (entry.getName().endsWith(".apk")) {
                            // NO.2 extract apk
                            realApkPath = AppDirs.apkDir + entry.getName();
                            // realApkPath is overwritten for each .apk entry, so if the archive
                            // holds several APKs only the last one is installed; entries that are
                            // neither under Android nor end in .apk are ignored.
                            FileUtils.writeFile(realApkPath, file.getInputStream(entry));
                        }
                    }

                    // If there was no .apk entry, realApkPath is still empty, no package info
                    // comes back, and the resulting exception lands in the catch below, which
                    // shows the broken-archive toast.
                    String pkgName = packageManager.getPackageArchiveInfo(realApkPath, 0).packageName;

                    // NO.3 remember the .xapk file so it can be deleted later
                    xapkPackageNames.put(pkgName, path);

                    // The xapk mapping is stored before this call, so cleanup can find the archive
                    // once the extracted package has been handed to the installer.
                    installApk(realApkPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.apk_is_broken);
                } finally {
                    if (file != null) {
                        try {
                            file.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Returns silently on a bad path, unlike install, which shows a toast. A null archive info
     * means the file could not be parsed as an APK.
     */
    public void installApk(String filePath) {
        if (TextUtils.isEmpty(filePath) || !FileUtils.exists(filePath))
            return;

        PackageInfo pi = packageManager.getPackageArchiveInfo(filePath, 0);

        if (pi == null) {
            ToastUtils.showToast(R.string.apk_is_broken);
            return;
        }

        String pkgName = pi.packageName;
        int apkVersionCode = pi.versionCode;

        // 正在安装
        synchronized (installingPackages) {
            // The check and the add sit in one synchronized block, so an XAPK worker thread and
            // another caller cannot both queue the same package.
            if (isInstalling(pkgName)) {
                ToastUtils.showToast(R.string.installing_and_wait);
                return;
            }

            installingPackages.add(pkgName);
        }
        // The path, package and versionCode travel in the message Bundle because onInstallFinished
        // runs later, on the install thread.
        Message message = handler.obtainMessage();
        message.what = installMessageWhat;
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("packageName", pkgName);
        bundle.putInt("versionCode", apkVersionCode);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public boolean isInstalling(String packName) {
        synchronized (installingPackages) {
            return installingPackages.contains(packName);
        }
    }

    /**
     * 清除文件
     */
    public void cleanup(String packName) {
        // 清除安装包
        if (pendingFilePaths != null && pendingFilePaths.containsKey(packName)) {
            // Both tables are checked, so for an XAPK install one call deletes the extracted APK
            // and the original archive; remove returns the path, so each file is deleted at most
            // once. The null checks cover calls made before init.
            FileUtils.delete(pendingFilePaths.remove(packName));
        }

        // 清除XAPK包
        if (xapkPackageNames != null && xapkPackageNames.containsKey(packName)) {
            FileUtils.delete(xapkPackageNames.remove(packName));
        }
    }

    /**
     * 开始安装APK并回调
     */
    private void onInstallFinished(String filePath, String packageName,
                                   int versionCode) {
        // 安装其他应用
        if (!CYouApplication.getInstance().getPackageName().equals(packageName)) {
            // Both branches do the same steps: launch the system installer, clear the installing
            // mark, remember the file for cleanup and report success.
            AppInstaller.install(context, filePath);
            synchronized (installingPackages) {
                installingPackages.remove(packageName);
            }
            pendingFilePaths.put(packageName, filePath);
            if (listener != null) {
                listener.onInstallSuccess(filePath, packageName, versionCode);
            }
            return;
        }

        // 更新自身应用
        AppInstaller.install(context, filePath);
        synchronized (installingPackages) {
            installingPackages.remove(packageName);
        }
        pendingFilePaths.put(packageName, filePath);

        if (listener != null) {
            listener.onInstallSuccess(filePath, packageName, versionCode);
        }
    }

    /**
     * Bound to installThread's looper, so messages are processed one after another off the
     * caller's thread.
     */
    final class InstallHandler extends Handler {
        InstallHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 安装apk
                case installMessageWhat:
                    Bundle bundle = msg.getData();
                    String filePath = bundle.getString("filePath");
                    String packageName = bundle.getString("packageName");
                    int versionCode = bundle.getInt("versionCode");
                    // A missing package name becomes an empty string, because Hashtable.put
                    // rejects null keys and onInstallFinished calls equals with it.
                    packageName = (packageName == null ? "" : packageName);

                    onInstallFinished(filePath, packageName, versionCode);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Of these callbacks, onInstallFinished fires only onInstallSuccess; InstallResultTask can
     * also fire onInstallStart and onInstallFailed.
     */
    public interface InstallListener {

        void onInstallStart(String filePath, String packageName, int versionCode);

        void onInstallProgress(String filePath, String packageName, int versionCode,
                               int progress);

        void onInstallFailed(String filePath, String packageName, int versionCode);

        void onInstallSuccess(String filePath, String packageName, int versionCode);
    }
}
