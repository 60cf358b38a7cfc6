package com.brasalix.hyd.entity;

import java.util.Arrays;

import mhd.inet.tcp.MBuffer;

/**
 * 长连接一个连接的收包拼帧：[4字节总长(大端，含这4字节和状态字节)][状态字节][数据]
 * 数据可能分多次到达，也可能一次含多帧
 */
public class LongLinkeBean {
	private OnDo onDo;
	private byte[] buf = new byte[1024];
	private int len;

	public void setOnDo(OnDo onDo) {
		this.onDo = onDo;
	}

	/**
	 * 放入收到的一段数据，每凑齐一帧回调一次onComplete；总长不合法时丢弃缓存并回调onErr
	 */
	public synchronized void load(byte[] chunk, int ins) {
		if (chunk != null && chunk.length > 0) {
			if (len + chunk.length > buf.length) {
				buf = Arrays.copyOf(buf, Math.max(buf.length * 2, len + chunk.length));
			}
			System.arraycopy(chunk, 0, buf, len, chunk.length);
			len += chunk.length;
		}
		while (len >= 4) {
			int total = ((buf[0] & 0xff) << 24) | ((buf[1] & 0xff) << 16)
					| ((buf[2] & 0xff) << 8) | (buf[3] & 0xff);
			if (total < 5) {
				len = 0;
				if (onDo != null) {
					onDo.onErr(ins);
				}
				return;
			}
			if (len < total) {
				return;
			}
			byte zt = buf[4];
			byte[] bs = Arrays.copyOfRange(buf, 5, total);
			len -= total;
			System.arraycopy(buf, total, buf, 0, len);
			if (onDo != null) {
				onDo.onComplete(bs, zt, ins);
			}
		}
	}

	/**
	 * 把本地缓冲区的内容复制成byte数组，mb为null时返回空数组
	 */
	public static byte[] readMb(MBuffer mb) {
		if (mb == null) {
			return new byte[0];
		}
		int size = (int) mb.size();
		byte[] bs = new byte[size];
		for (int i = 0; i < size; i++) {
			bs[i] = (byte) mb.get(i);
		}
		return bs;
	}

	public interface OnDo {
		/**
		 * @param bs 一帧的数据部分
		 * @param zt 状态字节
		 * @param res 连接号
		 */
		void onComplete(byte[] bs, byte zt, int res);

		void onErr(int res);
	}
}
