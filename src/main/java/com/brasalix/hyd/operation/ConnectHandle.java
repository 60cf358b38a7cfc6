package com.brasalix.hyd.operation;

import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.FileUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectHandle {

	/**
	 * 发送文字请求
	 * 
	 * @param xml
	 *            传递的参数
	 */
	public static byte[] httpPost(String ip, Integer port,
			Integer connectTimeOut, byte[] xml) throws Exception {

		// The URL has no path, so the request goes to the server root on the given port.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + ip
				+ ":" + port).openConnection();
		conn.setConnectTimeout(connectTimeOut);
		conn.setReadTimeout(connectTimeOut);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", " xml; charset=utf-8");
		conn.addRequestProperty("Content-Length", String.valueOf(xml.length));
		// 存放数据
		OutputStream out = conn.getOutputStream();
		out.write(xml);
		out.close();
		// Raised before the body is read, so an error page is never returned as data.
		if (200 != conn.getResponseCode()) {
			throw new Exception();
		}

		InputStream in = conn.getInputStream();
		byte[] rsdata = FileUtils.getBytesFromStream(in);
		// If the server declares 10 bytes but 12 are read, only the first 10 are kept. An unknown
		// length of -1, or a declared length larger than what arrived, leaves the data unchanged
		// apart from the log line.
		int contentLength = conn.getContentLength();
		if(contentLength!=rsdata.length){
			LogUtil.logi("netwrokErro", rsdata.length+"长度 不一致："+contentLength);
			if(contentLength>=0 && contentLength<rsdata.length){
				byte[] temp = new byte[contentLength];
				System.arraycopy(rsdata, 0, temp, 0, contentLength);
				rsdata = temp;
			}
		}
		return rsdata;
	}

	public static byte[] httpgetLoad(String urlstr) throws Exception {

		HttpURLConnection conn = (HttpURLConnection) new URL(urlstr)
				.openConnection();
		// Timeouts are fixed at 4000 ms, and redirects are not followed, so a 3xx reply fails the
		// status check below.
		conn.setConnectTimeout(4000);
		conn.setReadTimeout(4000);
		conn.setInstanceFollowRedirects(false);
		conn.connect();

		if (200 != conn.getResponseCode()) {
			throw new Exception();
		}

		byte[] data = FileUtils.getBytesFromStream(conn.getInputStream());

		return data;
	}

	/**
	 * 发送文件硬性请求：先写xml，再写输入流中的文件内容
	 */
	public static byte[] httpPost(String ip, Integer port,
			Integer connectTimeOut, byte[] xml, InputStream in)
			throws Exception {

		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + ip
				+ ":" + port).openConnection();
		conn.setConnectTimeout(connectTimeOut);
		conn.setReadTimeout(connectTimeOut);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", " xml; charset=utf-8");
		// available() is read before anything is written, so callers should pass a stream that has
		// not yet been read. BaseOperation opens or reopens its stream just before each call.
		long alllength = xml.length + in.available();
		System.out.println("Content-Length " + alllength);
		conn.addRequestProperty("Content-Length", String.valueOf(alllength));
		// 存放数据
		OutputStream out = conn.getOutputStream();
		out.write(xml);
		System.out.println("xml和前八个字节" + xml.length);
		// Copies the file in 1024-byte chunks after the xml header. count only feeds the log line.
		byte[] b = new byte[1024];
		int len;
		int count = 0;
		while ((len = in.read(b)) != -1) {
			out.write(b, 0, len);
			count += len;
		}
		out.flush();
		out.close();
		System.out.println("文件的长度" + count);
		if (200 != conn.getResponseCode()) {
			throw new Exception();
		}
		
		InputStream in1 = conn.getInputStream();
		byte[] rsdata = FileUtils.getBytesFromStream(in1);
		int contentLength = conn.getContentLength();
		if(contentLength!=rsdata.length){
			LogUtil.logi("netwrokErro", rsdata.length+"长度 不一致："+contentLength);
			// Same trimming rule as the text POST: keep the first contentLength bytes only when
			// that value is known and smaller than what was read.
			if(contentLength>=0 && contentLength<rsdata.length){
				byte[] temp = new byte[contentLength];
				System.arraycopy(rsdata, 0, temp, 0, contentLength);
				rsdata = temp;
			}
		}
		return rsdata;
	}

}
