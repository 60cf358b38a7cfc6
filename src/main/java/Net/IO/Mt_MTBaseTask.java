/*
 * Builds an encrypted request from the Parameter, sends it over a connection opened by exc, and
 * turns the reply into a list of string maps for the subclass. The send type fixed by the
 * constructor decides how the body is encrypted, which port is used and how the reply is decoded.
 * Replies, failures and exhausted retries all end in doResult, which does nothing once cancel has
 * been called. timeout rebuilds the body with doTypeData and calls exc again while redoCount
 * lasts.
 */
package Net.IO;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.ErrorDealUtils;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyBytesReader;
import com.brasalix.util.DealXml;
import com.brasalix.util.Encrytool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public abstract class Mt_MTBaseTask extends HttpMTHandler {
	private BackHandler backHandler;
	protected boolean backHandlerFrist;
	public static final int SEND_DEFULTE = 0;
	public static final int SEND_FOR_BYTES = 1;
	public static final int SEND_WHITH_RES = 3;//发送请求文件链接地址
	/**
	 * Retries left after a timeout; with the default 2, three connection attempts are made before
	 * an empty result is delivered.
	 */
	private int redoCount = 2;
	protected Parameter pa;
	private int sendType;
	/**
	 * Address of the service host, resolved once by exc and reused on later calls and retries.
	 */
	private String dnsip;
	public static final int THE_TIMEOUT_NUM = 20000;
	private boolean canceled;
	/**
	 * Must be set through init before getApplication is used, as timeout and checkErro do;
	 * otherwise getApplication throws.
	 */
	private static Application application;

	public void cancel() {
		canceled = true;
	}

	public static void init(Application app) {
		application = app;
	}

	public static Application getApplication() {
		if (application == null) {
			throw new RuntimeException("don't initted application");
		}
		return application;
	}

	public void setBackHandlerFrist(boolean b) {
		backHandlerFrist = b;
	}

	/**
	 * 构造方法
	 * 
	 * @param pa
	 */
	public Mt_MTBaseTask(Parameter pa, int sendType) {
		// Only SEND_DEFULTE and SEND_FOR_BYTES are accepted; any other value, including
		// SEND_WHITH_RES, becomes SEND_DEFULTE. SEND_WHITH_RES is set only by the file-path
		// constructor.
		sendType = sendType != SEND_DEFULTE && sendType != SEND_FOR_BYTES ? SEND_DEFULTE
				: sendType;
		this.sendType = sendType;
		this.pa = pa;
		String str = pa.test(2);
		System.out.println(str);
		byte[] data = pa.test(2).getBytes();
		data = Encrytool.encrypt_XML(data);
		setSendData(data);
	}

	public Mt_MTBaseTask(Parameter pa, String filePath) {
		sendType = SEND_WHITH_RES;
		this.pa = pa;
		byte[] data = pa.test(2).getBytes();
		InputStream in = null;
		int len = 0;
		try {
			in = new FileInputStream(filePath);
			// available() is taken as the file size passed to encrypt_resouce; if the file cannot
			// be opened, len stays 0.
			len = in.available();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		try {
			data = Encrytool.encrypt_resouce(data, len);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setSendFilePath(filePath);
		setSendData(data);
	}

	@Override
	public void onDownloadProgress(int all, int cur) {

	}

	@Override
	public void onUploadProgress(int all, int cur) {

	}

	@Override
	public void onDownDataComplete(byte[] data) {
		ArrayList<HashMap<String, String>> result = null;
		if (sendType == SEND_FOR_BYTES) {
			try {
				// A null reply reads as -1, and a first byte other than 0 yields an empty list; 0
				// means the rest holds the rows, e.g. {0, a, b} decodes {a, b}. An empty array
				// throws, and the catch plus the null check below also turn it into an empty list.
				byte dt = data == null ? -1 : data[0];
				if (dt != 0) {
					result = new ArrayList<HashMap<String, String>>();
				} else {
					byte[] sourc = new byte[data.length - 1];
					System.arraycopy(data, 1, sourc, 0, sourc.length);
					result = MyBytesReader.bytes2ary(sourc, GlobalVar.hiydapp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			byte[] dt = Encrytool.unencrypt_XML(data);
			try {
				DealXml dx = new DealXml(new String(dt, "utf-8"));
				result = dx.getres();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (result == null) {
			result = new ArrayList<HashMap<String, String>>();
		}
		checkErro(result);
		doResult(result);
	}

	@Override
	public void onFaile(int code) {
		// Code 2 with every expected byte received (getContentLength equal to getLengthCount) is
		// treated as success and decoded; every other failure yields an empty list.
		if (code == 2) {
			LogUtil.logi("MhdInet","getContentLength:"+getContentLength+"   getLengthCount:"+getLengthCount);
			if (getContentLength == getLengthCount) {
				onDownDataComplete(gettedData);
				return;
			}
		}
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		doResult(result);
	}

	private void doResult(ArrayList<HashMap<String, String>> result) {
		if (!canceled) {
			// With backHandlerFrist set, only the BackHandler gets the result, and onResult runs
			// only when no BackHandler exists; with it cleared, onResult runs first and then the
			// BackHandler.
			if (backHandlerFrist) {
				if (backHandler != null) {
					backHandler.startBack(this, result);
				} else {
					onResult(result);
				}
			} else {
				onResult(result);
				if (backHandler != null) {
					backHandler.startBack(this, result);
				}
			}
		}
	}

	public abstract void onResult(ArrayList<HashMap<String, String>> result);

	public void exc() {
		// SEND_WHITH_RES goes to 8026, the other two types to 8025.
		int port = 8025;
		switch (sendType) {
		case SEND_DEFULTE:
			port = 8025;
			break;
		case SEND_FOR_BYTES:
			port = 8025;
			break;
		case SEND_WHITH_RES:
			port = 8026;
			break;
		default:
			break;
		}
		final int pt = port;
		// Only for this host name is the address resolved off the UI thread and cached in dnsip;
		// any other value is connected to directly.
		if (GlobalVar.getFastestIP().equals("www.service.example")) {
			if (dnsip != null) {
				connect(dnsip, port, THE_TIMEOUT_NUM);
			} else {
				new AsyncTask<Object, Object, Object>() {

					@Override
					protected Object doInBackground(Object... params) {
						try {
							InetAddress id = InetAddress
									.getByName("www.service.example");
							if (id != null) {
								String nds_id = id.toString();
								// InetAddress.toString gives "hostname/address", so the text after
								// the slash is the numeric address.
								String ip = nds_id.substring(
										nds_id.indexOf("/") + 1,
										nds_id.length());
								dnsip = ip;
							}
						} catch (UnknownHostException e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						if (dnsip != null) {
							connect(dnsip, pt, THE_TIMEOUT_NUM);
						} else {
							connect(GlobalVar.getFastestIP(), pt,
									THE_TIMEOUT_NUM);
						}
					}
				}.execute("");
			}
		} else {
			connect(GlobalVar.getFastestIP(), port, THE_TIMEOUT_NUM);
		}
	}

	public void setBackHandler(BackHandler backHandler) {
		this.backHandler = backHandler;
	}

	@Override
	public void timeout() {
		// 超时处理，按 redoCount 决定是否重试
		if (redoCount <= 0) {
			LogUtil.logi(getClass().getName()+"MhdInet","redoCount:"+redoCount);
			ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
			doResult(result);
			Toast.makeText(getApplication(), R.string.net_not_well, Toast.LENGTH_SHORT).show();
		} else {
			redoCount--;
			ErrorDealUtils.netWorkExeption();
			// reset and doTypeData rebuild the request body from pa before exc reconnects, so each
			// retry sends a freshly built body.
			reset();
			doTypeData();
			exc();
			LogUtil.logi("MhdInet","redoCount:"+redoCount+"reset---exc()");
		}
	}
	
	public void setRedoCount(int count){
		redoCount = count;
	}

	/**
	 * Regenerates the send data the same way the constructors do, using the stored file path for
	 * SEND_WHITH_RES.
	 */
	protected void doTypeData() {
		if (sendType == SEND_DEFULTE || sendType == SEND_FOR_BYTES) {
			byte[] data = pa.test(2).getBytes();
			data = Encrytool.encrypt_XML(data);
			setSendData(data);
		} else if (sendType == SEND_WHITH_RES) {
			byte[] data = pa.test(2).getBytes();
			InputStream in = null;
			int len = 0;
			try {
				in = new FileInputStream(getSendFilePath());
				len = in.available();
			} catch (Exception e) {
				// 文件不可读时按长度 0 处理
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			try {
				data = Encrytool.encrypt_resouce(data, len);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setSendData(data);
		}
	}

	public void checkErro(ArrayList<HashMap<String, String>> ress) {
		if (ress == null || ress.isEmpty()) {
			return;
		}
		// Only the first row is checked, using "err" or else "p1"; the value -11 broadcasts
		// login_action through the application.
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
		}
	}

	public boolean isCanceled() {
		return canceled;
	}


}
