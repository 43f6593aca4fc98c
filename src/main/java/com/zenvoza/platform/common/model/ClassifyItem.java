/*
 * Gson model of a game category entry with its id, name and icon address; listFromJson turns a
 * JSON array text into a list of these.
 */
package com.zenvoza.platform.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏分类入口
 */
public class ClassifyItem {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String iconUrl;

    public static List<ClassifyItem> listFromJson(String json) {
        // The anonymous TypeToken carries the ArrayList element type. Keys missing from an element
        // leave id at 0 and name or iconUrl null.
        return new Gson().fromJson(json, new TypeToken<ArrayList<ClassifyItem>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
