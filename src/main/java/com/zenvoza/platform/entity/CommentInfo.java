/*
 * Holds one comment: its id, text, time, praise count, floor number, a flag defaulting to -1 and
 * the commenting SdkUser. parseJson fills an existing instance from a server object, and the
 * Parcelable code copies it through Android parcels, with the user carried by Java serialization.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlanor.sdk.model.SdkUser;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfo implements Parcelable {
    private long commentId;
    /**
     * zoneId has only a setter and is not written to the parcel, so a copy read back from a parcel
     * has zoneId 0.
     */
    private long zoneId;
    private String content;
    private long createTime;
    private int praiseNum;
    private int isDing = -1;
    private int floorNum;
    private SdkUser user;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setZoneId(long zoneId) {
        this.zoneId = zoneId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsDing() {
        return isDing;
    }

    public void setIsDing(int isDing) {
        this.isDing = isDing;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public SdkUser getUser() {
        return user;
    }

    public void setUser(SdkUser user) {
        this.user = user;
    }

    public CommentInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match CREATOR.readFromParcel step for step, with the
        // serialized user last on both sides.
        dest.writeLong(this.commentId);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.isDing);
        dest.writeInt(this.floorNum);
        dest.writeSerializable(this.user);
    }

    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return createArray(size);
        }

        public CommentInfo readFromParcel(Parcel source) {
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.commentId = source.readLong();
            commentInfo.content = source.readString();
            commentInfo.createTime = source.readLong();
            commentInfo.praiseNum = source.readInt();
            commentInfo.isDing = source.readInt();
            commentInfo.floorNum = source.readInt();
            commentInfo.user = (SdkUser) source.readSerializable();
            return commentInfo;
        }

        public CommentInfo[] createArray(int size) {
            return new CommentInfo[size];
        }
    };

    /**
     * There is no null guard, so a null argument throws NullPointerException at the first opt
     * call. Missing ids fall back to -1 and counts and time to 0. isDing is never set here and
     * keeps its current value, -1 on a new instance.
     */
    public void parseJson(JSONObject commentJson) throws JSONException {
        setZoneId(commentJson.optLong("coterieid", -1));
        setCommentId(commentJson.optLong("commentid", -1));
        setContent(commentJson.optString("content"));
        setCreateTime(commentJson.optLong("createtime", 0));
        setPraiseNum(commentJson.optInt("praisenum", 0));
        setFloorNum(commentJson.optInt("floornum", 0));

        // has() only checks that the key is present. optString turns a nested object into its JSON
        // text, which SdkUser.fromJson then parses. When the key is absent, user keeps its
        // previous value.
        if (commentJson.has("userinfo")) {
            String userJson = commentJson.optString("userinfo");
            SdkUser user = SdkUser.fromJson(userJson);
            setUser(user);
        }
    }
}
