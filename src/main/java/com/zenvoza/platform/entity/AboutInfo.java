/*
 * Holds eight contact strings: phone, QQ, QQ group and public WeChat account, each paired with a
 * tip text. Instances are filled from a JSON object by fromJson and carried between components as
 * a Parcelable. The tip fields have setters but no getters, so they are only read back when the
 * object is unparcelled.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutInfo implements Parcelable {

    private String phone;
    private String phoneTip;
    private String qq;
    private String qqTip;
    private String qqGroup;
    private String qqGroupTip;
    private String pubWeixin;
    private String pubWeixinTip;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneTip(String phoneTip) {
        this.phoneTip = phoneTip;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqTip(String qqTip) {
        this.qqTip = qqTip;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqgroup) {
        this.qqGroup = qqgroup;
    }

    public void setQqGroupTip(String qqgroupTip) {
        this.qqGroupTip = qqgroupTip;
    }

    public String getPubWeixin() {
        return pubWeixin;
    }

    public void setPubWeixin(String pubweixin) {
        this.pubWeixin = pubweixin;
    }

    public void setPubWeixinTip(String pubweixinTip) {
        this.pubWeixinTip = pubweixinTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel field for field; reordering either side shifts
        // each string into the wrong field. Null strings survive the round trip through
        // writeString and readString.
        dest.writeString(phone);
        dest.writeString(phoneTip);
        dest.writeString(qq);
        dest.writeString(qqTip);
        dest.writeString(qqGroup);
        dest.writeString(qqGroupTip);
        dest.writeString(pubWeixin);
        dest.writeString(pubWeixinTip);
    }

    /**
     * Both Creator methods delegate to the helpers below: one allocates arrays, the other rebuilds
     * an instance.
     */
    public static final Parcelable.Creator<AboutInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public AboutInfo[] newArray(int size) {
            return newInfoArray(size);
        }

        @Override
        public AboutInfo createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public AboutInfo[] newInfoArray(int size) {
            return new AboutInfo[size];
        }

        public AboutInfo readFromParcel(Parcel in) {
            AboutInfo info = new AboutInfo();
            // Reads in exactly the order writeToParcel wrote.
            info.phone = in.readString();
            info.phoneTip = in.readString();
            info.qq = in.readString();
            info.qqTip = in.readString();
            info.qqGroup = in.readString();
            info.qqGroupTip = in.readString();
            info.pubWeixin = in.readString();
            info.pubWeixinTip = in.readString();
            return info;
        }
    };

    /**
     * Returns null when given null. optString returns "" for a missing key, so absent fields
     * become empty strings rather than null. For example, {"phone":"123"} gives phone "123" and
     * every other field "". JSON keys are all lowercase, unlike the field names.
     */
    public static AboutInfo fromJson(JSONObject jsonData) throws JSONException {
        AboutInfo info = null;
        if (jsonData != null) {
            info = new AboutInfo();
            info.setPhone(jsonData.optString("phone"));
            info.setPhoneTip(jsonData.optString("phonetip"));
            info.setQq(jsonData.optString("qq"));
            info.setQqTip(jsonData.optString("qqtip"));
            info.setQqGroup(jsonData.optString("qqgroup"));
            info.setQqGroupTip(jsonData.optString("qqgrouptip"));
            info.setPubWeixin(jsonData.optString("pubweixin"));
            info.setPubWeixinTip(jsonData.optString("pubweixintip"));
        }
        return info;
    }
}
