/*
 * Mutable holder for a code, a level, a label, a detail text and an enabled flag, passed between
 * components as a Parcelable. Values are set through the setters rather than parsed from JSON
 * here, and the parceling writes and reads the five fields in one shared order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusInfo implements Parcelable {

    private int code;
    private int level;
    private String label;
    private String detail;
    private boolean enabled;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is code, level, label, detail, enabled, and the Parcel constructor must read
        // the same sequence or the values land in the wrong fields.
        dest.writeInt(this.code);
        dest.writeInt(this.level);
        dest.writeString(this.label);
        dest.writeString(this.detail);
        // The flag travels as one byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true, so a corrupted byte still yields a boolean rather than an error.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    public StatusInfo() {
    }

    protected StatusInfo(Parcel in) {
        this.code = in.readInt();
        this.level = in.readInt();
        this.label = in.readString();
        this.detail = in.readString();
        this.enabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StatusInfo> CREATOR = new Parcelable.Creator<StatusInfo>() {
        @Override
        public StatusInfo createFromParcel(Parcel source) {
            return new StatusInfo(source);
        }

        @Override
        public StatusInfo[] newArray(int size) {
            return new StatusInfo[size];
        }
    };
}
