/*
 * Holds one message: a long id, a title, a long time, a content string and an optional ActInfo. It
 * is parsed from JSON by fromJson and parcelled through ParcelUtil, with the ActInfo written as a
 * nested Parcelable. AdMsgGroupInfo keeps lists of these.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvoza.platform.util.ParcelUtil;

import org.json.JSONObject;

public class AdMsgInfo implements Parcelable{
    private long id;

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private String title;
    private long time;
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public ActInfo getAct() {
        return act;
    }

    public void setAct(ActInfo actInfo) {
        this.act = actInfo;
    }

    private ActInfo act;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtil.writeLong(dest, id);
        ParcelUtil.writeString(dest, title);
        ParcelUtil.writeLong(dest, time);
        ParcelUtil.writeString(dest, content);
        // The nested ActInfo goes last; readFromParcel reads it last and casts it back, so the
        // order and the type must stay in step.
        ParcelUtil.writeParcelable(dest, act, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AdMsgInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public AdMsgInfo[] newArray(int size) {
            return newInfoArray(size);
        }

        @Override
        public AdMsgInfo createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public AdMsgInfo[] newInfoArray(int size) {
            return new AdMsgInfo[size];
        }

        public AdMsgInfo readFromParcel(Parcel in) {
            AdMsgInfo info = new AdMsgInfo();
            info.id = ParcelUtil.readLong(in);
            info.title = ParcelUtil.readString(in);
            info.time = ParcelUtil.readLong(in);
            info.content = ParcelUtil.readString(in);
            // The cast relies on an ActInfo, or null, being stored at this position by
            // writeToParcel.
            info.act = (ActInfo) ParcelUtil.readParcelable(in);
            return info;
        }
    };

    /**
     * Null in gives null out. Missing numbers become 0 and missing strings "". A missing or
     * non-object "actobj" makes ActInfo.fromJson return null, so act is null. For example,
     * {"id":7,"title":"Hi"} gives id 7, time 0, content "" and act null.
     */
    public static AdMsgInfo fromJson(JSONObject jsonObj) throws Exception{
        AdMsgInfo obj = null;
        if(jsonObj != null){
            obj = new AdMsgInfo();
            obj.setId(jsonObj.optLong("id"));
            obj.setTitle(jsonObj.optString("title"));
            obj.setTime(jsonObj.optLong("time"));
            obj.setContent(jsonObj.optString("content"));
            obj.setAct(ActInfo.fromJson(jsonObj.optJSONObject("actobj")));
        }
        return obj;
    }
}
