/*
 * Pairs an integer id with a text string. It is parsed in bulk from a JSON array with Gson and
 * parceled as an int followed by a string.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Introduction implements Parcelable {
    @SerializedName("introid")
    private int introId;

    @SerializedName("introcase")
    private String introCase;

    /**
     * Expects a JSON array at the top level, so a single object makes Gson throw, and null input
     * yields null. The TypeToken keeps the element type, so each entry becomes an Introduction.
     */
    public static List<Introduction> listFromJson(String json) {
        Type listType = new TypeToken<ArrayList<Introduction>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    public int getIntroId() {
        return introId;
    }

    public String getIntroCase() {
        return introCase;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.introId);
        dest.writeString(this.introCase);
    }

    public Introduction() {
    }

    /**
     * Reads the int before the string to match writeToParcel; swapping them would misread the
     * bytes.
     */
    protected Introduction(Parcel in) {
        this.introId = in.readInt();
        this.introCase = in.readString();
    }

    public static final Parcelable.Creator<Introduction> CREATOR = new Parcelable.Creator<Introduction>() {
        @Override
        public Introduction createFromParcel(Parcel source) {
            return new Introduction(source);
        }

        @Override
        public Introduction[] newArray(int size) {
            return new Introduction[size];
        }
    };
}
