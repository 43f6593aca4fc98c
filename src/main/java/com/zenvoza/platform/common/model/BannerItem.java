/*
 * Holds one banner entry (title, intro text, image and link), filled either from JSON by Gson or
 * from a Parcel when passed between Android components. fromJson maps the keys title, intro, img
 * and url onto the fields. writeToParcel and the Parcel constructor must keep the same four-string
 * order, because a Parcel stores values by position, not by name.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BannerItem implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("intro")
    private String intro;
    @SerializedName("img")
    private String image;
    @SerializedName("url")
    private String url;

    /**
     * Returns null when the input is null or empty, and throws a JsonSyntaxException on malformed
     * JSON. Keys absent from the JSON leave their fields null.
     */
    public static BannerItem fromJson(String json){
        return new Gson().fromJson(json, BannerItem.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.image);
        dest.writeString(this.url);
    }

    public BannerItem() {
    }

    protected BannerItem(Parcel in) {
        this.title = in.readString();
        this.intro = in.readString();
        this.image = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<BannerItem> CREATOR = new Parcelable.Creator<BannerItem>() {
        @Override
        public BannerItem createFromParcel(Parcel source) {
            return new BannerItem(source);
        }

        @Override
        public BannerItem[] newArray(int size) {
            return new BannerItem[size];
        }
    };
}
