/*
 * Stateless Parcelable for a game feature entry. It can be put in an Intent or Bundle because
 * writeToParcel writes no bytes and the Parcel constructor reads none, and it comes back as a new
 * empty instance.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏特色 (appinfo.characts). No caller reads a member, so no field is kept.
 */
public class CharacteristicInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public CharacteristicInfo() {
    }

    /**
     * Reads nothing, matching writeToParcel.
     */
    protected CharacteristicInfo(Parcel in) {
    }

    public static final Creator<CharacteristicInfo> CREATOR = new Creator<CharacteristicInfo>() {
        @Override
        public CharacteristicInfo createFromParcel(Parcel source) {
            return new CharacteristicInfo(source);
        }

        @Override
        public CharacteristicInfo[] newArray(int size) {
            return new CharacteristicInfo[size];
        }
    };
}
