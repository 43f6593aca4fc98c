/*
 * Holds one reply to a game comment, parsed by Gson from a JSON array and passed as a Parcelable.
 * Each reply can carry the comment it belongs to, its parent reply, and the user info of the
 * author and of the person it answers. Like GameComment, it tracks the viewer's like type, but
 * only type 2 (likes) and type 3 (unlikes) move a counter. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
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

public class GameReply implements Parcelable {
    @SerializedName("replyid")
    private String replyId;
    @SerializedName("commentid")
    private String commentId;
    @SerializedName("parentid")
    private String parentId;
    @SerializedName("appid")
    private String appId;
    @SerializedName("uid")
    private String uid;
    @SerializedName("content")
    private String content;
    @SerializedName("likes")
    private int likes;
    @SerializedName("unlikes")
    private int unlikes;
    @SerializedName("replys")
    private int replys;
    @SerializedName("ip")
    private String ip;
    @SerializedName("addtime")
    private String addTime;
    /**
     * Unlike GameComment, status here is a String, and it is parcelled with writeString/readString to
     * match.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("formattime")
    private String formatTime;
    @SerializedName("liketype")
    private int likeType;
    /**
     * The comment and the parent reply are nested whole, so one reply can contain a chain of
     * parent replies, each parcelled in turn.
     */
    @SerializedName("commoninfo")
    private GameComment commonInfo;
    @SerializedName("parentinfo")
    private GameReply parentInfo;
    @SerializedName("userinfo")
    private UserInfo userInfo;
    @SerializedName("to_userinfo")
    private UserInfo toUserInfo;

    /**
     * The TypeToken subclass keeps the generic ArrayList<GameReply> type at runtime so Gson builds
     * GameReply elements instead of plain maps.
     */
    public static List<GameReply> listFromJson(String json) {
        Type type = new TypeToken<ArrayList<GameReply>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public String getReplyId() {
        return replyId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getParentId() {
        return parentId;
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

    public int getLikes() {
        return likes;
    }

    public int getUnlikes() {
        return unlikes;
    }

    public int getReplys() {
        return replys;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public int getLikeType() {
        return likeType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserInfo getToUserInfo() {
        return toUserInfo;
    }

    /**
     * Example: likeType 2 with likes 3 and unlikes 1, then setLikeType(3), gives likes 2 and
     * unlikes 2; switching to or from type 1 touches only the other side, since type 1 has no
     * counter here.
     */
    public void setLikeType(int likeType) {
        this.decrementCounts();
        this.likeType = likeType;
        this.incrementCounts();
    }

    /**
     * Unlike GameComment there is no funs counter, so type 1 and every other value besides 2 and 3
     * leave the counts unchanged.
     */
    public void decrementCounts() {
        if (likeType == 0x2) {
            likes = (likes > 0 ? likes - 1 : likes);
        } else if (likeType == 0x3) {
            unlikes = (unlikes > 0 ? unlikes - 1 : unlikes);
        }
    }

    public void incrementCounts() {
        if (likeType == 0x2) {
            likes += 0x1;
        } else if (likeType == 0x3) {
            unlikes += 0x1;
        }
    }


    public GameReply() {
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
        dest.writeString(this.replyId);
        dest.writeString(this.commentId);
        dest.writeString(this.parentId);
        dest.writeString(this.appId);
        dest.writeString(this.uid);
        dest.writeString(this.content);
        dest.writeInt(this.likes);
        dest.writeInt(this.unlikes);
        dest.writeInt(this.replys);
        dest.writeString(this.ip);
        dest.writeString(this.addTime);
        dest.writeString(this.status);
        dest.writeString(this.formatTime);
        dest.writeInt(this.likeType);
        // writeParcelable records each object's class along with its fields, so null nested
        // objects also round-trip, and the reader must take them in this same order: comment,
        // parent, author, addressee.
        dest.writeParcelable(this.commonInfo, flags);
        dest.writeParcelable(this.parentInfo, flags);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.toUserInfo, flags);
    }

    protected GameReply(Parcel in) {
        this.replyId = in.readString();
        this.commentId = in.readString();
        this.parentId = in.readString();
        this.appId = in.readString();
        this.uid = in.readString();
        this.content = in.readString();
        this.likes = in.readInt();
        this.unlikes = in.readInt();
        this.replys = in.readInt();
        this.ip = in.readString();
        this.addTime = in.readString();
        this.status = in.readString();
        this.formatTime = in.readString();
        this.likeType = in.readInt();
        // Each read is given the class loader of the expected type, so the recorded class can be
        // found when the object is rebuilt.
        this.commonInfo = in.readParcelable(com.zenvoza.platform.common.model.GameComment.class.getClassLoader());
        this.parentInfo = in.readParcelable(com.zenvoza.platform.common.model.GameReply.class.getClassLoader());
        this.userInfo = in.readParcelable(com.zenvoza.platform.common.model.UserInfo.class.getClassLoader());
        this.toUserInfo = in.readParcelable(com.zenvoza.platform.common.model.UserInfo.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild replies, including their nested parents, through the
     * Parcel constructor.
     */
    public static final Creator<GameReply> CREATOR = new Creator<GameReply>() {
        public GameReply createFromParcel(Parcel source) {
            return new GameReply(source);
        }

        public GameReply[] newArray(int size) {
            return new GameReply[size];
        }
    };
}
