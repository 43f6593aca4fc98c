/*
 * Maps one ad banner from the server's JSON into fields through Gson, using the @SerializedName
 * keys, and lets it move between Android components as a Parcelable. Objects come from fromJson or
 * listFromJson and are read through getters. writeToParcel flattens them, and the Parcel
 * constructor rebuilds them, reading each field in the same order and with the same type it was
 * written.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdBanner implements Parcelable {

    @SerializedName("adid")
    private String adId;

    @SerializedName("title")
    private String title;

    @SerializedName("img")
    private String imageUrl;

    @SerializedName("style")
    private int style;

    @SerializedName("jumpdata")
    private JumpData jumpData;

    @SerializedName("flag")
    private String flag;

    @SerializedName("second")
    private int second;

    @SerializedName("num")
    private int num;

    @SerializedName("contype")
    private int conType;

    @SerializedName("conid")
    private int conId;

    @SerializedName("appinfo")
    private AppInfo appInfo;

    @SerializedName("coterieinfo")
    private Coterie coterieInfo;

    /**
     * Gson returns null for a null string and throws JsonSyntaxException on malformed JSON. Keys
     * missing from the JSON leave their fields at null or 0.
     */
    public static AdBanner fromJson(String json) {
        return new Gson().fromJson(json, AdBanner.class);
    }

    public static List<AdBanner> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<AdBanner> type at runtime.
        // Passing ArrayList.class alone would yield a list of Gson's generic maps instead of
        // AdBanner objects.
        Type listType = new TypeToken<ArrayList<AdBanner>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public JumpData getJumpData() {
        return jumpData;
    }

    public String getFlag() {
        return flag;
    }

    public int getSecond() {
        return second;
    }

    public int getNum() {
        return num;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public Coterie getCoterieInfo() {
        return coterieInfo;
    }

    public AdBanner(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeInt(style);
        // writeParcelable records the class name before the data and writes a null marker for a
        // null jumpData, so null survives the round trip.
        dest.writeParcelable(jumpData, flags);
        dest.writeString(flag);
        dest.writeInt(second);
        dest.writeInt(num);
        dest.writeInt(conType);
        dest.writeInt(conId);
        dest.writeParcelable(appInfo, flags);
        dest.writeParcelable(coterieInfo, flags);
    }

    protected AdBanner(Parcel in) {
        adId = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        style = in.readInt();
        // The class loader lets the Parcel find JumpData's CREATOR. With a loader that cannot see
        // that class, the read throws.
        jumpData = in.readParcelable(JumpData.class.getClassLoader());
        flag = in.readString();
        second = in.readInt();
        num = in.readInt();
        conType = in.readInt();
        conId = in.readInt();
        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        coterieInfo = in.readParcelable(Coterie.class.getClassLoader());
    }

    public static final Creator<AdBanner> CREATOR = new Creator<AdBanner>() {
        @Override
        public AdBanner createFromParcel(Parcel in) {
            return new AdBanner(in);
        }

        @Override
        public AdBanner[] newArray(int size) {
            return new AdBanner[size];
        }
    };
}
