/*
 * Lets the user pick a circle type. Every choice writes into the shared circle-property map in
 * HiydApplication.circlePropertyPartVar. Same-city writes its fields directly and calls finishQZ.
 * School life and night club first check the map's "gco": they either show a warning or open a
 * picker for a result, and onActivityResult then sets "cna" and finishes. Glass and lace circles
 * pick a confirm or warning dialog from the user's sex. onCreate must run findView before
 * initView, which uses the found views.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.dialog.CircleWarnDialog;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;

import java.util.HashMap;

import lu.calnerel.mhd.R;

public class SelectQzActivity extends BaseActivity{
	private View all;
	private View tongcheng;
	private View schoolLife;
	private View nightClub;
	private View glassCircle;
	private View laceCircel;
	private String tongchengStr;
	private String schoolLifeStr;
	private String nightClubStr;
	/**
	 * Request codes for the school and night club pickers; onActivityResult matches them by their
	 * literal values 2 and 3.
	 */
	private final int CircleXYSH = 2;
	private final int CircleYD = 3;
	/**
	 * Re-read from the shared state in each handler, so writes always go to the current map.
	 */
	private HashMap<String, String> proData; // 存放圈子的默认属性值

	private CircleWarnDialog circleWarnDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_qz);
		circleWarnDialog = new CircleWarnDialog(this,R.style.mmm);
		findView();
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// After a picker returns, only "cna" is written here before closing.
			proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();// 圈子属性数据源
			switch (requestCode) {
			case 2:
				proData.put("cna", schoolLifeStr);
				finishQZ();
				break;
			case 3:
				proData.put("cna", nightClubStr);
				finishQZ();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Function:视图查找<br>
	 *
	 */
	private void findView() {
		all = (View) findViewById(R.id.all);
		tongcheng = (View) findViewById(R.id.ll_tc);
		schoolLife = (View) findViewById(R.id.ll_xysh);
		nightClub = (View) findViewById(R.id.ll_yd);
		glassCircle = (View) findViewById(R.id.ll_bl);
		laceCircel = (View) findViewById(R.id.ll_les);
		tongchengStr = getString(R.string.tcjyq);
		schoolLifeStr = getString(R.string.xysh);
		nightClubStr = getString(R.string.yedian);
	}
	
	/**
	 * Function:初始化视图<br>
	 *
	 */
	private void initView() {
		// Stretches the root view to the full screen width and height.
		all.getLayoutParams().width = LocalUtil.getScreenWidthPx(this);
		all.getLayoutParams().height = LocalUtil.getScreenHeightPx(this);
		clickListen();
	}
	
	/**
	 * Function:点击监听<br>
	 *
	 */
	private void clickListen() {
		tongchengListen();
		schoolLifeListen();
		nightClubListen();
		glassCircleListen();
		laceCircelListen();
	}
	
	/**
	 * Function:监听同城圈<br>
	 *
	 */
	private void tongchengListen() {
		tongcheng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
				// Same-city needs no picker: it writes all six fields and closes at once.
				proData.put("cna", tongchengStr);
				proData.put("gna", tongchengStr);
				proData.put("f", "12");
				proData.put("groupss", "7");
				proData.put("memss", "6");
				proData.put("gty", 2 + "");
				finishQZ();
			}
		});
	}
	
	/**
	 * Function:监听校园生活<br>
	 *
	 */
	private void schoolLifeListen() {
		schoolLife.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
				// The map must hold "gco"; if it is missing, equals throws. The value "001" shows
				// a warning instead of opening the picker.
				if (((String)proData.get("gco")).equals("001"))
					circleWarnDialog.schoolLifeWarnDialog();
				else {
					Intent i = new Intent(GlobalVar.hiydapp, SelectSchool.class);
					startActivityForResult(i, CircleXYSH);
				}
			}
		});
	}
	
	/**
	 * Function:监听夜店<br>
	 *
	 */
	private void nightClubListen() {
		nightClub.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
				if (((String) proData.get("gco")).equals("001"))
					circleWarnDialog.nightClubWarnDialog();
				else {
					Intent i = new Intent(GlobalVar.hiydapp, Select_NightClub.class);
					startActivityForResult(i, CircleYD);

				}
			}
		});
	}
	
	/**
	 * Function:监听玻璃圈<br>
	 *
	 */
	private void glassCircleListen() {
		glassCircle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Needs the user's profile: a null selfinfoHash shows a failure toast. Men get the
				// confirm dialog with 1 and everyone else the warning.
				if (GlobalVar.selfinfoHash != null) {
					String sex = GlobalVar.selfinfoHash.get("p4");
					if (SpecificStringUtil.isMan(sex)) {
						circleWarnDialog.gaySureDialog(1);
					} else {
						circleWarnDialog.gayWarnDialog(1);
					}
				} else {
					Toast.makeText(SelectQzActivity.this,
							R.string.getdata_fail, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Function:监听蕾丝圈<br>
	 *
	 */
	private void laceCircelListen() {
		laceCircel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (GlobalVar.selfinfoHash != null) {
					String sex = GlobalVar.selfinfoHash.get("p4");
					// Same test as the glass circle but reversed: men get the warning with 2 and
					// everyone else the confirm dialog.
					if (SpecificStringUtil.isMan(sex)) {
						circleWarnDialog.gayWarnDialog(2);
					} else {
						circleWarnDialog.gaySureDialog(2);
					}
				} else {
					Toast.makeText(SelectQzActivity.this,
							R.string.getdata_fail, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * The result intent carries no extras; the choice travels back only through the shared
	 * property map.
	 */
	public void finishQZ() {
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();

	}

}
