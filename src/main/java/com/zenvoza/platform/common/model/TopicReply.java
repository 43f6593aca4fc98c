/*
 * Carries a reply's path as a list of Long ids plus a hidden flag. Objects come from Gson, either
 * singly or as an array, and are parceled as a generic list followed by an int.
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

public class TopicReply implements Parcelable {

    @SerializedName("replypath")
    private List<Long> replyPath;

    @SerializedName("hidden")
    private int hidden;

    public static TopicReply fromJson(String json){
        return new Gson().fromJson(json, TopicReply.class);
    }

    /**
     * Returns ArrayList rather than List, unlike the other list parsers in these models.
     */
    public static ArrayList<TopicReply> listFromJson(String json) {
        Type listType = new TypeToken<ArrayList<TopicReply>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    public List<Long> getReplyPath() {
        return replyPath;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, and a null path is written as a -1 count.
        dest.writeList(replyPath);
        dest.writeInt(hidden);
    }

    public TopicReply() {
    }

    protected TopicReply(Parcel in) {
        // A fresh list is created first because readList appends into an existing list. With the
        // -1 count of a null path nothing is appended, so a null path comes back as an empty list
        // rather than null.
        replyPath = new ArrayList<Long>();
        in.readList(replyPath, Long.class.getClassLoader());
        hidden = in.readInt();
    }

    public static final Creator<TopicReply> CREATOR = new Creator<TopicReply>() {
        @Override
        public TopicReply createFromParcel(Parcel in) {
            return new TopicReply(in);
        }

        @Override
        public TopicReply[] newArray(int size) {
            return new TopicReply[size];
        }
    };
}
