// Stand-in for ShareSDK 3.x (cn.sharesdk.framework.ShareSDK), which no registry serves. It hands
// out one Platform per name; the app keys given to it are not needed, since nothing is sent.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void setPlatformDevInfo(String platformName, HashMap<String, Object> devInfo) {
    }

    public static synchronized Platform getPlatform(String name) {
        if (!platforms.containsKey(name)) {
            Platform platform = null;
            if (SinaWeibo.NAME.equals(name)) platform = new SinaWeibo();
            else if (QQ.NAME.equals(name)) platform = new QQ();
            else if (QZone.NAME.equals(name)) platform = new QZone();
            else if (Wechat.NAME.equals(name)) platform = new Wechat();
            else if (WechatMoments.NAME.equals(name)) platform = new WechatMoments();
            else if (WechatFavorite.NAME.equals(name)) platform = new WechatFavorite();
            platforms.put(name, platform);
        }
        return platforms.get(name);
    }
}
