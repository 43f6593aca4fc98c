// Stand-in for ShareSDK 3.x (cn.sharesdk.sina.weibo.SinaWeibo, Sina Weibo), which no registry serves.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, "com.sina.weibo");
    }
}
