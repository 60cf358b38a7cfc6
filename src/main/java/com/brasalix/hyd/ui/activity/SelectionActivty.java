/*
 * Filter dialog that edits the shared circle property map: sex, online time, area and circle.
 * onCreate reads the current values from the map and highlights them. Taps write new values
 * straight into the map, and the area and circle rows open SelecteCityActivity and
 * SelectQzActivity for a result. OK, or a successful circle pick, calls propertyDone to trigger
 * reloads and close. Cancel only closes, so values already written stay in the map.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Group_chat_Operation;
import com.brasalix.hyd.ui.activity.frament.CircleMemberFrament;
import com.brasalix.util.LocalUtil;

import java.util.HashMap;

import lu.calnerel.mhd.R;

public class SelectionActivty extends BaseActivity{
	/**
	 * Request codes that onActivityResult uses to tell the area picker's result from the circle
	 * picker's.
	 */
	final int AREA_RETURN=1;
	final int CIRCLE_RETURN=2;
	View viewSelectAll;
	View viewSelect;
	private String sex;
	private String onlionTime;
	private String provinceName;
	private String cityName;
	private String gna;
	private String cna;
	
	ImageView jiao;
	TextView sexBX;
	TextView sexMan;
	TextView sexWoman;
	TextView loginTimeOneDay;
	TextView loginTimeThreeDay;
	TextView loginTimeSevenDay;
	View areaView;
	TextView province;
	TextView city;
	View circleView;
	TextView circleLarge;
	TextView circleLittle;
	TextView ok;
	TextView cancel;
	HashMap<String, String> proData;
	int wide;
	int height;
	LinearLayout.LayoutParams lp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_ly_chose);
		proData=HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
		// The "w" and "h" extras become the left and top pixel margins of the jiao image,
		// defaulting to 40 and 60.
		wide=getIntent().getIntExtra("w", 40);
		height=getIntent().getIntExtra("h", 60);
		findView();
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled picker leaves the dialog unchanged.
		if(resultCode==RESULT_OK){
			if(requestCode==AREA_RETURN){
				// SelecteCityActivity returns an empty Intent, so the new names are read back from
				// proData. cna and gna are then reset to the tcjyq string, and setArea shows it on
				// both circle labels.
				provinceName=proData.get("provinceName");
				cityName=proData.get("cityName");
				proData.put("cna", getString(R.string.tcjyq));
				proData.put("gna", getString(R.string.tcjyq));
				setArea();
			}else if(requestCode==CIRCLE_RETURN){
				// A circle pick applies the filter at once, without waiting for OK.
				propertyDone();
			}
		}
	}

	private void findView() {
		viewSelectAll=findViewById(R.id.selection_all);
		viewSelect=findViewById(R.id.selection);
		jiao=(ImageView) findViewById(R.id.lysearch_jiao);
		sexBX=(TextView) findViewById(R.id.tv_sex_bx);
		sexMan=(TextView) findViewById(R.id.tv_sex_man);
		sexWoman=(TextView) findViewById(R.id.tv_sex_woman);
		loginTimeOneDay=(TextView) findViewById(R.id.tv_1day);
		loginTimeThreeDay=(TextView) findViewById(R.id.tv_3day);
		loginTimeSevenDay=(TextView) findViewById(R.id.tv_7day);
		areaView=findViewById(R.id.dq_ll);
		province=(TextView) findViewById(R.id.tv_province);
		city=(TextView) findViewById(R.id.tv_city);
		circleView=findViewById(R.id.ly_qz);
		circleLarge=(TextView) findViewById(R.id.tv_qz1);
		circleLittle=(TextView) findViewById(R.id.tv_qz2);
		ok=(TextView) findViewById(R.id.tv_set_ok);
		cancel=(TextView) findViewById(R.id.tv_cancle);
	}

	private void initView() {
		// Order matters: initProperty must load the fields before initViewOption draws them.
		initViewSize();
		initProperty();
		initViewOption();
		clickListen();
	}

	private void initViewSize() {
		// The outer view is set to screen width minus 10 dp converted with dip2px, and the inner
		// one to the full screen height.
		viewSelectAll.getLayoutParams().width=LocalUtil.getScreenWidthPx(this)-LocalUtil.dip2px(this, 10.0F);
		viewSelect.getLayoutParams().height=LocalUtil.getScreenHeightPx(this);
		lp=(LinearLayout.LayoutParams) jiao.getLayoutParams();
		lp.leftMargin=wide;
		lp.topMargin=height;
	}
	
	private void initProperty() {
		// Each value may be null; setSex and setOnlionTime pass theirs to Integer.parseInt, which
		// throws NumberFormatException for null or non-numeric text.
		sex=proData.get("sex");
		onlionTime=proData.get("onlionTime");
		provinceName=proData.get("provinceName");
		cityName=proData.get("cityName");
		gna=proData.get("gna");
		cna=proData.get("cna");
		
	}

	private void initViewOption() {
		// setCircle runs after setArea, so the stored cna and gna replace the tcjyq text that
		// setArea writes on both circle labels.
		setSex(sex);
		setOnlionTime(onlionTime);
		setArea();
		setCircle();
	}
	
	private void sexListen() {
		sexBX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Codes: 1 selects sexBX, 3 sexMan and 2 sexWoman; the same code goes into
				// proData, so initViewOption highlights it when the dialog is opened again.
				setSex("1");
				proData.put("sex", "1");
			}
		});
		
		sexMan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSex("3");
				proData.put("sex", "3");
			}
		});
		
		sexWoman.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSex("2");
				proData.put("sex", "2");
			}
		});
	}
	
	private void onlionTimeListen() {
		loginTimeOneDay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setOnlionTime("1");
				proData.put("onlionTime", "1");
				// Saves 60 * 24 times the chosen day count under SEL_LOGIN_TIME: 1440 here, and
				// 4320 and 10080 for the other two.
				Setting.saveLongBydd(GlobalVar.selfDd, getApplicationContext(), "SEL_LOGIN_TIME", 60 * 24);
			}
		});
		
		loginTimeThreeDay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setOnlionTime("3");
				proData.put("onlionTime", "3");
				Setting.saveLongBydd(GlobalVar.selfDd, getApplicationContext(), "SEL_LOGIN_TIME", 60 * 24 * 3);
			}
		});
		
		loginTimeSevenDay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setOnlionTime("7");
				proData.put("onlionTime", "7");
				Setting.saveLongBydd(GlobalVar.selfDd, getApplicationContext(), "SEL_LOGIN_TIME", 60 * 24 * 7);
			}
		});
	}
	
	private void areaListen() {
		areaView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),SelecteCityActivity.class);
				startActivityForResult(i,AREA_RETURN);
			}
		});
	}

	private void circleListen() {
		circleView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),SelectQzActivity.class);
				startActivityForResult(i,CIRCLE_RETURN);
			}
		});
	}
	
	private void clickListen() {
		sexListen();
		onlionTimeListen();
		areaListen();
		circleListen();
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				propertyDone();
			}
		});
		
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void propertyDone(){
		// Reached from OK and from a RESULT_OK circle pick; in both cases the calls below work
		// from whatever proData holds at that moment.
		CircleMemberFrament.loading();
		HiydApplication.handlerForCircle.loading();
		Group_chat_Operation.sendHello();
		finish();
	}
	//---------------------------------------------------------reflash--------------------------------------------
	private void setSex(String sex) {
		// All three backgrounds are cleared first so that only one highlight remains; a code other
		// than 1, 2 or 3 leaves none.
		sexWoman.setBackgroundResource(0);
		sexMan.setBackgroundResource(0);
		sexBX.setBackgroundResource(0);
		int i=Integer.parseInt(sex);
		switch (i) {
		case 1:
			sexBX.setBackgroundResource(R.drawable.ly_chosed_bg_left);
			break;
		case 2:
			sexWoman.setBackgroundResource(R.drawable.ly_chosed_bg_right);
			break;
		case 3:
			sexMan.setBackgroundResource(R.drawable.ly_chosed_bg_center);
			break;
		}
	}

	private void setOnlionTime(String time) {
		// As in setSex: all are cleared, then code 1, 3 or 7 is highlighted; any other code leaves
		// nothing highlighted.
		loginTimeOneDay.setBackgroundResource(0);
		loginTimeThreeDay.setBackgroundResource(0);
		loginTimeSevenDay.setBackgroundResource(0);
		
		int i=Integer.parseInt(time);
		switch (i) {
		case 1:
			loginTimeOneDay.setBackgroundResource(R.drawable.ly_chosed_bg_left);
			break;
		case 3:
			loginTimeThreeDay.setBackgroundResource(R.drawable.ly_chosed_bg_center);
			break;
		case 7:
			loginTimeSevenDay.setBackgroundResource(R.drawable.ly_chosed_bg_right);
			break;
		}
	}

	private void setArea() {
		// The labels keep their previous text unless both names are known.
		if(provinceName!=null&&cityName!=null){
			province.setText(provinceName);
			city.setText(cityName);
		}
		//设置为读取全部圈子
		circleLarge.setText(R.string.tcjyq);
		circleLittle.setText(R.string.tcjyq);
	}

	private void setCircle() {
		//gna--小圈子
		circleLarge.setText(cna);
		circleLittle.setText(gna);
	}
}
