/*
 * Holds one download as a flat record: identity, source URL, target path, size and progress,
 * state, and sixteen free text columns, plus an in-memory Stats for speed. DownloadBinder changes
 * state, haveRead, fileSize, isDelete and ext11 as a task moves through the queue, and writes the
 * whole object back through the store. Many getters return the same fields under other names, so
 * getKey, getFileHash and the key passed to store.delete are one value.
 */
package com.zenvoza.platform.framework.download.task;

/**
 * 下载任务。One row of the Download table: the fields are its columns. The app's own values live
 * in the ext columns: ext1 appId, ext2 title, ext3 packageName, ext4 versionCode, ext5 versionName,
 * ext6 icon, ext7 cateName, ext8 index, ext9 appStatus, ext10 uuid, ext11 the time (ms) the task
 * was last queued.
 */
public class DownloadTask {
    /**
     * These ints are saved in the store and posted to listeners as they are, so changing one makes
     * saved rows and listener checks disagree.
     */
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_FAILED = 6;

    /**
     * Set from the value store.insert returns; 0 until then.
     */
    private long id;
    /**
     * Indexes the binder's task, job and listener maps and store.delete, so two tasks with one key
     * share one entry.
     */
    private String key;
    private String resUrl;
    private String filePath;
    private String fileName;
    /**
     * Total bytes; it keeps its old value when the server sends no content length.
     */
    private long fileSize;
    /**
     * Bytes already written and the resume offset; reset to 0 when a completed task is queued
     * again.
     */
    private long haveRead;
    private String mimeType;
    /**
     * One of the STATE_ values, though any int is accepted.
     */
    private int state;
    private int classId;
    /**
     * Set to 0 each time the task is queued.
     */
    private int isDelete;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext8;
    private String ext9;
    private String ext10;
    /**
     * Decimal milliseconds as text, as enqueue writes it; Stats.getTime parses it.
     */
    private String ext11;
    private String ext12;
    private String ext13;
    private String ext14;
    private String ext15;
    private String ext16;
    /**
     * Final and created with the task, so getStats, getSpeedInfo and getDownloadInfo all return
     * this same instance.
     */
    private final Stats stats = new Stats();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(long haveRead) {
        this.haveRead = haveRead;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public String getExt10() {
        return ext10;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public void setExt11(String ext11) {
        this.ext11 = ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public void setExt12(String ext12) {
        this.ext12 = ext12;
    }

    public String getExt13() {
        return ext13;
    }

    public void setExt13(String ext13) {
        this.ext13 = ext13;
    }

    public String getExt14() {
        return ext14;
    }

    public void setExt14(String ext14) {
        this.ext14 = ext14;
    }

    public String getExt15() {
        return ext15;
    }

    public void setExt15(String ext15) {
        this.ext15 = ext15;
    }

    public String getExt16() {
        return ext16;
    }

    public void setExt16(String ext16) {
        this.ext16 = ext16;
    }

    /**
     * Same value as getKey, which DownloadBinder treats as the file hash.
     */
    public String getFileHash() {
        return key;
    }

    public String getSavePath() {
        return filePath;
    }

    public long getTotalSize() {
        return fileSize;
    }

    /**
     * getDownloadedSize and getReadSize both return haveRead, the resume offset.
     */
    public long getDownloadedSize() {
        return haveRead;
    }

    public long getReadSize() {
        return haveRead;
    }

    /**
     * Same int as getState, to be compared with the STATE_ constants.
     */
    public int getStatus() {
        return state;
    }

    public String getAppId() {
        return ext1;
    }

    public String getTitle() {
        return ext2;
    }

    /**
     * getTitle, getName and getAppName all read ext2.
     */
    public String getName() {
        return ext2;
    }

    public String getAppName() {
        return ext2;
    }

    /**
     * getPackageName and getTargetPackage both read ext3.
     */
    public String getPackageName() {
        return ext3;
    }

    public String getTargetPackage() {
        return ext3;
    }

    /**
     * Returned as text, so comparing versions needs a parse first.
     */
    public String getVersionCode() {
        return ext4;
    }

    public String getVersionName() {
        return ext5;
    }

    public String getVersion() {
        return ext5;
    }

    /**
     * getIcon and getIconUrl both read ext6.
     */
    public String getIcon() {
        return ext6;
    }

    public String getIconUrl() {
        return ext6;
    }

    public String getCateName() {
        return ext7;
    }

    public String getIndex() {
        return ext8;
    }

    public String getAppStatus() {
        return ext9;
    }

    public String getUuid() {
        return ext10;
    }

    public Stats getStats() {
        return stats;
    }

    public Stats getSpeedInfo() {
        return stats;
    }

    public Stats getDownloadInfo() {
        return stats;
    }

    /**
     * Speed is in KB/s and is 0 while the task is not transferring. Both times are the ext11
     * queue time.
     */
    public class Stats {
        /**
         * Written by DownloadBinder about once a second during a transfer and cleared on any other
         * state.
         */
        private int speed;

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public long getDownloadTime() {
            return getTime();
        }

        public long getTime() {
            // Stats is an inner class, so this reads the owning task's current ext11: null gives
            // 0, "1500" gives 1500, and any non-numeric text throws NumberFormatException.
            return ext11 == null ? 0 : Long.parseLong(ext11);
        }
    }
}
