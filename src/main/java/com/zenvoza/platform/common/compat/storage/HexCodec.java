/*
 * Converts bytes to uppercase hex and back, two characters per byte.
 */
package com.zenvoza.platform.common.compat.storage;

public class HexCodec {
	private static char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String toHex(byte[] b) {
		String ret = "";
		try {
			StringBuilder sb = new StringBuilder(b.length * 2);
			for (int i = 0; i < b.length; i++) {
				// High nibble then low nibble, so byte -1 (0xFF) becomes "FF".
				sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
				sb.append(HEX_DIGITS[b[i] & 0x0f]);
			}
			ret = sb.toString();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 十六进制字符串转换成字节数组
	 * 
	 * @param str
	 *            待转换的十六进制字符串（大写）
	 * @return 转换后的字节数组
	 */
	public static byte[] fromHex(String str) {
		// Only uppercase digits are recognized; any other character makes indexOf return -1 and
		// changes that byte, and an odd trailing character is dropped. Example: "4A" gives (4 <<
		// 4) | 10 = 74.
		int len = str.length() / 2;
		byte[] buffer = new byte[len];
		char[] bs = str.toCharArray();
		for (int i = 0; i < len; i++) {
			int ix = i * 2;
			buffer[i] = (byte) ("0123456789ABCDEF".indexOf(bs[ix]) << 4 | "0123456789ABCDEF"
					.indexOf(bs[ix + 1]));
		}
		return buffer;
	}
}
