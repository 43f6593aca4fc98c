/*
 * Sends a password change as cmd 100060, with both passwords run through PasswordEncoder before
 * they enter the body next to the mobile number and verification code. handleResponse marks
 * success on a reply to that cmd without reading the body.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.PasswordEncoder;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 修改登录密码
 */
public class ChangePasswordRequest extends BaseRequest {

    public ChangePasswordRequest changePassword(String oldPassword, String newPassword, String mobile, String vcode) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 100060);
        // Old and new passwords go through the same PasswordEncoder.encode call, so the plain text
        // of neither is put in the body.
        body.put("oldpwd", PasswordEncoder.encode(oldPassword));
        body.put("pwd", PasswordEncoder.encode(newPassword));
        body.put("mobile", mobile);
        body.put("code", vcode);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String body) {
        // Success depends only on a reply arriving for cmd 100060, and its body is ignored.
        // Returns false for that cmd and true for any other.
        if (cmd == 100060) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }

}
