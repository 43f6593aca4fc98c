/*
 * Sends the changed profile as cmd 100110 and stores the updated UserInfo parsed from the reply.
 * Only non-empty text fields go into the body, so blank ones are left out rather than sent empty.
 * sex is sent every time.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 修改用户属性
 */
public class UpdateProfileRequest extends BaseRequest {

    //更新后的个人信息
    private UserInfo mUserInfo;

    /**
     * Values are read from user at call time and copied into one table, so later changes to user
     * are not sent.
     */
    public UpdateProfileRequest updateProfile(UserInfo user) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 100110);
        // TextUtils.isEmpty treats null and an empty string alike, so neither reaches the body.
        if (!TextUtils.isEmpty(user.getHeadUrl())) {
            body.put("headurl", user.getHeadUrl());
        }
        if (!TextUtils.isEmpty(user.getNickname())) {
            body.put("nickname", user.getNickname());
        }
        if (!TextUtils.isEmpty(user.getBirthday())) {
            body.put("birthday", user.getBirthday());
        }
        if (!TextUtils.isEmpty(user.getProvince())) {
            body.put("province", user.getProvince());
        }
        if (!TextUtils.isEmpty(user.getCity())) {
            body.put("city", user.getCity());
        }
        if (!TextUtils.isEmpty(user.getSignature())) {
            body.put("signature", user.getSignature());
        }
        // sex has no emptiness check and is added to every request.
        body.put("sex", user.getSex());
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String body) {
        // An empty body returns true and leaves mUserInfo and success unchanged.
        if (cmd == 100110 && !TextUtils.isEmpty(body)) {
            setUserInfo(UserInfo.fromJson(body));
            setSuccess(true);
            return false;
        }
        return true;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }


    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }

}
