package com.zenvoza.platform.framework.util;

/**
 * 密码编码: only this one-way form of a password is ever sent; the server stores and compares
 * the same form.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        return CryptoUtils.hash(password);
    }
}
