/*
 * Reports the active connection from ConnectivityManager: whether one is connected, and a coarse
 * label for its kind. Every public method goes through getActiveNetwork and asks the system again
 * on each call, so nothing is cached.
 */
package com.zenvoza.platform.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zenvoza.platform.framework.base.BaseApplication;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; each caller checks
        // for null before using it.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        return "wifi".equals(getNetworkType());
    }

    /**
     * "wifi", "2G", "3G", "4G", or "unknown" when there is no connection.
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetwork();
        // A network that exists but is not yet connected, such as one still connecting, counts as
        // no connection.
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        // Any other connected type, mobile or otherwise, falls through to the subtype switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            // Every subtype not listed, including NETWORK_TYPE_UNKNOWN (0) and any generation
            // newer than LTE, is labelled 2G.
            default:
                return "2G";
        }
    }
}
