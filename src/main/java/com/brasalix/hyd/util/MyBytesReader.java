/*
 * Decodes the length-prefixed rows described above into a list of string maps, reading each count
 * and string length as a 4-byte int. Also provides the matching big-endian int writer.
 */
package com.brasalix.hyd.util;

import com.brasalix.hyd.common.HiydApplication;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SEND_FOR_BYTES 回应的字节格式（去掉首个状态字节0之后），整数均为4字节大端：
 * 
 * <pre>
 * int 行数
 * 每行: int 键值对数
 *       每对: int 键的字节数, 键(UTF-8), int 值的字节数, 值(UTF-8)
 * </pre>
 * 
 * 所有行都是数据行（没有表头行）。服务端按同样格式写。
 */
public class MyBytesReader {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** 解析上述格式，格式不对时抛出运行时异常 */
	public static ArrayList<HashMap<String, String>> bytes2ary(byte[] data,
			HiydApplication app) {
		ByteBuffer buf = ByteBuffer.wrap(data); // 默认大端
		int rows = buf.getInt();
		// The row count is used as the initial capacity, so a negative count makes the ArrayList
		// constructor throw.
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>(rows);
		for (int i = 0; i < rows; i++) {
			int pairs = buf.getInt();
			HashMap<String, String> row = new HashMap<String, String>();
			for (int j = 0; j < pairs; j++) {
				String key = readString(buf);
				// The key is read before its value. A repeated key within a row keeps the last
				// value.
				row.put(key, readString(buf));
			}
			rs.add(row);
		}
		return rs;
	}

	private static String readString(ByteBuffer buf) {
		// A length beyond the remaining bytes makes get throw BufferUnderflowException. A negative
		// length fails at array creation.
		byte[] b = new byte[buf.getInt()];
		buf.get(b);
		return new String(b, UTF8);
	}

	/** n以4字节大端写入dst的off处 */
	public static void intToBytes(int n, byte[] dst, int off) {
		// Most significant byte first; for example, 258 writes 0, 0, 1, 2.
		dst[off] = (byte) (n >> 24 & 0xff);
		dst[off + 1] = (byte) (n >> 16 & 0xff);
		dst[off + 2] = (byte) (n >> 8 & 0xff);
		dst[off + 3] = (byte) (n & 0xff);
	}
}
