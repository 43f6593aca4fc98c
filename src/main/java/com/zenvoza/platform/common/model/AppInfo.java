/*
 * Holds one app or game record as the server sends it, plus client-side paging fields and a local
 * id. Gson fills the annotated fields from JSON through parseApp and parseAppList. The Parcelable
 * code copies every field, the page fields and uuid included, into and out of a Parcel so an
 * instance can travel between Android components. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, with matching read and write kinds. Nested models are
 * written with their own Parcelable code.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppInfo implements Parcelable {

    /**
     * Each instance built through a constructor gets a fresh random UUID. That includes instances
     * Gson builds through the no-arg constructor, so each parsed item has its own value unless the
     * JSON carries a "uuid" key. The Parcel constructor overwrites this value with the one that
     * was written, so the id stays the same across parceling.
     */
    private String uuid = UUID.randomUUID().toString();

    @SerializedName("appid")
    private String appId;

    @SerializedName("gid")
    private String gameId;

    @SerializedName("packagename")
    private String packageName;

    @SerializedName("title")
    private String title;

    @SerializedName("developerid")
    private String developerId;

    @SerializedName("developer")
    private String developer;

    @SerializedName("icon")
    private String icon;

    @SerializedName("banner")
    private String banner;

    @SerializedName("summary")
    private String summary;

    @SerializedName("intro")
    private String intro;

    @SerializedName("update_intro")
    private String updateIntro;

    /**
     * Gson parses nested objects and lists into their own model types, and they are parceled as
     * Parcelables and typed lists.
     */
    @SerializedName("media")
    private MediaInfo media;

    @SerializedName("downloadurl")
    private String downloadUrl;

    @SerializedName("developer_intro")
    private String developerIntro;

    @SerializedName("author_intro")
    private String authorIntro;

    @SerializedName("content")
    private String content;

    @SerializedName("optags")
    private String optags;

    @SerializedName("images")
    private String images;

    @SerializedName("taglist")
    private List<TagItem> tagList;

    @SerializedName("characts")
    private List<CharacteristicInfo> characteristics;

    @SerializedName("qqgroup")
    private String qqGroup;

    /**
     * Holds a JSON array of strings. The name clashes with the int flags parameter of
     * writeToParcel, which is why that method writes this.flags.
     */
    @SerializedName("flag")
    private String[] flags;

    @SerializedName("versionname")
    private String versionName;

    @SerializedName("versioncode")
    private int versionCode;

    /**
     * Stored as a long, so values above Integer.MAX_VALUE (2147483647) still fit.
     */
    @SerializedName("size")
    private long size;

    @SerializedName("score")
    private float score;

    @SerializedName("price")
    private String price;

    @SerializedName("downloads")
    private int downloads;

    @SerializedName("appoints")
    private int appoints;

    @SerializedName("comments")
    private int comments;

    @SerializedName("elites")
    private int elites;

    @SerializedName("topics")
    private int topics;

    @SerializedName("likes")
    private int likes;

    @SerializedName("favs")
    private int favs;

    @SerializedName("sort")
    private String sort;

    @SerializedName("showtime")
    private String showTime;

    @SerializedName("addtime")
    private String addTime;

    @SerializedName("updatetime")
    private String updateTime;

    @SerializedName("status")
    private int status;

    @SerializedName("recname")
    private String recName;

    /**
     * Kept as the raw string the server sends rather than as a boolean.
     */
    @SerializedName("isfavorite")
    private String isFavorite;

    @SerializedName("filehash")
    private String fileHash;

    @SerializedName("catename")
    private String cateName;

    @SerializedName("score_info")
    private ScoreData scoreInfo;

    @SerializedName("shareinfo")
    private BannerItem shareInfo;


    @SerializedName("screenshot")
    private List<ImageInfo> screenshots;

    @SerializedName("giftlist")
    private ArrayList<Gift> giftList;
    @SerializedName("serverlist")
    private ArrayList<ServerInfo> serverList;
    @SerializedName("isappoint")
    private int isAppoint;
    @SerializedName("groupinfo")
    private Group groupInfo;


    private int pageIndex;
    private String pageKey;
    private String pageTag;

    /**
     * Used by Gson and by callers that build an item by hand; the uuid initializer runs here too.
     */
    public AppInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, one read per write of the
     * same kind. Reordering, adding or removing a field on only one side shifts every later read
     * and yields wrong values or a failed read.
     */
    protected AppInfo(Parcel in) {
        appId = in.readString();
        gameId = in.readString();
        packageName = in.readString();
        title = in.readString();
        developerId = in.readString();
        developer = in.readString();
        icon = in.readString();
        banner = in.readString();
        summary = in.readString();
        intro = in.readString();
        updateIntro = in.readString();
        // Each nested Parcelable is read with its own class's loader so the Parcel can find and
        // build that class. A null written by writeParcelable reads back as null.
        media = in.readParcelable(MediaInfo.class.getClassLoader());
        downloadUrl = in.readString();
        developerIntro = in.readString();
        authorIntro = in.readString();
        content = in.readString();
        optags = in.readString();
        images = in.readString();
        // A null list written by writeTypedList comes back null. A non-null list comes back as a
        // new ArrayList whose elements are built by the element type's CREATOR.
        tagList = in.createTypedArrayList(TagItem.CREATOR);
        characteristics = in.createTypedArrayList(CharacteristicInfo.CREATOR);
        qqGroup = in.readString();
        // Reads back the array written by writeStringArray(this.flags); a null array stays null.
        flags = in.createStringArray();
        versionName = in.readString();
        versionCode = in.readInt();
        size = in.readLong();
        score = in.readFloat();
        price = in.readString();
        downloads = in.readInt();
        appoints = in.readInt();
        comments = in.readInt();
        elites = in.readInt();
        topics = in.readInt();
        likes = in.readInt();
        favs = in.readInt();
        sort = in.readString();
        showTime = in.readString();
        addTime = in.readString();
        updateTime = in.readString();
        status = in.readInt();
        recName = in.readString();
        isFavorite = in.readString();
        fileHash = in.readString();
        cateName = in.readString();
        scoreInfo = in.readParcelable(ScoreData.class.getClassLoader());
        shareInfo = in.readParcelable(BannerItem.class.getClassLoader());
        screenshots = in.createTypedArrayList(ImageInfo.CREATOR);
        giftList = in.createTypedArrayList(Gift.CREATOR);
        serverList = in.createTypedArrayList(ServerInfo.CREATOR);
        isAppoint = in.readInt();
        groupInfo = in.readParcelable(Group.class.getClassLoader());
        pageKey = in.readString();
        pageTag = in.readString();
        pageIndex = in.readInt();
        // Read last because it is written last, and this replaces the random id that the field
        // initializer just assigned.
        uuid = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild AppInfo objects and arrays from a Parcel; the Parcel
     * constructor does the actual reading.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    /**
     * Parses one JSON object with a new Gson instance. A null string gives null, and malformed
     * JSON makes Gson throw JsonSyntaxException.
     */
    public static AppInfo parseApp(String app) {
        return new Gson().fromJson(app, AppInfo.class);
    }

    public static List<AppInfo> parseAppList(String apps) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<AppInfo>, so Gson
        // builds AppInfo elements instead of generic maps.
        Type type = new TypeToken<ArrayList<AppInfo>>() {
        }.getType();
        return new Gson().fromJson(apps, type);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getSummary() {
        return summary;
    }

    public String getUpdateIntro() {
        return updateIntro;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDeveloperIntro() {
        return developerIntro;
    }

    public String getAuthorIntro() {
        return authorIntro;
    }

    public String getContent() {
        return content;
    }

    public String getOpTags() {
        return optags;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this item. The
     * result is null if the JSON or the parcel carried no list.
     */
    public List<TagItem> getTagList() {
        return tagList;
    }

    public List<CharacteristicInfo> getCharacteristics() {
        return characteristics;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public float getScore() {
        return score;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getAppoints() {
        return appoints;
    }

    public int getComments() {
        return comments;
    }

    public int getTopics() {
        return topics;
    }

    public void setTopics(int topics) {
        this.topics = topics;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRecName() {
        return recName;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public ScoreData getScoreInfo() {
        return scoreInfo;
    }

    public BannerItem getShareInfo() {
        return shareInfo;
    }

    public List<ImageInfo> getScreenshots() {
        return screenshots;
    }

    public ArrayList<Gift> getGiftList() {
        return giftList;
    }

    public ArrayList<ServerInfo> getServerList() {
        return serverList;
    }

    public int getIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(int isAppoint) {
        this.isAppoint = isAppoint;
    }

    public Group getGroupInfo() {
        return groupInfo;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Replaces the local id, and writeToParcel carries the new value.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, the page fields and uuid included, in the fixed order the Parcel
     * constructor reads them. The flags argument is passed on to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(gameId);
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(developerId);
        dest.writeString(developer);
        dest.writeString(icon);
        dest.writeString(banner);
        dest.writeString(summary);
        dest.writeString(intro);
        dest.writeString(updateIntro);
        // writeParcelable records the class name before the object so that readParcelable can
        // rebuild it; a null field is written as null.
        dest.writeParcelable(media, flags);
        dest.writeString(downloadUrl);
        dest.writeString(developerIntro);
        dest.writeString(authorIntro);
        dest.writeString(content);
        dest.writeString(optags);
        dest.writeString(images);
        // writeTypedList writes the list size, or a null marker, followed by each element without
        // its class name. That is why the reader must name each element type's CREATOR.
        dest.writeTypedList(tagList);
        dest.writeTypedList(characteristics);
        dest.writeString(qqGroup);
        // this.flags refers to the String[] field, because plain flags would be the int parameter.
        dest.writeStringArray(this.flags);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeLong(size);
        dest.writeFloat(score);
        dest.writeString(price);
        dest.writeInt(downloads);
        dest.writeInt(appoints);
        dest.writeInt(comments);
        dest.writeInt(elites);
        dest.writeInt(topics);
        dest.writeInt(likes);
        dest.writeInt(favs);
        dest.writeString(sort);
        dest.writeString(showTime);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeInt(status);
        dest.writeString(recName);
        dest.writeString(isFavorite);
        dest.writeString(fileHash);
        dest.writeString(cateName);
        dest.writeParcelable(scoreInfo, flags);
        dest.writeParcelable(shareInfo, flags);
        dest.writeTypedList(screenshots);
        dest.writeTypedList(giftList);
        dest.writeTypedList(serverList);
        dest.writeInt(isAppoint);
        dest.writeParcelable(groupInfo, flags);
        dest.writeString(pageKey);
        dest.writeString(pageTag);
        dest.writeInt(pageIndex);
        // Written last; moving it would break the matching read at the end of the constructor.
        dest.writeString(uuid);
    }
}
