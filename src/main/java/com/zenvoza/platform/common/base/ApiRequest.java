/*
 * Builds the signed query string for API calls. setParams supplies a list of key/value tables, and
 * buildRequestUrl turns them into one JSON array. It then adds device and session parameters from
 * buildCommonParams and a hash over the timestamp, device identifiers, user id, channel and the
 * JSON text. getUrl puts the subclass's base URL in front. Method type, timeout and retry count
 * are fixed defaults here, and headers and body are null.
 */
package com.zenvoza.platform.common.base;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.log.Logger;
import com.zenvoza.platform.framework.net.RequestSource;
import com.zenvoza.platform.framework.util.CryptoUtils;
import com.zenvoza.platform.framework.util.NetworkUtils;
import com.zenvoza.platform.framework.util.UrlUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * api请求的基类
 */
public abstract class ApiRequest implements RequestSource {

    /**
     * Each table becomes one JSON object in the paramdata array, in list order. A null list leaves
     * paramdata empty.
     */
    private ArrayList<Hashtable<String, Object>> params;

    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    public Hashtable<String, String> getHeaders() {
        return null;
    }

    @Override
    public RequestBody getBody() {
        return null;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + buildRequestUrl();
    }

    /**
     * 构造请求的URL
     */
    public String buildRequestUrl() {
        // Stays "" when params is null or serialization throws, so both paramdata and the
        // signature then cover an empty string.
        String params = "";
        if (this.params != null && this.params.size() >= 0) {
            int size = this.params.size();
            Hashtable<String, Object> temp;
            try {
                JSONArray paramsArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    temp = this.params.get(i);
                    JSONObject json = new JSONObject();
                    for (String key : temp.keySet()) {
                        // Hashtable rejects null keys and values, so every entry copied here has
                        // both.
                        json.put(key, temp.get(key));
                    }
                    paramsArray.put(json);
                }
                params = paramsArray.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The same timestamp feeds the time parameter and the signature, so both must come from
        // this single call.
        long timestamp = System.currentTimeMillis();
        String uid = UserSession.getUserId();
        String commonParams = buildCommonParams(timestamp, uid);

        String paramsStr = "&paramdata=" + UrlUtils.encode(params);
        // The hash input uses the raw JSON text, not its URL-encoded form, joined with the device
        // ids, uid, the literal "1" and the channel. Only the resulting hash is URL-encoded.
        String sign = "&sign=" + UrlUtils.encode(CryptoUtils.hash(timestamp
                + CommonUtils.getImei() + CommonUtils.getDeviceId()
                + CommonUtils.getMacAddress() + uid + "1"
                + CommonUtils.getChannel() + params));

        // The result starts with "platform=1" and has no leading separator; getUrl appends it
        // directly to getBaseUrl.
        String url = commonParams + paramsStr + sign;
        // 日志中不输出token等公共参数
        Logger.log("request", getBaseUrl() + paramsStr);
        return url;
    }

    /**
     * 创建请求参数
     *
     * @param timestamp 时间搓
     * @param uid 用户id
     */
    public static String buildCommonParams(long timestamp, String uid) {

        CYouApplication.getAppContext();

        // Values are URL encoded before concatenation. A null uid gives "&uid=null".
        uid = "&uid=" + encodeValue(uid);

        String token = "&token=" + encodeValue(UserSession.getToken());
        String mid = "&mid=" + encodeValue(CommonUtils.getDeviceId());
        String imei = "&imei=" + encodeValue(CommonUtils.getImei());
        String mac = "&mac=" + encodeValue(CommonUtils.getMacAddress());
        String model = "&model=" + encodeValue(CommonUtils.getDeviceModel());
        String osvc = "&osvc=" + encodeValue(CommonUtils.getSdkVersion());
        String osvn = "&osvn=" + encodeValue(CommonUtils.getOsVersion());
        String dm = "&dm=" + encodeValue(CommonUtils.getScreenResolution());
        String vc = "&vc=" + encodeValue(CommonUtils.getAppVersionCode());
        String vn = "&vn=" + encodeValue(CommonUtils.getAppVersionName());
        String chl = "&chl=" + encodeValue(CommonUtils.getChannel());
        String net = "&net=" + encodeValue(NetworkUtils.getNetworkType());
        String time = "&time=" + timestamp;
        String packageName = "&pkgname=" + encodeValue(CommonUtils.getPackageInfo(CYouApplication.getAppContext()).packageName);

        // The order of the parameters is fixed. Only time skips encodeValue, because it is a plain
        // number.
        StringBuilder query = new StringBuilder();
        query.append("platform=1").append(uid).append(token).append(mid)
                .append(imei).append(mac).append(model).append(osvc)
                .append(osvn).append(dm).append(vc).append(vn).append(chl)
                .append(net).append(time).append("&appid=1000").append(packageName);

        return query.toString();
    }

    /**
     * Query for the app's own web pages. The common params already hold the session token.
     */
    public static String buildAuthQuery(long timestamp, String token) {
        // Delegates to buildCommonParams with the current session user id, so the result matches
        // the common query for that timestamp.
        return buildCommonParams(timestamp, UserSession.getUserId());
    }

    public void setParams(ArrayList<Hashtable<String, Object>> params) {
        this.params = params;
    }

    /**
     * String.valueOf turns any null value into the text "null" before encoding, not just uid.
     */
    private static String encodeValue(Object value) {
        return UrlUtils.encode(String.valueOf(value));
    }

    /**
     * Fixed defaults, which a subclass overrides to change them.
     */
    @Override
    public int getTimeout() {
        return 10;
    }

    @Override
    public int getRetryCount() {
        return 20;
    }
}
