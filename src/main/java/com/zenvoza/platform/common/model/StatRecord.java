/*
 * Plain Parcelable holder for a record with start and end times, a state, a type, a name, and
 * creation and update times. Unlike the other models here it has no Gson annotations, and every
 * field has a getter and a setter.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StatRecord implements Parcelable {

    private long startTime;

    private long endTime;

    private int state;

    private int type;

    private String name;

    private long createTime;

    private long updateTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is long, long, int, int, String, long, long. The Parcel constructor must
        // read the same sequence, because a Parcel stores no field names and a mismatch shifts
        // every later value.
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    /**
     * A new record starts with zero times, state and type and a null name until the setters run.
     */
    public StatRecord() {
    }

    /**
     * Mirrors writeToParcel field by field; a field added to one method must be added at the same
     * position in the other.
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
