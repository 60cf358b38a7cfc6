/*
 * Measures how long a connection to one address takes: connect records a start time, and the
 * getConnect callback records the end and reports both, with ip and port, to the listener. getRead
 * returns true at once and the other callbacks do nothing. For one fixed host name, an AsyncTask
 * looks up the address first, so the measured time includes that lookup.
 */
package Net.IO;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class IPTest extends MTHandler {

	private long startTime;
	private long endTime;

	public void setOnConnectLisentener(OnConnectLisentener listener) {
		this.listener = listener;
	}

	private OnConnectLisentener listener;

	@Override
	public boolean getConnect(int handle, ByteBuffer writebuf, ByteBuffer file) {
		endTime = System.currentTimeMillis();
		if (listener != null) {
			listener.onConnect(startTime, endTime, ip, port);
		}

		return true;
	}

	@Override
	public boolean getRead(int handle, byte[] data, ByteBuffer writebuf,
			ByteBuffer file) {
		return true;
	}

	@Override
	public void onErr(int code) {

	}

	@Override
	public void onTimeout() {

	}

	@Override
	public void OnUpdateProgress(int len) {

	}

	@Override
	public void OnPrepare(String host, int prot, int timeOut) {

	}

	private String ip;
	private int port;

	public IPTest(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public void connect() {
		startTime = System.currentTimeMillis();
		
		if(ip.equals("www.server.example")){
			// the host name is resolved off the main thread before connecting

			new AsyncTask<Object, Object, Object>() {

				@Override
				protected Object doInBackground(Object... params) {
					String hostIp;
					try {
						InetAddress inetAddress = InetAddress.getByName("www.server.example");

						if (inetAddress != null) {

							String nds_id = inetAddress.toString();
							// InetAddress.toString yields host name/address, so the text after the
							// slash is the numeric address. If the lookup throws, the listener is
							// never called.
							hostIp = nds_id.substring(nds_id.indexOf("/") + 1, nds_id.length());

							connect(hostIp, port, 11000);
						}
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}

					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
				}

			}.execute("");
			
			
		}else{
			
			
			
			MT.connect(ip, port, 11000, this);
		}
	}

	public static interface OnConnectLisentener {
		public void onConnect(long startTime, long endTime,
				String ip, int port);
	}
}
