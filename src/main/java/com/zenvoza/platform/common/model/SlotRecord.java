/*
 * Holds a position, an int state and a version string for one slot. parseList builds these from a
 * JSON array, and they are passed between components as a Parcelable. The two ints are parceled
 * before the string, and the Parcel constructor reads them in that order.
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

public class SlotRecord implements Parcelable {

    /**
     * Missing keys leave the int fields at 0.
     */
    @SerializedName("position")
    private int position;
    @SerializedName("state")
    private int state;
    @SerializedName("version")
    private String version;

    /**
     * Uses a TypeToken so Gson keeps the SlotRecord element type. Null or empty JSON returns null,
     * and malformed JSON throws a JsonSyntaxException.
     */
    public static List<SlotRecord> parseList(String json){
        Type type = new TypeToken<ArrayList<SlotRecord>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeInt(this.state);
        dest.writeString(this.version);
    }

    public SlotRecord() {
    }

    protected SlotRecord(Parcel in) {
        this.position = in.readInt();
        this.state = in.readInt();
        this.version = in.readString();
    }

    public static final Creator<SlotRecord> CREATOR = new Creator<SlotRecord>() {
        @Override
        public SlotRecord createFromParcel(Parcel source) {
            return new SlotRecord(source);
        }

        @Override
        public SlotRecord[] newArray(int size) {
            return new SlotRecord[size];
        }
    };

}
