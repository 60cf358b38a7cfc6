/*
 * Shows a list of user rows taken from DdpPartVar.ddpMessageDataSource, each with an avatar, name,
 * sex and age, a "new" marker and a heart control. The activity registers itself as
 * DdpPartVar.ddpActivity so other code can call updateUI to reload that list. Tapping a heart
 * waits 1.5 seconds in the background and then sends an AttendTask. The task list blocks repeat
 * taps on the same row, and send_tx counts requests still awaiting a reply. A reply of "1" turns
 * the row red and stores its "p1" value in xhdd, DdpPartVar and Manage_YhDdpDAO.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Manage_YhDdpDAO;
import com.brasalix.hyd.dao.Manage_singlechatcache;
import com.brasalix.hyd.dao.Manage_yhxiehou;
import com.brasalix.hyd.entity.DdpPartVar;
import com.brasalix.hyd.entity.DongTaiPartVar;
import com.brasalix.hyd.entity.FragmentMainPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.AttendTask;
import com.brasalix.hyd.ui.adapter.ViewHolder;
import com.brasalix.hyd.ui.dialog.FlashDialog;
import com.brasalix.hyd.ui.slefdefined.HeartButton;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

public class DDPActivity extends BaseActivity {

	private TextView ddp_title;
	private ListView ddp_list;
	private Manage_singlechatcache m_singlechatcache = new Manage_singlechatcache();
	private Manage_yhxiehou m_yhxiehou = new Manage_yhxiehou();
	/**
	 * Rows read by the adapter. setData takes the caller's list by reference, so later changes to
	 * that list appear after the next notify.
	 */
	private ArrayList<HashMap<String, String>> data;
	/**
	 * "p1" values of rows whose heart is red. getView checks this on every bind, so adding a value
	 * here keeps the row red after it scrolls out and back.
	 */
	private ArrayList<String> xhdd = new ArrayList<String>();
	/**
	 * "p1" values with a heart request in flight. A value is added on tap and removed when
	 * AttendTask reports back, whatever the outcome, so the heart can be tapped again after a
	 * failure.
	 */
	private ArrayList<String> task = new ArrayList<String>();
	/**
	 * Requests sent but not yet answered, shown in tv_tx. For example, two taps show 2, the first
	 * reply shows 1, and the second reply hides the counter.
	 */
	private int send_tx = 0;
	/**
	 * Set in onDestroy so that a late reply does not open FlashDialog on an activity that has
	 * already been destroyed.
	 */
	private boolean destroied;

	/**
	 * adp is created by a field initializer, so it already exists when onCreate calls this method
	 * before init has attached it to the list.
	 */
	public void setData(ArrayList<HashMap<String, String>> group_datasource) {
		data = group_datasource;
		adp.notifyDataSetChanged();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// All three lists are saved so the rows, red hearts and pending-tap guard survive
		// recreation. The ArrayList and HashMap types are Serializable.
		outState.putSerializable("data", data);
		outState.putSerializable("xhdd", xhdd);
		outState.putSerializable("task", task);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			data = (ArrayList<HashMap<String, String>>) savedInstanceState
					.getSerializable("data");
			xhdd = (ArrayList<String>) savedInstanceState
					.getSerializable("xhdd");
			task = (ArrayList<String>) savedInstanceState
					.getSerializable("task");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ddp);

		// A shared source list is adopted by reference when one exists. Otherwise an empty list
		// stops getCount from failing on null.
		if (HiydApplication.ddpPartVar.getddpMessageDataSource() != null) {
			setData(DdpPartVar.ddpMessageDataSource);
		} else {
			data = new ArrayList<HashMap<String, String>>();
		}

		// The favorites from DdpPartVar replace whatever xhdd held, so red hearts follow that
		// shared state.
		xhdd = DdpPartVar.getFavoriteInfos();
		init();
		// Registered after init, so an updateUI call through this reference finds the adapter
		// already attached to the list.
		DdpPartVar.ddpActivity = this;
	}

	BaseAdapter adp = new BaseAdapter() {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.adp_ddp_item4, null);
			}
			final Map<String, String> row = data.get(position);
			if (data.isEmpty()) {
				LogUtil.loge(getClass().getName(), "ddp_data is null");
			}
			String name = row.get("p2");
			String sex = row.get("p4");
			String age = row.get("p3");
			String tx = row.get("p33");
			String isnew = row.get("isnew");

			ImageView iv_tx = (ImageView) ViewHolder.get(view, R.id.ly_tx);
			TextView tv_name = (TextView) ViewHolder.get(view, R.id.ly_name);
			TextView tv_sex = (TextView) ViewHolder.get(view, R.id.ly_age_sex);
			TextView tv_isnew = (TextView) ViewHolder.get(view, R.id.ly_msg);

			LogUtil.loge("isnew ", isnew);
			if (isnew != null) {
				if (isnew.equals("1")) {
					tv_isnew.setText("新");
					tv_isnew.setVisibility(View.VISIBLE);
				} else {
					tv_isnew.setVisibility(View.GONE);
				}
			}

			tv_name.setText(name);
			// Sex and age share one label. A sex value equal to the male label gets border_man,
			// and any other value gets border_woman.
			tv_sex.setText(sex + "  " + age);

			if (sex.equals("男性")) {
				tv_sex.setBackgroundResource(R.drawable.border_man);
			} else {
				tv_sex.setBackgroundResource(R.drawable.border_woman);
			}

			MyImageLoaderHelper.loadTx(getApplicationContext(), tx, sex, 1,
					iv_tx);

			final HeartButton btn_heart = (HeartButton) ViewHolder.get(view,
					R.id.btn_heart);

			LinearLayout ly_heart = (LinearLayout) ViewHolder.get(view,
					R.id.ly_heart);

			// The heart's colour is decided on every bind, because a recycled view may still show
			// the previous row's heart.
			if (xhdd.contains(row.get("p1"))) {
				btn_heart.setRedHeart();
			} else {
				btn_heart.setWhiteHeart();
			}

			ly_heart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					final String dd = row.get("p1");

					// A second tap on a row whose request is still pending only shows a toast and
					// sends nothing.
					if (task.contains(dd)) {
						Toast.makeText(getApplicationContext(),
								"对他的好感已经发出去了。。。！", Toast.LENGTH_SHORT).show();
					} else {

						task.add(dd);

						// The animation starts at once. The 1.5-second sleep in doInBackground
						// only delays the request, and it returns null because no result is used.
						btn_heart.startWhiteBecomeRedHeartWithTime(20);
						new AsyncTask<Object, Object, List<HashMap<String, String>>>() {

							@Override
							protected List<HashMap<String, String>> doInBackground(
									Object... cur_record) {
								try {
									Thread.sleep(1500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								return null;
							}

							protected void onPostExecute(
									List<HashMap<String, String>> result) {
								super.onPostExecute(result);

								// When a request goes out, tv_tx2 is hidden and the in-flight
								// counter is shown with its new value.
								tv_tx2.setVisibility(View.GONE);
								send_tx++;
								tv_tx.setVisibility(View.VISIBLE);
								tv_tx.setText(send_tx + "");

								new AttendTask(getApplicationContext(),
										GlobalVar.selfDd, GlobalVar.ssu, row
												.get("p1"), false) {

									@Override
									public void onResult(
											ArrayList<HashMap<String, String>> result) {
										// The pending guard and the counter are released before
										// the reply is checked, so a failed or empty reply still
										// frees the row.
										task.remove(dd);

										send_tx--;
										if (send_tx <= 0) {
											tv_tx.clearAnimation();
											tv_tx.setVisibility(View.GONE);
										}
										tv_tx.setText(send_tx + "");

										// A null or empty reply counts as failure: the heart
										// returns to white, a toast is shown, and the row's "xh"
										// is set to "0".
										if (result != null && result.size() > 0) {
											// Only "1" in the first reply row's "p1" counts as
											// success. Any other value resets the heart to white.
											if (result.get(0).get("p1")
													.equals("1")) {

												btn_heart
														.stopBecomeingAnimating();
												btn_heart.setRedHeart();
												row.put("xh", "1");
												// Showing a dialog on a destroyed activity fails, so
												// destroied skips the dialog while the state updates
												// below still run.
												if (!destroied) {
													FlashDialog
															.showFlashDialog(
																	DDPActivity.this,
																	getString(R.string.dfsdhgl),
																	1000);
												}

												// The id is stored in memory for getView and also
												// persisted through DdpPartVar and Manage_YhDdpDAO.
												xhdd.add(row.get("p1"));
												DdpPartVar
														.saveFavoriteInfo(row
																.get("p1"));
												Manage_YhDdpDAO
														.saveFavoriteInfo(row
																.get("p1"));
												btn_heart.setClickable(false);
											} else {
												btn_heart.stopBecomeingAnimating();
												btn_heart.setWhiteHeart();
												row.put("xh", "0");
											}

										} else {
											btn_heart.stopBecomeingAnimating();
											btn_heart.setWhiteHeart();
											Toast.makeText(
													getApplicationContext(),
													getString(R.string.dl_gz_fail),
													Toast.LENGTH_SHORT).show();
											row.put("xh", "0");
										}
									}
								}.exc();
							}
						}.execute("");
					}
				}
			});

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(DDPActivity.this,
							PersonalHomePage_DdpActivity.class);
					// The row is copied into a HashMap so the extra is Serializable and later
					// changes to row, such as "xh", do not alter what was sent.
					i.putExtra("userinfo", new HashMap<String, String>(row));
					startActivity(i);
				}
			});

			return view;
		}

	};

	private TextView tv_tx;
	private TextView tv_tx2;

	/**
	 * 初始化控件
	 */
	public void init() {
		ddp_title = (TextView) findViewById(R.id.ddp_title);
		ddp_list = (ListView) findViewById(R.id.lv_ddp_list);

		ddp_title.setText(getString(R.string.dt_ddp));
		ddp_list.setAdapter(adp);

		ddp_title.setText(getString(R.string.dt_ddp));

		// tv_tx is the in-flight counter that the heart callbacks update; tv_tx2 is hidden when
		// the first request is sent.
		tv_tx = (TextView) findViewById(R.id.tv_tx_anim1);
		tv_tx2 = (TextView) findViewById(R.id.tv_tx_anim);
	}

	/**
	 * onBackPressed runs the clean-up and finishes the activity; finish adds the slide-out
	 * transition.
	 */
	public void back(View v) {
		onBackPressed();
		finish();
	}

	/**
	 * 
	 * 刷新ui
	 */
	public void updateUI() {

		if (adp != null) {
			// Posted at the front of the main queue, so this may be called from any thread while
			// setData, which notifies the adapter, runs on the UI thread.
			new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {

				@Override
				public void run() {
					setData(DdpPartVar.ddpMessageDataSource);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroied = true;
		removeAct(this);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {
		DongTaiPartVar.clearUnreadByType("1");
		// The DAO clean-up runs on database_threadpool so the back press does not wait for the
		// database.
		HiydApplication.database_threadpool.execute(new Runnable() {
			
			@Override
			public void run() {
				Manage_YhDdpDAO.clrean(GlobalVar.selfDd);
			}
		});
		
		DdpPartVar.clearAllNewDdpMessage();
		FragmentMainPartVar.resetAllDongTaiNums();
		// Unread counts, new-message marks and main-screen counts are cleared before
		// super.onBackPressed leaves the screen.
		super.onBackPressed();
	}
}
