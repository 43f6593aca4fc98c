/*
 * One app-list entry read by Gson, holding a view type, a title, one app, an event and a nested
 * app list. Its Parcelable code writes and reads those five fields in one fixed order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListItem implements Parcelable {


    /**
     * Arrives as a JSON integer; a missing key leaves 0.
     */
    @SerializedName("viewtype")
    private int viewType;
    @SerializedName("title")
    private String title;
    @SerializedName("appinfo")
    private AppInfo appInfo;
    @SerializedName("eventinfo")
    private EventInfo eventInfo;
    @SerializedName("applist")
    private List<AppInfo> appList;



    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewType);
        dest.writeString(this.title);
        dest.writeParcelable(this.appInfo, flags);
        dest.writeParcelable(this.eventInfo, flags);
        dest.writeTypedList(this.appList);
    }

    public AppListItem() {
    }

    /**
     * Reads the fields in write order; a null app, event or list comes back null.
     */
    protected AppListItem(Parcel in) {
        this.viewType = in.readInt();
        this.title = in.readString();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.eventInfo = in.readParcelable(EventInfo.class.getClassLoader());
        this.appList = in.createTypedArrayList(AppInfo.CREATOR);
    }

    public static final Creator<AppListItem> CREATOR = new Creator<AppListItem>() {
        @Override
        public AppListItem createFromParcel(Parcel source) {
            return new AppListItem(source);
        }

        @Override
        public AppListItem[] newArray(int size) {
            return new AppListItem[size];
        }
    };
}
