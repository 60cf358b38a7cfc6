/*
 * Sends one request to the server by HTTP POST on a background executor and turns the reply into a
 * list of string maps for onResult. A constructor serializes and encrypts the Parameter once; for
 * uploads it instead encrypts a head sized for the file that doSend streams after it.
 * doInBackground retries doSend, decodes the reply as XML or in a status-byte form, checks it for
 * the login error and may hand it to a BackHandler. Progress goes through publishPro to the upload
 * and download hooks on the UI thread.
 */
package Net.IO;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;

import com.brasalix.hyd.common.GlobalExecute;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.ErrorDealUtils;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyBytesReader;
import com.brasalix.util.DealXml;
import com.brasalix.util.Encrytool;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class Conn_MTBaseTask extends AsyncTask<Object, Process, ArrayList<HashMap<String, String>>> {

	private static Application application;

	/**
	 * Connect and read timeout in milliseconds, applied to each attempt.
	 */
	public static final int THE_TIMEOUT_NUM = 20000;

	/**
	 * Sent as Content-Length: the encrypted payload, or for uploads the encrypted head plus the
	 * file size.
	 */
	private int sendDataLen;

	private byte[] sendData;

	private String filePath;
	protected Parameter pa;

	private BackHandler backHandler;

	/**
	 * When true, doInBackground runs the BackHandler before onResult. When false, onPostExecute
	 * calls onResult first and then queues the BackHandler on the thread pool.
	 */
	protected boolean backHandlerFrist;

	public final static int SEND_DEFULTE = 0;
	public final static int SEND_FOR_BYTES = 1;
	public final static int SEND_WHITH_RES = 3;

	public void setReDoCount(int c) {
		redoCount = c;
	}

	/**
	 * Number of send attempts; zero or less means doInBackground makes none and returns an empty
	 * list.
	 */
	private int redoCount = 3;

	private boolean canceled;

	private int sendType;

	/**
	 * Sets the flag isCanceled reports and asks AsyncTask to cancel with interruption; AsyncTask
	 * then skips onPostExecute, so onResult is not delivered.
	 */
	public void cancel() {
		canceled = true;
		super.cancel(true);
	}

	public boolean isCanceled() {
		return canceled;
	}

	/** pa改过后重新生成要发送的数据 */
	protected void doTypeData() {
		// Must run before the task executes, because doSend writes the sendData and sendDataLen
		// set here, while the constructor's copy reflects pa as it was then.
		sendData = Encrytool.encrypt_XML(pa.test(2).getBytes());
		sendDataLen = sendData.length;
	}

	public Conn_MTBaseTask(Parameter pa, int sendType) {
		// Only the two plain types are kept; any other value, SEND_WHITH_RES included, becomes
		// SEND_DEFULTE, since uploads are built only by the file-path constructor.
		this.sendType = (sendType == SEND_DEFULTE || sendType == SEND_FOR_BYTES) ? sendType : SEND_DEFULTE;
		this.pa = pa;
		LogUtil.loge("head to send", pa.test(2));
		this.sendData = pa.test(2).getBytes();
		this.sendData = Encrytool.encrypt_XML(sendData);
		sendDataLen = sendData.length;
	}

	public static void init(Application application_) {
		application = application_;
	}

	public static Application getApplication() {
		// init must have been called first; checkErro reaches this when a reply carries the login
		// error code.
		if (application == null) {
			throw new RuntimeException("don't initted application");
		}
		return application;
	}

	/**
	 * Builds a request that uploads the file at filePath after the request head.
	 */
	public Conn_MTBaseTask(Parameter p, String filePath) {
		sendType = SEND_WHITH_RES;
		this.pa = p;
		this.sendData = pa.test(2).getBytes();

		InputStream in = null;
		int len = 0;
		try {

			in = new FileInputStream(filePath);
			// available() serves as the file size; if the file cannot be opened, len stays 0.
			len = in.available();

		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.loge(getClass().getName(), e.getMessage());
				}
			}
		}
		try {
			// The head is encrypted together with the file length; if this throws, sendData keeps
			// the plain head bytes.
			this.sendData = Encrytool.encrypt_resouce(sendData, len);
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), e.getMessage());
		}
		// Example: a 120-byte encrypted head and a 5000-byte file give a Content-Length of 5120.
		this.sendDataLen = len + sendData.length;
		this.filePath = filePath;
	}

	public void setBackHandlerFrist(boolean b) {
		this.backHandlerFrist = b;
	}

	@Override
	protected void onPostExecute(final ArrayList<HashMap<String, String>> result) {
		// onPostExecute runs on the UI thread, and in this branch the BackHandler work starts only
		// after onResult returns.
		if (!backHandlerFrist) {
			onResult(result);
			if (backHandler != null) {
				HiydApplication.operation_threadpool.execute(new Runnable() {

					@Override
					public void run() {
						backHandler.doResultInBack(result);
					}
				});
			}
		} else {
			// The BackHandler already ran inside doInBackground.
			onResult(result);
		}

	}

	/**
	 * Sends the request, retrying up to redoCount times; returns an empty list
	 * when no response was received.
	 */
	@Override
	protected ArrayList<HashMap<String, String>> doInBackground(Object... params) {
		String ip = GlobalVar.getFastestIP();
		// Uploads with a file go to port 8026, all other requests to 8025.
		int port = 8025;
		if (sendType == SEND_WHITH_RES) {
			port = 8026;
		}
		for (int i = 0; i < redoCount; i++) {
			try {
				// Cleared on every attempt so bytes from an attempt that threw are never parsed.
				receiveData = null;
				doSend(ip, port);
				break;
			} catch (Exception e) {
				LogUtil.loge(getClass().getName(), e.getMessage());
				// Only the final failure is reported through ErrorDealUtils; earlier ones are
				// logged and retried.
				if (i == redoCount - 1) {
					ErrorDealUtils.serverOverTimeException();
				}
				continue;
			}
		}
		ArrayList<HashMap<String, String>> ret = null;
		if (receiveData != null) {
			// Byte-form reply: a first byte of 0 means the remaining bytes are decoded by
			// MyBytesReader, and any other status yields an empty list. A zero-length reply throws
			// on receiveData[0] and also ends as an empty list.
			if (sendType == SEND_FOR_BYTES) {
				byte err;
				try {
					if (receiveData == null) {
						err = -1;
					} else {
						err = receiveData[0];
					}
					if (err != 0) {
						ret = new ArrayList<HashMap<String, String>>();
					} else {
						byte[] ff = new byte[receiveData.length - 1];
						System.arraycopy(receiveData, 1, ff, 0, ff.length);
						ret = MyBytesReader.bytes2ary(ff, GlobalVar.hiydapp);
					}
				} catch (Exception e) {
					LogUtil.loge(getClass().getName(), e.getMessage());
				}
			} else {
				// The return value is not used, so the bytes decoded below are receiveData as this
				// call leaves it.
				Encrytool.unencrypt_XML(receiveData);
				try {
					String s = new String(receiveData, "utf-8");
					LogUtil.logw(getClass().getName(), "收到服务器回应协议||s=" + s);
					DealXml dx = new DealXml(s);
					ret = dx.getres();
				} catch (UnsupportedEncodingException e) {
					LogUtil.loge(getClass().getName(), e.getMessage());
				}
			}
			// Callers always get a non-null list, which is empty when parsing failed.
			if (ret == null) {
				ret = new ArrayList<HashMap<String, String>>();
			}
			checkErro(ret);
			// Runs on this background thread, before onPostExecute delivers the same list to
			// onResult.
			if (backHandlerFrist && backHandler != null) {
				backHandler.doResultInBack(ret);
			}
		} else {
			ret = new ArrayList<HashMap<String, String>>();

		}
		return ret;
	}

	private void doSend(String ip, int port) throws Exception {

		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + ip + ":" + port).openConnection();
		conn.setConnectTimeout(THE_TIMEOUT_NUM);
		conn.setReadTimeout(THE_TIMEOUT_NUM);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", " xml; charset=utf-8");
		// For uploads this length covers bytes from two sources, the head array and the file
		// stream.
		conn.addRequestProperty("Content-Length", String.valueOf(sendDataLen));
		int count = 0;
		OutputStream out = conn.getOutputStream();

		if (sendType == SEND_WHITH_RES) {
			// Head bytes go out one at a time with an upload event every 1024 bytes. The file is
			// then copied in 1 KB chunks with an event after each chunk.
			for (int i = 0; i < sendData.length; i++) {
				out.write(sendData[i]);
				count++;
				if (count % 1024 == 0) {
					publishPro(1, sendDataLen, i);
				}
			}
			InputStream in = new FileInputStream(filePath);
			byte[] b = new byte[1024];
			int len = -1;
			while ((len = in.read(b)) != -1) {

				out.write(b, 0, len);
				count += len;
				publishPro(1, sendDataLen, count);
			}
			in.close();
		} else {

			// Events fire at i = 0, 1024, 2048 and so on. The closing call reports completion even
			// when the length is not a multiple of 1024.
			for (int i = 0; i < sendDataLen; i++) {
				out.write(sendData[i]);
				if (i % 1024 == 0) {
					publishPro(1, sendDataLen, i);
				}
			}
			publishPro(1, sendDataLen, sendDataLen);
		}

		out.flush();
		out.close();
		LogUtil.logw(getClass().getName(), "请求发送完成");

		// Throwing on a non-200 status makes the retry loop in doInBackground count it as a failed
		// attempt.
		if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
			ErrorDealUtils.netWorkExeption();
			throw new Exception("网络错误");
		}

		InputStream in = conn.getInputStream();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Can be -1 when the server sends no length, and download progress then reports -1 as the
		// total.
		int Contentlen = conn.getContentLength();
		LogUtil.logw(getClass().getName(), "Contentlen=" + Contentlen);
		count = 0;
		byte[] b = new byte[1024];
		int flag = -1;
		while ((flag = in.read(b)) != -1) {
			baos.write(b, 0, flag);
			count += flag;
			publishPro(2, Contentlen, count);
		}
		LogUtil.logw(getClass().getName(), "收到byte流大小" + "count=" + count + "baos.len=" + baos.size());
		receiveData = baos.toByteArray();
		LogUtil.logw(getClass().getName(), "收到byte流大小" + "receiveDatalen=" + receiveData.length);
		in.close();
		baos.close();
	}

	public void setBackHandler(BackHandler backHandler) {
		this.backHandler = backHandler;
	}

	/**
	 * Called on the UI thread with the parsed result.
	 * 
	 * @param result
	 */
	public abstract void onResult(ArrayList<HashMap<String, String>> result);

	private byte[] receiveData;

	/**
	 * Type 1 marks upload progress and type 2 download progress; onProgressUpdate dispatches on
	 * these on the UI thread.
	 */
	private void publishPro(int type, int count, int progress) {
		Process p = new Process();
		p.type = type;
		p.count = count;
		p.current = progress;
		publishProgress(p);
	}

	@Override
	protected void onProgressUpdate(Process... values) {
		Process p = values[0];
		if (p.type == 1) {
			onUploadProgress(p.count, p.current);
		} else if (p.type == 2) {
			onDownloadProgress(p.count, p.current);
		} else if (p.type == 3) {

		}
	}

	public void exc() {
		// Runs on the shared operation executor instead of AsyncTask's default one; doInBackground
		// ignores the empty string argument.
		executeOnExecutor(GlobalExecute.OPERATION_EXECUTOR, "");
	}

	public void onDownloadProgress(int count, int current) {
	}

	public void onUploadProgress(int count, int current) {
	}

	/**
	 * Reads only the first row, taking err or else p1; the value -11 broadcasts login_action
	 * through the Application given to init. Called from doInBackground on the background thread.
	 */
	public void checkErro(ArrayList<HashMap<String, String>> ress) {
		if (ress == null || ress.isEmpty()) {
			return;
		}
		Map<String, String> map = ress.get(0);
		String err = "";
		if (map.containsKey("err")) {
			err = map.get("err");
		} else if (map.containsKey("p1")) {
			err = map.get("p1");
		}
		if ("-11".equals(err)) {

			Intent i = new Intent("login_action");

			getApplication().sendBroadcast(i);
			return;
		}
	}

}
