// Stand-in for the GeTui push SDK 2.10.x (com.igexin.sdk.message.GTTransmitMessage), which no
// registry serves: a transmitted (pass-through) message and its payload bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {

    private String taskId;
    private String messageId;
    private byte[] payload;

    public GTTransmitMessage(String appid, String pkgName, String clientId, String taskId, String messageId,
                             byte[] payload) {
        super(appid, pkgName, clientId);
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
