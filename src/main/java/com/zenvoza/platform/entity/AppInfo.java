/*
 * Holds one app's listing data and moves it between two forms: fromJson builds an instance from a
 * server JSON object, and writeToParcel with CREATOR carries it across Android parcels. The JSON
 * path fills only scalar fields plus the server list, while the parcel path carries every field,
 * including the gift, news and screenshot lists. Identity follows packageName, which both hashCode
 * and equals use, so instances with the same package act as the same key in hash-based
 * collections. The writer and the reader must keep one field order for a parcel to decode.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo implements Parcelable {
    private long appId;
    private String appName;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String iconUrl;
    private String downloadUrl;
    private long fileSize;
    private String fileHash;
    /**
     * filePath has a setter but no getter here, so its value is read back only through the parcel.
     */
    private String filePath;
    private String className;
    private String summary;
    private String detail;
    private int downloadNum;
    private String appNamePy;
    private String signature;
    /**
     * extraCount, extraText and extraNote, like updateTime, have no accessors at all; they only
     * pass through writeToParcel and the CREATOR reader.
     */
    private int extraCount;
    private String extraText;
    private String extraNote;
    private long updateTime;
    private String oldVersionName;
    private String tag;
    private int virtualProgress;
    private String updateContent;
    private ArrayList<GiftInfo> giftInfos;
    private ArrayList<ServerInfo> serverInfos;
    private ArrayList<NewsInfo> headLines;
    private ArrayList<NewsInfo> news;
    private ArrayList<NewsInfo> materials;
    private ArrayList<NewsInfo> plays;
    private ArrayList<NewsInfo> lastNews;
    private ArrayList<ScreenshotInfo> screenShots;
    /**
     * tableId is settable but has no getter; like filePath, it is otherwise carried only by the
     * parcel.
     */
    private long tableId;
    private int actType;

    /**
     * Returns the same fileHash field as getFileHash, so the two getters always agree.
     */
    public String getFileHashValue() {
        return fileHash;
    }

    /**
     * Returns the constant 1 for every instance; no field affects it.
     */
    public int getAppType() {
        return 1;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getAppNamePy() {
        return appNamePy;
    }

    public void setAppNamePy(String appNamePy) {
        this.appNamePy = appNamePy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getOldVersionName() {
        return oldVersionName;
    }

    public void setOldVersionName(String oldVersionName) {
        this.oldVersionName = oldVersionName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getVirtualProgress() {
        return virtualProgress;
    }

    public void setVirtualProgress(int virtualProgress) {
        this.virtualProgress = virtualProgress;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setTableId(long tableId) {
        this.tableId = tableId;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public ArrayList<GiftInfo> getGiftInfos() {
        return giftInfos;
    }

    public void setGiftInfos(ArrayList<GiftInfo> giftInfos) {
        this.giftInfos = giftInfos;
    }

    public ArrayList<ServerInfo> getServerInfos() {
        return serverInfos;
    }

    public void setServerInfos(ArrayList<ServerInfo> serverInfos) {
        this.serverInfos = serverInfos;
    }

    public ArrayList<NewsInfo> getHeadLines() {
        return headLines;
    }

    public void setHeadLines(ArrayList<NewsInfo> headLines) {
        this.headLines = headLines;
    }

    public ArrayList<NewsInfo> getNews() {
        return news;
    }

    public void setNews(ArrayList<NewsInfo> news) {
        this.news = news;
    }

    public ArrayList<NewsInfo> getMaterials() {
        return materials;
    }

    public void setMaterials(ArrayList<NewsInfo> materials) {
        this.materials = materials;
    }

    public ArrayList<NewsInfo> getPlays() {
        return plays;
    }

    public void setPlays(ArrayList<NewsInfo> plays) {
        this.plays = plays;
    }

    public ArrayList<NewsInfo> getLastNews() {
        return lastNews;
    }

    public void setLastNews(ArrayList<NewsInfo> lastNews) {
        this.lastNews = lastNews;
    }

    public ArrayList<ScreenshotInfo> getScreenShots() {
        return screenShots;
    }

    public void setScreenShots(ArrayList<ScreenshotInfo> screenShots) {
        this.screenShots = screenShots;
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when packageName is null, which matches equals: an
        // instance without a package name equals only itself.
        return packageName != null ? packageName.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        // An exact class match is required, so a subclass instance never equals a plain AppInfo,
        // even with the same package name.
        if (o.getClass() == getClass()) {
            if (o instanceof AppInfo) {
                String otherPkgName = ((AppInfo) o).packageName;
                // Only package names are compared, so two objects with the same packageName but
                // different versions or ids are equal. Example: "a.b" on both sides gives true,
                // while null on either side gives false unless both references are the same
                // object.
                if (otherPkgName != null && otherPkgName.equals(this.packageName)) {
                    return true;
                } else {
                    return false;
                }
            }
            return super.equals(o);
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: CREATOR.readFromParcel reads the same sequence.
        // Adding, removing or reordering a write needs the matching change there, or every later
        // field decodes from the wrong bytes.
        dest.writeLong(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.className);
        dest.writeLong(this.fileSize);
        dest.writeString(this.filePath);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.detail);
        dest.writeInt(this.downloadNum);
        dest.writeString(this.appNamePy);
        dest.writeString(this.signature);
        dest.writeInt(this.extraCount);
        dest.writeString(this.fileHash);
        dest.writeLong(this.updateTime);
        dest.writeString(this.oldVersionName);
        dest.writeString(this.extraText);
        dest.writeString(this.extraNote);
        dest.writeString(this.tag);
        dest.writeInt(this.virtualProgress);
        dest.writeString(this.updateContent);

        // Typed lists follow the scalar block; the reader rebuilds each element with the CREATOR
        // of GiftInfo, ServerInfo, NewsInfo or ScreenshotInfo.
        dest.writeTypedList(this.giftInfos);
        dest.writeTypedList(this.serverInfos);
        dest.writeTypedList(this.headLines);
        dest.writeTypedList(this.news);
        dest.writeTypedList(this.materials);
        dest.writeTypedList(this.plays);
        dest.writeTypedList(this.lastNews);
        dest.writeTypedList(this.screenShots);
        // tableId, actType and summary come after the lists, so the reader must consume all eight
        // lists before it reaches these three.
        dest.writeLong(this.tableId);
        dest.writeInt(actType);
        dest.writeString(this.summary);
    }

    /**
     * Both overrides delegate to the helper methods below, which hold the actual decoding and
     * array allocation.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return createArray(size);
        }

        public AppInfo readFromParcel(Parcel source) {
            // The reader starts from the no-argument constructor and assigns private fields
            // directly, which works because the anonymous Creator is nested inside AppInfo.
            AppInfo appInfo = new AppInfo();
            appInfo.appId = source.readLong();
            appInfo.appName = source.readString();
            appInfo.packageName = source.readString();
            appInfo.versionCode = source.readInt();
            appInfo.versionName = source.readString();
            appInfo.className = source.readString();
            appInfo.fileSize = source.readLong();
            appInfo.filePath = source.readString();
            appInfo.downloadUrl = source.readString();
            appInfo.iconUrl = source.readString();
            appInfo.detail = source.readString();
            appInfo.downloadNum = source.readInt();
            appInfo.appNamePy = source.readString();
            appInfo.signature = source.readString();
            appInfo.extraCount = source.readInt();
            appInfo.fileHash = source.readString();
            appInfo.updateTime = source.readLong();
            appInfo.oldVersionName = source.readString();
            appInfo.extraText = source.readString();
            appInfo.extraNote = source.readString();
            appInfo.tag = source.readString();
            appInfo.virtualProgress = source.readInt();
            appInfo.updateContent = source.readString();

            // Each list is allocated fresh before readTypedList fills it, so all eight list fields
            // are non-null after unparceling.
            appInfo.giftInfos = new ArrayList<GiftInfo>();
            source.readTypedList(appInfo.giftInfos, GiftInfo.CREATOR);

            appInfo.serverInfos = new ArrayList<ServerInfo>();
            source.readTypedList(appInfo.serverInfos, ServerInfo.CREATOR);

            appInfo.headLines = new ArrayList<NewsInfo>();
            source.readTypedList(appInfo.headLines, NewsInfo.CREATOR);

            appInfo.news = new ArrayList<NewsInfo>();
            source.readTypedList(appInfo.news, NewsInfo.CREATOR);

            appInfo.materials = new ArrayList<NewsInfo>();
            source.readTypedList(appInfo.materials, NewsInfo.CREATOR);

            appInfo.plays = new ArrayList<NewsInfo>();
            source.readTypedList(appInfo.plays, NewsInfo.CREATOR);

            appInfo.lastNews = new ArrayList<NewsInfo>();
            source.readTypedList(appInfo.lastNews, NewsInfo.CREATOR);

            appInfo.screenShots = new ArrayList<ScreenshotInfo>();
            source.readTypedList(appInfo.screenShots, ScreenshotInfo.CREATOR);
            appInfo.tableId = source.readLong();
            appInfo.actType = source.readInt();
            appInfo.summary = source.readString();
            return appInfo;
        }

        public AppInfo[] createArray(int size) {
            return new AppInfo[size];
        }
    };

    /**
     * Returns null for a null argument. Otherwise every key is read with an opt method, so a
     * missing key yields the org.json default (0 for numbers, an empty string for text) instead of
     * an error. Example: an object holding only "gameid": 7 gives appId 7, versionCode 0 and
     * appName "". Fields such as filePath and signature, and every list except serverInfos, keep
     * their Java defaults.
     */
    public static AppInfo fromJson(JSONObject jsonObj) throws Exception {
        AppInfo result = null;
        if (jsonObj != null) {
            result = new AppInfo();
            result.setAppId(jsonObj.optLong("gameid"));
            result.setAppName(jsonObj.optString("gamename"));
            result.setPackageName(jsonObj.optString("packagename"));
            result.setClassName(jsonObj.optString("classname"));
            result.setDownloadUrl(jsonObj.optString("packageaddress"));
            result.setFileSize(jsonObj.optLong("packagebytes"));
            result.setFileHash(jsonObj.optString("filehash"));
            result.setVersionName(jsonObj.optString("versionname"));
            result.setVersionCode(jsonObj.optInt("versioncode"));
            result.setOldVersionName(jsonObj.optString("oldversionname"));
            result.setTag(jsonObj.optString("tag"));
            result.setSummary(jsonObj.optString("simpledesc"));
            result.setDetail(jsonObj.optString("introduce"));
            result.setDownloadNum(jsonObj.optInt("download"));
            result.setIconUrl(jsonObj.optString("icon"));
            result.setUpdateContent(jsonObj.optString("updatecontent"));
            result.setActType(jsonObj.optInt("acttype"));
            // optJSONArray returns null when "serverlist" is missing or is not an array.
            JSONArray serverInfos = jsonObj.optJSONArray("serverlist");

            // serverInfos stays null, not empty, when the array is absent or has zero elements, so
            // code that reads it after fromJson must handle null.
            if (serverInfos != null && serverInfos.length() > 0) {
                ArrayList<ServerInfo> serverInfoList = new ArrayList<>();
                for (int i = 0; i < serverInfos.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // ends the whole parse through the declared throws clause; elements are
                    // converted in array order.
                    serverInfoList.add(ServerInfo.fromJson(serverInfos.getJSONObject(i)));
                }
                result.setServerInfos(serverInfoList);
            }
        }
        return result;
    }
}
