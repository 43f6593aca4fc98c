/*
 * Summarizes one notice for list display: id, type, icon, title, time and jump data. parseList
 * reads these from a JSON array, and they are passed between components as a Parcelable. Unlike
 * Notice, the id and time are longs, so they use writeLong and readLong. The fixed order is
 * noticeId, type, icon, title, time, jumpData.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息概要
 */
public class NoticeSummary implements Parcelable {

    @SerializedName("noticeid")
    private long noticeId;
    @SerializedName("type")
    private String type;
    @SerializedName("icon")
    private String icon;
    @SerializedName("title")
    private String title;
    /**
     * Defaults to 0 when the JSON has no time key.
     */
    @SerializedName("time")
    private long time;
    @SerializedName("jumpdata")
    private JumpData jumpData;

    /**
     * The anonymous TypeToken subclass keeps the ArrayList element type at runtime, which Gson
     * needs to build NoticeSummary objects instead of generic maps. A null or empty input yields
     * null, not an empty list.
     */
    public static List<NoticeSummary> parseList(String json) {
        Type type = new TypeToken<ArrayList<NoticeSummary>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public JumpData getJumpData() {
        return jumpData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.noticeId);
        dest.writeString(this.type);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeLong(this.time);
        dest.writeParcelable(this.jumpData, flags);
    }

    public NoticeSummary() {
    }

    protected NoticeSummary(Parcel in) {
        this.noticeId = in.readLong();
        this.type = in.readString();
        this.icon = in.readString();
        this.title = in.readString();
        this.time = in.readLong();
        this.jumpData = in.readParcelable(JumpData.class.getClassLoader());
    }

    public static final Creator<NoticeSummary> CREATOR = new Creator<NoticeSummary>() {
        @Override
        public NoticeSummary createFromParcel(Parcel source) {
            return new NoticeSummary(source);
        }

        @Override
        public NoticeSummary[] newArray(int size) {
            return new NoticeSummary[size];
        }
    };
}
