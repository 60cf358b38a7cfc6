/*
 * Builds and sends one frame on a native connection handle. The text dd-ssu-1 is encrypted,
 * prefixed with a 4-byte total length and the status byte, and handed to InetTrance.MySend.
 */
package com.brasalix.hyd.service;

import com.brasalix.hyd.util.MyBytesReader;
import com.brasalix.util.Encrytool;

import mhd.inet.tcp.InetTrance;
import mhd.inet.tcp.MBuffer;

/**
 * 
 * 这个类用来发送心跳包
 * 
 */
public class XinTiaoBao {

	public static synchronized boolean sendXTB(String dd, String ssu,int res,byte rs) {

		String message;
		// data数据
		message = dd + "-" + ssu + "-1";
		byte[] buf = message.getBytes();
		buf = Encrytool.encrypt_XML(buf);
		// The length counts the 5 header bytes: a 20-byte encrypted payload gives a 25-byte frame
		// with 25 written into bytes 0 to 3.
		int len = buf.length + 5;
		byte[] data = new byte[len];
		len = data.length;
		MyBytesReader.intToBytes((int) len, data, 0);

		/* xtb */
		data[4] = rs;
		System.arraycopy(buf, 0, data, 5, buf.length);
		MBuffer buffer = new MBuffer();
		for (int i = 0; i < len; i++) {
			buffer.add((char) data[i]);
		}
		boolean sent = InetTrance.MySend(res, buffer);
		return sent;
	}
}
