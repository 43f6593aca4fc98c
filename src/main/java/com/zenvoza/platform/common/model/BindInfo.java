/*
 * Stateless Parcelable for account binding info. writeToParcel writes no bytes and the Parcel
 * constructor reads none, so an unparcelled instance is always empty.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号绑定信息 (userinfo.bindinfo). No caller reads a member, so no field is kept.
 */
public class BindInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public BindInfo() {
    }

    /**
     * Must stay in step with writeToParcel: a field added to one has to be added to the other in
     * the same order.
     */
    protected BindInfo(Parcel in) {
    }

    public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
        @Override
        public BindInfo createFromParcel(Parcel source) {
            return new BindInfo(source);
        }

        @Override
        public BindInfo[] newArray(int size) {
            return new BindInfo[size];
        }
    };
}
