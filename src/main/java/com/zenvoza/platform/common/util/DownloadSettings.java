/*
 * Stores user toggles for download behaviour and for reply, follow and like notifications in the
 * preference store named "setting", shared through a lazily created singleton. Every getter passes
 * true as its default. Each option therefore counts as enabled until its setter has written false.
 */
package com.zenvoza.platform.common.util;

import android.content.Context;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.framework.base.PreferenceStore;

public class DownloadSettings extends PreferenceStore {
    private static DownloadSettings instance;

    public DownloadSettings(Context context, String prefsName) {
        super(context, prefsName);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized DownloadSettings getPrefs() {
        if (instance == null) {
            Context context = CYouApplication.getAppContext();
            instance = new DownloadSettings(context, "setting");
        }
        return instance;
    }
    /*************
     * 仅WiFi下载*****************************************************************************************************************/

    public void setOnlyWifiDownload(boolean state) {
        putBoolean("only_wifi_download", state);
    }

    public boolean isOnlyWifiDownload() {
        return getBoolean("only_wifi_download", true);
    }
    /*************
     * 安装后自动删除*****************************************************************************************************************/

    public void setAutoDeleteAfterInstall(boolean state) {
        // The key text must stay exactly as written, spelling included, in both the setter and the
        // getter, because values saved earlier are looked up by it.
        putBoolean("atuo_delete_after_install", state);
    }

    public boolean isAutoDeleteAfterInstall() {
        return getBoolean("atuo_delete_after_install", true);
    }
    /*************
     * 自动安装*****************************************************************************************************************/

    public void setAutoInstall(boolean state) {
        putBoolean("atuo_install", state);
    }

    public boolean isAutoInstall() {
        return getBoolean("atuo_install", true);
    }
    /*************
     * 接受回复消息*****************************************************************************************************************/

    public void setReceiveReply(boolean state) {
        // The three notification toggles below follow the same pattern: one boolean key each, with
        // true as the default.
        putBoolean("is_receive_reply", state);
    }

    public boolean isReceiveReply() {
        return getBoolean("is_receive_reply", true);
    }


    /*************
     * 接受动态通知*****************************************************************************************************************/

    public void setReceiveCare(boolean state) {
        putBoolean("is_receive_care", state);
    }

    public boolean isReceiveCare() {
        return getBoolean("is_receive_care", true);
    }

    /*************
     * 接受点赞通知*****************************************************************************************************************/
    public void setReceivePraise(boolean state) {
        putBoolean("is_receive_praise", state);
    }

    public boolean isReceivePraise() {
        return getBoolean("is_receive_praise", true);
    }

}
