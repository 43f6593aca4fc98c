/*
 * Keeps the logged-in user in a static field and reads it through helpers that return empty values
 * when nobody is logged in. Logged in means a current user with a non-empty uid and token.
 * setCurrentUser can also store the account through AccountCache. logout blanks the stored token
 * before dropping the user and broadcasting LOGOUT_SUCCESS.
 */
package com.zenvoza.platform.common.core;

import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.compat.account.AccountCache;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.framework.util.LocalBroadcast;

public class UserSession {

    private static UserInfo currentUser;

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * Reads the cached account without changing currentUser.
     */
    public static UserInfo loadStoredUser() {
        return AccountCache.findAccount();
    }

    /**
     * Passing null clears the session in memory only. The cache is written just when both token
     * and password are non-empty.
     */
    public static void setCurrentUser(UserInfo user) {
        currentUser = user;

        // 将用户信息缓存到本地
        if (user != null && !TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getPassword())) {
            AccountCache.saveAccount(user);
        }
    }

    public static boolean isLoggedIn() {
        UserInfo userInfo = getCurrentUser();
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUid()) && !TextUtils.isEmpty(userInfo.getToken());
    }

    public static void logout() {
        // The stored account keeps its name but not its token, so the next start logs nobody in.
        UserInfo stored = currentUser != null ? AccountCache.loadAccountByName(currentUser.getUid()) : null;
        if (stored != null) {
            stored.setToken("");
            AccountCache.saveAccount(stored);
        }
        currentUser = null;
        // The broadcast goes out after currentUser is cleared, so receivers already see
        // isLoggedIn() return false.
        LocalBroadcast.send(new Intent("com.zenvoza.platform.LOGOUT_SUCCESS"));
    }

    /**
     * 获取登录用户id
     */
    public static String getUserId() {
        // "0" is the user id reported when nobody is logged in.
        return isLoggedIn() ? currentUser.getUid() : "0";
    }

    public static String getUsername() {
        return isLoggedIn() ? currentUser.getUsername() : "";
    }

    public static String getPassword() {
        if (isLoggedIn()) {
            // An empty in-memory password is looked up in the cache by user id. If no account is
            // found, the empty in-memory value is returned.
            if (TextUtils.isEmpty(currentUser.getPassword())) {
                UserInfo userInfo = AccountCache.loadAccountByName(UserSession.getUserId());
                if (userInfo != null) {
                    return userInfo.getPassword();
                }
            }
            return currentUser.getPassword();
        }
        return "";
    }

    /**
     * 获取Token
     */
    public static String getToken() {
        if (isLoggedIn()) {
            if (TextUtils.isEmpty(currentUser.getToken())) {
                UserInfo userInfo = AccountCache.loadAccountByName(UserSession.getUserId());
                if (userInfo != null) {
                    return userInfo.getToken();
                }
            }
            return currentUser.getToken();
        }
        return "";
    }

    public static String getMobile() {
        return isLoggedIn() ? currentUser.getMobile() : "";
    }

    public static int getCoins() {
        // Returns the current user's group id, or 0 when nobody is logged in.
        return isLoggedIn() ? currentUser.getGroupId() : 0;
    }

    public static int getIdBind() {
        return isLoggedIn() ? currentUser.getIdBind() : 0;
    }
}
