/*
 * Describes one game server entry: game and server ids, name, an external server id, a date hint,
 * a time value and an int state. Gson reads it from JSON, and it moves between components as a
 * Parcelable. Only the name, time and date hint have getters here.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 区服
 */
public class ServerInfo implements Parcelable {

    @SerializedName("gameid")
    private String gameId;
    @SerializedName("serverid")
    private String serverId;
    @SerializedName("servername")
    private String serverName;
    @SerializedName("cpserverid")
    private String cpServerId;
    @SerializedName("datetip")
    private String dateTip;
    /**
     * time and state are primitives, so they come back as 0 rather than null when missing from the
     * JSON.
     */
    @SerializedName("time")
    private long time;
    @SerializedName("state")
    private int state;

    public String getServerName() {
        return serverName;
    }

    public long getTime() {
        return time;
    }

    public String getDateTip() {
        return dateTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameId);
        dest.writeString(this.serverId);
        // cpServerId is written before serverName, not in declaration order. The Parcel
        // constructor follows the same sequence, and both sides must change together or the two
        // strings swap.
        dest.writeString(this.cpServerId);
        dest.writeString(this.serverName);
        dest.writeLong(this.time);
        dest.writeString(this.dateTip);
        dest.writeInt(this.state);
    }

    public ServerInfo() {
    }

    protected ServerInfo(Parcel in) {
        this.gameId = in.readString();
        this.serverId = in.readString();
        this.cpServerId = in.readString();
        this.serverName = in.readString();
        this.time = in.readLong();
        this.dateTip = in.readString();
        this.state = in.readInt();
    }

    public static final Creator<ServerInfo> CREATOR = new Creator<ServerInfo>() {
        @Override
        public ServerInfo createFromParcel(Parcel source) {
            return new ServerInfo(source);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };
}
