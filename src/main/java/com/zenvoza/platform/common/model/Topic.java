/*
 * Models one post in a group decoded from JSON by Gson: ids, title, text, images, attached apps,
 * counters, flags, a flag map, the author, the group and share data. parse decodes one object and
 * parseList decodes a JSON array. addLikes, setLikeType and setIsFavorite let a screen update
 * state locally. writeToParcel and the Parcel constructor copy every field in one fixed order, and
 * the flag map is written by hand as a count followed by key and value pairs.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子模型
 */
public class Topic implements Parcelable {

    @SerializedName("topicid")
    private String topicId;
    @SerializedName("gid")
    private String gid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("title")
    private String title;
    @SerializedName("intro")
    private String intro;
    @SerializedName("content")
    private String content;
    @SerializedName("images")
    private List<ImageInfo> images;
    @SerializedName("applist")
    private List<AppInfo> appList;
    @SerializedName("favs")
    private int favs;
    @SerializedName("likes")
    private int likes;
    @SerializedName("unlikes")
    private int unlikes;
    @SerializedName("liketype")
    private int likeType;
    @SerializedName("comments")
    private int comments;
    @SerializedName("hits")
    private int hits;
    @SerializedName("flag")
    private String[] flag;
    @SerializedName("addtime")
    private int addTime;
    @SerializedName("status")
    private int status;
    @SerializedName("formattime")
    private String formatTime;
    @SerializedName("isfavorite")
    private int isFavorite;
    /**
     * flagInfo maps string keys to string values; Gson builds it from a JSON object, and a missing
     * key leaves it null.
     */
    @SerializedName("flaginfo")
    private Map<String, String> flagInfo;
    @SerializedName("userinfo")
    private UserInfo userInfo;
    @SerializedName("groupinfo")
    private Group groupInfo;
    @SerializedName("shareinfo")
    private BannerItem shareInfo;
    @SerializedName("awards")
    private int awards;

    /**
     * 解析
     */
    public static Topic parse(String responseString) {
        return new Gson().fromJson(responseString, Topic.class);
    }

    public static List<Topic> parseList(String responseString) {
        // The TypeToken keeps the element type so Gson builds Topic objects; a null string gives
        // null.
        Type type = new TypeToken<ArrayList<Topic>>() {
        }.getType();
        return new Gson().fromJson(responseString, type);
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

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getContent() {
        return content;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Adds the signed step and clamps at zero: 5 likes with a step of -1 give 4, and 0 likes with
     * -1 stay at 0.
     */
    public void addLikes(int applyType) {
        likes += applyType;
        likes = Math.max(likes, 0);
    }

    public int getComments() {
        return comments;
    }

    public int getHits() {
        return hits;
    }

    public String[] getFlag() {
        return flag;
    }

    public int getStatus() {
        return status;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Group getGroupInfo() {
        return groupInfo;
    }

    public BannerItem getShareInfo() {
        return shareInfo;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getAwards() {
        return awards;
    }

    public Map<String, String> getFlagInfo() {
        return flagInfo;
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public Topic() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.gid);
        dest.writeString(this.uid);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.content);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.appList);
        dest.writeInt(this.favs);
        dest.writeInt(this.likes);
        dest.writeInt(this.unlikes);
        dest.writeInt(this.likeType);
        dest.writeInt(this.comments);
        dest.writeInt(this.hits);
        // flag is written as a length-prefixed string array, so a null array comes back as null
        // through createStringArray.
        dest.writeStringArray(this.flag);
        // addtime is an int in this model, so it is written and read with the int calls.
        dest.writeInt(this.addTime);
        dest.writeInt(this.status);
        dest.writeString(this.formatTime);
        dest.writeInt(this.isFavorite);
        // A null map is written as an empty one so the count below is always valid. After a round
        // trip, flagInfo is therefore an empty HashMap, not null.
        Map<String, String> flagInfo = this.flagInfo != null ? this.flagInfo : new HashMap<String, String>();
        // The count tells the constructor how many key and value pairs follow; for {"a":"b"} this
        // writes 1, then "a", then "b".
        dest.writeInt(flagInfo.size());
        // Entry order follows the map's iteration, which the constructor does not depend on
        // because it puts each pair back by key.
        for (Map.Entry<String, String> entry : flagInfo.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // Nested objects are written with their class names, so null ones are read back as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.groupInfo, flags);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeInt(this.awards);
    }

    /**
     * Must read every value in the order and type writeToParcel writes; a field added to one
     * method and not the other shifts every later read.
     */
    protected Topic(Parcel in) {
        this.topicId = in.readString();
        this.gid = in.readString();
        this.uid = in.readString();
        this.title = in.readString();
        this.intro = in.readString();
        this.content = in.readString();
        this.images = in.createTypedArrayList(ImageInfo.CREATOR);
        this.appList = in.createTypedArrayList(AppInfo.CREATOR);
        this.favs = in.readInt();
        this.likes = in.readInt();
        this.unlikes = in.readInt();
        this.likeType = in.readInt();
        this.comments = in.readInt();
        this.hits = in.readInt();
        this.flag = in.createStringArray();
        this.addTime = in.readInt();
        this.status = in.readInt();
        this.formatTime = in.readString();
        this.isFavorite = in.readInt();
        int flagInfoSize = in.readInt();
        // The map is sized from the stored count; a count of 0 still gives an empty map rather
        // than null.
        this.flagInfo = new HashMap<>(flagInfoSize);
        for (int i = 0; i < flagInfoSize; i++) {
            // Java evaluates arguments left to right, so the first readString is the key and the
            // second is the value, matching the write order.
            this.flagInfo.put(in.readString(), in.readString());
        }
        // The nested objects follow the map block, then awards, in the same order as on write.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.groupInfo = in.readParcelable(Group.class.getClassLoader());
        this.shareInfo = in.readParcelable(BannerItem.class.getClassLoader());
        this.awards = in.readInt();
    }

    /**
     * Rebuilds a Topic through the protected constructor when Android unparcels it, including when
     * it is nested inside a Comment.
     */
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
