/*
 * Describes an available update: id, a tips count, a force value, title and content, a download
 * type, nested app info and a download link. fromJson builds it from one JSON object.
 * writeToParcel and the Parcel constructor copy it between components in the fixed order id,
 * tipsNum, forced, title, content, downType, appInfo, downloadUrl.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 更新信息
 */
public class UpdateInfo implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("tipsnum")
    private int tipsNum;
    @SerializedName("isforce")
    private int forced;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("downtype")
    private int downType;
    @SerializedName("appinfo")
    private AppInfo appInfo;
    @SerializedName("downloadurl")
    private String downloadUrl;

    /**
     * Null or empty input returns null, and malformed JSON throws a JsonSyntaxException instead of
     * returning a partly filled object.
     */
    public static UpdateInfo fromJson(String json) {
        return new Gson().fromJson(json, UpdateInfo.class);
    }

    public String getId() {
        return id;
    }

    public int getTipsNum() {
        return tipsNum;
    }

    /**
     * Returns the int read from isforce, not a boolean; it is 0 when that key is absent.
     */
    public int isForce() {
        return forced;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getDownType() {
        return downType;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.tipsNum);
        dest.writeInt(this.forced);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.downType);
        // A null appInfo is written as a null marker and read back as null, using AppInfo's class
        // loader to rebuild it otherwise.
        dest.writeParcelable(this.appInfo, flags);
        dest.writeString(this.downloadUrl);
    }

    public UpdateInfo() {
    }

    protected UpdateInfo(Parcel in) {
        this.id = in.readString();
        this.tipsNum = in.readInt();
        this.forced = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.downType = in.readInt();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.downloadUrl = in.readString();
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
