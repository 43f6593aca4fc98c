/*
 * Holds one gift record as parsed by Gson from the server's JSON, either alone or as a list, and
 * passed as a Parcelable. Apart from setState, every field is read-only once parsed or
 * unparcelled. writeToParcel and the Parcel constructor write and read the same eleven fields in
 * the same order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Gift implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("gameid")
    private String gameId;
    @SerializedName("giftname")
    private String giftName;
    @SerializedName("giftcontent")
    private String giftContent;
    @SerializedName("totalnumber")
    private int totalNumber;
    @SerializedName("leftnumber")
    private int leftNumber;
    @SerializedName("taohaonumber")
    private int taohaoNumber;
    @SerializedName("method")
    private String method;
    @SerializedName("state")
    private int state;
    @SerializedName("card")
    private String card;
    @SerializedName("tag")
    private int tag;

    /**
     * Keys missing from the JSON leave their fields at defaults: 0 for the counts, state and tag,
     * and null for the strings.
     */
    public static Gift fromJson(String json) {
        return new Gson().fromJson(json, Gift.class);
    }

    /**
     * The TypeToken subclass carries the generic ArrayList<Gift> type so Gson builds Gift
     * elements.
     */
    public static List<Gift> listFromJson(String json) {
        Type type = new TypeToken<ArrayList<Gift>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public int getId() {
        return id;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getLeftNumber() {
        return leftNumber;
    }

    public int getTaohaoNumber() {
        return taohaoNumber;
    }

    public String getMethod() {
        return method;
    }

    public int getState() {
        return state;
    }

    /**
     * The only setter, so state is the single field that can change after parsing, for example
     * from the UI; the change is kept when the gift is parcelled.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getCard() {
        return card;
    }

    public int getTag() {
        return tag;
    }

    public Gift() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 入库时属性的顺序要跟读取时的顺序相同
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are mixed, so the reader must call readInt and readString in exactly
        // this order; putting one out of place shifts every field after it.
        dest.writeInt(this.id);
        dest.writeString(this.gameId);
        dest.writeString(this.giftName);
        dest.writeString(this.giftContent);
        dest.writeInt(this.totalNumber);
        dest.writeInt(this.leftNumber);
        dest.writeInt(this.taohaoNumber);
        dest.writeString(this.method);
        dest.writeInt(this.state);
        dest.writeString(this.card);
        dest.writeInt(this.tag);
    }

    /**
     * Mirrors writeToParcel field by field, from id through tag.
     */
    protected Gift(Parcel in) {
        this.id = in.readInt();
        this.gameId = in.readString();
        this.giftName = in.readString();
        this.giftContent = in.readString();
        this.totalNumber = in.readInt();
        this.leftNumber = in.readInt();
        this.taohaoNumber = in.readInt();
        this.method = in.readString();
        this.state = in.readInt();
        this.card = in.readString();
        this.tag = in.readInt();
    }

    /**
     * Android uses this creator to rebuild gifts and gift arrays from a Parcel.
     */
    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        public Gift createFromParcel(Parcel source) {
            return new Gift(source);
        }

        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };
}
