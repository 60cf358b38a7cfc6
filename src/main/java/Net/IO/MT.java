/*
 * Routes events for native connections to MTHandler objects kept in a map keyed by the handle that
 * the native connect returns. connect records host, port, timeout and start time on the handler
 * and registers it only for a positive handle; any other result goes to onErr. The event methods
 * look the handler up under a lock on that map, close the handle when none is found, and drop the
 * entry once getRead reports completion or err fires.
 */
package Net.IO;

import com.brasalix.hyd.util.LogUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能说明：链接管理
 */
public class MT {
	/**
	 * Shared by every static method, and each read or write of it happens inside synchronized
	 * (handlers), since HashMap itself is not thread-safe.
	 */
	private static final Map<Integer, MTHandler> handlers;
	private static final long LIVE_TIME = 80 * 1000;
	static {
		System.loadLibrary("MhdInet");
		handlers = new HashMap<Integer, MTHandler>();
	}

	public static boolean getConnect(int handle, ByteBuffer writebuf,
			ByteBuffer file) {
		LogUtil.logi("MhdInet",handlers.size());
		LogUtil.logi("MhdInet","getConnect start " + handle);
		boolean res = true;
		synchronized (handlers) {
			MTHandler handler = handlers.get(handle);
			if(handler != null){
				handler.setConnected(true);
				LogUtil.logi("MhdInet","getConnect end " + handle);
				// The handler's return value becomes the result; when no handler is registered,
				// res stays true and the handle is closed instead.
				res = handler.getConnect(handle, writebuf, file);
			}else{
				LogUtil.logi("MhdInet","conn handler == null" + handlers.size());
				close(handle);
				LogUtil.logi("MhdInet","getConnect end " + handle);
			}
		}
		return res;
	}

	public static void getRead(int handle, byte[] getbuf,
			ByteBuffer writebuf, ByteBuffer file) {
		LogUtil.logi("MhdInet","getRead start " + handle);
		synchronized (handlers) {
			MTHandler handler = handlers.get(handle);
			if(handler != null){
				// A true return means the exchange is finished, so the native handle is closed and
				// the entry removed; false keeps the handler registered for further reads.
				if (handler.getRead(handle, getbuf, writebuf, file)) {
					close(handle);
					handlers.remove(handle);
					LogUtil.logi("MhdInet-remove-complet",handlers.size());
				}
			}else{
				LogUtil.logi("MhdInet","getRead handler == null" + handlers.size());
				close(handle);
			}
		}
		LogUtil.logi("MhdInet","getRead end" + handle);
	}

	public static void err(int handle, int errno) {
		synchronized (handlers) {
			MTHandler handler = handlers.get(handle);
			if(handler != null){
				handlers.remove(handle);
				LogUtil.logi("MhdInet-err-remove",handle + "  size:"+handlers.size()+";errno:"+errno+";host:"+handler.getHost()+";port:"+handler.getPort());
				handler.onErr(errno);
			}
		}

	}
	public static void getWroteLength(int handle, int length) {
		synchronized (handlers) {
			MTHandler handler = handlers.get(handle);
			if(handler != null){
				handler.OnUpdateProgress(length);
			}
		}
	}
	
	
	
	public static native void close(int handle);

	public static native int connect(String ip, int port);

	
	public static void connect(String ip, int port, int timeOut,
			MTHandler handler) {
		if (handler != null) {
			long time = System.currentTimeMillis();
			handler.setPort(port);
			handler.setHost(ip);
			handler.setTimeOut(timeOut);
			handler.setInitTime(time);
			synchronized (handlers) {
				int res;
				try {
					// If the native call throws, init starts the library and connect is tried once
					// more; a throw from that second call propagates to the caller.
					res = MT.connect(ip, port);
				} catch (Throwable e) {
					// 本地库未启动时先启动再重试一次
					MT.init(1200);
					res = MT.connect(ip, port);
				}
				if (res > 0) {
					handlers.put(res, handler);
					handler.setHandle(res);
				} else {
					handler.onErr(res);
				}

			}
		}
	}

	public static native boolean start();

	public static void init(int scanTime) {
		while (!MT.start()) {

			System.out.println("启动失败------");
		}
	}

	public static void excep(Throwable e) {
		if (e != null) {
			e.printStackTrace();
		}
	}
}
