package com.zenvoza.platform.framework.net;

import java.util.Hashtable;

import okhttp3.RequestBody;

/**
 * 一次接口请求的地址、方法和请求体
 */
public interface RequestSource {

    /**
     * 1 = GET, 2 = POST with getBody()
     */
    int getMethodType();

    Hashtable<String, String> getHeaders();

    RequestBody getBody();

    String getUrl();

    /**
     * Seconds for the whole call.
     */
    int getTimeout();

    /**
     * Further tries after a transport failure.
     */
    int getRetryCount();

    /**
     * Address that the query is appended to. Null unless the source overrides it.
     */
    default String getBaseUrl() {
        return null;
    }
}
