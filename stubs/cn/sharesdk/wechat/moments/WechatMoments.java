// Stand-in for ShareSDK 3.x (cn.sharesdk.wechat.moments.WechatMoments, WeChat moments), which no registry serves.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, "com.tencent.mm");
    }
}
