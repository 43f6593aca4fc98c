/*
 * Reversibly scrambles account cache text. encode XORs the string's default-charset bytes with the
 * key bytes, reusing the key cyclically so byte i takes key byte i % key length, and returns
 * uppercase hex. decode parses the hex and applies the same XOR, which undoes it. Null input gives
 * an empty string.
 */
package com.zenvoza.platform.common.compat.account;

import com.zenvoza.platform.common.compat.storage.HexCodec;

/**
 * 用户缓存数据加解密工具
 */
public class XorCipher {

	private static String key = "XOR_KEY_PLACEHOLDER";

	private static void applyXor(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			int len1 = bytes.length;
			byte[] keyBytes = key.getBytes();
			int lenKey = keyBytes.length;
			for (int i = 0; i < len1; i++) {
				bytes[i] = (byte) (bytes[i] ^ keyBytes[i % lenKey]);
			}
		}
	}

	public static String encode(String content) {
		if (content != null) {
			byte[] bytes = content.getBytes();
			applyXor(bytes);
			return HexCodec.toHex(bytes);
		}
		return "";
	}

	public static String decode(String encodeContent) {
		if (encodeContent != null) {
			byte[] bytes = HexCodec.fromHex(encodeContent);
			applyXor(bytes);
			return new String(bytes);
		}
		return "";
	}
}
