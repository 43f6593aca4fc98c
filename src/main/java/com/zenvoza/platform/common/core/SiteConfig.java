/*
 * Holds server-supplied settings in static fields: support contacts, registration options, texts
 * and third-party app keys. applyConfig parses the JSON text, fills the fields and saves the text
 * through CyouSettings. loadConfig feeds the saved text back through applyConfig, so the values
 * survive a restart once an apply has fully succeeded.
 */
package com.zenvoza.platform.common.core;

import android.text.TextUtils;

import com.zenvoza.platform.common.util.CyouSettings;

import org.json.JSONObject;

/**
 * 服务器端各种信息配置
 */
public class SiteConfig {

    /**
     * 客服QQ
     */
    public static String qq;

    /**
     * 客服QQ提示
     */
    public static String qqTip;

    /**
     * Read with optInt, so it is 0 when the key is missing.
     */
    public static int isIdCard;

    /**
     * 客服电话
     */
    public static String phone;

    /**
     * 客服电话提示
     */
    public static String phoneTip;

    /**
     * 新用户注册赠送
     */
    public static String registerCoin;

    /**
     * 手机注册认证
     */
    public static int phoneRegAuth;

    /**
     * 关于我们
     */
    public static String aboutUs;

    /**
     * 用户协议
     */
    public static String protocol;

    //////////////////////////////////////////////////////////////////////////////////////////////
    // ShareSDK/微信/QQ的AppKey，AppSecret

    /**
     * 对应ShareSdk的AppKey
     */
    public static String shareSdkAppKey;
    public static String sinaAppKey;
    public static String sinaAppSecret;

    //////////////////////////////////////////////////////////////////////////////////////////////

    public static String wxAppId;
    public static String wxAppSecret;

    //////////////////////////////////////////////////////////////////////////////////////////////

    public static String qqAppId;
    public static String qqAppKey;

    /**
     * 从配置缓存中加载配置数据
     */
    public static void loadConfig() {
        // 读取配置缓存中的数据
        applyConfig(CyouSettings.getPrefs().getMsgGlobalConfig());
    }

    /**
     * 解析配置并写入缓存
     */
    public static void applyConfig(String configText) {
        // Null or empty text changes no field and saves nothing.
        if (!TextUtils.isEmpty(configText)) {
            try {
                JSONObject json = new JSONObject(configText);
                // optString and optInt return "" and 0 for missing keys, so a partial JSON blanks
                // every field it leaves out.
                qq = json.optString("qq");
                qqTip = json.optString("qqtip");
                phone = json.optString("phone");
                phoneTip = json.optString("phonetip");
                registerCoin = json.optString("registercoin");
                isIdCard = json.optInt("isidcard");
                phoneRegAuth = json.optInt("phoneregauth");
                protocol = json.optString("protocol");
                aboutUs = json.optString("aboutus");

                // getJSONObject throws when oauthkey is absent. The fields above are then already
                // set, the key fields keep their old values and the text is not saved.
                JSONObject oauthkey = json.getJSONObject("oauthkey");
                shareSdkAppKey = oauthkey.optString("shareSDKAppKey");
                sinaAppKey = oauthkey.optString("sinaAppKey");
                sinaAppSecret = oauthkey.optString("sinaAppSecret");

                wxAppId = oauthkey.optString("wxAppId");
                wxAppSecret = oauthkey.optString("wxAppSecret");

                qqAppId = oauthkey.optString("qqAppId");
                qqAppKey = oauthkey.optString("qqAppKey");

                // Saving comes only after every field is read, so the stored text is always one
                // that parsed fully.
                CyouSettings.getPrefs().setMsgGlobalConfig(configText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
