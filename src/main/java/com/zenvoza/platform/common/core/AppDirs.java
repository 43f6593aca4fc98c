/*
 * Builds the app's file paths as constants under the external storage root. They fall into two
 * trees, CYou/ and Android/CYou/, plus a folder under the shared Pictures directory. All strings
 * are fixed when the class loads, and the directory paths end with a slash. createAppDirectories
 * creates a subset of them, and only when external storage is mounted.
 */
package com.zenvoza.platform.common.core;

import android.os.Environment;

import com.zenvoza.platform.framework.util.FileUtils;

/**
 * 应用程序文件目录路径
 */
public
class AppDirs {

    /**
     * This is read once at class load, so every path below uses the storage root seen at that
     * moment.
     */
    public static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    // ============ CYou ============

    /**
     * 程序根路径[/mnt/sdcard/CYou]
     */
    public static final String appRoot = externalRoot + "/CYou/";

    /**
     * 存放apk的路径
     */
    public static final String apkDir = appRoot + "Apk/";

    /**
     * 存放图片的路径
     */
    public static final String imageDir = appRoot + ".image/";

    /**
     * 全局设置配置文件夹
     */
    public static final String configDir = appRoot + "config/";

    /**
     * 存放日志的路径
     */
    public static final String logDir = appRoot + "Log/";

    /**
     * 日志文件
     */
    public static final String logFile = logDir + "log.txt";

    /**
     * 临时图片文件[带后缀]
     */
    public static final String tempImageFile = imageDir + "temp.jpg";

    /**
     * This path sits under the shared Pictures directory rather than appRoot, and
     * createAppDirectories does not create it.
     */
    public static final String pictureDir = externalRoot + "/" + Environment.DIRECTORY_PICTURES + "/cyouimage/";


    // ============== common =================

    public static final String commonDir = appRoot + "common/";

    /**
     * Gives the same path as commonDir + "config/".
     */
    public static final String commonConfigDir = appRoot + "common/config/";

    public static final String commonUserDataDir = appRoot + "common/ud/";

    // ============= /mnt/sdcard/Android =============
    // ======== CYou ========

    /**
     * 程序根路径[/mnt/sdcard/Android/CYou]
     */
    public static final String androidDir = externalRoot + "/Android/CYou/";

    /**
     * [/mnt/sdcard/Android/CYou/common/config]
     */
    public static final String androidConfigDir = androidDir + "common/config/";

    /**
     * [/mnt/sdcard/Android/CYou/common/ud]
     */
    public static final String androidUserDataDir = androidDir + "common/ud/";


    // ============== common.paypalcertificate ==============

    public static final String paypalCertDir = commonDir + ".paypalcertificate/";


    /**
     * Does nothing unless storage is mounted, so the folders may still be missing afterwards.
     * configDir, commonDir, pictureDir and paypalCertDir are not in this list.
     */
    public static
    void createAppDirectories() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            createDirectory(appRoot);
            createDirectory(apkDir);
            createDirectory(imageDir);
            createDirectory(logDir);

            createDirectory(commonUserDataDir);
            createDirectory(commonConfigDir);

            createDirectory(androidDir);
            createDirectory(androidConfigDir);
            createDirectory(androidUserDataDir);
        }
    }

    /**
     * Paths that already exist are left alone, so calling this again repeats only the existence
     * checks.
     */
    private static
    void createDirectory(String path) {
        if (!FileUtils.exists(path)) {
            FileUtils.makeDirs(path, false);
        }
    }
}
