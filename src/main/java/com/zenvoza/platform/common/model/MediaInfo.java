/*
 * Holds a game video's address, cover image and pixel size, read from the JSON keys url, img, w
 * and h. It travels between Android components as a Parcelable, with the two strings and then the
 * two ints written and read in the same order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏视频: the video address, its cover image and the video's size in pixels.
 */
public class MediaInfo implements Parcelable {
    @SerializedName("url")
    private String videoUrl;
    @SerializedName("img")
    private String imageUrl;
    @SerializedName("w")
    private int width;
    @SerializedName("h")
    private int height;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoUrl);
        dest.writeString(this.imageUrl);
        // width and height follow the two strings. The Parcel constructor reads them back in that
        // order, so reordering either side shifts every value after the change.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * When the JSON lacks w or h, width and height stay 0, and the addresses stay null when their
     * keys are absent.
     */
    public MediaInfo() {
    }

    protected MediaInfo(Parcel in) {
        this.videoUrl = in.readString();
        this.imageUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
