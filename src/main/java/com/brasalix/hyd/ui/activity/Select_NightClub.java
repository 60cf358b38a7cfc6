/*
 * Lets the user pick an entry from a list keyed by the "gco" value in the shared circle property
 * map. onCreate first reads a cached list with ClubDao on a background thread. A cached list shows
 * its stored update time and, if old, the t2 marker; with no cache, the list is loaded through
 * LoadYdListTask, which pull-to-refresh also uses via clickUpdate. Picking a row writes its values
 * into the property map and preferences, then returns them to the caller.
 */
package com.brasalix.hyd.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.ClubDao;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.LoadYdListTask;
import com.brasalix.hyd.ui.adapter.Adp_NightClub;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Select_NightClub extends BaseActivity {
	private Adp_NightClub adp;
	private ListView list;

	private String code;
	private TextView t1;
	private TextView t2;
	private long time;
	private HashMap<String, String> proData = new HashMap<String, String>();
	private SwipeReflushLayout srf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getselect_club);
		proData = HiydApplication.circlePropertyPartVar
				.getCirclePropertyDataSource();
		code = proData.get("gco");
		LogUtil.logw(getClass().getName(), "onCreate gno=" + code);
		// Without a code nothing can be loaded, so onCreate stops here and leaves adp, list, srf,
		// t1 and t2 unset; clickOk checks adp for this case.
		if (code == null) {
			LogUtil.loge(getClass().getName(), "onCreate code is null");
			return;
		}
		adp = new Adp_NightClub(this);
		list = (ListView) findViewById(R.id.sel_list);
		t1 = (TextView) findViewById(R.id.shop_txt1);
		t2 = (TextView) findViewById(R.id.shop_txt2);
		list.setAdapter(adp);

		srf = (SwipeReflushLayout) findViewById(R.id.selsrf);
		srf.setDefColors();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adp.setSelectItem((int) id);
				Map<String, String> row = adp.getselectData();
				// A null row closes the screen without setResult, so the caller sees
				// RESULT_CANCELED.
				if (row == null) {
					finish();
				} else {
					// p6 is stored under both "gno" and "h" and p2 under "gna"; the four fixed
					// values below are written on every pick.
					proData.put("gno", row.get("p6"));
					proData.put("h", row.get("p6"));
					proData.put("gna", row.get("p2"));

					proData.put("memss", "16");
					proData.put("groupss", "17");
					proData.put("f", "2");
					proData.put("gty", "1");
					Setting.saveString4dd(GlobalVar.selfDd, "ydcode",
							row.get("p6"));

					Intent i = new Intent();
					i.putExtra("gno", row.get("p6"));
					i.putExtra("gna", row.get("p2"));
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});
		srf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				clickUpdate();
			}
		});

		String bh = System.currentTimeMillis() + "";
		// 接收广播
		BroadcastReceiver br = new BroadcastReceiver() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReceive(Context context, Intent intent) {
				unregisterReceiver(this);
				ArrayList<HashMap<String, String>> nameList = (ArrayList<HashMap<String, String>>) intent
						.getSerializableExtra("data");
			}
		};
		IntentFilter iie = new IntentFilter(bh);
		this.registerReceiver(br, iie);

		new AsyncTask<Object, Object, ArrayList<HashMap<String, String>>>() {
			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(
					Object... params) {
				// Runs off the UI thread; a null return means there is no cached list and sends
				// onPostExecute into the load branch.
				return ClubDao.read(code, Select_NightClub.this.getApplicationContext());

			}

			@SuppressWarnings("deprecation")
			protected void onPostExecute(
					ArrayList<HashMap<String, String>> data) {
				if (data == null) {
					// With no cache, t2 stays hidden and the list is fetched through
					// LoadYdListTask; t1 gets the current date once the result arrives.
					t2.setVisibility(View.GONE);
					new LoadYdListTask(GlobalVar.selfDd, GlobalVar.ssu, code, 1) {
						@Override
						public void onYDResult(
								ArrayList<HashMap<String, String>> data) {
							srf.setRefreshing(false);
							String tStr = TimeUtil.getsj("yy-MM-dd",
									System.currentTimeMillis());

							t1.setText(getString(R.string.select_club_lasttime_update)
									+ tStr);
							// A null or empty result leaves the adapter's current rows in place,
							// though the spinner is stopped and the time label is still updated.
							if (data != null && !data.isEmpty()) {
								System.out.println(data);
								adp.setData(data);
							}
						}
					}.exc();
				} else {
					// The first cached entry is a header holding the save time under "time";
					// removing it leaves only list rows for the adapter. A missing or non-numeric
					// value makes Long.valueOf throw NumberFormatException.
					Map<String, String> times = data.remove(0);
					time = Long.valueOf(times.get("time"));
					String tStr = TimeUtil.getsj("yy-MM-dd", time);
					t1.setText(getString(R.string.select_club_lasttime_update)
							+ tStr);
					long time_ = System.currentTimeMillis();

					// Example: if the cache was saved 600000000 ms ago, 600000000 > 590400000, so
					// t2 is shown; at 500000000 ms it stays hidden.
					if (time_ - time > 590400000L) {
						t2.setVisibility(View.VISIBLE);
					} else {
						t2.setVisibility(View.GONE);
					}
					adp.setData(data);
				}
			};
		}.execute("");

	}

	/**
	 * Stores the choice and closes without calling setResult. With no adapter (onCreate returned early for a
	 * missing "gco") or no selected row it just closes.
	 */
	public void clickOk(View v) {
		Map<String, String> row = adp == null ? null : adp.getselectData();
		if (row == null) {
			finish();
		} else {
			// Unlike a row tap, only "f" and "gna" are written to the property map here; "gno",
			// "h" and the other fixed keys keep their previous values.
			Setting.saveString4dd(GlobalVar.selfDd, "ydcode", row.get("p6"));
			HiydApplication.circlePropertyPartVar
					.getCirclePropertyDataSource().put("f", "2");
			HiydApplication.circlePropertyPartVar
					.getCirclePropertyDataSource().put("gna", row.get("p2"));
			LogUtil.logi("yd", row.get("p6"));
			finish();
		}
	}

	public void clickBack(View v) {
		finish();
	}

	public void clickUpdate() {
		// Called by pull-to-refresh. It hides t2 and reloads through LoadYdListTask, and
		// onYDResult sets t1 to the current time and stops the spinner.
		String s = System.currentTimeMillis() + "";
		t2.setVisibility(View.GONE);
		new LoadYdListTask(GlobalVar.selfDd, GlobalVar.ssu, code, 1) {
			@Override
			public void onYDResult(ArrayList<HashMap<String, String>> data) {
				srf.setRefreshing(false);

				String tStr = TimeUtil.getsj("yy-MM-dd",
						System.currentTimeMillis());
				t1.setText(getString(R.string.select_club_lasttime_update)
						+ tStr);

				if (data != null && !data.isEmpty()) {
					System.out.println(data);
					adp.setData(data);
				}
			}
		}.exc();
	}
	
	public void clickCreate(View v) {
		// Uses startActivity rather than startActivityForResult, so no result comes back to this
		// screen.
		startActivity(new Intent(this, CreateYdActivity.class));
	}
}
