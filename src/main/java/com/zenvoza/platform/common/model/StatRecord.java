package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Record carried only through a Parcel. It has no JSON names, so its layout is set entirely by the
 * write and read order below.
 */
public class StatRecord implements Parcelable {

    private long startTime;

    private long endTime;

    private int state;

    private int type;

    private String name;

    private long createTime;

    private long updateTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    public StatRecord() {
    }

    /**
     * Reads two longs, two ints, a string and two longs, in the same sequence writeToParcel wrote
     * them.
     */
    protected StatRecord(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        state = in.readInt();
        type = in.readInt();
        name = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    public static final Creator<StatRecord> CREATOR = new Creator<StatRecord>() {
        @Override
        public StatRecord createFromParcel(Parcel in) {
            return new StatRecord(in);
        }

        @Override
        public StatRecord[] newArray(int size) {
            return new StatRecord[size];
        }
    };
}
