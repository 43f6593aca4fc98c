/*
 * Carries one notice: ids, type, title and intro text, extra content, jump data, status, several
 * time strings, and the sending user and app. Gson fills it from JSON keys like noticeid, jumpdata
 * and fromuserinfo, and it crosses component boundaries as a Parcelable. The parcel order is fixed
 * by writeToParcel and mirrored field by field in the Parcel constructor. That order differs from
 * the declaration order, so any new field must be added at the same position in both.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Notice implements Parcelable {

    @SerializedName("noticeid")
    private String noticeId;
    @SerializedName("uid")
    private String userId;
    @SerializedName("type")
    private String type;
    @SerializedName("conid")
    private String contentId;
    @SerializedName("contype")
    private String contentType;
    @SerializedName("title")
    private String title;
    @SerializedName("intro")
    private String intro;
    @SerializedName("excontent")
    private String extContent;
    /**
     * Nested object from the jumpdata key; it stays null when the JSON lacks that key.
     */
    @SerializedName("jumpdata")
    private JumpData jumpData;
    @SerializedName("status")
    private String status;
    @SerializedName("addtime")
    private String addTime;
    @SerializedName("formattime")
    private String formatTime;
    @SerializedName("updatetime")
    private String updateTime;
    @SerializedName("fromuserinfo")
    private UserInfo fromUserInfo;
    @SerializedName("appinfo")
    private AppInfo appInfo;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public JumpData getJumpData() {
        return jumpData;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public UserInfo getFromUserInfo() {
        return fromUserInfo;
    }

    public Notice() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.noticeId);
        dest.writeString(this.userId);
        dest.writeString(this.type);
        // contentType goes out before contentId, the reverse of their declaration order. The
        // constructor reads them in the same swapped order, and changing only one side would
        // silently exchange the two values.
        dest.writeString(this.contentType);
        dest.writeString(this.contentId);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.extContent);
        // Nested Parcelables are written with their class name first, so null values survive the
        // round trip. Reading them back needs the matching class loader, which the constructor
        // supplies.
        dest.writeParcelable(this.jumpData, flags);
        dest.writeString(this.addTime);
        dest.writeString(this.formatTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.status);
        dest.writeParcelable(this.fromUserInfo, flags);
        dest.writeParcelable(this.appInfo, flags);
    }

    protected Notice(Parcel in) {
        this.noticeId = in.readString();
        this.userId = in.readString();
        this.type = in.readString();
        this.contentType = in.readString();
        this.contentId = in.readString();
        this.title = in.readString();
        this.intro = in.readString();
        this.extContent = in.readString();
        this.jumpData = in.readParcelable(JumpData.class.getClassLoader());
        this.addTime = in.readString();
        this.formatTime = in.readString();
        this.updateTime = in.readString();
        this.status = in.readString();
        this.fromUserInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
