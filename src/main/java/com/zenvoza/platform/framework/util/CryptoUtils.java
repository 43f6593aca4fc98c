/*
 * Turns text into its MD5 digest as a lowercase hex string of fixed width.
 */
package com.zenvoza.platform.framework.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class CryptoUtils {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes (32 characters).
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // BigInteger(1, ...) reads the digest as a positive number, and %032x pads with
            // leading zeros, so a digest starting with a zero byte still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
