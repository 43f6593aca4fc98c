/*
 * Describes one section of the home screen as sent in JSON: identifiers, a title, a section type
 * and a show type, a jump target, and lists of apps, banners and users. parse decodes one section
 * with Gson, and the getters give a screen what it needs to draw it. The Parcel constructor reads
 * the fields in the exact order writeToParcel writes them, nested objects and lists included.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页板块消息
 */
public class HomeSection implements Parcelable {

    @SerializedName("typeid")
    private String typeId;
    @SerializedName("tagid")
    private String tagId;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String sectionType;
    @SerializedName("showtype")
    private int showType;
    @SerializedName("jumpdata")
    private JumpData jumpData;
    @SerializedName("applist")
    private List<AppInfo> appList;
    @SerializedName("bannerlist")
    private List<AdBanner> bannerList;
    @SerializedName("userlist")
    private List<UserInfo> userList;

    /**
     * 解析
     */
    public static HomeSection parse(String responseString) {
        // Gson fills the fields by reflection; a null response returns null.
        return new Gson().fromJson(responseString, HomeSection.class);
    }

    public String getTitle() {
        return title;
    }

    public int getShowType() {
        return showType;
    }

    public JumpData getJumpData() {
        return jumpData;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }

    public List<AdBanner> getBannerList() {
        return bannerList;
    }
    public List<UserInfo> getUserList() {
        return userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.typeId);
        dest.writeString(this.tagId);
        dest.writeString(this.title);
        dest.writeString(this.sectionType);
        dest.writeInt(this.showType);
        // The jump target is written with its class name, so a null jumpData comes back as null.
        dest.writeParcelable(this.jumpData, flags);
        // Three typed lists follow in a fixed order: apps, then banners, then users. Each is read
        // back with the matching element CREATOR, and a null list stays null.
        dest.writeTypedList(this.appList);
        dest.writeTypedList(this.bannerList);
        dest.writeTypedList(this.userList);
    }

    public HomeSection() {
    }

    protected HomeSection(Parcel in) {
        this.typeId = in.readString();
        this.tagId = in.readString();
        this.title = in.readString();
        this.sectionType = in.readString();
        this.showType = in.readInt();
        this.jumpData = in.readParcelable(JumpData.class.getClassLoader());
        this.appList = in.createTypedArrayList(AppInfo.CREATOR);
        this.bannerList = in.createTypedArrayList(AdBanner.CREATOR);
        this.userList = in.createTypedArrayList(UserInfo.CREATOR);
    }

    /**
     * Rebuilds a HomeSection through the protected constructor when Android unparcels it.
     */
    public static final Parcelable.Creator<HomeSection> CREATOR = new Creator<HomeSection>() {
        @Override
        public HomeSection createFromParcel(Parcel source) {
            return new HomeSection(source);
        }

        @Override
        public HomeSection[] newArray(int size) {
            return new HomeSection[size];
        }
    };
}
