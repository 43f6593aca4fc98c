/*
 * Describes one follow relation together with the followed user's profile. Gson builds it from
 * JSON keys such as followid and userinfo, and it is copied across components as a Parcelable. The
 * four strings are written first and the nested UserInfo last, and the Parcel constructor reads
 * them back in that same order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FollowItem implements Parcelable {

    @SerializedName("followid")
    private String followId;
    @SerializedName("uid")
    private String userId;
    @SerializedName("mutually")
    private String mutually;
    @SerializedName("addtime")
    private String addTime;
    @SerializedName("userinfo")
    private UserInfo userInfo;

    public String getUserId() {
        return userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.followId);
        dest.writeString(this.userId);
        dest.writeString(this.mutually);
        dest.writeString(this.addTime);
        // A null userInfo is written as a null marker and comes back as null, so getUserInfo can
        // return null after either JSON parsing or unparceling.
        dest.writeParcelable(this.userInfo, flags);
    }

    public FollowItem() {
    }

    protected FollowItem(Parcel in) {
        this.followId = in.readString();
        this.userId = in.readString();
        this.mutually = in.readString();
        this.addTime = in.readString();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Creator<FollowItem> CREATOR = new Creator<FollowItem>() {
        @Override
        public FollowItem createFromParcel(Parcel source) {
            return new FollowItem(source);
        }

        @Override
        public FollowItem[] newArray(int size) {
            return new FollowItem[size];
        }
    };
}
