/*
 * Turns region codes into names for a two-level dialog list, using three static LinkedHashMaps
 * shared by every instance. The constructor replaces the maps and seeds fixed entries through
 * developData. initData then loads province and city names on a background pool, so right after
 * construction lookups may see only the seed entries. Codes follow getProvinceGco: a 3-character
 * prefix, a 5-character province and a 7-character city, with letter keys for regions.
 * getProvinceNum turns a code into the key getCity expects.
 */
package com.brasalix.hyd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ManageLocateData {
	private String tableProvince = "province";// 提供从数据库获取数据的表的名字,地区对照表
	private String tableCity = "city";// 提供从数据库获取数据的表的名字
	private SQLiteDatabase dbLocate;
	/**
	 * These are static, so each new instance resets the maps for all earlier ones; province and
	 * city are filled by the loader under the class lock.
	 */
	private static LinkedHashMap<String, String> province;// 省份，第一个元素是001或者是地区
	private static LinkedHashMap<String, String> city;// 城市，第一个元素是001
	private static LinkedHashMap<String, String> district;// 城市,按区划分

	public ManageLocateData() {
		dbLocate = HiydApplication.dbOpenHelperLocate.getDb();
		province = new LinkedHashMap<String, String>();
		city = new LinkedHashMap<String, String>();
		district = new LinkedHashMap<String, String>();
		developData();
		initData();
	}

	/*
	 * 获取省份数据，即Dialog第一级列表数据
	 */
	public HashMap<String, String> getProvince() {
		// Returns the live map, not a copy, so callers see entries the background load adds later.
		return province;
	}

	/*
	 * 获取城市数据，即Dialog第二级列表数据
	 */
	public HashMap<String, String> getCity(String current) {
		HashMap<String, String> hash = new HashMap<String, String>();
		if (current.equals("00138")) {// 00138表示全国，显示省份数据
			synchronized (ManageLocateData.class) {
				hash.putAll(province);
			}
		}else if (current.equals("00137")) {// 按区划分，显示区域数据
			hash.putAll(district);
		}else{
			synchronized (ManageLocateData.class) {
				Iterator<Map.Entry<String, String>> iter = city.entrySet().iterator();
				// Entries match when their reduced codes agree: current "0010203" keeps city keys
				// "0010201" and "0010299". Letter keys reduce the same way, so "southWest" and
				// "southChina" both become "south". A 3-character current matches only the key
				// equal to it.
				String provinceGco = getProvinceGco(current);//保证为3位， 001北方，显示特定城市
				while (iter.hasNext()) {
		            Map.Entry<String,String> entry = iter.next();
		            String key = entry.getKey();
		            String key1 = getProvinceGco(key);//北方则显示北方城市，保证为3位
		            String value = entry.getValue();
		            if (key1.equals(provinceGco)) {
		            	hash.put(key, value);
					}
				}
			}
		}
		return hash;
	}

	/**
	 * 用地区对照的代码，获取需要的地区查询号码
	 * 
	 * @param string
	 * @return 应该按照001或者地区，或者省份来区分（即3位），或者是更详细的城市（5位）
	 */
	public String getProvinceNum(String string) {
		// For example, "north" gives "00137", "001" gives "001" and "0010203" gives "00102". A
		// 5-character code such as "00102" falls through to "00138", and an empty string throws at
		// charAt.
		String current = "00138";// 默认全国
		String num = "";
		num=num+string.charAt(0);
		if (num.matches("[a-zA-Z]")) {// 判断首字符是否为字母（可以直接使用Character.isLetter(..)）
			current="00137";// 按地区区分
		}else if (string.length()==3) {
			current=string;//默认以前三位为省份编号
		}else if (string.length()==7)
			current = string.substring(0, 5);//7位时取前5位
		return current;
	}

	/**
	 * 从dialog列表中点击处理 根据gco获取地区
	 * 
	 * @param number
	 * @return 有省份，地区
	 */
	public String getProvinceStr(String number) {
		String name = null;
		if (number == null) {
			return null;
		}
		String num = "";
		num=num+number.charAt(0);
		
		if (num.matches("[a-zA-Z]")){//按地区区分号
			name = "按大区划分";
		}else if (number.length()==5) {
			name = "按省份划分";
		}else if (number.length()==3){
			name = province.get(number);
		}else {// 默认前5位为省份
			// Lengths of 1, 2 or 4 characters make substring(0, 5) throw; "0010203" looks up
			// province "00102".
			LogUtil.logw(getClass().getName(),"number="+number);
			name = province.get(number.substring(0, 5));
		}
		LogUtil.logw("getProvinceStr", "name="+name+"||number="+number);
		return name;
	}

	/**
	 * 已知5位城市编号，获取城市名称
	 * 
	 * @param number
	 * @return
	 */
	public String getCityStr(String number) {
		// Returns null when neither map has the code, including before the background load
		// finishes.
		String name = city.get(number);
		if (name==null) {//如果是省份，返回省份名称
			name = province.get(number);
		}
		LogUtil.logw("getCityStr", "name="+name+"||number="+number);
		return name;
	}

	/**
	 * 开启线程初始化需要使用的数据
	 */
	private void initData() {
		HiydApplication.database_threadpool.execute(new Runnable() {
			@Override
			public void run() {
				// Nothing is loaded when the language string ends with "en", which leaves only the
				// seed entries.
				if (!GlobalVar.language.endsWith("en")) {
					getDataOfProvinceChina();
					getDataOfCityChina();
				}
			}
		});
	}

	/**
	 * 软件用编号进行区分
	 */
	private void developData() {
		// The seed entries go in first, so they stay ahead of loaded rows in these LinkedHashMaps;
		// a loaded "001" would replace its value but keep its position.
		province.put("001","全国");
		city.put("001","全国");
		city.put("north","北方");city.put("south","南方");
		city.put("northEast","东北");city.put("northChina","华北");city.put("eastChina","华东");
		city.put("centralChina","华中");city.put("southChina","华南");
		city.put("southWest","西南");city.put("northWest","西北");
		
		district.put("001","全国");
		district.put("north","北方");district.put("south","南方");
		district.put("northEast","东北");district.put("northChina","华北");district.put("eastChina","华东");
		district.put("centralChina","华中");district.put("southChina","华南");
		district.put("southWest","西南");district.put("northWest","西北");
	}

	/*
	 * 获取省份数据,只取中国的省份
	 */
	private void getDataOfProvinceChina() {
		String sql="select Chinese, Number from "+tableProvince+" order by Number";
		try {
			Cursor cursor = dbLocate.rawQuery(sql, new String[]{});
			while (cursor.moveToNext()) {
				String chinese = cursor.getString(cursor.getColumnIndex("Chinese"));
				String number=cursor.getString(cursor.getColumnIndex("Number"));
				
				// Only numbers starting with "001" are kept, and ordering by Number keeps the map
				// in code order. An exception stops the load and keeps the rows added so far.
				if (number.startsWith("001")) {
					synchronized (ManageLocateData.class) {
						province.put(number, chinese);
					}
				}
			}
			if (province==null) {
				LogUtil.logw(getClass().getName(),"province is null");
			}
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(),e.getMessage());
		}
	}
	/*
	 * 获取城市数据,只取中国的城市
	 */
	private void getDataOfCityChina() {
		String sql="select Chinese, Number from "+tableCity +" order by Number";
		try {
			Cursor cursor = dbLocate.rawQuery(sql, new String[]{});
			while (cursor.moveToNext()) {
				String chinese = cursor.getString(cursor.getColumnIndex("Chinese"));
				String number=cursor.getString(cursor.getColumnIndex("Number"));
				
				if (number.startsWith("001")) {
					synchronized (ManageLocateData.class) {
						city.put(number, chinese);
					}
				}
			}
			if (city==null) {
				LogUtil.logw(getClass().getName(),"city is null");
			}
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(),e.getMessage());
		}
	}
	
	/**
	 * 统一获取按省份查询的号码
	 * @param gco
	 * @return
	 */
	private static String getProvinceGco(String gco) {
		int len = gco.length();
		// For example, "001" stays "001" and "0010203" becomes "00102"; lengths 0, 1, 2 or 4 are
		// logged and returned unchanged.
		if (len==3) {
			return gco;
		}else if (len>4) {//如地区：(001)  省份：(001 (01))  城市：(001 (01) 01)
			return gco.substring(0, 5);
		}else {
			LogUtil.loge("ManageLocateData-getProvinceGco", "error gco="+gco);
			return gco;
		}
	}
}
