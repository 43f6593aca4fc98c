/*
 * Holds one coterie post parsed from JSON by Gson and passed between Android components as a
 * Parcelable, together with its nested author, app, share, comment and image data. Praise count,
 * comment count and the praised flag are the only fields with setters, so they are the only values
 * that change after parsing or unparceling. writeToParcel and the Parcel constructor must stay in
 * lockstep, because a Parcel stores values without field names.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Coterie implements Parcelable {

    @SerializedName("coterieid")
    private long coterieId;

    @SerializedName("title")
    private String title;

    @SerializedName("introduce")
    private String introduce;

    @SerializedName("imageurl")
    private String imageUrl;

    @SerializedName("createtime")
    private long createTime;

    @SerializedName("formattime")
    private String formatTime;

    @SerializedName("classid")
    private int classId;

    @SerializedName("authoruserid")
    private long authorUserId;

    @SerializedName("praisenum")
    private int praiseNum;

    @SerializedName("commentnum")
    private int commentNum;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    /**
     * A -1 here means the JSON had no "showtype" key. After parceling, the field holds whatever
     * value was written.
     */
    @SerializedName("showtype")
    private int showType = -1;

    @SerializedName("ispraised")
    private int isPraised;

    private CommentInfo extra;

    @SerializedName("imagelist")
    private List<ImageInfo> imageList;

    @SerializedName("url")
    private String url;

    @SerializedName("appinfo")
    private AppInfo appInfo;

    @SerializedName("userinfo")
    private UserInfo userInfo;

    @SerializedName("shareinfo")
    private BannerItem shareInfo;

    /**
     * Behaves like the other Gson factories here: null input gives null, malformed JSON throws
     * JsonSyntaxException, and absent keys keep their defaults.
     */
    public static Coterie fromJson(String json) {
        return new Gson().fromJson(json, Coterie.class);
    }



    /**
     * Gson creates instances through this no-argument constructor, so field initializers such as
     * showType = -1 apply before the JSON values are filled in.
     */
    public Coterie() {
    }


    public long getCoterieId() {
        return coterieId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public List<ImageInfo> getImageList() {
        return imageList;
    }

    public String getUrl() {
        return url;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public BannerItem getShareInfo() {
        return shareInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(coterieId);
        dest.writeString(title);
        dest.writeString(introduce);
        dest.writeString(imageUrl);
        dest.writeLong(createTime);
        dest.writeString(formatTime);
        dest.writeInt(classId);
        dest.writeLong(authorUserId);
        dest.writeInt(praiseNum);
        dest.writeInt(commentNum);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(showType);
        dest.writeInt(isPraised);
        dest.writeParcelable(extra, flags);
        // writeTypedList writes only each element's contents, not its class name, so every entry
        // is rebuilt as an ImageInfo through ImageInfo.CREATOR. A null list is written as a -1
        // count and read back as null.
        dest.writeTypedList(imageList);
        dest.writeString(url);
        dest.writeParcelable(appInfo, flags);
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(shareInfo, flags);
    }


    /**
     * Reads in exactly the order writeToParcel writes: a long, three strings, a long, a string, an
     * int, a long, six ints, then the nested objects. A field added to one method but not the
     * other shifts every later read.
     */
    protected Coterie(Parcel in) {
        coterieId = in.readLong();
        title = in.readString();
        introduce = in.readString();

        imageUrl = in.readString();
        createTime = in.readLong();
        formatTime = in.readString();
        classId = in.readInt();
        authorUserId = in.readLong();
        praiseNum = in.readInt();
        commentNum = in.readInt();
        width = in.readInt();
        height = in.readInt();
        showType = in.readInt();
        isPraised = in.readInt();
        extra = in.readParcelable(CommentInfo.class.getClassLoader());
        // Must pair with writeTypedList above, since reading with readList or readParcelable here
        // would misinterpret the bytes.
        imageList = in.createTypedArrayList(ImageInfo.CREATOR);
        url = in.readString();
        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        shareInfo = in.readParcelable(BannerItem.class.getClassLoader());
    }

    public static final Creator<Coterie> CREATOR = new Creator<Coterie>() {
        @Override
        public Coterie createFromParcel(Parcel in) {
            return new Coterie(in);
        }

        @Override
        public Coterie[] newArray(int size) {
            return new Coterie[size];
        }
    };
}
