/*
 * A singleton holding one list of chatter maps and a 1-based page index. getDds returns the "dd"
 * values of the current page, 38 per page. Unlike Address_DataManager, getDds does not move the
 * index; callers do that with setIndex or indexAdd.
 */
package com.brasalix.hyd.common;

import com.brasalix.hyd.entity.GlobalVar;

import java.util.List;
import java.util.Map;

public class Chatters_DataManager {

	private Chatters_DataManager() {

	}

	private static Chatters_DataManager instance = null;

	private List<Map<String, String>> all;
	
	private final int PAGE_SIZE = 38;

	private int index = 1;

	public static final Chatters_DataManager getInstance() {
		if (instance == null) {
			instance = new Chatters_DataManager();
		}
		return instance;
	}

	public int size() {
		return all == null ? 0 : all.size();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<Map<String, String>> getAll() {
		return all;
	}
	
	public void indexAdd(int i){
		index += i;
	}
	
	public String[] getDds(){
		String[] rs;

		// A null list, or an index past the end, gives an empty array rather than null.
		if(all == null || (index - 1) * PAGE_SIZE >= all.size()){
			rs = new String[0];
		}else{
			// With 50 entries, index 1 yields 38 values, index 2 yields 12, and index 3 yields
			// none.
			if(index * PAGE_SIZE > all.size()){
				int len = all.size() - (index - 1) * PAGE_SIZE;
				rs = new String[len];
				int i = (index - 1) * PAGE_SIZE;
				int ind = 0;
				while(i < all.size()){
					rs[ind++] = all.get(i ++).get("dd");
				}
			}else{
				rs = new String[PAGE_SIZE];
				
				for(int i = 0; i < PAGE_SIZE; i ++){
					rs[i] = all.get((index - 1) * PAGE_SIZE + i).get("dd");
				}
			}
		}
		
		return rs;
	}

	public void setAll(List<Map<String, String>> data) {
		// The list is stored by reference, and the first entry whose dd equals GlobalVar.selfDd is
		// removed from it, so the caller's list changes too. Both data and GlobalVar.selfDd are
		// dereferenced here, so both must be non-null.
		this.all = data;
		
		for(int i = 0; i < all.size(); i ++){
			Map<String,String> r = all.get(i);
			if(GlobalVar.selfDd.equals(r.get("dd"))){
				all.remove(r);
				break;
			}
		}
	}
}
