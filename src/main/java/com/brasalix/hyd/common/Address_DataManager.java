/*
 * A lazily created singleton that keeps, for each type key, a list of address ids together with a
 * page cursor and a page count, and hands the list out in pages of 38. addDD and removeDd change a
 * list and broadcast "Address_DataManager.change" through GlobalVar.hiydapp. Each getDds call
 * returns the current page and moves the cursor on, so repeated calls walk through the list until
 * clear resets the cursor to 1.
 */
package com.brasalix.hyd.common;

import android.content.Intent;

import com.brasalix.hyd.entity.GlobalVar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 地址库查询 数据 管理
 */
public class Address_DataManager {

	private Address_DataManager() {

	}

	private static Address_DataManager instance = null;

	private final int PAGE_SIZE = 38;

	/**
	 * Address ids for each type key; a missing or null entry means the type is not loaded.
	 */
	private Map<String, List<String>> mapList = new HashMap<String, List<String>>();

	/**
	 * The 1-based number of the page the next getDds call will return for each key.
	 */
	private Map<String, Integer> mapIndex = new HashMap<String, Integer>();

	/**
	 * Read by isLastPage; within this class, only clear(String) writes it, always with 1.
	 */
	private Map<String, Integer> mapPages = new HashMap<String, Integer>();

	public static Address_DataManager getInstance() {
		if (instance == null) {
			instance = new Address_DataManager();
		}
		return instance;
	}
	
	/**
	 * 初始化
	 * @description 初始化
	 */
	public static void reset(){
		// Drops the instance, so the next getInstance starts with empty maps.
		instance = null;
	}

	/**
	 * @description 是否初始化
	 * @param sel
	 * @return
	 */
	public boolean isLoad(String sel) {
		return mapList.get(sel) != null ? true : false;
	}

	/**
	 * @description 内存里数据
	 * @param all_
	 * @param sel
	 */
	public void setData(List<String> all_, String sel) {
		mapList.put(sel, all_);
	}
	
	/**
	 * 添加地址
	 * @param dd
	 * @param sel
	 */
	public void addDD(String dd, String sel) {
		// Creating the list on the first add also makes isLoad report the type as loaded.
		if (mapList.get(sel) == null) {
			mapList.put(sel, new ArrayList<String>());
		}
		
		// A duplicate id is ignored, and the broadcast is sent only when an id was actually added.
		// The "add" extra tells listeners it was an addition.
		if(!(mapList.get(sel).contains(dd))){
			mapList.get(sel).add(dd);
			
			Intent i=new Intent("Address_DataManager.change");
			i.putExtra("add", "add");
			i.putExtra("type", sel);
			GlobalVar.hiydapp.sendBroadcast(i);	
		}
		
	}
	
	/**
	 * 删除地址
	 * @param dd
	 * @param sel
	 */
	public void removeDd(String dd, String sel) {
		if (mapList.get(sel) != null) {
			// The change broadcast goes out whenever the list exists, even when dd was not in it.
			mapList.get(sel).remove(dd);
			
			Intent i=new Intent("Address_DataManager.change");
			i.putExtra("type", sel);
			GlobalVar.hiydapp.sendBroadcast(i);	
		}
	}

	/**
	 * @description 是否在
	 * @param dd
	 * @param sel
	 * @return
	 */
	public boolean isIn(String dd, String sel) {
		return mapList.get(sel) != null ? mapList.get(sel).contains(dd) : false;
	}

	/**
	 * @description 是否最后一页，最后一页不算在内部
	 * @param se
	 * @return
	 */
	public boolean isLastPage(int se) {
		String sel = se + "";
		Integer index = mapIndex.get(sel);
		Integer page = mapPages.get(sel);

		if (index == null || page == null) {
			return true;
		}

		// A missing index or page counts as the last page. After clear(sel), both values are 1, so
		// this returns false; after one getDds call, the index is 2, which is greater than 1, so
		// it returns true.
		return index > page ? true : false;
	}

	/**
	 * @description 是否在
	 * @param sel
	 * @param dd
	 * @return
	 */
	public boolean isInType(int sel, String dd) {
		List<String> dds = mapList.get(sel + "");
		return dd != null && dds != null ? dds.contains(dd) : false;
	}

	/**
	 * 清数据
	 * @description 这里用的是重新设置，没用clear
	 * @param sel
	 */
	public void clear(String sel) {
		// Putting null keeps the key but makes isLoad return false and getDds return null. The
		// cursor and page count are reset to 1.
		mapList.put(sel, null);
		mapIndex.put(sel, 1);
		mapPages.put(sel, 1);
	}

	public void clear() {
		mapList.clear();
		mapIndex.clear();
		mapPages.clear();
	}
	
	/**
	 * 获取当前page的地址id
	 * @descriptions  获取当前页的集合
	 * @param sel
	 * @return
	 */
	public String[] getDds(String sel){
		List<String> all =  mapList.get(sel);
		
		Integer index = mapIndex.get(sel);
		
		if(index == null){
			index = 1;
		}
		
		// The cursor moves on before the page is built, even when the list is null or the page
		// comes back empty.
		mapIndex.put(sel, index+1);
		
		String[] rs;

		if(all == null){
			rs = null;
		}else if((index - 1) * PAGE_SIZE >= all.size()){
			rs = new String[0];
		}else{
			if(index * PAGE_SIZE > all.size()){
				int len = all.size() - (index - 1) * PAGE_SIZE;
				rs = new String[len];
				int i = (index - 1) * PAGE_SIZE;
				int ind = 0;
				while(i < all.size()){
					rs[ind++] = all.get(i++);
				}
			}else{
				rs = new String[PAGE_SIZE];
				
				for(int i = 0; i < PAGE_SIZE; i++){
					rs[i] = all.get((index - 1) * PAGE_SIZE + i);
				}
			}
		}
		
		return rs;
	}
	
	/**
	 * 获取页
	 * @param sel
	 * @return
	 */
	public int getIndex(int sel){
		// Returns the current cursor without moving it, or 1 for a key that has none.
		Integer index = mapIndex.get(sel + "");
		
		if(index == null){
			index = 1;
		}
		
		return index;
	}

}
