/*
 * Model of a circle comment, filled by Gson from the server's JSON through fromJson or
 * listFromJson and passed between Android components as a Parcelable. Only the praise count, the
 * praise state and the nested user have setters, so a screen can update a comment in place after a
 * praise. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 圈子评论 (one floor). createtime is in seconds; formattime is the display text of the same time.
 */
public class CommentInfo implements Parcelable {
    /**
     * commentid maps to a long, so a non-numeric value makes Gson throw.
     */
    @SerializedName("commentid")
    private long id;
    @SerializedName("coterieid")
    private long circleId;
    @SerializedName("content")
    private String content;
    @SerializedName("createtime")
    private long createTime;
    @SerializedName("formattime")
    private String time;
    @SerializedName("floornum")
    private int floorNum;
    @SerializedName("praisenum")
    private int zanCount;
    /**
     * 1 when the current user praised this comment, else 0.
     */
    @SerializedName("ispraised")
    private int zanState;
    @SerializedName("gainpoints")
    private int gainPoints;
    /**
     * Null when the JSON has no userinfo; the parcel methods carry that null through.
     */
    @SerializedName("userinfo")
    private UserInfo user;

    public static CommentInfo fromJson(String json) {
        return new Gson().fromJson(json, CommentInfo.class);
    }

    /**
     * Returns null for an empty string, not an empty list.
     */
    public static ArrayList<CommentInfo> listFromJson(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<CommentInfo>>() {
        }.getType());
    }

    public long getId() {
        return id;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTime() {
        return time;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public int getZanCount() {
        return zanCount;
    }

    /**
     * Changes only this instance; a copy made earlier through the parcel keeps the old count.
     */
    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getZanState() {
        return zanState;
    }

    public void setZanState(int zanState) {
        this.zanState = zanState;
    }

    public int getGainPoints() {
        return gainPoints;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, circleId, content, createTime, time, floorNum, zanCount, zanState,
        // gainPoints, user. If a field is inserted here without the same insert in the constructor
        // below, every later read shifts.
        dest.writeLong(this.id);
        dest.writeLong(this.circleId);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
        dest.writeString(this.time);
        dest.writeInt(this.floorNum);
        dest.writeInt(this.zanCount);
        dest.writeInt(this.zanState);
        dest.writeInt(this.gainPoints);
        dest.writeParcelable(this.user, flags);
    }

    public CommentInfo() {
    }

    protected CommentInfo(Parcel in) {
        this.id = in.readLong();
        this.circleId = in.readLong();
        this.content = in.readString();
        this.createTime = in.readLong();
        this.time = in.readString();
        this.floorNum = in.readInt();
        this.zanCount = in.readInt();
        this.zanState = in.readInt();
        this.gainPoints = in.readInt();
        // UserInfo's class loader lets the parcel instantiate the nested user; a null written by
        // writeParcelable comes back as null.
        this.user = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
