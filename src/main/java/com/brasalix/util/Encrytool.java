/*
 * Wraps byte transforms from myso for XML payloads, returning an empty array for null input
 * instead of calling them. It also builds packets with an 8-byte header: the 4-byte big-endian
 * total length, then the 4-byte XML length, followed by the data.
 */
package com.brasalix.util;

import brasalix.pub.myso;

public class Encrytool {
	public static native byte[] getfrombyte(byte[] src);
	public static native byte[] settobyte(byte[] src);
	public static byte[] encrypt_XML(byte[] srcXML){
		if(srcXML==null)
			return new byte[0];
		byte[] ret=myso.settobyte(srcXML);
		return ret;
	}
	public static byte[] unencrypt_XML(byte[] srcXML){
		if(srcXML==null)
			return new byte[0];
		byte[] ret=myso.getfrombyte(srcXML);
		return ret;
	}
	public static byte[] encrypt_resouce( byte[] xml,byte[] resouce) throws Exception {
		// Example: a 10-byte xml with a 5-byte resource gives a length of 23 and a header of 00 00
		// 00 17 followed by 00 00 00 0A.
		int len = xml.length+resouce.length+8;
		byte[] pack = new byte[len];

		byte[] zlen = intToBytes(len);
		byte[] xlen = intToBytes(xml.length);

		System.arraycopy(zlen, 0, pack, 0, zlen.length);
		System.arraycopy(xlen, 0, pack, zlen.length, xlen.length);
		System.arraycopy(xml, 0, pack, 8, xml.length);
		System.arraycopy(resouce, 0, pack, xml.length+8, resouce.length);

		return pack;
	}
	/**
	 * Big-endian order, so 258 becomes 00 00 01 02.
	 */
	public static byte[] intToBytes(int n) {
		byte[] b = new byte[4];
		b[3] = (byte) (n & 0xff);
		b[2] = (byte) (n >> 8 & 0xff);
		b[1] = (byte) (n >> 16 & 0xff);
		b[0] = (byte) (n >> 24 & 0xff);
		return b;
	}
	public static byte[] encrypt_resouce(byte[] xml,int size) throws Exception {
		int len = xml.length+size+8;
		// The length field counts size extra bytes, but the array holds only the header and the
		// xml; for a 10-byte xml with size 5, the field says 23 and the array is 18 bytes long.
		byte[] pack = new byte[len-size];

		byte[] zlen = intToBytes(len);
		byte[] xlen = intToBytes(xml.length);

		System.arraycopy(zlen, 0, pack, 0, zlen.length);
		System.arraycopy(xlen, 0, pack, zlen.length, xlen.length);
		System.arraycopy(xml, 0, pack, 8, xml.length);
		return pack;

	}
}
