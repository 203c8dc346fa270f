/*
 * Renders a byte array as a hex dump of 16 bytes per row: offset, hex bytes, then the same bytes
 * as printable characters.
 */
package com.huawei.ecs.mtk.util;

public class DataDumper {
	private byte[] data;
	private int size;

	public DataDumper(byte[] data, int size) {
		this.data = data;
		// A negative size or one past the array's end falls back to the whole array; size -1 on 20
		// bytes dumps 20.
		this.size = (size >= 0 && size < data.length) ? size : data.length;
	}

	public static String print(byte[] data, int size) {
		return new DataDumper(data, size).toString();
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(size * 4);
		buf.append('\n');
		buf.append("     00 01 02 03 04 05 06 07 08 09 0a 0b 0c 0d 0e 0f  0123456789abcdef\n");
		buf.append("---- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- --  ----------------\n");
		Character c = ' ';
		for (int i = 0; i < size; i += 16) {
			buf.append(Util.int2hexstr(i, 2));
			for (int j = 0; j < 16; j++) {
				buf.append(c);
				if ((i + j) < size) {
					buf.append(Util.int2hexstr(data[i + j], 1));
				} else {
					buf.append(c);
					buf.append(c);
				}
			}
			buf.append(c);
			buf.append(c);
			for (int j = 0; j < 16; j++) {
				// A negative byte casts to a char at or above 0x7F, so it prints as '.' like
				// control characters.
				char ch = ((i + j) < size) ? (char) data[i + j] : c;
				if (ch < ' ' || ch >= (char) 0x7F) {
					ch = '.';
				}
				buf.append(ch);
			}
			buf.append('\n');
		}
		return buf.toString();
	}
}
