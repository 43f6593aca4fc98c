/*
 * Carries one banner entry (id, type, title, image URL and a nested ActInfo). fromJson builds it
 * from a JSON object, and writeToParcel with the Parcel constructor, reached through CREATOR,
 * moves it across Android parcels; the nested ActInfo travels as its own Parcelable.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BannerInfo implements Parcelable {
    private long id;
    private int bannerType;
    private String title;
    private String imageUrl;
    private ActInfo actInfo;

    public void setId(long id) {
        this.id = id;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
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
        dest.writeInt(this.bannerType);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        // writeParcelable records the ActInfo class name ahead of its data, so the reader needs a
        // class loader that can find ActInfo, which the Parcel constructor supplies.
        dest.writeParcelable(this.actInfo, flags);
    }

    public BannerInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a change on one side needs
     * the same change on the other.
     */
    protected BannerInfo(Parcel in) {
        this.id = in.readLong();
        this.bannerType = in.readInt();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.actInfo = in.readParcelable(ActInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<BannerInfo> CREATOR = new Parcelable.Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return createArray(size);
        }

        public BannerInfo readFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        public BannerInfo[] createArray(int size) {
            return new BannerInfo[size];
        }
    };

    /**
     * Returns null for a null argument. Missing keys fall back to org.json defaults, and "actobj"
     * reaches ActInfo.fromJson as null when it is absent or is not an object.
     */
    public static BannerInfo fromJson(JSONObject jsonObj) throws Exception {
        BannerInfo bannerInfo = null;
        if (jsonObj != null) {
            bannerInfo = new BannerInfo();
            bannerInfo.setId(jsonObj.optLong("id"));
            bannerInfo.setBannerType(jsonObj.optInt("bannertype"));
            bannerInfo.setTitle(jsonObj.optString("title"));
            bannerInfo.setImageUrl(jsonObj.optString("imageurl"));
            bannerInfo.setActInfo(ActInfo.fromJson(jsonObj.optJSONObject("actobj")));
        }
        return bannerInfo;
    }
}
