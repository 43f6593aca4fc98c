/*
 * Pairs a numeric tag id with its text. Gson parses these from the tagid and tag keys, a whole
 * JSON array at a time through parseList. As a Parcelable, the id is written before the text and
 * read back in that order.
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

public class TagItem implements Parcelable {
    /**
     * Stays 0 when the tagid key is missing.
     */
    @SerializedName("tagid")
    private int tagId;
    @SerializedName("tag")
    private String tag;

    /**
     * The TypeToken preserves the TagItem element type for Gson. A null or empty string gives null
     * rather than an empty list, so code that iterates the result must check for null.
     */
    public static List<TagItem> parseList(String json) {
        Type type = new TypeToken<ArrayList<TagItem>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tagId);
        dest.writeString(this.tag);
    }

    public TagItem() {
    }

    protected TagItem(Parcel in) {
        this.tagId = in.readInt();
        this.tag = in.readString();
    }

    public static final Creator<TagItem> CREATOR = new Creator<TagItem>() {
        @Override
        public TagItem createFromParcel(Parcel source) {
            return new TagItem(source);
        }

        @Override
        public TagItem[] newArray(int size) {
            return new TagItem[size];
        }
    };
}
