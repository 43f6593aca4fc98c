/*
 * Plain mutable holder for a progress value, a message and a count, with no JSON annotations and
 * no Parcelable support. Each value is set and read only through its accessors.
 */
package com.zenvoza.platform.common.model;

/**
 * 任务进度
 */
public class TaskProgress {

    private int progress;
    private String message;
    private int count;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
