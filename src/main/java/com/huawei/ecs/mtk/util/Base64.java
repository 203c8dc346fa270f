/*
 * Converts between bytes and standard Base64 text. encode packs each three input bytes into four
 * alphabet characters, padding with '='. decode rebuilds bytes from the characters it recognises,
 * using the codes table filled once when the class loads.
 */
package com.huawei.ecs.mtk.util;

public class Base64 {
	private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
	/**
	 * Maps each character to its 6-bit value. Every entry not set below stays -1, '=' included, so
	 * decode skips padding and any other unknown character.
	 */
	private static byte[] codes = new byte[256];
	static {
		for (int i = 0; i < 256; ++i) {
			codes[i] = -1;
		}
		for (int i = 'A'; i <= 'Z'; i++) {
			codes[i] = (byte) (i - 'A');
		}
		for (int i = 'a'; i <= 'z'; i++) {
			codes[i] = (byte) (26 + i - 'a');
		}
		for (int i = '0'; i <= '9'; i++) {
			codes[i] = (byte) (52 + i - '0');
		}
		codes['+'] = 62;
		codes['/'] = 63;
	}

	public static String encode(byte[] src) {
		return encode(src, src.length);
	}

	public static String encode(byte[] src, final int src_len) {
		char[] out = new char[((src_len + 2) / 3) * 4];
		for (int i = 0, index = 0; i < src_len; i += 3, index += 4) {
			int block = src[i] & 0xff;
			block <<= 8;
			boolean quad = false;
			boolean trip = false;
			if (i + 1 < src_len) {
				block |= (src[i + 1] & 0xff);
				quad = true;
			}
			block <<= 8;
			if (i + 2 < src_len) {
				block |= (src[i + 2] & 0xff);
				trip = true;
			}
			// Index 64 is '=', so missing bytes become padding: one byte 0x4D leaves block
			// 0x4D0000 and gives "TQ==".
			out[index + 3] = alphabet[(trip ? (block & 0x3f) : 64)];
			block >>= 6;
			out[index + 2] = alphabet[(quad ? (block & 0x3f) : 64)];
			block >>= 6;
			out[index + 1] = alphabet[block & 0x3f];
			block >>= 6;
			out[index] = alphabet[block & 0x3f];
		}
		return new String(out);
	}

	public static byte[] decode(String s) {
		if (s == null) {
			return new byte[0];
		}
		int len = s.length();
		for (int i = 0; i < s.length(); ++i) {
			if (s.charAt(i) > 255 || codes[s.charAt(i)] < 0) {
				--len;
			}
		}
		// Each 4 valid characters give 3 bytes; a remainder of 3 adds 2, 2 adds 1 and 1 adds none.
		// For example, "TWE=" has 3 valid characters and yields 2 bytes.
		int len2 = (len / 4) * 3;
		if ((len % 4) == 3)
			len2 += 2;
		if ((len % 4) == 2)
			len2 += 1;
		byte[] out = new byte[len2];
		int shift = 0;
		int accum = 0;
		int index = 0;
		for (int i = 0; i < s.length(); ++i) {
			int value = (s.charAt(i) > 255) ? -1 : codes[s.charAt(i)];
			if (value >= 0) {
				accum <<= 6;
				shift += 6;
				accum |= value;
				if (shift >= 8) {
					shift -= 8;
					out[index++] = (byte) ((accum >> shift) & 0xff);
				}
			}
		}
		if (index != out.length) {
			throw new Error("wrote " + index + " instead of " + out.length);
		}
		return out;
	}
}
