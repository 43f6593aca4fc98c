/*
 * One home-screen entry parsed by Gson, holding an item type, a title, an app, a banner, a list of
 * coterie banners and an award list of comment items. Its Parcelable code writes and reads these
 * six fields in one fixed order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeItem implements Parcelable {

    /**
     * 类型
     */
    @SerializedName("itemtype")
    private int itemType;
    @SerializedName("title")
    private String title;
    @SerializedName("appinfo")
    private AppInfo appInfo;
    @SerializedName("bannerinfo")
    private AdBanner bannerInfo;
    /**
     * Both lists are parsed into their element models and parceled as typed lists, which is why
     * AdBanner.CREATOR and CommentListItem.CREATOR are named when reading.
     */
    @SerializedName("coterielist")
    private List<AdBanner> coterieList;
    @SerializedName("awardlist")
    private List<CommentListItem> awardList;

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AdBanner getBannerInfo() {
        return bannerInfo;
    }

    public List<AdBanner> getCoterieList() {
        return coterieList;
    }

    public List<CommentListItem> getAwardList() {
        return awardList;
    }


    public HomeItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeString(this.title);
        dest.writeParcelable(this.appInfo, flags);
        dest.writeParcelable(this.bannerInfo, flags);
        dest.writeTypedList(this.coterieList);
        dest.writeTypedList(this.awardList);
    }

    /**
     * Reads the six fields in write order; a null list or object comes back null.
     */
    protected HomeItem(Parcel in) {
        this.itemType = in.readInt();
        this.title = in.readString();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.bannerInfo = in.readParcelable(AdBanner.class.getClassLoader());
        this.coterieList = in.createTypedArrayList(AdBanner.CREATOR);
        this.awardList = in.createTypedArrayList(CommentListItem.CREATOR);
    }

    public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {
        @Override
        public HomeItem createFromParcel(Parcel source) {
            return new HomeItem(source);
        }

        @Override
        public HomeItem[] newArray(int size) {
            return new HomeItem[size];
        }
    };
}
