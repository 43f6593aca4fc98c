/*
 * Runs one APK install and reports the outcome through the installer's listener, using
 * ApkInstaller's static context, installing set and pending-path table. It signals start, gets a
 * result code from AppInstaller.installForResult, clears the installing mark under the same lock
 * ApkInstaller uses, and then branches on that code.
 */
package com.zenvoza.platform.common.util;

import com.zenvoza.platform.framework.util.AppInstaller;

/**
 * 安装应用, 获取安装结果并回调
 */
class InstallResultTask implements Runnable {
    final ApkInstaller installer;
    final String filePath;
    final String packageName;
    final int versionCode;


    InstallResultTask(ApkInstaller installer, String filePath, String packageName, int versionCode) {
        this.installer = installer;
        this.filePath = filePath;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        if (installer.listener != null) {
            installer.listener.onInstallStart(filePath, packageName, versionCode);
        }

        int ret = AppInstaller.installForResult(ApkInstaller.context, filePath);

        synchronized (ApkInstaller.installingPackages) {
            ApkInstaller.installingPackages.remove(packageName);
        }

        // A result of 1 is reported as a failure. Any other value falls back to the system
        // installer, records the path for cleanup and reports success.
        if (ret != 1) {
            AppInstaller.install(ApkInstaller.context, filePath);
            ApkInstaller.pendingFilePaths.put(packageName, filePath);
            if (installer.listener != null)
                installer.listener.onInstallSuccess(filePath, packageName, versionCode);
        } else if (installer.listener != null) { // 安装失败
            if (ret == 1)
                installer.listener.onInstallFailed(filePath, packageName, versionCode);
            else
                installer.listener.onInstallProgress(filePath, packageName, versionCode, ret);
        }
    }
}
