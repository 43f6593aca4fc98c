package com.zenvoza.platform.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 推送消息 (the pass-through payload). code is the message type that decides the handler and the
 * red dots; jump is the URL-encoded JumpData JSON that MainActivity opens; uid, when set, names
 * the only user the message is for.
 */
public class PushMessage {
    @SerializedName("code")
    private Integer code;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("jump")
    private String jump;
    @SerializedName("uid")
    private String userId;
    /**
     * The push service's id of the message, set after parsing.
     */
    private transient String messageId;

    /**
     * Throws on malformed JSON.
     */
    public static PushMessage parse(String json) {
        return new Gson().fromJson(json, PushMessage.class);
    }

    /**
     * null when the payload has no code.
     */
    public Integer getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getJump() {
        return jump;
    }

    public String getUserId() {
        return userId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
