/*
 * Runs the main screen: a ViewPager with five fragment pages and a bottom bar of five tabs whose
 * icon and text colour follow the current page. onCreate builds the UI, hands login, location and
 * message loading to HandlerForMain, registers three broadcast receivers and checks for updates.
 * onDestroy unregisters the same receivers and closes the handler, so the two lists must stay
 * paired. The unread badge on the first tab is recomputed from DongTaiPartVar.dongTai_datasource
 * on resume and on page change, and is also set directly by the ACTION_DONGTAI_NUM broadcast. Back
 * is intercepted and routed through a confirm dialog that answers through backHandler.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.common.LoginInit;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.DongTaiPartVar;
import com.brasalix.hyd.entity.FragmentMainPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.BaseActivity;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.dialog.ForceUpdateDialog;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.HashMap;
import java.util.List;

import lu.calnerel.mhd.R;

/**
 * 首页：ViewPager加五个tab，依次为动态、发现、聊友(圈子)、消息、通讯录
 */
public class FramentMain extends FragmentActivity {

	/**
	 * The five tab arrays are parallel and indexed by page position 0..4, in the same order as
	 * MainPagerAdapter.getItem. A new tab needs an entry in every array, and getCount follows
	 * TAB_IDS.length.
	 */
	private static final int[] TAB_IDS = { R.id.nkj_dl, R.id.nkj_find,
			R.id.nkj_ly, R.id.nkj_ql, R.id.nkj_txl };
	private static final int[] IMG_IDS = { R.id.nkj_dl_img, R.id.nkj_find_img,
			R.id.nkj_ly_img, R.id.nkj_ql_img, R.id.nkj_txl_img };
	private static final int[] TV_IDS = { R.id.tv_dl, R.id.tv_fx, R.id.tv_ly,
			R.id.tv_ql, R.id.tv_txl };
	// 1为未选中，2为选中
	private static final int[] ICONS = { R.drawable.newkj_dongtai1,
			R.drawable.newkj_faxian1, R.drawable.newkj_liaoyou1,
			R.drawable.newkj_qunliao01, R.drawable.newkj_txl1 };
	/**
	 * selectTab picks from ICONS_SEL for the current position and from ICONS for every other
	 * position.
	 */
	private static final int[] ICONS_SEL = { R.drawable.newkj_dongtai2,
			R.drawable.newkj_faxian2, R.drawable.newkj_liaoyou2,
			R.drawable.newkj_qunliao02, R.drawable.newkj_txl2 };

	private ViewPager viewpager;
	private View notenet;
	/**
	 * Both arrays are filled in initUi before any call to selectTab reads them.
	 */
	private ImageView[] tabImgs = new ImageView[TAB_IDS.length];
	private TextView[] tabTvs = new TextView[TAB_IDS.length];
	private TextView dlNum;
	private View findNew, update;
	/**
	 * Created in onCreate; onResume and onDestroy call it without a null check, which relies on
	 * onCreate always running first.
	 */
	private HandlerForMain hfm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with BaseActivity.removeAct in onDestroy.
		BaseActivity.addAct(this);
		setContentView(R.layout.act_frament);
		initUi();

		// initUi runs first so the views exist; these calls then run in this order on every
		// creation of the screen.
		hfm = new HandlerForMain(this);
		LoginInit.loginInitDeal();
		hfm.loadUserLogined();
		hfm.useXiaomiPush();
		hfm.uploadLocation();
		hfm.loadAppMsg();

		// Each receiver registered here is unregistered in onDestroy; a receiver added here
		// without its unregister call there would stay registered.
		registerReceiver(hywbReceiver, new IntentFilter("hywb_new"));
		registerReceiver(dongtaiNumReceiver, new IntentFilter(FragmentMainPartVar.ACTION_DONGTAI_NUM));
		registerReceiver(netReceiver, new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE"));
		// Uses the update view, so it must run after initUi.
		setUpdate();
	}

	private void initUi() {
		notenet = findViewById(R.id.notenet);
		dlNum = (TextView) findViewById(R.id.nkj_dl_num);
		findNew = findViewById(R.id.tabmain_find_new);
		update = findViewById(R.id.tabmain_update);
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabImgs[i] = (ImageView) findViewById(IMG_IDS[i]);
			tabTvs[i] = (TextView) findViewById(TV_IDS[i]);
			// The loop variable is copied into a final local so each listener keeps its own
			// position; tapping the third tab selects page 2 with no scroll animation.
			final int index = i;
			findViewById(TAB_IDS[i]).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// viewpager is assigned below this loop, but it is read only when a
							// tab is tapped, and by then it is set.
							viewpager.setCurrentItem(index, false);
						}
					});
		}

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// 五页都保留，各fragment在onCreateView中登记自己并注册广播，不能反复重建
		viewpager.setOffscreenPageLimit(TAB_IDS.length - 1);
		viewpager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
		// Swipes and tab taps both end here, so the tab bar and the badges stay in step with the
		// pager.
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				refreshNums();
			}
		});
		// ViewPager does not report the first page through onPageSelected when the adapter is set,
		// so tab 0 is highlighted here.
		selectTab(0);
	}

	private void selectTab(int pos) {
		int sel = getResources().getColor(R.color.tab_select);
		int nor = getResources().getColor(R.color.white);
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabImgs[i].setImageResource(i == pos ? ICONS_SEL[i] : ICONS[i]);
			tabTvs[i].setTextColor(i == pos ? sel : nor);
		}
	}

	/**
	 * 显示新版本提示；强制更新时弹出更新对话框
	 */
	public void setUpdate() {
		boolean isUpdate = Setting.getBoolean(this, "is_app_update", false);
		update.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
		if (Setting.getBoolean(this, "foce_update", false)) {
			ForceUpdateDialog.showForceUpdateDialog(this);
		}
	}

	/**
	 * 刷新动态未读数和发现的新提示
	 */
	private void refreshNums() {
		// Sums the "unread" field of every row; a missing or non-numeric value counts as 0. Rows
		// with "3", null and "2" give 5. A null list gives 0, which hides the badge.
		int num = 0;
		List<HashMap<String, String>> dts = DongTaiPartVar.dongTai_datasource;
		if (dts != null) {
			for (HashMap<String, String> row : dts) {
				num += SpecificStringUtil.getIntSafely(row.get("unread"), 0);
			}
		}
		showDlNum(num);

		// The flag is stored per user under GlobalVar.selfDd.
		boolean hywbNew = Setting.getBooleanBydd(this, GlobalVar.selfDd,
				"hywbNew", false);
		findNew.setVisibility(hywbNew ? View.VISIBLE : View.GONE);
	}

	private void showDlNum(int num) {
		// The text is set even for 0; the badge is shown only for counts above 0.
		dlNum.setText("" + num);
		dlNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
	}

	private void refreshNet() {
		notenet.setVisibility(LocalUtil.isNetworkConnected(this) ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * Only shows the marker; the stored flag that refreshNums reads is left as it is.
	 */
	private BroadcastReceiver hywbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			findNew.setVisibility(View.VISIBLE);
		}
	};

	// 动态未读数变化（FragmentMainPartVar）
	private BroadcastReceiver dongtaiNumReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a "num" extra counts as 0 and hides the badge.
			showDlNum(intent.getIntExtra("num", 0));
		}
	};

	private BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshNet();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The substring keeps the leading dot, so a class string ending in "…frament.FramentMain"
		// is recorded as ".FramentMain". recordPageEnd in onPause closes the same page.
		String className = getClass().toString();
		className = className.substring(className.lastIndexOf("."));
		MiStatInterface.recordPageStart(this, className);
		BaseActivity.addShowAct(this);
		hfm.onResumeCheck();
		refreshNet();
		refreshNums();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MiStatInterface.recordPageEnd();
		BaseActivity.removeShowAct(this);
	}

	// 退出确认：1退出，2留下
	private Handler backHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				BaseActivity.exitClient(FramentMain.this);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 1 and 2 are the message codes the dialog sends back to backHandler for confirm and
			// cancel.
			Attention_Dialog.showAttention_Dialog(this, backHandler,
					getString(R.string.backdlg), getString(R.string.sureback),
					getString(R.string.cancle), 1, 2);
			// Consuming the key stops the default back action from finishing the screen before the
			// user answers.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the slide-out animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if a receiver was never registered, so this list must match
		// the registrations in onCreate.
		unregisterReceiver(hywbReceiver);
		unregisterReceiver(dongtaiNumReceiver);
		unregisterReceiver(netReceiver);
		hfm.close();
		BaseActivity.removeAct(this);
		super.onDestroy();
	}

	/**
	 * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position. With the
	 * offscreen limit at four, all five fragments are created once and then kept.
	 */
	private class MainPagerAdapter extends FragmentPagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new DongtaiFrament();
			case 1:
				return new FindFrament();
			case 2:
				return new CircleFrament();
			case 3:
				return new MessageFrament();
			default:
				// Position 4, the last tab, and any larger position both get the contact page.
				return new ContactFrame();
			}
		}

		@Override
		public int getCount() {
			return TAB_IDS.length;
		}
	}
}
