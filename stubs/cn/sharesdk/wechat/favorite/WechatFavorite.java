// Stand-in for ShareSDK 3.x (cn.sharesdk.wechat.favorite.WechatFavorite, WeChat favourites), which no registry serves.
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {

    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME, "com.tencent.mm");
    }
}
