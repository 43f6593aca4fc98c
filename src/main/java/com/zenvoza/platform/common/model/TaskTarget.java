/*
 * Holds one task target: its text, the points from the getpoints key and an iscomplete int, parsed
 * from a JSON array by parseList. Unlike TaskItem, it is not Parcelable.
 */
package com.zenvoza.platform.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务目标
 */
public class TaskTarget {

    @SerializedName("target")
    private String target;
    @SerializedName("getpoints")
    private int points;
    @SerializedName("iscomplete")
    private int complete;

    public static List<TaskTarget> parseList(String json){
        Type type = new TypeToken<ArrayList<TaskTarget>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    public String getTarget() {
        return target;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Returns the raw int from iscomplete; it is 0 when the key is absent.
     */
    public int isComplete() {
        return complete;
    }
}
