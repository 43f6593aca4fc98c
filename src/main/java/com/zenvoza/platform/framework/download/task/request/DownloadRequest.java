package com.zenvoza.platform.framework.download.task.request;

import com.zenvoza.platform.framework.download.task.DownloadTask;

/**
 * 下载请求。A new task's values; the app's own values go to the ext columns DownloadTask names.
 */
public class DownloadRequest extends DownloadTask {

    public void setAppId(String value) {
        setExt1(value);
    }

    public void setTitle(String value) {
        setExt2(value);
    }

    public void setPackageName(String value) {
        setExt3(value);
    }

    public void setVersionCode(String value) {
        setExt4(value);
    }

    public void setVersionName(String value) {
        setExt5(value);
    }

    public void setIcon(String value) {
        setExt6(value);
    }

    public void setCateName(String value) {
        setExt7(value);
    }

    public void setIndex(String value) {
        setExt8(value);
    }

    public void setAppStatus(String value) {
        setExt9(value);
    }

    public void setUuid(String value) {
        setExt10(value);
    }

    /**
     * The tag of the list row whose icon the start-download animation flies from: the uuid.
     */
    public String getImageKey() {
        return getUuid();
    }
}
