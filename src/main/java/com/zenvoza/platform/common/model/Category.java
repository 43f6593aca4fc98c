/*
 * Holds one category decoded from JSON by Gson: a numeric type id, a title and the list of Group
 * objects under it. parseList turns a JSON array into a list of categories. writeToParcel and the
 * Parcel constructor let a Category and its groups pass between Android components, and the two
 * must write and read the same fields in the same order.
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

/**
 * 板块分类模型
 */
public class Category implements Parcelable {

    @SerializedName("typeid")
    private int typeId;
    @SerializedName("title")
    private String title;
    @SerializedName("list")
    private List<Group> groups;

    /**
     * 解析
     */
    public static List<Category> parseList(String responseString) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Category
        // objects and not maps; a null input gives null.
        Type type = new TypeToken<ArrayList<Category>>() {
        }.getType();
        return new Gson().fromJson(responseString, type);
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.typeId);
        dest.writeString(this.title);
        // Each Group is flattened by its own writeToParcel; a null list is stored as a marker, and
        // createTypedArrayList reads it back as null.
        dest.writeTypedList(this.groups);
    }

    public Category() {
    }

    protected Category(Parcel in) {
        this.typeId = in.readInt();
        this.title = in.readString();
        this.groups = in.createTypedArrayList(Group.CREATOR);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
