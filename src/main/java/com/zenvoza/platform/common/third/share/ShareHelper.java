/*
 * Wraps ShareSDK for sharing to Sina Weibo, WeChat and QQ. initPlatforms first initializes MobSDK
 * and then registers each platform's credentials with ShareSDK, so it should run before any share
 * call. Each share method fills a ShareParams and looks up its platform. When that platform's
 * client app is not valid, it shows a toast and stops; otherwise it shares using the caller's
 * listener, or defaultListener when none is given. The static action field is written by the share
 * methods and read by defaultListener to pick its log text.
 */
package com.zenvoza.platform.common.third.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.framework.log.Logger;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.mob.MobSDK;

import java.util.HashMap;

/**
 * @describe {分享}
 */

public class ShareHelper {

    /**
     * Read by defaultListener to tell login results from share results. It starts empty, so an
     * unset value falls to the share branches. Each share method sets it to "share" even when that
     * method later returns early.
     */
    private static String action = "";

    /**
     * 注册第三方平台:新浪微博  微信  QQ
     */
    public static void initPlatforms(String gameCode, String weiboAppKey, String weiboAppSecret, String weChatSeq,
                                     String weChatAndroid, String qqSeq, String qqAndroid) {

        // MobSDK is initialized before any platform info is registered, using the application
        // context.
        MobSDK.init(CYouApplication.getAppContext());

        // 注册新浪微博平台
        if (!TextUtils.isEmpty(weiboAppKey) && !TextUtils.isEmpty(weiboAppSecret)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // Id and SortId differ for every registered platform: 1 Weibo, 3 QZone, 4 WeChat
            // friends, 5 Moments, 6 Favorites, 7 QQ.
            hashMap.put("Id", "1");
            hashMap.put("SortId", "1");
            hashMap.put("AppKey", weiboAppKey);
            hashMap.put("AppSecret", weiboAppSecret);
            hashMap.put("RedirectUrl", "http://share.example/oauth/callback?type=sina");
            hashMap.put("ShareByAppClient", "true");
            hashMap.put("Enable", "true");
            hashMap.put("ShortLinkConversationEnable", "true");
            ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap);
        }

        // 注册微信平台
        if (!TextUtils.isEmpty(weChatSeq) && !TextUtils.isEmpty(weChatAndroid)) {

      //微信（好友）
           HashMap<String, Object> wechatMap = new HashMap<String, Object>();
			wechatMap.put("Id", "4");
			wechatMap.put("SortId", "4");
            wechatMap.put("AppId", weChatSeq);
            wechatMap.put("AppSecret", weChatAndroid);
			wechatMap.put("userName", "YOUR_WECHAT_ORIGINAL_ID");//原始id
			wechatMap.put("path", "/page/API/pages/share/share");//跳转路径
			wechatMap.put("BypassApproval", "false");
			wechatMap.put("Enable", "true");
			wechatMap.put("ShortLinkConversationEnable", "true");
			ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatMap);
			//微信（朋友圈）
			HashMap<String, Object> wechatMomentsMap = new HashMap<String, Object>();
			wechatMomentsMap.put("Id", "5");
			wechatMomentsMap.put("SortId", "5");
            wechatMomentsMap.put("AppId", weChatSeq);
            wechatMomentsMap.put("AppSecret", weChatAndroid);
			wechatMomentsMap.put("BypassApproval", "false");
			wechatMomentsMap.put("Enable", "true");
			wechatMomentsMap.put("ShortLinkConversationEnable", "true");
			ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wechatMomentsMap);
			//微信收藏
			HashMap<String, Object> wechatFavoriteMap = new HashMap<String, Object>();
			wechatFavoriteMap.put("Id", "6");
			wechatFavoriteMap.put("SortId", "6");
            wechatFavoriteMap.put("AppId", weChatSeq);
            wechatFavoriteMap.put("AppSecret", weChatAndroid);
			wechatFavoriteMap.put("Enable", "true");
			wechatFavoriteMap.put("ShortLinkConversationEnable", "true");
			ShareSDK.setPlatformDevInfo(WechatFavorite.NAME, wechatFavoriteMap);
        }

        // 注册QQ平台
        if (!TextUtils.isEmpty(qqSeq) && !TextUtils.isEmpty(qqAndroid)) {

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Id", "7");
            hashMap.put("SortId", "7");
            hashMap.put("AppId", qqSeq);
            hashMap.put("AppKey", qqAndroid);
            hashMap.put("ShareByAppClient", "true");
            hashMap.put("Enable", "true");
            hashMap.put("ShortLinkConversationEnable", "true");
            //注册QQ好友分享
            ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);

            // A fresh map is built for QZone, so the map already handed to ShareSDK for QQ is left
            // unchanged and the QQ-only keys are not carried over.
            hashMap = new HashMap<>();
            hashMap.put("Id", "3");
            hashMap.put("SortId", "3");
            hashMap.put("AppId", qqSeq);
            hashMap.put("AppKey", qqAndroid);
            hashMap.put("Enable", "true");
            hashMap.put("ShortLinkConversationEnable", "true");

            //注册QQ空间分享
            ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap);
        }
    }


    /**
     * 自动跳转新浪微博
     */
    public static void shareToSinaWeibo(String title, String content, String imageUrl, String sourceUrl,  PlatformActionListener listener) {
        action = "share";
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(content);
        // A null image is left unset, while sourceUrl is set as both the title link and the URL
        // without a null check, unlike in the QQ methods.
        if (imageUrl != null) shareParams.setImageUrl(imageUrl);
        shareParams.setTitle(title);
        shareParams.setTitleUrl(sourceUrl);
        shareParams.setUrl(sourceUrl);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Without a valid client app the user gets a toast, no share is attempted and no listener
        // is set.
        if (!sina.isClientValid()) {
            ToastUtils.showToast("请先安装新浪微博客户端");
            return;
        }
        // A null listener falls back to defaultListener, which only logs the outcome.
        sina.setPlatformActionListener(listener == null ? defaultListener : listener);
        sina.share(shareParams);
    }


    /**
     * 自动跳转QQ空间
     */
    public static void shareToQZone(String title, String content, String image, String sourceUrl,  PlatformActionListener listener) {
        action = "share";
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        // A null sourceUrl or image leaves that field unset; QZone gets only the title link, with
        // no plain URL.
        if (sourceUrl != null) shareParams.setTitleUrl(sourceUrl);
        if (image != null) shareParams.setImageUrl(image);
        Platform sina = ShareSDK.getPlatform(QZone.NAME);
        if (!sina.isClientValid()) {
            ToastUtils.showToast("请先安装QQ客户端");
            return;
        }

        sina.setPlatformActionListener(listener == null ? defaultListener : listener);
        sina.share(shareParams);
    }

    /**
     * 分享给QQ好友
     */
    public static void shareToQQ(String title, String content, String image, String sourceUrl, PlatformActionListener listener) {
        action = "share";
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        if (sourceUrl != null) shareParams.setTitleUrl(sourceUrl);
        if (image != null) shareParams.setImageUrl(image);
        // Follows the same flow as shareToQZone and differs only in the platform looked up.
        Platform sina = ShareSDK.getPlatform(QQ.NAME);
        if (!sina.isClientValid()) {
            ToastUtils.showToast("请先安装QQ客户端");
            return;
        }
        sina.setPlatformActionListener(listener == null ? defaultListener : listener);
        sina.share(shareParams);
    }

    /**
     * 分享到朋友圈
     */
    public static void shareToWechatMoments(String title, String content, String image, String sourceUrl, PlatformActionListener listener) {
        action = "share";
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        if (sourceUrl != null) shareParams.setTitleUrl(sourceUrl);
        if (image != null) shareParams.setImageUrl(image);
        // The share is marked as a web page, with sourceUrl as its link and also as the title link
        // when non-null.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setUrl(sourceUrl);

        Platform sina = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!sina.isClientValid()) {
            ToastUtils.showToast("请先安装微信客户端");
            return;
        }
        sina.setPlatformActionListener(listener == null ? defaultListener : listener);
        sina.share(shareParams);
    }

    /**
     * 分享给微信好友
     */
    public static void shareToWechat(String title, String content, String image, String sourceUrl, PlatformActionListener listener) {
        action = "share";
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        if (sourceUrl != null) shareParams.setTitleUrl(sourceUrl);
        if (image != null) {
            shareParams.setImageUrl(image);
        }
        // Uses the same web-page setup as shareToWechatMoments, sent to WeChat friends instead.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setUrl(sourceUrl);
        Platform sina = ShareSDK.getPlatform(Wechat.NAME);

        if (!sina.isClientValid()) {
            ToastUtils.showToast("请先安装微信客户端");
            return;
        }
        sina.setPlatformActionListener(listener == null ? defaultListener : listener);

        sina.share(shareParams);
    }


    /**
     * Used by every share method when the caller passes no listener. It only logs, choosing its
     * text by the static action field.
     */
    public static PlatformActionListener defaultListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int code, HashMap<String, Object> result) {
            String platName = platform.getDb().getPlatformNname();
            if (QQ.NAME.equals(platName)) {

            } else if (Wechat.NAME.equals(platName)) {

            } else if (SinaWeibo.NAME.equals(platName)) {

            }
            // In the login branch it logs the authorized account details read from
            // platform.getDb(), including unionid and openid.
            if (action.equals("login")) {

                Logger.log("onComplete", "登录成功");
                Logger.log("userid", platform.getDb().getUserId());
                Logger.log("username", platform.getDb().getUserName());
                Logger.log("过期时间", platform.getDb().getExpiresTime() + "");
                Logger.log("多长时间过期", platform.getDb().getExpiresIn() + "");
                Logger.log("头像", platform.getDb().getUserIcon() + "");
                Logger.log("性别", platform.getDb().getUserGender() + "");
                Logger.log("userName", platform.getDb().getUserName() + "");
                Logger.log("getUserId", platform.getDb().getUserId() + "");
                Logger.log("unionid", platform.getDb().get("unionid"));
                Logger.log("openid", platform.getDb().get("openid"));
            } else {
                Logger.log("onComplete", "分享成功");
            }
        }

        @Override
        public void onError(Platform platform, int code, Throwable throwable) {
            // The raw throwable is logged first, then logged again with a login or share prefix.
            Logger.log("onError", throwable.toString() + "");
            if (action.equals("login")) {
                Logger.log("onError", "登录失败" + throwable.toString());
            } else {
                Logger.log("onError", "分享失败" + throwable.toString());
            }
        }

        @Override
        public void onCancel(Platform platform, int code) {
            // A cancellation is only logged; nothing is retried or shown to the user.
            if (action.equals("login")) {
                Logger.log("onCancel", "登录取消");
            } else {
                Logger.log("onCancel", "分享取消");
            }
        }
    };

}
