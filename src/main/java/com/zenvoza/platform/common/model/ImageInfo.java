/*
 * Describes one image by its thumbnail URL, full-size URL and pixel size. Gson parses it from
 * JSON, and it passes through a Parcel in a fixed order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class ImageInfo implements Parcelable {

    @SerializedName("s")
    private String thumbnailUrl;
    /**
     * Gson fills this field from key "b", or from "imgurl" or "url" when the JSON uses one of
     * those names instead.
     */
    @SerializedName(value = "b", alternate = {"imgurl", "url"})
    private String bigImageUrl;
    @SerializedName("h")
    private int height;
    @SerializedName("w")
    private int width;
    /**
     * Has no annotation, so Gson can only fill it from a "tag" key. It is parceled but left out of
     * toString.
     */
    private String tag;

    /**
     * Parses one JSON object; null input returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static ImageInfo parseImageInfo(String src) {
        return new Gson().fromJson(src, ImageInfo.class);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "ImageInfo{"
                + "thumbnailUrl='" + thumbnailUrl + '\''
                + ", bigImageUrl='" + bigImageUrl + '\''
                + ", height=" + height
                + ", width=" + width
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.bigImageUrl);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.tag);
    }

    public ImageInfo() {
    }

    protected ImageInfo(Parcel in) {
        this.thumbnailUrl = in.readString();
        this.bigImageUrl = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
        this.tag = in.readString();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
