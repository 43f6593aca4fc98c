// Stand-in for ShareSDK 3.x (cn.sharesdk.wechat.friends.Wechat, WeChat friends), which no registry serves.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm");
    }
}
