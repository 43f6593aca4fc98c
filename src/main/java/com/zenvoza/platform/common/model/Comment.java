/*
 * Models one comment decoded from JSON by Gson, with its author, images, attached apps, counters
 * and nested objects: its group, its topic, a parent comment and a list of replies. parse decodes
 * one object, and addLikes and setLikeType let a screen change the like count and like state
 * locally. writeToParcel and the Parcel constructor copy every field so a Comment can pass between
 * Android components. The two depend on each other: a field moved in one must move in the other,
 * or every later read is shifted.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评论模型
 */
public class Comment implements Parcelable {

    /**
     * Each SerializedName gives the JSON key; a key missing from the response leaves its field at
     * null or zero.
     */
    @SerializedName("commentid")
    private String commentId;
    @SerializedName("id")
    private String recordId;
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
    @SerializedName("intro")
    private String intro;
    @SerializedName("images")
    private List<ImageInfo> images;
    @SerializedName("applist")
    private List<AppInfo> appList;
    @SerializedName("score")
    private int score;
    @SerializedName("likes")
    private int likes;
    @SerializedName("unlikes")
    private int unlikes;
    @SerializedName("liketype")
    private int likeType;
    @SerializedName("replys")
    private int replyCount;
    @SerializedName("model")
    private String model;
    @SerializedName("ip")
    private String ip;
    @SerializedName("addtime")
    private String addTime;
    @SerializedName("updatetime")
    private String updateTime;
    @SerializedName("status")
    private int status;
    @SerializedName("formattime")
    private String formatTime;
    @SerializedName("userinfo")
    private UserInfo userInfo;
    @SerializedName("floor")
    private int floor;
    @SerializedName("groupinfo")
    private Group groupInfo;
    @SerializedName("topicinfo")
    private Topic topicInfo;
    @SerializedName("commentinfo")
    private Comment commentInfo;//评论的评论
    @SerializedName("replylist")
    private List<Reply> replyList;//冗余二级回复
    @SerializedName("funs")
    private int funs;
    @SerializedName("awards")
    private int awards;

    /**
     * 解析
     */
    public static Comment parse(String responseString) {
        // Gson fills the fields by reflection after calling the no-argument constructor; a null
        // string returns null rather than an empty Comment.
        return new Gson().fromJson(responseString, Comment.class);
    }

    public String getCommentId() {
        return commentId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getGid() {
        return gid;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Zero and negative counts give an empty string, so the view shows no number instead of 0; 12
     * likes give "12".
     */
    public String getLikesText() {
        return likes > 0 ? String.valueOf(likes) : "";
    }

    /**
     * Adds the signed step to likes and clamps the result at zero. With 0 likes, a step of -1
     * gives -1, which is raised to 0; with 3 likes, a step of 1 gives 4. The like type is not
     * changed here, so callers set it separately with setLikeType.
     */
    public void addLikes(int applyType) {
        likes += applyType;
        likes = Math.max(likes, 0);
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * Follows the same rule as getLikesText: only a positive reply count is shown as text.
     */
    public String getReplyCountText() {
        return replyCount > 0 ? String.valueOf(replyCount) : "";
    }

    public int getFloor() {
        return floor;
    }

    public int getStatus() {
        return status;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public int getAwards() {
        return awards;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Topic getTopicInfo() {
        return topicInfo;
    }

    public Comment getCommentInfo() {
        return commentInfo;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }

    public Group getGroupInfo() {
        return groupInfo;
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public Comment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeString(this.recordId);
        dest.writeString(this.parentId);
        dest.writeString(this.topicId);
        dest.writeString(this.gid);
        dest.writeString(this.uid);
        // intro is written before content, which differs from the field order; the constructor
        // reads them in this same order.
        dest.writeString(this.intro);
        dest.writeString(this.content);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.appList);
        dest.writeInt(this.funs);
        dest.writeInt(this.likes);
        dest.writeInt(this.unlikes);
        dest.writeInt(this.likeType);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.score);
        dest.writeString(this.model);
        dest.writeString(this.ip);
        dest.writeInt(this.floor);
        dest.writeString(this.addTime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.status);
        dest.writeString(this.formatTime);
        // writeParcelable stores the class name before each nested object, so a null nested object
        // is read back as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.groupInfo, flags);
        dest.writeParcelable(this.topicInfo, flags);
        // The parent comment is written recursively through this same method, so a chain of
        // commentInfo links is copied to its full depth.
        dest.writeParcelable(this.commentInfo, flags);
        dest.writeTypedList(this.replyList);
        dest.writeInt(this.awards);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Each nested class's loader is passed so
     * that readParcelable can find that class's CREATOR.
     */
    protected Comment(Parcel in) {
        this.commentId = in.readString();
        this.recordId = in.readString();
        this.parentId = in.readString();
        this.topicId = in.readString();
        this.gid = in.readString();
        this.uid = in.readString();
        this.intro = in.readString();
        this.content = in.readString();
        this.images = in.createTypedArrayList(ImageInfo.CREATOR);
        this.appList = in.createTypedArrayList(AppInfo.CREATOR);
        this.funs = in.readInt();
        this.likes = in.readInt();
        this.unlikes = in.readInt();
        this.likeType = in.readInt();
        this.replyCount = in.readInt();
        this.score = in.readInt();
        this.model = in.readString();
        this.ip = in.readString();
        this.floor = in.readInt();
        this.addTime = in.readString();
        this.updateTime = in.readString();
        this.status = in.readInt();
        this.formatTime = in.readString();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.groupInfo = in.readParcelable(Group.class.getClassLoader());
        this.topicInfo = in.readParcelable(Topic.class.getClassLoader());
        this.commentInfo = in.readParcelable(Comment.class.getClassLoader());
        this.replyList = in.createTypedArrayList(Reply.CREATOR);
        this.awards = in.readInt();
    }

    /**
     * Required by Parcelable: it rebuilds a Comment from a Parcel through the protected
     * constructor and sizes arrays for typed lists.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
