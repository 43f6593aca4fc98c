/*
 * Holds how many reviews gave each star level, read from the JSON keys one through five. It passes
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * five ints in ascending star order, and CREATOR rebuilds instances from that stream.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 评分分布: how many reviews gave one to five stars.
 */
public class ScoreData implements Parcelable {
    @SerializedName("one")
    private int oneStarCount;
    @SerializedName("two")
    private int twoStarCount;
    @SerializedName("three")
    private int threeStarCount;
    @SerializedName("four")
    private int fourStarCount;
    @SerializedName("five")
    private int fiveStarCount;

    public int getOneStarCount() {
        return oneStarCount;
    }

    public int getTwoStarCount() {
        return twoStarCount;
    }

    public int getThreeStarCount() {
        return threeStarCount;
    }

    public int getFourStarCount() {
        return fourStarCount;
    }

    public int getFiveStarCount() {
        return fiveStarCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order one to five must match the reads below. All five values are ints, so swapping
        // two lines would raise no error and would only exchange counts silently, for example
        // three-star totals showing as two-star.
        dest.writeInt(this.oneStarCount);
        dest.writeInt(this.twoStarCount);
        dest.writeInt(this.threeStarCount);
        dest.writeInt(this.fourStarCount);
        dest.writeInt(this.fiveStarCount);
    }

    /**
     * Any star key absent from the JSON leaves that count at 0.
     */
    public ScoreData() {
    }

    protected ScoreData(Parcel in) {
        this.oneStarCount = in.readInt();
        this.twoStarCount = in.readInt();
        this.threeStarCount = in.readInt();
        this.fourStarCount = in.readInt();
        this.fiveStarCount = in.readInt();
    }

    public static final Creator<ScoreData> CREATOR = new Creator<ScoreData>() {
        @Override
        public ScoreData createFromParcel(Parcel source) {
            return new ScoreData(source);
        }

        @Override
        public ScoreData[] newArray(int size) {
            return new ScoreData[size];
        }
    };
}
