package com.brasalix.hyd.entity;

import Net.IO.Conn_MTBaseTask;
import Net.IO.IPTest;
import Net.IO.Mt_MTBaseTask;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.service.LongLeank;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Locale;

/**
 * 全局变量，在HiydApplication.onCreate里创建并初始化
 */
public class GlobalVar {
	/** 服务器主机名；设置系统属性hyd.server时用它代替 */
	private static final String SERVER_HOST = "www.server.example";
	/** 测速用的端口（XML请求） */
	private static final int TEST_PORT = 8025;

	public static HiydApplication hiydapp;

	/* 登录用户 */
	public static String selfDd;
	public static String ssu;
	public static HashMap<String, String> selfinfoHash;
	public static String gco;					// 当前地区编码
	public static String tempHead;				// 刚上传待审核的头像 a|b|c
	public static String tempxc;				// 刚上传待审核的相册，逗号分隔
	public static String online_statue = "13";	// 13隐身 14在线
	public static String ds_statue = "0";		// 单向添加设置 0/1/2

	/* 提醒设置，"0"为开 */
	public static String lydlsound = "0";
	public static String lydlshake = "0";
	public static String lyqlsound = "0";
	public static String lyqlshake = "0";
	public static String hysound = "0";
	public static String hyshake = "0";

	/* 本机 */
	public static String VERSION_NAME;
	public static String language;				// zh 或 en
	public static boolean isXiaomi;
	public static double lat;
	public static double lon;
	public static long locationTime;
	public static String provinceLocated;
	public static String cityLocated;

	public static LongLeank longleank;

	/** 已测出最快IP */
	public static boolean flagIP;
	private static String fastestIP;

	public GlobalVar(HiydApplication app) {
		hiydapp = app;
	}

	/**
	 * 版本、语言、机型，上次定位
	 */
	public void init_globalVar() {
		try {
			VERSION_NAME = hiydapp.getPackageManager().getPackageInfo(
					hiydapp.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			VERSION_NAME = "0";
		}
		language = "zh".equals(Locale.getDefault().getLanguage()) ? "zh" : "en";
		isXiaomi = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
		lat = Setting.getDoubleBydd("000", hiydapp, "lat", 0);
		lon = Setting.getDoubleBydd("000", hiydapp, "lon", 0);
	}

	/**
	 * 网络任务的Application，图片加载器，长连接对象
	 */
	public void init_configure() {
		Conn_MTBaseTask.init(hiydapp);
		Mt_MTBaseTask.init(hiydapp);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(hiydapp));
		longleank = new LongLeank(hiydapp);
	}

	/**
	 * 对每个候选主机测连接，最先连上的作为最快IP
	 */
	public void testFastestIP() {
		for (String host : getHosts()) {
			IPTest test = new IPTest(host, TEST_PORT);
			test.setOnConnectLisentener(new IPTest.OnConnectLisentener() {
				@Override
				public void onConnect(long startTime, long endTime, String ip, int port) {
					synchronized (GlobalVar.class) {
						if (!flagIP) {
							flagIP = true;
							fastestIP = ip;
							LogUtil.logw("GlobalVar", "最快IP=" + ip + " 用时" + (endTime - startTime));
						}
					}
				}
			});
			test.connect();
		}
	}

	/**
	 * 还没有测出结果时先用第一个候选主机
	 */
	public void ipFastestInit() {
		synchronized (GlobalVar.class) {
			if (fastestIP == null) {
				fastestIP = getHosts()[0];
			}
		}
	}

	public static String getFastestIP() {
		return fastestIP;
	}

	/**
	 * 敏感词过滤
	 */
	public static String keywordFilter(String text, Context context) {
		return SpecificStringUtil.isContansSkw(text, context);
	}

	private static String[] getHosts() {
		return new String[] { System.getProperty("hyd.server", SERVER_HOST) };
	}
}
