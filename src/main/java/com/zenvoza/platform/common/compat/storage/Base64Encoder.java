package com.zenvoza.platform.common.compat.storage;

/**
 * Base64编码
 */
public class Base64Encoder {

	/**
	 * BASE64编码
	 * 
	 * @param s
	 *            待编码字符串
	 * @return 已编码字符
	 */
	public static String encodeString(String s) {
		return encodeBytes(s.getBytes());
	}

	/**
	 * Encode the byte data to a Base64 String.
	 * 
	 * @param b
	 *            the byte array to convert.
	 */
	public static String encodeBytes(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i += 3) {
			sb.append(encodeChunk(b, i));
		}
		return sb.toString();
	}

	/**
	 * Encode up to three bytes starting at pos into four Base64 characters.
	 * 
	 * @param b
	 *            the byte array to convert.
	 */
	protected static char[] encodeChunk(byte[] b, int pos) {
		int left = b.length - pos - 1;
		int len = (left >= 2 ? 2 : left);
		int val = 0;
		for (int i = 0; i <= len; i++) {
			int byteVal = b[pos + i];
			if (byteVal < 0) {
				byteVal = 256 + byteVal;
			}
			val += byteVal << ((2 - i) * 8);
		}

		char[] dest = new char[4];
		for (int i = 0; i < 4; i++) {
			dest[i] = toBase64Char((val >>> ((3 - i) * 6)) & 0x3F);
		}

		if (left < 1) {
			dest[2] = '=';
		}
		if (left < 2) {
			dest[3] = '=';
		}
		return dest;
	}

	/**
	 * Turn the integer into an ASCII characters, according to the Base64
	 * transformation format.
	 * 
	 * @param i
	 *            value in the range 0 to 63.
	 */
	protected static char toBase64Char(int i) {
		char base64char;
		if (i >= 0 && i <= 25) {
			base64char = (char) ('A' + i);
		} else if (i >= 26 && i <= 51) {
			base64char = (char) ('a' + (i - 26));
		} else if (i >= 52 && i <= 61) {
			base64char = (char) ('0' + (i - 52));
		} else if (i == 62) {
			base64char = '+';
		} else if (i == 63) {
			base64char = '/';
		} else {
			base64char = '?';
		}
		return base64char;
	}
}
