/*
 * Builds a discovery screen of tappable rows, each of which opens a dialog or an activity. It also
 * has a header that shows or hides a second group of rows. onCreateView inflates the layout, then
 * initUi looks up the views and onClick attaches the listeners; that order is required because
 * findViewById searches the inflated view. The check-in row reads the gender stored in
 * GlobalVar.selfinfoHash and lets only users not counted as male continue. The static sendDef
 * sends one randomly chosen preset text message through a GroupChatTask.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk4_pack;
import com.brasalix.hyd.task.GroupChatTask;
import com.brasalix.hyd.ui.activity.QianDaoActivity;
import com.brasalix.hyd.ui.activity.WbListActivity;
import com.brasalix.hyd.ui.dialog.DdDialog;
import com.brasalix.hyd.ui.dialog.GuangDialog;
import com.brasalix.hyd.ui.dialog.Help_choseDialog;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class FindFrament extends Fragment {
	private View contextView;
	private View tv_xiala;
	private LinearLayout lv2;
	private LinearLayout ll_dd,ll_qd,ll_help,ll_guang;
	private View clickv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contextView = inflater.inflate(R.layout.act_find2, null);
		initUi();
		return contextView;
	}
	/**
	 * Searches only the view inflated in onCreateView, so it works only after that view exists.
	 */
	public View findViewById(int id) {

		return contextView.findViewById(id);
	}
	public void initUi(){
		ll_dd=(LinearLayout) findViewById(R.id.ll_dd);
		ll_qd=(LinearLayout) findViewById(R.id.ll_qiandao);
		ll_help=(LinearLayout) findViewById(R.id.help);
		ll_guang=(LinearLayout)findViewById(R.id.ll_guang);
		clickv=findViewById(R.id.rl_click);
		// This is the group of rows that the rl_click header shows and hides.
		lv2=(LinearLayout) (LinearLayout)findViewById(R.id.ll_find2);
		tv_xiala=findViewById(R.id.tv_xiala);
		onClick();
	}
	public void onClick(){
		ll_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Help_choseDialog.showHelp_choseDialog(getActivity());
			}
		});
		ll_dd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				click_dd();
			}
		});
		ll_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				click_qiandao();
			}
		});
		ll_guang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuangDialog.show(getActivity());
			}
		});
		findViewById(R.id.ll_wb).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GlobalVar.hiydapp, WbListActivity.class);
				startActivity(intent);  
			}
		});
		/**
		 * 组合点击 
		 */
		clickv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A GONE group becomes visible and the header gets the up arrow; any other state,
				// including INVISIBLE, is changed to GONE with the down arrow.
				if(lv2.getVisibility()==View.GONE){
					lv2.setVisibility(View.VISIBLE);
					tv_xiala.setBackgroundResource(R.drawable.find_upla);
				}
				else{
					lv2.setVisibility(View.GONE);
					tv_xiala.setBackgroundResource(R.drawable.find_xiala);
				}

			}
		});
	}
	public void upAndDown(){

	}
	/**
	 * 点点
	 */
	public void click_dd(){
		DdDialog.showDdDialog(getActivity());
	}
	/**
	 *签到
	 */
	public void click_qiandao(){
		// The profile map is null until the user's own info has been loaded; in that case only a
		// toast is shown.
		if(GlobalVar.selfinfoHash == null){
			Toast.makeText(GlobalVar.hiydapp, "未获取到您的信息", Toast.LENGTH_SHORT).show();
		}else{
			// The gender comes from key "p4"; when isMan accepts it, a toast is shown instead of
			// opening QianDaoActivity.
			String myself_gender = GlobalVar.selfinfoHash.get("p4");
			if (SpecificStringUtil. isMan(myself_gender)) {
				Toast.makeText(GlobalVar.hiydapp,
						getString(R.string.only_women_qd), Toast.LENGTH_SHORT)
						.show();
			}else{
				Intent intent = new Intent(GlobalVar.hiydapp,QianDaoActivity.class);
				startActivity(intent);
			}
		}
	}
	/**
	 * 向对方发送随机的预设消息
	 * @param friendId
	 * @param friendName
	 * @param groupCode
	 * @param groupName
	 */
	public static void sendDef(final String friendId, final String friendName, final String groupCode, final String groupName, Context context) {
		// Nothing is sent while the user's own profile is missing.
		if (GlobalVar.selfinfoHash != null) {
			// The current time in milliseconds, as a string, serves as the message number.
			final String msgNo = "" + System.currentTimeMillis();
			final String myselfNickname = GlobalVar.selfinfoHash.get("p3");
			String myself_gender = GlobalVar.selfinfoHash.get("p4");
			final String myself_hybid = GlobalVar.selfinfoHash.get("p2");
			final String myselfHeadUrl = GlobalVar.selfinfoHash.get("p33");
			String onlineState = GlobalVar.online_statue;
			String women = context.getString(R.string.women);
			if (myself_gender != null){
				// A message is sent only when the gender is "2" or is contained in the localized
				// women string; in every other case the method returns silently.
				if ("2".equals(myself_gender) || (women.contains(myself_gender))) {
					int[] el={
							R.string.female_message1,
							R.string.female_message2,
							R.string.female_message3,
							R.string.female_message4,
							R.string.female_message5,
							R.string.female_message6,
							R.string.female_message7,
					};
					// Math.random gives a value in [0,1), so this index falls in 0 to 6; for
					// example, 0.5 × 7 = 3.5 truncates to 3, which selects female_message4.
					int numBer=(int) (Math.random()*el.length);
					String msg2=context.getString(el[numBer]);
					Parameter param = Kk4_pack.pack_sendTextMsg(
									GlobalVar.hiydapp,
									GlobalVar.selfDd,
									GlobalVar.ssu,
									msgNo,
									friendName,
									friendId,
									msg2,
									myselfNickname,
									myself_gender,
									myself_hybid,
									myselfHeadUrl,
									onlineState,
									groupCode,
									groupName);
					// The task's result is ignored by the empty onResult; exc starts the send.
					new GroupChatTask(GlobalVar.hiydapp, param) {
						@Override
						public void onResult(
								ArrayList<HashMap<String, String>> result) {
						}
					}.exc();
				}
			}
		}
	}
	/**
	 * These lifecycle overrides only call through to Fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
