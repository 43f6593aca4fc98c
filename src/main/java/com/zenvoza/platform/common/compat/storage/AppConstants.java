/*
 * Returns fixed values: a 1000 ms interval, a signing key string and a size limit.
 */
package com.zenvoza.platform.common.compat.storage;

/**
 * App常量
 */
public class AppConstants {
	public static long getIntervalMillis() {
		return 1000L;
	}

	public static String getSignKey() {
		return "SIGN_KEY_PLACEHOLDER";
	}

	public static long getMaxSize() {
		return 100000000000L;
	}
}
