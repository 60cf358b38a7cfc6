/*
 * Collects request parameters in one of two shapes: mode 1 is a single key-value map, while mode 2
 * adds a list of maps, one per node. Callers fill it with put and addModen2Data, and test passes
 * the matching shape to XmlBuilder. An arbitrary extra object and a byte array can also be carried
 * along.
 */
package com.brasalix.hyd.common;

import com.brasalix.hyd.entity.ProHead;
import com.brasalix.hyd.util.XmlBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数封装
 */
public class Parameter {

	private Object extra;
	/** 参数模式一的参数 */
	private Map<String, String> data;

	/** 参数模式二的参数 */
	private List<Map<String, String>> model2Data;

	private byte[] resData;

	/**
	 * 默认构造器
	 */
	public Parameter() {
		// LinkedHashMap keeps keys in insertion order, so iterating data follows the order of put
		// calls; putting an existing key again keeps its original position.
		data = new LinkedHashMap<String, String>();
		model2Data = new ArrayList<Map<String, String>>();
	}

	/* ************************************************************** */

	/**
	 * 将数据放入进来
	 * 
	 * @param pv
	 */
	public void put(ProHead pv) {
		// Copies seven header values under short keys; the key "su" receives getSsu, and existing
		// entries with these keys are overwritten.
		data.put("kk", pv.getKk());
		data.put("f", pv.getF());
		data.put("ss", pv.getSs());
		data.put("j", pv.getJ());
		data.put("m", pv.getM());
		data.put("h", pv.getH());
		data.put("su", pv.getSsu());
	}

	/**
	 * 附加的对象
	 * 
	 * @param o
	 */
	public void setExtra(Object o) {
		this.extra = o;
	}

	/* ************************************************************** */

	public Map<String, String> getData() {
		return data;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}

	public List<Map<String, String>> getModel2Data() {
		return model2Data;
	}

	public void setModel2Data(List<Map<String, String>> model2Data) {
		this.model2Data = model2Data;
	}

	public byte[] getResData() {
		return resData;
	}

	public void setResData(byte[] resData) {
		this.resData = resData;
	}

	/**
	 * 获取附加的对象，若没有则返回null
	 * 
	 * @return 任意类型的对象
	 */
	public Object getExtra() {
		return extra;
	}

	/* ************************************************************** */

	/**
	 * 放入第一个模式数据参数
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public void put(String key, String value) {
		data.put(key, value);
	}

	/**
	 * 放入第二个模式中的其中一个节点数据
	 * 
	 * @param map2
	 *            一个节点中的数据
	 */
	public void addModen2Data(Map<String, String> map2) {
		model2Data.add(map2);
	}

	/* ************************************************************** */

	public String test(int moden) {
		// Mode 2 passes both the flat map and the node list; any value other than 1 or 2 yields
		// the literal "...".
		if (moden == 1) {
			return new String(XmlBuilder.moden1(data));
		} else if (moden == 2) {
			return new String(XmlBuilder.moden2(data, model2Data));
		} else {
			return "...";
		}
	}
}
