/*
 * Holds one action record: an int id, a data id, a title, a url and an action data string. It is
 * parsed from JSON by fromJson, and AdMsgInfo embeds one. Parcelling goes through ParcelUtil
 * helpers in a fixed field order.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvoza.platform.util.ParcelUtil;

import org.json.JSONObject;

public class ActInfo implements Parcelable {
    // actid,dataId,title,url,actdata
    private int actId;
    private String dataId;
    private String title;
    private String url;
    private String actData;

    public int getActId() {
        return actId;
    }
    public void setActId(int actId) {
        this.actId = actId;
    }
    public String getDataId() {
        return dataId;
    }
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public void setActData(String actData) {
        this.actData = actData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads the same fields with the same types in the same order: one int,
        // then four strings. Changing either side shifts every following value.
        ParcelUtil.writeInt(dest, actId);
        ParcelUtil.writeString(dest, dataId);
        ParcelUtil.writeString(dest, title);
        ParcelUtil.writeString(dest, url);
        ParcelUtil.writeString(dest, actData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public ActInfo[] newArray(int size) {
            return newInfoArray(size);
        }

        @Override
        public ActInfo createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public ActInfo[] newInfoArray(int size) {
            return new ActInfo[size];
        }

        // Mirrors writeToParcel field for field.
        public ActInfo readFromParcel(Parcel in) {
            ActInfo info = new ActInfo();
            info.actId = ParcelUtil.readInt(in);
            info.dataId = ParcelUtil.readString(in);
            info.title = ParcelUtil.readString(in);
            info.url = ParcelUtil.readString(in);
            info.actData = ParcelUtil.readString(in);
            return info;
        }
    };

    /**
     * Null in gives null out. A missing "actid" becomes 0 through optInt, and missing strings
     * become "". For example, {"title":"A"} gives actId 0, title "A" and url "". actData can be
     * set here and parcelled but has no getter.
     */
    public static ActInfo fromJson(JSONObject jsonObj) throws Exception{
        ActInfo obj = null;
        if(jsonObj != null){
            obj = new ActInfo();
            obj.setActId(jsonObj.optInt("actid"));
            obj.setDataId(jsonObj.optString("dataid"));
            obj.setTitle(jsonObj.optString("title"));
            obj.setUrl(jsonObj.optString("url"));
            obj.setActData(jsonObj.optString("actdata"));
        }
        return obj;
    }
}
