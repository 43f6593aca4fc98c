/*
 * Models one group decoded from JSON by Gson, with its ids, title, icon, counters, flag and
 * manager id arrays, a favourite state and the managers' user records. parse decodes one object,
 * and setTopics and setIsFavorite let a screen update the topic count and favourite state locally.
 * writeToParcel and the Parcel constructor copy every field in one fixed order. That lets a Group
 * travel on its own or inside a Category, Comment or Topic parcel.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 分组板块模型
 */
public class Group implements Parcelable {

    @SerializedName("gid")
    private String gid;
    @SerializedName("typeid")
    private int typeId;
    @SerializedName("appid")
    private String appId;
    @SerializedName("title")
    private String title;
    @SerializedName("intro")
    private String intro;
    @SerializedName("icon")
    private String icon;
    @SerializedName("topics")
    private int topics;
    @SerializedName("favs")
    private int favs;
    @SerializedName("elites")
    private int elites;
    /**
     * String arrays decode from JSON arrays; a missing key leaves the array null.
     */
    @SerializedName("flag")
    private String[] flag;
    /**
     * addtime is held as an int here, so the JSON value must fit in an int for Gson to read it.
     */
    @SerializedName("addtime")
    private int addTime;
    @SerializedName("formattime")
    private String formatTime;
    @SerializedName("status")
    private int status;
    @SerializedName("isfavorite")
    private int isFavorite;
    @SerializedName("manager_uids")
    private String[] managerUids;
    @SerializedName("managers")
    private ArrayList<UserInfo> managers;

    /**
     * 解析
     */
    public static Group parse(String responseString) {
        // A null response gives null; a value that does not match the field types makes Gson
        // throw.
        return new Gson().fromJson(responseString, Group.class);
    }

    public String getGid() {
        return gid;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getIcon() {
        return icon;
    }

    public int getTopics() {
        return topics;
    }

    public void setTopics(int topics) {
        this.topics = topics;
    }

    public int getFavs() {
        return favs;
    }

    public String[] getManagerUids() {
        return managerUids;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public ArrayList<UserInfo> getManagers() {
        return managers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gid);
        dest.writeInt(this.typeId);
        dest.writeString(this.appId);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.icon);
        dest.writeInt(this.topics);
        dest.writeInt(this.favs);
        dest.writeInt(this.elites);
        // writeStringArray records the length first, and stores a null array as a marker.
        // createStringArray in the constructor therefore returns null for a null array and an
        // array of the same length otherwise.
        dest.writeStringArray(this.flag);
        dest.writeInt(this.addTime);
        dest.writeString(this.formatTime);
        dest.writeInt(this.status);
        dest.writeStringArray(this.managerUids);
        dest.writeInt(this.isFavorite);
        // managers is written last and must also be read last in the constructor; each UserInfo is
        // flattened by its own writeToParcel.
        dest.writeTypedList(this.managers);
    }

    public Group() {
    }

    protected Group(Parcel in) {
        this.gid = in.readString();
        this.typeId = in.readInt();
        this.appId = in.readString();
        this.title = in.readString();
        this.intro = in.readString();
        this.icon = in.readString();
        this.topics = in.readInt();
        this.favs = in.readInt();
        this.elites = in.readInt();
        this.flag = in.createStringArray();
        this.addTime = in.readInt();
        this.formatTime = in.readString();
        this.status = in.readInt();
        this.managerUids = in.createStringArray();
        this.isFavorite = in.readInt();
        this.managers = in.createTypedArrayList(UserInfo.CREATOR);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
