/*
 * Fetches the user's own info by asking GetUserInfoTask for the single id dd, then refreshes
 * globals and settings from the returned row. Cached head and p26 data are cleared when their
 * values differ from the previous info. p32 is stored as the like count and a change broadcast is
 * sent. p36 and p34 are saved as statuses, and finally the contact UI is asked to update.
 */
package com.brasalix.hyd.task;

import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoadSelfTask extends GetUserInfoTask {

	public LoadSelfTask(String dd, String ssu, Context ct) {
		super(dd, ssu, new String[] { dd }, "12", ct);
	}

	@Override
	public void onUsersInfoResult(ArrayList<HashMap<String, String>> result) {
		// Exactly two rows are required: the leading row plus the one user.
		if (result == null || result.size() != 2) return;
		Map<String, String> data = result.get(1);
		if (data == null || data.size() <= 0) return;
		// The change checks must run before selfinfoHash is replaced, since they compare against
		// the previous values. On the first load there is nothing to compare, so no cache is
		// cleared.
		if (GlobalVar.selfinfoHash != null) {
			// 头像有没有改变，改变就清空头像缓存
			changeTx(data);
			changeXc(data);
		}
		GlobalVar.selfinfoHash = (HashMap<String, String>) data;
		changeLikeNum(data);
		changeDsAndOnline(data);
		HiydApplication.contactInfoPartVar.updateUI();
	}

	/***判断头像是否改变**/
	private void changeTx(Map<String, String> data){
		String txlj = data.get("p33");
		// A missing p33 keeps the cached head.
		if(txlj == null) return;
		if(GlobalVar.selfinfoHash != null ){
			if(!txlj.equals(GlobalVar.selfinfoHash.get("p33"))){
				//头像改变,把缓存的头像置空了吧
				Setting.remove(getApplication(), "teamp_head_hiyd", GlobalVar.selfDd);
				GlobalVar.tempHead = null;
			}
		}
	}
	/***判断p26是否改变**/
	private void changeXc(Map<String, String> data){
		String txlj = data.get("p26");
		if(txlj == null) return;
		if(GlobalVar.selfinfoHash != null ){
			if(!txlj.equals(GlobalVar.selfinfoHash.get("p26"))){
				//改变了,清空缓存
				Setting.remove(getApplication(), "teamp_xc_hiyd", GlobalVar.selfDd);
				GlobalVar.tempxc = null;
			}
		}
	}
	private void changeDsAndOnline(Map<String, String> data){
		//获取动思
		//获取在线状态
		String ds = data.get("p36");
		// A null or empty p36 leaves the previous ds_statue in place; the same holds for p34
		// below.
		if(ds!= null && ds.length()>0){
			GlobalVar.ds_statue = ds;
			Setting.saveString4dd(GlobalVar.selfDd, "ds_statue", ds);
		}
		String spstatus = data.get("p34");//别人看到的在线状态：0 隐身(13)，否则在线(14)
		if(spstatus != null && spstatus.length()>0){
			GlobalVar.online_statue = "0".equals(spstatus) ? "13" : "14";
			Setting.saveString4dd(GlobalVar.selfDd, "online_statue", GlobalVar.online_statue);
		}
		
	}
	
	/***保存点赞数量**/
	private void changeLikeNum(Map<String, String> data){
		// p32 is parsed with 0 as the fallback value, and the saved count is announced by
		// broadcast.
		int num = SpecificStringUtil.getIntSafely(data.get("p32"), 0);
		Setting.saveIntBydd(GlobalVar.selfDd, getApplication(),"like_num", num);
		GlobalVar.hiydapp.sendBroadcast(new Intent("brasalix.like.change"));
	}
}
