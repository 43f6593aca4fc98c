/*
 * Represents one task with a name, a points string, an int type and an int completion value from
 * the iscomplete key. parseList builds a list from a JSON array via Gson. The Parcelable methods
 * copy the four fields in the order name, points, type, complete.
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
 * 任务模型
 */
public class TaskItem implements Parcelable {

    @SerializedName("name")
    private String name;
    /**
     * Points are held as the raw string from JSON, not as a number.
     */
    @SerializedName("points")
    private String points;
    @SerializedName("type")
    private int type;
    @SerializedName("iscomplete")
    private int complete;

    public static List<TaskItem> parseList(String json){
        Type type = new TypeToken<ArrayList<TaskItem>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    /**
     * Returns the raw iscomplete value as an int, 0 when the key is absent. Nothing here limits it
     * to 0 or 1.
     */
    public int getComplete() {
        return complete;
    }

    public int getType() {
        return type;
    }

    public TaskItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.points);
        dest.writeInt(this.type);
        dest.writeInt(this.complete);
    }

    protected TaskItem(Parcel in) {
        this.name = in.readString();
        this.points = in.readString();
        this.type = in.readInt();
        this.complete = in.readInt();
    }

    public static final Creator<TaskItem> CREATOR = new Creator<TaskItem>() {
        @Override
        public TaskItem createFromParcel(Parcel source) {
            return new TaskItem(source);
        }

        @Override
        public TaskItem[] newArray(int size) {
            return new TaskItem[size];
        }
    };
}
