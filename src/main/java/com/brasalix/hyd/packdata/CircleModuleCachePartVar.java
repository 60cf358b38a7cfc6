/*
 * Preloads circle data into static state and passes it to screens. getGcoByConLan sends the
 * current coordinates from GlobalVar through Kk1_f23_Pack.pack_location. Its callback copies the
 * first result row into GlobalVar's region fields, then starts further initialization on
 * HiydApplication. schoolLifePartVar and nightClubPartVar read a region code from the circle
 * property data source, start a list task, and call the given screen's updateUI when results
 * arrive. Only school results are kept, in dataSchoolLife, which getDataSchoolLife returns; all of
 * this state is static and shared by every caller.
 */
package com.brasalix.hyd.packdata;

import Net.IO.MTBaseTask;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.LoadSchoolListTask;
import com.brasalix.hyd.task.LoadYdListTask;
import com.brasalix.hyd.ui.activity.SelectNightClub;
import com.brasalix.hyd.ui.activity.SelectSchool;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 圈子的数据预加载
 *
 */
public class CircleModuleCachePartVar {

	//存储学校生活数据
	private static ArrayList<HashMap<String, String>> dataSchoolLife = new ArrayList<HashMap<String, String>>();
	//存储夜店数据
	private static ArrayList<HashMap<String, String>> dataNIghtClub = new ArrayList<HashMap<String, String>>();
	//默认为1，加载第一页
	private static int index = 1;
	
	/**
	 * Holds the last map read from the circle property data source; both load methods overwrite it
	 * before reading their code from it.
	 */
	private static HashMap<String, String> proData;

	/**
	 * 根据当前经纬度获取所在地区编码
	 */
	public static void getGcoByConLan(){
		Double lond = GlobalVar.lon; //经度
		Double latd = GlobalVar.lat; //纬度
		LogUtil.logw("CircleModuleCachePartVar" , "lond = " + lond);
		// Skips the request for short longitudes: 0.0 prints as "0.0" (3 chars) and a null Double
		// prints as "null" (4 chars), so neither passes, while 116.41 prints as "116.41" (6 chars)
		// and does.
		if(String.valueOf(lond).length() >= 6) {
			String language=GlobalVar.language;
			// The language value sent is "2" when GlobalVar.language ends with "en", and "1"
			// otherwise.
			if(language.endsWith("en")){
				language="2";
			}else{
				language="1";
			}
			// bh is the current time in milliseconds as a decimal string.
			String bh = System.currentTimeMillis()+"";//生成bh	
			// Coordinates are sent with six decimals; for example 116.41 becomes "116.410000".
			String lon=String.format("%.6f", lond);
			String lat=String.format("%.6f", latd);
			String dd=GlobalVar.selfDd;
			String ssu=GlobalVar.ssu;
			Parameter pa = Kk1_f23_Pack.pack_location(lon,lat,language, dd, ssu,bh);
			MTBaseTask mbt = new MTBaseTask(pa,0) {
				@Override
				public void onResult(ArrayList<HashMap<String, String>> list) {
					// Only the first row is read; an empty result is just logged.
					if (list.isEmpty()) {
						LogUtil.loge(getClass().getName(), "result is null");
					}else {
						Map<String, String> row = list.get(0);
						String h=row.get("h");
						// Any h other than "0" goes to defaultProperty before the region fields
						// below are updated.
						if(!h.equals("0")){
							LogUtil.logw(getClass().getName(), "缺省测试 h="+h);
							HiydApplication.circlePropertyPartVar.defaultProperty(h);	
						}
						// The region fields and the three-member init change only when the row has
						// co3; ad3 and ad2 become the province and city.
						if(row.containsKey("co3")){
							GlobalVar.gco = row.get("co3");
							GlobalVar.provinceLocated = row.get("ad3");
							GlobalVar.cityLocated = row.get("ad2");

							LogUtil.logw("CircleModuleCachePartVar" , "gco="+GlobalVar.gco+"provincename="+GlobalVar.provinceLocated+"cityLocated = "+ GlobalVar.cityLocated);
							// Runs after GlobalVar.gco is set, so the init reads the new code.
							HiydApplication.circleThreeMemberPartVar.circleThreeMemberDataInit();
						}
						
					}
				}
			};
			mbt.exc();
		}
	}
	
	
	/**
	 * Loads the school list for the region code stored under "gno", using the static page index
	 * (1). The callback replaces the cached list with the new data rather than adding to it, then
	 * refreshes the screen.
	 */
	public static void schoolLifePartVar(final SelectSchool school){
		
		//得到用户所在的区域编码
		proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
		
		String code = proData.get("gno");
		LogUtil.logw("CircleModuleCachePartVar--schoolLifePartVar", "code=" + code);
		new LoadSchoolListTask(GlobalVar.selfDd, GlobalVar.ssu, code, index) {
				
			@Override
			public void onYDResult(ArrayList<HashMap<String, String>> data) {
				dataSchoolLife = data;
				school.updateUI();//更换UI
			}
		}.exc();
	}
	//提供对外接口，获取缓存数据
	public static ArrayList<HashMap<String, String>> getDataSchoolLife(){
		return dataSchoolLife;
		
	}
	/**
	 * 缓存获取夜店信息
	 */
	//从网络获取附近夜店数据
	public static void nightClubPartVar(final SelectNightClub selectNightClub){
		//得到用户所在的区域编码
		proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
		
		// Reads "gco", whereas the school load reads "gno".
		String code = proData.get("gco");
		// This local shadows the static index, so the request always asks for page 1.
		int index = 1;
		new LoadYdListTask(GlobalVar.selfDd, GlobalVar.ssu, code, index) {
				
			@Override
			public void onYDResult(ArrayList<HashMap<String, String>> data) {
				// The night-club results are not stored; the screen is refreshed only when the
				// list is non-empty.
				if (data.isEmpty()) {
					LogUtil.loge(getClass().getName(), "data is null");
				} else {			
					selectNightClub.updateUI();
				}
			}
		}.exc();
	}
}
