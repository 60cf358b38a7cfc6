package com.brasalix.hyd.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 以idKey的值判断相等的HashMap，列表的indexOf/contains按该值（如dd）去重
 */
public class MyHashMap<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;
	private K idKey;

	public MyHashMap(Map<K, V> map, K idKey) {
		super(map);
		this.idKey = idKey;
	}

	/**
	 * 把列表的每一行转成以idKey判断相等的行
	 */
	public static ArrayList<HashMap<String, String>> turn(ArrayList<HashMap<String, String>> list, String idKey) {
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> row : list) {
			rs.add(new MyHashMap<String, String>(row, idKey));
		}
		return rs;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Map)) {
			return false;
		}
		V id = get(idKey);
		Object other = ((Map<?, ?>) o).get(idKey);
		return id == null ? other == null : id.equals(other);
	}

	@Override
	public int hashCode() {
		V id = get(idKey);
		return id == null ? 0 : id.hashCode();
	}
}
