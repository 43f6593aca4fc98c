/*
 * Models one post in a circle feed, with counters, an image list, an optional attached AppInfo and
 * an author SdkUser. parseJson fills an existing instance from a server object, and the Parcelable
 * code moves it between components. The two paths cover different fields: parseJson never sets
 * content, author, appInfo or user, and the parcel never carries authorUserId or commentInfo.
 * Nested values use their own formats, AppInfo and PornImageInfo as Parcelables and SdkUser
 * through Java serialization.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlanor.sdk.model.SdkUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleInfo implements Parcelable {
    private long zoneId;
    private String title;
    private String summary;
    private String content;
    private String bannerUrl;
    private long createTime;
    private String author;
    private int authorUserId;
    private int width;
    private int height;

    private int zanNum;
    /**
     * isZan starts at -1 and parseJson never assigns it, so it stays -1 until setIsZan runs or a
     * parcel supplies another value.
     */
    private int isZan = -1;
    private int commentNum;
    /**
     * Nothing in this class assigns commentInfo and it has no setter, so getCommentInfo returns
     * null.
     */
    private CommentInfo commentInfo;
    private ArrayList<PornImageInfo> imageList;
    private String url;
    /**
     * showType also defaults to -1, the same value parseJson uses when "showtype" is missing.
     */
    private int showType = -1;
    private int classId;
    private AppInfo appInfo;
    private SdkUser user;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setImageList(ArrayList<PornImageInfo> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<PornImageInfo> getImageList() {
        return imageList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getZoneId() {
        return zoneId;
    }

    public void setZoneId(long zoneId) {
        this.zoneId = zoneId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAuthorUserId(int authorUserId) {
        this.authorUserId = authorUserId;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public SdkUser getUser() {
        return user;
    }

    public void setUser(SdkUser user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format shared with CREATOR.readFromParcel. authorUserId and
        // commentInfo are not written, so a copy read back has authorUserId 0 and commentInfo
        // null.
        dest.writeLong(this.zoneId);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.content);
        dest.writeString(this.bannerUrl);
        dest.writeLong(this.createTime);
        dest.writeString(this.author);
        dest.writeInt(this.zanNum);
        dest.writeInt(this.isZan);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.showType);
        // A null appInfo is allowed here; writeParcelable records the null and the reader then
        // yields null.
        dest.writeParcelable(this.appInfo, flags);
        dest.writeInt(this.classId);
        dest.writeTypedList(this.imageList);
        dest.writeString(this.url);
        // writeSerializable requires SdkUser to be Serializable; the reader casts the deserialized
        // object back to SdkUser.
        dest.writeSerializable(this.user);
    }

    public CircleInfo() {
    }

    public static final Parcelable.Creator<CircleInfo> CREATOR = new Parcelable.Creator<CircleInfo>() {
        @Override
        public CircleInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public CircleInfo[] newArray(int size) {
            return createArray(size);
        }

        public CircleInfo readFromParcel(Parcel source) {
            CircleInfo zoneInfo = new CircleInfo();
            zoneInfo.zoneId = source.readLong();
            zoneInfo.title = source.readString();
            zoneInfo.summary = source.readString();
            zoneInfo.content = source.readString();
            zoneInfo.bannerUrl = source.readString();
            zoneInfo.createTime = source.readLong();
            zoneInfo.author = source.readString();
            zoneInfo.zanNum = source.readInt();
            zoneInfo.isZan = source.readInt();
            zoneInfo.commentNum = source.readInt();
            zoneInfo.width = source.readInt();
            zoneInfo.height = source.readInt();
            zoneInfo.showType = source.readInt();
            zoneInfo.appInfo = source.readParcelable(AppInfo.class.getClassLoader());
            zoneInfo.classId = source.readInt();
            // The image list is allocated before readTypedList, so imageList is non-null after
            // unparceling.
            zoneInfo.imageList = new ArrayList<PornImageInfo>();
            source.readTypedList(zoneInfo.imageList, PornImageInfo.CREATOR);
            zoneInfo.url = source.readString();
            zoneInfo.user = (SdkUser) source.readSerializable();
            return zoneInfo;
        }

        public CircleInfo[] createArray(int size) {
            return new CircleInfo[size];
        }
    };

    /**
     * Fills this existing instance and does nothing for null input. Each opt call overwrites its
     * field, using the given fallback when the key is missing; for example, no "coterieid" gives
     * zoneId -1 and no "praisenum" gives zanNum 0.
     */
    public void parseJson(JSONObject coteryObj) throws JSONException {
        if (coteryObj == null)
            return;

        setZoneId(coteryObj.optLong("coterieid", -1));
        setTitle(coteryObj.optString("title"));
        setSummary(coteryObj.optString("introduce"));
        setBannerUrl(coteryObj.optString("imageurl"));
        setClassId(coteryObj.optInt("classid", -1));
        setAuthorUserId(coteryObj.optInt("authoruserid", -1));
        setZanNum(coteryObj.optInt("praisenum", 0));
        setCommentNum(coteryObj.optInt("commentnum", 0));
        setWidth(coteryObj.optInt("width", 0));
        setHeight(coteryObj.optInt("height", 0));
        setShowType(coteryObj.optInt("showtype", -1));

        // url and createTime fall back to the org.json defaults, an empty string and 0, when their
        // keys are missing.
        setUrl(coteryObj.optString("url"));
        setCreateTime(coteryObj.optLong("createtime"));

        // isNull is true both for a missing key and for a JSON null; in either case imageList
        // keeps what it held before, which is null on a new instance.
        if (!coteryObj.isNull("imagelist")) {
            // getJSONArray throws JSONException when the value is present but is not an array, and
            // getJSONObject does the same for non-object elements; the fields set above stay
            // assigned.
            JSONArray imgArray = coteryObj.getJSONArray("imagelist");
            ArrayList<PornImageInfo> list = new ArrayList<>();
            for (int i = 0; i < imgArray.length(); i++) {
                // Each element gets a fresh PornImageInfo filled in place by fillFromJson, so the
                // list keeps the array order.
                PornImageInfo pornImageInfo = new PornImageInfo();
                PornImageInfo.fillFromJson(pornImageInfo, imgArray.getJSONObject(i));
                list.add(pornImageInfo);
            }
            setImageList(list);
        }
    }

    @Override
    public String toString() {
        // The text opens with "ZoneInfo [" and lists the scalar fields plus commentInfo;
        // authorUserId, imageList, url, showType, classId, appInfo and user are left out.
        return "ZoneInfo [zoneId=" + zoneId + ", title=" + title + ", summary=" + summary
                + ", content=" + content + ", bannerUrl=" + bannerUrl + ", createTime="
                + createTime + ", author=" + author + ", zanNum=" + zanNum + ", isZan=" + isZan
                + ", commentNum=" + commentNum + ", commentInfo=" + commentInfo + ", width=" + width + ", height= " + height + "]";
    }
}
