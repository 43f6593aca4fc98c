/*
 * Models one navigation entry decoded from JSON: a title, an icon, a jump type, a jump target and
 * a show flag. parseList decodes a JSON array into a list of entries, and the Parcelable members
 * copy the five fields in one fixed order.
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

/**
 * 导航项目消息
 */
public class NavItem implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;
    @SerializedName("jumptype")
    private String jumpType;
    @SerializedName("jumpdata")
    private JumpData jumpData;
    @SerializedName("isshow")
    private int isShow;

    /**
     * 解析
     */
    public static List<NavItem> parseList(String responseString) {
        // The TypeToken keeps the generic type so Gson builds NavItem objects; a null string
        // returns null.
        Type type = new TypeToken<ArrayList<NavItem>>() {
        }.getType();
        return new Gson().fromJson(responseString, type);
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public JumpData getJumpData() {
        return jumpData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.jumpType);
        // isShow is written before jumpData, unlike the field order, and the constructor reads
        // them in this same order.
        dest.writeInt(this.isShow);
        dest.writeParcelable(this.jumpData, flags);
    }

    public NavItem() {
    }

    protected NavItem(Parcel in) {
        this.title = in.readString();
        this.icon = in.readString();
        this.jumpType = in.readString();
        this.isShow = in.readInt();
        // readParcelable uses the loader of the nested Placeholder class to load the class named
        // in the parcel and find its CREATOR; a null jumpData is read back as null.
        this.jumpData = in.readParcelable(NavItem.Placeholder.class.getClassLoader());
    }

    public static final Parcelable.Creator<com.zenvoza.platform.common.model.NavItem> CREATOR = new Creator<com.zenvoza.platform.common.model.NavItem>() {
        @Override
        public com.zenvoza.platform.common.model.NavItem createFromParcel(Parcel source) {
            return new com.zenvoza.platform.common.model.NavItem(source);
        }

        @Override
        public com.zenvoza.platform.common.model.NavItem[] newArray(int size) {
            return new com.zenvoza.platform.common.model.NavItem[size];
        }
    };

    /**
     * Empty class, only used to obtain the class loader when unparcelling.
     */
    public static class Placeholder {
    }

}
