// Stand-in for the GeTui push SDK 2.10.x (com.igexin.sdk.message.GTCmdMessage), which no registry
// serves: the result of a command (set tag 10009, feedback 10006, ...).
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {

    private int action;

    public GTCmdMessage(String appid, String pkgName, String clientId, int action) {
        super(appid, pkgName, clientId);
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
