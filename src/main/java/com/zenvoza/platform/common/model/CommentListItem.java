/*
 * A list entry holding a view type, one game comment and its jump data. Gson fills it from JSON,
 * and it is parceled field by field in a fixed order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommentListItem implements Parcelable {


    @SerializedName("viewtype")
    private int viewType;
    @SerializedName("appcommentinfo")
    private GameComment appCommentInfo;
    @SerializedName("jumpdata")
    private JumpData jumpData;

    public GameComment getAppCommentInfo() {
        return appCommentInfo;
    }

    public JumpData getJumpData() {
        return jumpData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewType);
        dest.writeParcelable(this.appCommentInfo, flags);
        dest.writeParcelable(this.jumpData, flags);
    }

    public CommentListItem() {
    }

    /**
     * Each nested object is read with its own class's loader; a null written above reads back as
     * null.
     */
    protected CommentListItem(Parcel in) {
        this.viewType = in.readInt();
        this.appCommentInfo = in.readParcelable(GameComment.class.getClassLoader());
        this.jumpData = in.readParcelable(JumpData.class.getClassLoader());
    }

    public static final Creator<CommentListItem> CREATOR = new Creator<CommentListItem>() {
        @Override
        public CommentListItem createFromParcel(Parcel source) {
            return new CommentListItem(source);
        }

        @Override
        public CommentListItem[] newArray(int size) {
            return new CommentListItem[size];
        }
    };
}
