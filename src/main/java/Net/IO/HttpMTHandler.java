/*
 * Builds a raw HTTP POST packet, hands it to a callback-driven connection in pieces, then rebuilds
 * the response from the byte chunks it receives. OnPrepare must run first to wrap sendData in a
 * request head. getConnect then gives out at most MAX_SIZE bytes per call, and getRead parses the
 * status and Content-Length from the first chunk and appends later chunks to gettedData. Results,
 * errors, timeouts and progress are posted to a main-looper Handler that calls the abstract
 * callbacks; reset clears all state for reuse.
 */
package Net.IO;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class HttpMTHandler extends MTHandler {

	/**
	 * Largest slice of sendData put into writebuf per getConnect call, so writebuf needs 6144
	 * bytes free.
	 */
	public static final int MAX_SIZE = 6 * 1024;

	/**
	 * handle the content size 表头-Content-Length
	 */
	protected int getContentLength;
	/**
	 * Body bytes stored so far; the response is complete when this equals getContentLength.
	 */
	protected int getLengthCount;
	protected byte[] gettedData;

	private int responseCode;

	private int sendContentLength;
	private int sendLengthCount;

	/**
	 * 写入封包内容
	 */
	protected byte[] sendData;
	/**
	 * 写入文件流的路径
	 */
	private String sendFilePath;

	/**
	 * Offset into sendData of the next slice getConnect will write.
	 */
	private int currentIndex;

	@Override
	public final boolean getConnect(int handle, ByteBuffer writebuf,
			ByteBuffer file) {
		// Example: a 15000-byte packet gives slices of 6144, 6144 and 2712 bytes; the first two
		// calls return false and the third returns true. A remainder of exactly MAX_SIZE takes the
		// else branch and finishes in that call.
		if (sendData != null) {
			if (sendData.length > (currentIndex + MAX_SIZE)) {
				writebuf.put(sendData, currentIndex, MAX_SIZE);
				currentIndex += MAX_SIZE;
				return false;
			} else {
				writebuf.put(sendData, currentIndex, sendData.length
						- currentIndex);
			}
		}
		if (sendFilePath != null) {
			file.put(sendFilePath.getBytes());
		}
		// With the packet dropped, a later call writes no more packet bytes, only the file path
		// again.
		sendData = null;

		return true;
	}

	@Override
	public final boolean getRead(int handle, byte[] data, ByteBuffer writebuf,
			ByteBuffer file) {
		boolean isFinished = false;
		// A zero length means no head has been parsed yet, so this chunk must begin with the
		// status line.
		if (getContentLength == 0) {
			getHttpHead(data);
		} else {
			getHttpData(data);
		}
		// responseCode stays 0 when the status line could not be parsed, which is reported as
		// error 0.
		if (responseCode != HttpURLConnection.HTTP_OK) {
			onErr(responseCode);
			isFinished = true;
		} else if (getContentLength == -1) {
			// -10000 covers a first chunk without the blank line ending the head, and a negative
			// or unreadable Content-Length.
			onErr(-10000);
			isFinished = true;
		} else if (getContentLength != getLengthCount) {
			isFinished = false;
			hd.sendEmptyMessage(mis_on_download_progress);
		} else {
			hd.sendEmptyMessage(mis_on_data_complete);
			isFinished = true;
		}
		return isFinished;
	}

	protected void reset() {
		sendData = null;
		sendFilePath = null;
		currentIndex = 0;

		gettedData = null;
		getContentLength = 0;
		getLengthCount = 0;

		sendContentLength = 0;
		sendLengthCount = 0;

		responseCode = 0;
	}

	/**
	 * Parses the status code and Content-Length from the response head.
	 * 
	 * @param data
	 */
	private void getHttpHead(byte[] data) {
		final String blank = "\r\n\r\n";
		String headStr = new String(data);
		int headIndex = headStr.indexOf(blank);
		// The whole head must arrive in the first chunk; a head split across reads is treated as
		// an error.
		if (headIndex == -1) {
			getContentLength = -1;
			return;
		}
		headIndex += blank.length();
		String head = headStr.substring(0, headIndex).trim();
		String[] lines = head.split("\r\n");

		try {
			// The code is the second space-separated token of the status line; on failure
			// responseCode keeps its previous value.
			String codeStr = lines[0].split(" ")[1];
			responseCode = Integer.valueOf(codeStr);
		} catch (Exception e) {
			
		}

		System.out.println("responseCode : " + responseCode);

		for (String str : lines) {
			// The match is by prefix and case-sensitive, so a lower-case content-length header is
			// missed and the length stays 0.
			if (str.startsWith("Content-Length")) {
				String lenStr = str.substring(str.indexOf(":") + 1).trim();
				try {
					getContentLength = Integer.valueOf(lenStr);
					if (getContentLength < 0) {
						getContentLength = -1;
					}
				} catch (Exception e) {
					getContentLength = -1;
				}
			}
		}
		// With no Content-Length, the rest of this chunk is taken as the whole body and getRead
		// reports completion at once.
		if (getContentLength == 0) {

			gettedData = Arrays.copyOfRange(data, headIndex, data.length);
			getLengthCount = 0;

		} else if (getContentLength != -1) {
			gettedData = new byte[getContentLength];
			getLengthCount += (data.length - headIndex);
			try {
				// If the first chunk holds more body than declared, this copy throws. Example: a
				// length of 100 with 150 body bytes keeps 100 and sets the count to 100.
				System.arraycopy(data, headIndex, gettedData, 0, getLengthCount);
			} catch (Exception e) {
				System.arraycopy(data, headIndex, gettedData, 0,
						gettedData.length);
				getLengthCount = gettedData.length;
			}
		} else {
			gettedData = data;
		}

	}

	private void getHttpData(byte[] data) {
		// Bytes past the declared length are dropped, so getLengthCount never exceeds
		// getContentLength.
		if (getContentLength >= (getLengthCount + data.length)) {
			System.arraycopy(data, 0, gettedData, getLengthCount, data.length);
			getLengthCount += data.length;
		} else {
			System.arraycopy(data, 0, gettedData, getLengthCount,
					getContentLength - getLengthCount);
			getLengthCount = getContentLength;

		}
	}

	@Override
	public final void onErr(int code) {
		Message msg = new Message();
		msg.what = mis_on_err;
		msg.arg1 = code;
		// Each error is also counted through MiStatInterface under a name that includes the code.
		MiStatInterface.recordCountEvent("neterr", "neterr" +code);
		hd.sendMessage(msg);
	}

	@Override
	public void onTimeout() {
		hd.sendEmptyMessage(mis_ontimeout);
	}

	@Override
	public final void OnUpdateProgress(int len) {
		// Accumulates bytes reported as sent, which onUploadProgress receives against
		// sendContentLength.
		sendLengthCount += len;
		hd.sendEmptyMessage(mis_upload_progress);
	}

	public byte[] getSendData() {
		return sendData;
	}

	public void setSendData(byte[] sendData) {
		this.sendData = sendData;
	}

	public String getSendFilePath() {
		return sendFilePath;
	}

	public void setSendFilePath(String sendFilePath) {
		this.sendFilePath = sendFilePath;
	}

	/**
	 * Content-Length comes from length rather than from en_xml_str, so a caller can declare file
	 * bytes that are sent after the returned array.
	 */
	public static byte[] getHttpPakcet(byte[] en_xml_str, int length,
			String host, int port) {
		StringBuffer hh = new StringBuffer(1024);
		hh.append("POST http://").append(host).append(":").append(port)
				.append(" HTTP/1.1").append("\r\n");
		hh.append("Content-Type: text; charset=utf-8\r\n");
		hh.append("Content-Length: ");

		String temp = String.format("%d\r\n\r\n", length);
		hh.append(temp);

		byte[] res = hh.toString().getBytes();
		byte[] rr = new byte[res.length + en_xml_str.length];
		System.arraycopy(res, 0, rr, 0, res.length);
		System.arraycopy(en_xml_str, 0, rr, res.length, en_xml_str.length);
		return rr;
	}

	@Override
	public void OnPrepare(String host, int port, int timeOut) {
		InputStream in = null;
		int len = 0;
		if (sendFilePath != null) {
			try {

				in = new FileInputStream(sendFilePath);
				// available() serves as the file size; on failure len stays 0.
				len = in.available();

			} catch (Exception e) {

			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (sendData != null) {
			// Replaces sendData with head plus body; the declared length adds the file size to
			// count the file streamed afterwards.
			sendData = getHttpPakcet(sendData, sendData.length + len, host,
					port);
		} else {
			sendData = getHttpPakcet(new byte[0], len, host, port);
		}
		// Total bytes on the wire, used as the upload progress total.
		sendContentLength = sendData.length + len;
	}

	public final int mis_on_data_complete = 0x01;
	public final int mis_on_download_progress = 0x02;
	public final int mis_on_err = 0x03;
	public final int mis_upload_progress = 0x04;
	public final int mis_ontimeout = 0x05;
	
	public abstract void timeout();

	public abstract void onDownDataComplete(byte[] data);

	public abstract void onDownloadProgress(int count, int current);

	public abstract void onFaile(int code);

	public abstract void onUploadProgress(int count, int current);

	/**
	 * Bound to the main looper, so every abstract callback runs on the UI thread. It reads
	 * gettedData and the counters when the message is handled, which may be later than when it was
	 * posted.
	 */
	Handler hd = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case mis_on_data_complete:
				onDownDataComplete(gettedData);
				break;
			case mis_on_download_progress:
				onDownloadProgress(getContentLength, getLengthCount);
				break;
			case mis_on_err:
				onFaile(msg.arg1);
				break;
			case mis_upload_progress:
				onUploadProgress(sendContentLength, sendLengthCount);
				break;
			case mis_ontimeout:
				timeout();
				break;
			default:
				break;
			}

		}
	};

}
