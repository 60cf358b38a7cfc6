/*
 * Builds the menu dialog for the user's own page and carries out its actions. show inflates a
 * full-screen layout and fills the head image and name area from the cached own profile. It shows
 * an update mark when the stored is_app_update flag is set, and binds each entry to a static
 * handler; every handler except logout cancels the dialog first. Logging out is the longest path:
 * it wipes the stored password, broadcasts a status change, clears cached relation lists and
 * in-memory chat state, closes open activities and starts the login screen.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.common.Address_DataManager;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Relation_Operation;
import com.brasalix.hyd.ui.activity.BaseActivity;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.SettingActivity;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Ly_menuDialog {
	/**
	 * 我的页面的菜单对话框
	 */
	public static void show(final Activity act){
		final Dialog ly_menudialog = new Dialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.act_lymenu, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				LocalUtil.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));
		ImageView jiao=(ImageView) layout.findViewById(R.id.addressbook_jiao);
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) jiao.getLayoutParams();
		// Places the addressbook_jiao image 25dp from the right and 46dp from the top, converted
		// to pixels.
		lp.rightMargin=LocalUtil.dip2px(act, 25);
		lp.topMargin=LocalUtil.dip2px(act, 46);
		jiao.setLayoutParams(lp);
		ImageView imgtx=(ImageView) layout.findViewById(R.id.imgtx);
		TextView tvzl=(TextView) layout.findViewById(R.id.tvzl);
		settx(act,imgtx,tvzl);
		LinearLayout editpersonal=(LinearLayout)layout.findViewById(R.id.llt_bj_grzl);
		editpersonal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				click_editpersonal(act,ly_menudialog);
			}
		});
		//查找好友
		TextView findfriends=(TextView) layout.findViewById(R.id.tv_findfriends);
		findfriends.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				click_findfriends(act,ly_menudialog);
			}
		});
		//退出登录
		TextView outLogin=(TextView) layout.findViewById(R.id.tv_outLogin);
		outLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				click_outlogin(act);
			}
		});
		ImageView setupdate=(ImageView) layout.findViewById(R.id.lymenu_set);
		// The mark stays hidden when the is_app_update setting was never stored.
		if(Setting.getBoolean(act, "is_app_update", false)){
			setupdate.setVisibility(View.VISIBLE);
		}else{
			setupdate.setVisibility(View.GONE);
		}
		LinearLayout lltset=(LinearLayout) layout.findViewById(R.id.llt_set);
		lltset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				click_set(act,ly_menudialog);
			}
		});
		TextView hl=(TextView) layout.findViewById(R.id.tv_hl);
		hl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				click_hl(ly_menudialog);
			}
		});
		ly_menudialog.setContentView(layout,layout.getLayoutParams());
		ly_menudialog.setOwnerActivity(act);
		ly_menudialog.setCanceledOnTouchOutside(true);
		ly_menudialog.show();
	}
	/**
	 * Public, unlike the other handlers, and it does not cancel the menu dialog itself.
	 */
	public static void click_outlogin(final Activity act){
		//清空密码
		Setting.remove(act, "self_pwd");
		// "l" is the status sent on logout. The broadcast still carries the current dd and ssu,
		// because GlobalVar is not cleared before this call.
		sendStatueChange("l", act);
		Relation_Operation.clearFriends(act);
		Relation_Operation.clearFans(act);
		Relation_Operation.clearAttention(act);
		Relation_Operation.clearMyBlackList(act);
		Relation_Operation.clearOtherBlackList(act);
		Relation_Operation.clearXhxh(act);
		GlobalVar.tempHead=null;
		Address_DataManager.reset();
		BaseActivity.closeActs();
		//跳转到登录页
		Intent intent1 = new Intent(act, LoginActivity.class);
		intent1.addCategory(Intent.CATEGORY_HOME);
		// FLAG_ACTIVITY_NEW_TASK is needed because the login screen is started from the
		// application context, not from an activity.
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GlobalVar.hiydapp.startActivity(intent1);
		// The push alias is removed only when GlobalVar.isXiaomi is set, using the user's own dd
		// as the alias.
		if(GlobalVar.isXiaomi)
			MiPushClient.unsetAlias(GlobalVar.hiydapp, GlobalVar.selfDd, null);
		// In-memory data is cleared only after the login screen has been started.
		clearTempObjects();
	}
	/**
	 * Empties the lists and counters held in HiydApplication's static parts.
	 */
	private static void clearTempObjects(){
		HiydApplication.ddpPartVar.ddpMessageDataSource.clear();
		HiydApplication.dongTaiPartVar.clearAllUnread();
		HiydApplication.fragmentMainPartVar.zeroDongTaiNums();
		HiydApplication.singlechatpartVar.cleanInstance();
		HiydApplication.groupChatVar.getGroup_datasource().clear();
	}
	private static void sendStatueChange(String s_l,Context ct){
		Intent i=new Intent("brasalix.statue_change");
		// setPackage limits the broadcast to receivers in this app's own package.
		i.setPackage(ct.getPackageName());
		i.putExtra("dd", GlobalVar.selfDd);
        i.putExtra("ssu", GlobalVar.ssu);
        i.putExtra("statue", s_l);
        ct.sendBroadcast(i);
	}
	private static void click_set(Activity act,Dialog ly_menudialog){
		ly_menudialog.cancel();
		act.startActivity(new Intent(act,SettingActivity.class));
	}
	private static void click_hl(Dialog ly_menudialog){
		ly_menudialog.cancel();
		ly_menudialog.cancel();
	}
	private static void settx(Activity act,ImageView v,TextView tvzl){
		// Profile keys are positional: p4 holds the sex and p33 the head image value.
		Map<String,String> row=GlobalVar.selfinfoHash;
		if(row!=null&&row.size()>0){
			String sex=row.get("p4");
			if(SpecificStringUtil.isMan(sex)){
				v.setImageResource(R.drawable.mr_head);
			}else{
				v.setImageResource(R.drawable.mr_headnv);
			}
			String txlj=row.get("p33");
			// A head set earlier and kept in tempHead overrides the cached p33 value.
			if(GlobalVar.tempHead!=null) txlj=GlobalVar.tempHead;
			if(txlj!=null){
				// The regex "[|]" splits on a literal pipe. Only a value with exactly three parts
				// loads an image, taken from the third part: "a|b|c" loads "c", and anything else
				// keeps the default head.
				String[] dzx=txlj.split("[|]");
				if(dzx.length==3){
					MyImageLoaderHelper.loadImage_self(
							ImageLoader.getInstance(),
							MyImageLoaderHelper.defOption, v, dzx[2]);
				}
			}
		}else{
			// Without profile data, the name area shows the unknown-data text and mr_headnv is set
			// as the background, not the image.
			tvzl.setText(act.getResources().getString(R.string.ly_menudialog_unknow_data));
			v.setBackgroundResource(R.drawable.mr_headnv);
		}
	}
	private static void click_editpersonal(Activity act,Dialog ly_menudialog){
		ly_menudialog.cancel();
		Intent i=new Intent(act,Personalhomepage.class);
		i.putExtra("dd", GlobalVar.selfDd);
		//个人资料
		Map<String,String>data=GlobalVar.selfinfoHash;
    	// With no profile data the menu still closes, but no screen opens.
    	if(data!=null&&data.size()>0){
	    	// The profile is copied into a new HashMap, which is Serializable, so the extra works
	    	// whatever Map type selfinfoHash holds; the copy is shallow.
	    	Map<String,String> eit=new HashMap<String,String>(data);
	    	i.putExtra("userinfo",(HashMap<String,String>) eit);
	    	act.startActivity(i);
    	}
	}
	private static void click_findfriends(Activity act,Dialog ly_menudialog){
		ly_menudialog.cancel();
		// Opens DdDialog only after the menu has been cancelled.
		DdDialog.showDdDialog(act);
	}
}
