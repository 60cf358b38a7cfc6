/*
 * Keeps one long-lived TCP link to the server through the native mhd2 library. init() starts a
 * TcpThread that connects, then loops reading buffers and feeds them to a LongLinkeBean per
 * connection handle. That bean's OnDo callback decrypts, parses and dispatches pushed messages by
 * their kk field. Heartbeats go out through XinTiaoBao with the status byte s_l, and each server
 * push is answered with an 'r' frame. A 10-second timer compares the send and read timestamps the
 * thread keeps, and reconnects or resends a heartbeat when the server falls silent.
 */
package com.brasalix.hyd.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.LongLinkeBean;
import com.brasalix.hyd.entity.SingleChatPartVar;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.DealXml;
import com.brasalix.util.Encrytool;
import com.brasalix.util.LocalUtil;
import com.brasalix.util.TimeUtil;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mhd.inet.tcp.InetTrance;
import mhd.inet.tcp.MBuffer;
import mhd.inet.tcp.inf;

public class LongLeank {
	static {
		System.loadLibrary("mhd2");
	}

	private TcpThread tcpThread;
	/**
	 * Status byte written as the fifth byte of each heartbeat frame; it starts as 's' and is
	 * replaced through setS_l.
	 */
	private byte s_l = 's';

	/**
	 * Maps each connection handle reported by InetTrance to the LongLinkeBean that receives its
	 * data; entries are added on connect or first data, and removed on disconnect.
	 */
	private HashMap<Integer, LongLinkeBean> llbs = new HashMap<Integer, LongLinkeBean>();

	public HiydApplication hiydapp;

	public LongLeank(HiydApplication hiydapp) {
		this.hiydapp = hiydapp;
	}

	public void setS_l(byte s_l) {
		this.s_l = s_l;
	}

	/**
	 * While 0, init() may build a new thread; init() sets it to 1 and the new thread's run()
	 * clears it as it starts, so a second init() before that point does nothing.
	 */
	private int init_state;

	public synchronized void init() {
		if (init_state == 0) {
			LogUtil.logi(getClass().getName() + "mhdxtb", "---init---");
			// The previous thread is only asked to stop: its loop ends after its current read()
			// returns, and its timer is cancelled then.
			if (tcpThread != null) {
				tcpThread.flag = false;
				LogUtil.logi(getClass().getName() + "mhdxtb",
						"---init---remove-" + tcpThread);
			}
			tcpThread = new TcpThread();
			init_state = 1;
			tcpThread.start();
		}
	}

	/**
	 * Sends through the live thread, or starts a new one when none exists or it has ended; that
	 * new thread connects first and sends its heartbeat once read() sees status 1.
	 */
	public void sendXtb() {
		LogUtil.logi("mhdxtb", "外面发送的 sadsa" + tcpThread);
		if (tcpThread != null && tcpThread.isAlive()) {
			tcpThread.sendXtb();
		} else {
			init();
		}
	}

	class TcpThread extends Thread {
		boolean flag = true;
		Timer timerXtb = new Timer();
		/**
		 * Millisecond timestamps compared by timerXtbTask: last heartbeat sent, last data read,
		 * last 'r' reply sent, and the read time that reply is measured against, which is zeroed
		 * after each reply.
		 */
		private long sendXTbTime;
		private long readTime;
		private long sendRemindTime;
		private long readRemindTime;
		/**
		 * Handle that heartbeats and 'r' replies go to, taken from the last status-1 buffer.
		 */
		private int res;

		LongLinkeBean.OnDo ondo = new LongLinkeBean.OnDo() {
			// Text of the last decrypted push, kept so an identical repeat is dropped.
			private String lastMsg;

			@Override
			public synchronized void onComplete(byte[] bs, byte zt, int res) {
				LogUtil.logi(getClass().getName() + "mhdxtb",
						TimeUtil.getCurrentTime() + "读到状态 -s" + (zt == 's'));
				// 's' marks data pushed by the server; it is acknowledged with 'r' before
				// decrypting, so the reply goes out even if parsing later fails.
				if (zt == 's') {
					LogUtil.logi(getClass().getName() + "mhdxtb",
							TimeUtil.getCurrentTime() + "读到状态 - 服务器发送数据");
					sendReceive();
					bs = Encrytool.unencrypt_XML(bs);
					String nowMsg = new String(bs);
					DealXml dxml = new DealXml(nowMsg);
					ArrayList<HashMap<String, String>> message = dxml.getres();
					if (lastMsg == null || !nowMsg.equals(lastMsg)) {//防止重复多次包
						lastMsg = nowMsg;
						if (message != null && message.size() != 0) {
							LogUtil.ergodicHashMap("LongLeank->message",
									message.get(0));
							// kk selects the handler. kk 1 and 3 get deep copies of the list so
							// each task has its own maps, while kk 4 to 7 get the parsed list
							// itself. kk 1, 3 and 4 run on database_threadpool, and 5 to 7 on
							// operation_threadpool.
							String kk = message.get(0).get("kk");
							if ("3".equals(kk)) {// 单聊数据
								LogUtil.logi(getClass().getName(),
										"enter kk = 3");
								HiydApplication.database_threadpool
										.execute(new Back_kk3_operation(
												cloneArrayList(message),
												GlobalVar.hiydapp
														.getApplicationContext()));
								// Single-chat messages also go to the main thread through handler,
								// with a separate copy.
								single_memorydeal(cloneArrayList(message));
							}
							if ("4".equals(kk)) {
								HiydApplication.database_threadpool
										.execute(new KK4_Operation(message));
							}
							if ("1".equals(kk)) {
								HiydApplication.database_threadpool
										.execute(new Back_kk1_operation(
												cloneArrayList(message),
												GlobalVar.hiydapp
														.getApplicationContext()));
							}
							if ("5".equals(kk)) {
								HiydApplication.operation_threadpool
										.execute(new KK5_Operation(message));
							}
							if ("7".equals(kk)) {
								HiydApplication.operation_threadpool
										.execute(new KK7_Operation(message));
							}
							if ("6".equals(kk)) {
								HiydApplication.operation_threadpool
										.execute(new KK6_Operation(message));
							}
						}
					}
				} else {
					LogUtil.logi(getClass().getName() + "mhdxtb",
							TimeUtil.getCurrentTime() + "读到状态 - 服务器回答数据");
				}
			}

			@Override
			public void onErr(int res) {
				MiStatInterface.recordCountEvent("xtberr", "xtberr");
				sendReceive();
				conn();
			}

		};
		
			/**
			 * init_state is reset first so a later init() can replace this thread. The timer first
			 * fires 10 s after start, then every 10 s, and is cancelled once flag is cleared and
			 * the loop ends.
			 */
			public void run() {
				init_state = 0;
				conn();
				timerXtb.schedule(new timerXtbTask(), 10000, 10000);
				while (flag) {
					// An exception from one read is logged and the loop goes on reading.
					try {
						read();
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.logi(getClass().getName() + "mhdxtb",
								TimeUtil.getCurrentTime() + "读到状态 -循环异常"
										+ e.getMessage());
					}
				}
				timerXtb.cancel();

			}

		/**
		 * Handles one buffer by its status: 2 is data for handle ints, and 1 makes ints the
		 * heartbeat handle and sends a heartbeat. Any other status drops that handle's bean, then
		 * reconnects if it was the heartbeat handle, or else sends a heartbeat on the current one.
		 */
		private void read() {
			LogUtil.logi(getClass().getName() + "mhdxtb",
					TimeUtil.getCurrentTime() + "读到状态 前");
			inf info = InetTrance.GetBuffer();
			int ints = info.getIns();
			int state = info.getStatus();
			LogUtil.logi(getClass().getName() + "mhdxtb",
					TimeUtil.getCurrentTime() + "读到状态 ints" + ints + "  state"
							+ state);
			if (2 == state) {
				// Each data arrival refreshes both read timestamps that the timer checks against
				// the last heartbeat and 'r' reply.
				readTime = System.currentTimeMillis();
				readRemindTime = readTime;
				LongLinkeBean llb;
				synchronized (llbs) {
					llb = llbs.get(ints);
				}
				// Data on a handle not seen as connected gets a fresh bean with the same callback.
				if (llb == null) {
					LogUtil.logi(getClass().getName() + "mhdxtb",
							TimeUtil.getCurrentTime() + "llb==null " + ints);
					llb = new LongLinkeBean();
					llb.setOnDo(ondo);
					llbs.put(ints, llb);
				}
				MBuffer mb = info.getBuffer();
				byte[] buf = LongLinkeBean.readMb(mb);
				try {
					// A failure while loading is logged, and the bean stays in the map for later
					// buffers.
					llb.load(buf, ints);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.loge(getClass().getName(), e.getMessage());
				}
			} else if (1 == state) {
				res = ints;
				LongLinkeBean llb = new LongLinkeBean();
				llb.setOnDo(ondo);
				llbs.put(ints, llb);
				sendXtb();
			} else {
				LogUtil.logi(getClass().getName() + "mhdxtb", ints + "连接断开,状态："
						+ state);
				synchronized (llbs) {
					llbs.remove(ints);
				}
				if (ints == res) {
					conn();
				} else {
					sendXtb();
				}
			}
		}

		/**
		 * Nothing is sent until both selfDd and ssu are set; only a successful send updates
		 * sendXTbTime, and a failed one starts a reconnect.
		 */
		public void sendXtb() {
			LogUtil.logi(getClass().getName() + "mhdxtb",
					TimeUtil.getCurrentTime() + "发心跳bao" + res + "  "
							+ GlobalVar.selfDd + "   " + GlobalVar.ssu);
			if (GlobalVar.selfDd != null && GlobalVar.ssu != null) {
				boolean sendxtb = XinTiaoBao.sendXTB(GlobalVar.selfDd,
						GlobalVar.ssu, res, s_l);
				if (sendxtb) {
					LogUtil.logi(getClass().getName() + "mhdxtb",
							TimeUtil.getCurrentTime() + "发心跳包 成功");
					sendXTbTime = System.currentTimeMillis();
				} else {
					LogUtil.logi(getClass().getName() + "mhdxtb",
							TimeUtil.getCurrentTime() + "发心跳包失败" + res);
					conn();
				}
			}

		}

		/**
		 * Connects on a separate thread only when the network is up. The returned flag is only
		 * logged; res and the bean map change only when read() receives a status.
		 */
		public void conn() {

			if (LocalUtil.isNetworkConnected(GlobalVar.hiydapp)) {
				new Thread() {
					@Override
					public void run() {
						String ip = GlobalVar.getFastestIP();
						int port = 9527;
						int flag = InetTrance.MyConnect(ip, port);
						LogUtil.logw(getClass().getName(), "长连接链接回应flag=" + flag);
					}
				}.start();
			}

		}

		/**
		 * 告诉服务器收到心跳包了 r
		 */
		private void sendReceive() {
			LogUtil.logi(getClass().getName() + "mhdxtb",
					TimeUtil.getCurrentTime() + "恢复r");
			// On success it records sendRemindTime and zeroes readRemindTime, so the timer can
			// tell whether anything arrived after the reply; on failure it reconnects.
			boolean sendxtb = XinTiaoBao.sendXTB(GlobalVar.selfDd,
					GlobalVar.ssu, res, (byte) 'r');
			if (!sendxtb) {
				LogUtil.logi(getClass().getName() + "mhdxtb",
						TimeUtil.getCurrentTime() + "恢复r失败");
				// 重连
				conn();
			} else {
				sendRemindTime = System.currentTimeMillis();
				readRemindTime = 0;
			}
		}

		class timerXtbTask extends TimerTask {

			@Override
			public void run() {

				LogUtil.logi(getClass().getName()
						+ "mhdxtb", "心跳包超时任务 - xtb:" + sendXTbTime + "   read:" + readTime
						+ "   remind:" + sendRemindTime);
				// Nothing is checked until a heartbeat has been sent and data read once. Example:
				// heartbeat at 20000 ms and last read at 15000 ms gives 5000 > 4000, so it
				// reconnects. Otherwise a heartbeat is resent when an 'r' went out and no data
				// came after it, because readRemindTime is then 0 and the gap is the whole
				// timestamp.
				if (sendXTbTime != 0 && readTime != 0) {
					if (sendXTbTime - readTime > 4000) {
						LogUtil.logi(getClass().getName() + "mhdxtb",
								"心跳包超时，重连");
						conn();
					} else {
						if (sendRemindTime != 0
								&& sendRemindTime - readRemindTime > 4000) {
							// 可能丢包，发送心跳包
							LogUtil.logi(getClass().getName() + "mhdxtb",
									"回复r后没收到信息，发送心跳包");
							sendXtb();
						}
					}
				}
			}

		}

	}// end inner class

	/** 单聊消息处理 Handler */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			SingleChatPartVar s_chatvar = HiydApplication.singlechatpartVar;
			HashMap<String, String> hash = (HashMap<String, String>) msg.obj;
			// Runs on the main looper; a message without a map, or one that arrives before
			// singlechatpartVar exists, is logged and dropped.
			if (hash == null) {
				LogUtil.loge(getClass().getName(), "hash=null!");
				return;
			}
			if (s_chatvar == null) {
				LogUtil.loge(getClass().getName(), "s_chatvar=null!");
				return;
			}
			s_chatvar.S_ManSinMessage(hash);
		};
	};

	/**
	 * Only the first map of the list is posted, as msg.obj, to handler.
	 */
	private void single_memorydeal(ArrayList<HashMap<String, String>> message) {
		HashMap<String, String> hashmap = message.get(0);
		Message mess = Message.obtain();
		mess.obj = hashmap;
		handler.sendMessage(mess);
	}

	/**
	 * Copies each entry into a new map and logs each pair; keys and values are the same String
	 * objects.
	 */
	private HashMap<String, String> cloneHashmap(HashMap<String, String> hash) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		Iterator<Map.Entry<String, String>> iter = hash.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String val = entry.getValue();
			LogUtil.logi(getClass().getName(), "clonehashmap-key=" + key
					+ "|||val=" + val);
			hashmap.put(key, val);
		}
		return hashmap;
	}

	/**
	 * Returns a new list holding a copy of each map in the same order; an empty list gives an
	 * empty list.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<HashMap<String, String>> cloneArrayList(
			ArrayList<HashMap<String, String>> arr) {
		ArrayList<HashMap<String, String>> array = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashmap = new HashMap<String, String>();
		HashMap<String, String> hash = new HashMap<String, String>();
		for (int i = 0; i < arr.size(); i++) {
			hashmap = arr.get(i);
			hash = cloneHashmap(hashmap);
			array.add(hash);
		}
		return array;
	}
}// end outter class
