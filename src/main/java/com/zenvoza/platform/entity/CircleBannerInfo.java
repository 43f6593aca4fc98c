/*
 * Holds one circle banner: id, title, image URL, a praise count and a nested ActInfo. fromJson
 * fills it from a server JSON object, and writeToParcel with the protected Parcel constructor,
 * reached through CREATOR, moves it between Android components in one fixed field order.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CircleBannerInfo implements Parcelable {
    private long id;
    private String title;
    private String imageUrl;
    private int praiseNum;
    private ActInfo actInfo;

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public ActInfo getActInfo() {
        return actInfo;
    }

    public void setActInfo(ActInfo actInfo) {
        this.actInfo = actInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.praiseNum);
        // writeParcelable stores the ActInfo class name with its data, so the reading side must
        // pass a class loader that can resolve ActInfo.
        dest.writeParcelable(this.actInfo, flags);
    }

    public CircleBannerInfo() {
    }

    /**
     * Mirrors writeToParcel step for step: id, title, imageUrl, praiseNum, then actInfo. Any
     * reordering on either side shifts every later field.
     */
    protected CircleBannerInfo(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.praiseNum = in.readInt();
        this.actInfo = in.readParcelable(ActInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<CircleBannerInfo> CREATOR = new Parcelable.Creator<CircleBannerInfo>() {
        @Override
        public CircleBannerInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public CircleBannerInfo[] newArray(int size) {
            return createArray(size);
        }

        public CircleBannerInfo readFromParcel(Parcel source) {
            return new CircleBannerInfo(source);
        }

        public CircleBannerInfo[] createArray(int size) {
            return new CircleBannerInfo[size];
        }
    };

    /**
     * Returns null for a null argument; otherwise missing keys give org.json defaults. Example:
     * {"id":3} yields id 3, praiseNum 0, and an empty title and image URL.
     */
    public static CircleBannerInfo fromJson(JSONObject jsonObj) throws Exception {
        CircleBannerInfo bannerInfo = null;
        if (jsonObj != null) {
            bannerInfo = new CircleBannerInfo();
            bannerInfo.setId(jsonObj.optLong("id"));
            bannerInfo.setTitle(jsonObj.optString("title"));
            bannerInfo.setImageUrl(jsonObj.optString("imageurl"));
            bannerInfo.setPraiseNum(jsonObj.optInt("praisenum"));
            bannerInfo.setActInfo(ActInfo.fromJson(jsonObj.optJSONObject("actobj")));
        }
        return bannerInfo;
    }
}
