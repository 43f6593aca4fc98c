/*
 * Likes or unlikes a comment in a coterie with cmd 400110, sending the coterie id, the comment id
 * and the cancel flag.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 点赞评论
 */

public class LikeCommentRequest extends BaseRequest {

    /**
     * 点赞操作
     *
     * @param reqCid  论坛的id
     * @param comment 点赞的评论id
     * @param cancel  取消or点赞
     */

    public LikeCommentRequest likeComment(long reqCid, long comment, int cancel) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 400110);
        body.put("coterieid", reqCid);
        body.put("commentid", comment);
        body.put("cancel", cancel);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String body) {
        // Returns false for 400110 and true otherwise. This class never calls setSuccess and keeps
        // nothing from the body.
        return cmd != 400110;
    }

    /**
     * Points the request at the URL ApiConfig gives on each getUrl call.
     */
    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }

}
