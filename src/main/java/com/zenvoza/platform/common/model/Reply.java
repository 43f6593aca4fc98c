/*
 * Models one reply under a comment, decoded by Gson when a Comment's replylist is read; it has no
 * parse method of its own. It links to the reply it answers, a comment, the author and the
 * addressed user. It also keeps a like count and like state, which addLikes and setLikeType change
 * locally. writeToParcel and the Parcel constructor copy all fields in one fixed order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 回复模型
 */
public class Reply implements Parcelable {

    @SerializedName("replyid")
    private String replyId;
    @SerializedName("commentid")
    private String commentId;
    @SerializedName("parentid")
    private String parentId;
    @SerializedName("topicid")
    private String topicId;
    @SerializedName("gid")
    private String gid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("content")
    private String content;
    /**
     * parentInfo and commonInfo nest a Reply and a Comment, and Comment itself carries a list of
     * Reply. Parcelling therefore walks these links until it reaches null.
     */
    @SerializedName("parentinfo")
    private Reply parentInfo;
    @SerializedName("commoninfo")
    private Comment commonInfo;
    @SerializedName("likes")
    private int likes;
    @SerializedName("liketype")
    private int likeType;
    @SerializedName("ip")
    private String ip;
    /**
     * addtime is a long here, written with writeLong and read with readLong, so the two calls must
     * stay paired.
     */
    @SerializedName("addtime")
    private long addTime;
    @SerializedName("status")
    private int status;
    @SerializedName("formattime")
    private String formatTime;
    @SerializedName("userinfo")
    private UserInfo userInfo;
    @SerializedName("to_userinfo")
    private UserInfo toUserInfo;

    public String getReplyId() {
        return replyId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Non-positive counts give an empty string; 7 likes give "7".
     */
    public String getLikesText() {
        return likes > 0 ? String.valueOf(likes) : "";
    }

    /**
     * Adds the signed step and clamps at zero: 1 like with a step of -1 gives 0, and 0 likes with
     * -1 stays at 0 instead of going to -1.
     */
    public void addLikes(int applyType) {
        likes += applyType;
        likes = Math.max(likes, 0);
    }

    public String getFormatTime() {
        return formatTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserInfo getToUserInfo() {
        return toUserInfo;
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public Reply() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.replyId);
        dest.writeString(this.commentId);
        dest.writeString(this.parentId);
        dest.writeString(this.topicId);
        dest.writeString(this.gid);
        dest.writeString(this.uid);
        dest.writeString(this.content);
        // Nested objects are written with their class names, so null links come back as null.
        dest.writeParcelable(this.parentInfo, flags);
        dest.writeParcelable(this.commonInfo, flags);
        dest.writeInt(this.likes);
        dest.writeInt(this.likeType);
        dest.writeString(this.ip);
        dest.writeLong(this.addTime);
        dest.writeInt(this.status);
        dest.writeString(this.formatTime);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.toUserInfo, flags);
    }

    /**
     * Reads each value in the same order and type as writeToParcel; a mismatch would shift every
     * later read.
     */
    protected Reply(Parcel in) {
        this.replyId = in.readString();
        this.commentId = in.readString();
        this.parentId = in.readString();
        this.topicId = in.readString();
        this.gid = in.readString();
        this.uid = in.readString();
        this.content = in.readString();
        this.parentInfo = in.readParcelable(Reply.class.getClassLoader());
        this.commonInfo = in.readParcelable(Comment.class.getClassLoader());
        this.likes = in.readInt();
        this.likeType = in.readInt();
        this.ip = in.readString();
        this.addTime = in.readLong();
        this.status = in.readInt();
        this.formatTime = in.readString();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.toUserInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel source) {
            return new Reply(source);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };
}
