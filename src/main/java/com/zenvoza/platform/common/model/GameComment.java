/*
 * Holds one game comment as parsed by Gson from the server's JSON and passed between components as
 * a Parcelable. Besides plain getters, it keeps the viewer's like type in step with three
 * counters: type 1 maps to funs, type 2 to likes and type 3 to unlikes. setLikeType first takes
 * one off the counter of the old type, then adds one to the counter of the new type. writeToParcel
 * and the Parcel constructor must list the fields in the same order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GameComment implements Parcelable {
    /**
     * The SerializedName values are the JSON keys the server sends; renaming a Java field leaves
     * parsing intact, but changing these strings breaks it.
     */
    @SerializedName("commentid")
    private String commentId;
    @SerializedName("appid")
    private String appId;
    @SerializedName("uid")
    private String uid;
    @SerializedName("content")
    private String content;
    @SerializedName("status")
    private int status;
    @SerializedName("funs")
    private int funs;
    @SerializedName("likes")
    private int likes;
    @SerializedName("unlikes")
    private int unlikes;
    @SerializedName("replys")
    private int replys;
    @SerializedName("awards")
    private int awards;
    @SerializedName("score")
    private float score;
    @SerializedName("model")
    private String model;
    @SerializedName("addtime")
    private String addTime;
    @SerializedName("formattime")
    private String formatTime;
    @SerializedName("liketype")
    private int likeType;
    @SerializedName("userinfo")
    private UserInfo userInfo;
    @SerializedName("appinfo")
    private AppInfo appInfo;

    /**
     * Keys missing from the JSON leave their fields at Java defaults, so counters read 0 and
     * strings read null.
     */
    public static GameComment fromJson(String json) {
        return new Gson().fromJson(json, GameComment.class);
    }

    public String getCommentId() {
        return commentId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public float getScore() {
        return score;
    }

    public String getModel() {
        return model;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public int getLikeType() {
        return likeType;
    }

    /**
     * Example: with likeType 2, likes 5 and unlikes 0, setLikeType(3) leaves likes 4 and unlikes
     * 1. Setting the same type again subtracts one and adds it back, except from 0, where the
     * floor keeps 0 and the count ends at 1.
     */
    public void setLikeType(int likeType) {
        this.decrementLikeCount();
        this.likeType = likeType;
        this.incrementLikeCount();
    }

    /**
     * A count of zero or below yields an empty string rather than "0", so the UI can show nothing.
     */
    public String getLikesText() {
        return (likes > 0 ? String.valueOf(likes) : "");
    }

    public String getRepliesText() {
        return (replys > 0 ? String.valueOf(replys) : "");
    }

    public String getUnlikesText() {
        return (unlikes > 0 ? String.valueOf(unlikes) : "");
    }

    public String getFunsText() {
        return (funs > 0 ? String.valueOf(funs) : "");
    }

    public int getAwards() {
        return awards;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public GameComment() {
    }

    /**
     * Each counter is floored at zero, so a count already at 0 stays 0; any type other than 1, 2
     * or 3 changes nothing.
     */
    public void decrementLikeCount() {
        if (likeType == 0x1) {
            funs = (funs > 0 ? funs - 1 : funs);
        } else if (likeType == 0x2) {
            likes = (likes > 0 ? likes - 1 : likes);
        } else if (likeType == 0x3) {
            unlikes = (unlikes > 0 ? unlikes - 1 : unlikes);
        }
    }

    /**
     * Pairs with decrementLikeCount; the counter grows without a cap.
     */
    public void incrementLikeCount() {
        if (likeType == 0x1) {
            funs += 0x1;
        } else if (likeType == 0x2) {
            likes += 0x1;
        } else if (likeType == 0x3) {
            unlikes += 0x1;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 入库时属性的顺序要跟读取时的顺序相同
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeString(this.appId);
        dest.writeString(this.uid);
        dest.writeString(this.content);
        dest.writeInt(this.status);
        dest.writeInt(this.funs);
        dest.writeInt(this.likes);
        dest.writeInt(this.unlikes);
        dest.writeInt(this.replys);
        dest.writeFloat(this.score);
        dest.writeString(this.model);
        dest.writeString(this.addTime);
        dest.writeString(this.formatTime);
        dest.writeInt(this.likeType);
        // Nested objects are written in full as parcelables, and awards comes last, after them; a
        // new field must go at the same spot in both methods.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.appInfo, flags);
        dest.writeInt(this.awards);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected GameComment(Parcel in) {
        this.commentId = in.readString();
        this.appId = in.readString();
        this.uid = in.readString();
        this.content = in.readString();
        this.status = in.readInt();
        this.funs = in.readInt();
        this.likes = in.readInt();
        this.unlikes = in.readInt();
        this.replys = in.readInt();
        this.score = in.readFloat();
        this.model = in.readString();
        this.addTime = in.readString();
        this.formatTime = in.readString();
        this.likeType = in.readInt();
        this.userInfo = in.readParcelable(com.zenvoza.platform.common.model.UserInfo.class.getClassLoader());
        this.appInfo = in.readParcelable(com.zenvoza.platform.common.model.AppInfo.class.getClassLoader());
        this.awards = in.readInt();
    }

    /**
     * Android uses this creator to rebuild comments from a Parcel, and it fills in every field
     * through the Parcel constructor.
     */
    public static final Creator<GameComment> CREATOR = new Creator<GameComment>() {
        public GameComment createFromParcel(Parcel source) {
            return new GameComment(source);
        }

        public GameComment[] newArray(int size) {
            return new GameComment[size];
        }
    };
}
