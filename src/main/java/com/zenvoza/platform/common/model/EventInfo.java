/*
 * Special-event model read from JSON by Gson through fromJson. It carries the texts and image
 * addresses for a list entry and a detail page, plus a nested share entry. It is Parcelable so it
 * can be handed between screens: the seven strings are written first, then the share object, and
 * they are read back in that order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 专题活动: img is the list image, banner the detail header; the colours are "#rrggbb" texts.
 */
public class EventInfo implements Parcelable {
    @SerializedName("eventid")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("intro")
    private String intro;
    @SerializedName("img")
    private String imageUrl;
    @SerializedName("banner")
    private String bannerUrl;
    @SerializedName("bgcolor")
    private String bgColor;
    @SerializedName("textcolor")
    private String textColor;
    /**
     * Reuses BannerItem for the share data; null when shareinfo is absent.
     */
    @SerializedName("shareinfo")
    private BannerItem shareInfo;

    /**
     * Keys missing from the JSON leave their fields null, so the colour and image getters can
     * return null.
     */
    public static EventInfo fromJson(String json) {
        return new Gson().fromJson(json, EventInfo.class);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public BannerItem getShareInfo() {
        return shareInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.imageUrl);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.bgColor);
        dest.writeString(this.textColor);
        // Written after the seven strings, so the Parcel constructor must read it last; a null is
        // kept by writeParcelable's null marker.
        dest.writeParcelable(this.shareInfo, flags);
    }

    /**
     * Gson and callers create instances through this no-argument constructor; the Parcel
     * constructor is used only by CREATOR.
     */
    public EventInfo() {
    }

    protected EventInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.intro = in.readString();
        this.imageUrl = in.readString();
        this.bannerUrl = in.readString();
        this.bgColor = in.readString();
        this.textColor = in.readString();
        // BannerItem's class loader is passed so the parcel can create the nested share object.
        this.shareInfo = in.readParcelable(BannerItem.class.getClassLoader());
    }

    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel source) {
            return new EventInfo(source);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };
}
