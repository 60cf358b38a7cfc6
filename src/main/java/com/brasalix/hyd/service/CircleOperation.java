/*
 * Keeps circle property key-value pairs in circlePropertyPartVar's in-memory map in step with
 * ManageCirclePropertyTable. Login init loads from the database only when the map is empty. Insert
 * and update queue the database write on the shared database thread pool and update the map at
 * once, so the map can show a value before it is persisted.
 */
package com.brasalix.hyd.service;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.ManageCirclePropertyTable;
import com.brasalix.hyd.entity.CirclePropertyPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;

/****
*(用于处理圈子属性)
*/
public class CircleOperation {
	
	/**
	 * (从数据库加载圈子属性的数据进入内存)
	 */
	public static void circleLoginInit(){
		CirclePropertyPartVar circle =  HiydApplication.circlePropertyPartVar;
		HashMap<String, String> hashMap =  circle.getCirclePropertyDataSource();
		// A non-empty map is kept as is, so a repeated init does not reload.
		if(hashMap.size() == 0) {
			selectCircleProperty(GlobalVar.selfDd);
		}
		
	}
	
	/**
	 * (从数据库中加载圈子属性的数据)
	 * @param dd   用户圈子主人自己的账号，用于在数据库中检索对应的记录
	 * @return    返回检索的记录状态，若是为0，就是没有检索到记录，1就是检索到记录
	 */
	public static int selectCircleProperty(String dd){
		
		HashMap<String, String> hashMap = ManageCirclePropertyTable.select(dd);
		int selectState;
		
		// An empty result leaves the in-memory data unchanged and returns 0. Otherwise the loaded
		// map is handed to circlePropertyPartVar and 1 is returned.
		if(hashMap.isEmpty()){
			selectState = 0;
			  LogUtil.loge("selectCircleProperty", "hashmap is null");
		}else{
			selectState = 1;
			HiydApplication.circlePropertyPartVar.setCirclePropertyDataSource(hashMap);
		}		
		
		return  selectState;
	}
	
	/**
	 * (将圈子属性信息保存在底层的数据库中)
	 * @param dd=    	/用户圈子的主人
	 * @param key = 	    圈子属性的名称
	 * @param value =		圈子属性的值
	 */
	public static void insertCircleProperty(final String dd, final String key, final String value){
		HiydApplication.database_threadpool.execute(new Runnable() {
			
			@Override
			public void run() {
				ManageCirclePropertyTable.insert(dd, key, value);				
			}
		});
		// Runs right after queueing, not after the insert finishes.
		HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource().put(key, value);
	}
	
	/**
	 * (将底层数据库中的圈子属性值修改)
	 * @param dd         用户圈子的主人
	 * @param key		 圈子属性的名称
	 * @param value		更新的时候圈子属性的值
	 */
	public static void updateCircleProperty(final String dd, final String key, final String value){
		HiydApplication.database_threadpool.execute(new Runnable() {
			
			@Override
			public void run() {
				ManageCirclePropertyTable.update(dd, key, value);			
			}
		});
		// Same order as insert: the map changes before the queued update runs.
		HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource().put(key, value);
	}

}
