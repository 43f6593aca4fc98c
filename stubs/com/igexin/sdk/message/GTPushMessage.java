// Stand-in for the GeTui push SDK 2.10.x (com.igexin.sdk.message.GTPushMessage), which no registry
// serves: the base of the messages handed to GTIntentService.
package com.igexin.sdk.message;

public class GTPushMessage {

    private String appid;
    private String pkgName;
    private String clientId;

    public GTPushMessage(String appid, String pkgName, String clientId) {
        this.appid = appid;
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
