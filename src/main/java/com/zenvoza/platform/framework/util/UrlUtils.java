/*
 * Percent-encodes text in UTF-8 for query strings and form bodies.
 */
package com.zenvoza.platform.framework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL编码
 */
public class UrlUtils {

    /**
     * UTF-8 form encoding (a space becomes "+").
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this rethrow does not fire in practice.
            throw new IllegalStateException(e);
        }
    }
}
