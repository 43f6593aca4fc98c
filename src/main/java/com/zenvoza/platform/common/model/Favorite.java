/*
 * Stores one favorite record from JSON, with three nested slots for app, topic and group data, and
 * parcels it for passing between components. It has no JSON factory of its own, but Gson can still
 * fill it through the @SerializedName keys and the no-argument constructor.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Favorite implements Parcelable {

    @SerializedName("favid")
    private String favId;

    @SerializedName("uid")
    private String uid;

    @SerializedName("type")
    private String type;

    /**
     * This field is a String even though AdBanner maps the same key to an int. Gson accepts either
     * a JSON string or a JSON number for a String field.
     */
    @SerializedName("conid")
    private String conId;

    @SerializedName("addtime")
    private String addTime;

    @SerializedName("appinfo")
    private AppInfo appInfo;

    @SerializedName("topicinfo")
    private Topic topicInfo;

    @SerializedName("groupinfo")
    private Group groupInfo;

    public String getFavId() {
        return favId;
    }

    public String getUid() {
        return uid;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public Topic getTopicInfo() {
        return topicInfo;
    }

    public Group getGroupInfo() {
        return groupInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.favId);
        dest.writeString(this.uid);
        dest.writeString(this.type);
        dest.writeString(this.conId);
        dest.writeString(this.addTime);
        // Any nested object may be null. writeParcelable writes a null marker and readParcelable
        // returns null for it, so missing app, topic or group data survives parceling.
        dest.writeParcelable(this.appInfo, flags);
        dest.writeParcelable(this.topicInfo, flags);
        dest.writeParcelable(this.groupInfo, flags);
    }

    public Favorite() {
    }

    /**
     * Must read the five strings and then the three Parcelables in the same order writeToParcel
     * wrote them.
     */
    protected Favorite(Parcel in) {
        this.favId = in.readString();
        this.uid = in.readString();
        this.type = in.readString();
        this.conId = in.readString();
        this.addTime = in.readString();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.topicInfo = in.readParcelable(Topic.class.getClassLoader());
        this.groupInfo = in.readParcelable(Group.class.getClassLoader());
    }

    public static final Parcelable.Creator<Favorite> CREATOR = new Parcelable.Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel source) {
            return new Favorite(source);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
