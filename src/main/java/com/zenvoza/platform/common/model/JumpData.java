/*
 * Holds one jump target read from JSON through Gson's key names, then carries it between Android
 * components as a Parcelable. fromJson builds it from text; writeToParcel and the Parcel
 * constructor move the six fields in one fixed order, and CREATOR uses that constructor to rebuild
 * the object on the receiving side.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 跳转数据: Navigator.dispatchJump opens the screen for its type. appdata is an AppInfo JSON text
 * (a string value, not a nested object).
 */
public class JumpData implements Parcelable {
    @SerializedName("type")
    private int type;
    @SerializedName("id")
    private String id;
    @SerializedName("parentid")
    private String parentId;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("appdata")
    private String appData;

    /**
     * null for null or empty input; throws on malformed JSON.
     */
    public static JumpData fromJson(String json) {
        // A new Gson is made per call. Keys absent from the JSON leave their fields at Java
        // defaults: type 0 and the strings null.
        return new Gson().fromJson(json, JumpData.class);
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getAppData() {
        return appData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order type, id, parentId, name, url, appData must match the read order in the
        // Parcel constructor. A field added on one side must go at the same position on the other,
        // or each later value lands in the wrong field.
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.appData);
    }

    /**
     * With no JSON applied, every field keeps its default until set.
     */
    public JumpData() {
    }

    protected JumpData(Parcel in) {
        // type is read first because writeToParcel writes it first.
        this.type = in.readInt();
        this.id = in.readString();
        this.parentId = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.appData = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR. newArray only allocates, so
     * its slots start as null.
     */
    public static final Creator<JumpData> CREATOR = new Creator<JumpData>() {
        @Override
        public JumpData createFromParcel(Parcel source) {
            return new JumpData(source);
        }

        @Override
        public JumpData[] newArray(int size) {
            return new JumpData[size];
        }
    };
}
