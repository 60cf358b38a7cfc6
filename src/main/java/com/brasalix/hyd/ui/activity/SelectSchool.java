/*
 * Shows a selectable list of schools held in CircleModuleCachePartVar's cache. onCreate fills the
 * adapter from the cache, or, when the cache is empty, asks it to load and leaves the progress bar
 * up. updateUI later rereads the cache, hides both spinners, and either refreshes the list or
 * warns and closes. Tapping a row marks it in the adapter and closes with RESULT_OK.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.packdata.CircleModuleCachePartVar;
import com.brasalix.hyd.ui.adapter.Adp_school;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class SelectSchool extends BaseActivity {

	private TextView textView;
	private ListView list;
	private Adp_school adp;
	private ArrayList<HashMap<String, String>> data;
	private SwipeReflushLayout srf;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getselect_xnew);
		adp = new Adp_school(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		data = CircleModuleCachePartVar.getDataSchoolLife();
		// An empty cache means nothing has loaded yet, so the progress bar stays visible until
		// updateUI runs.
		if (data.isEmpty()) {
			CircleModuleCachePartVar.schoolLifePartVar(this);
		} else {
			adp.setData(data);
			progressBar.setVisibility(View.GONE);
		}

		// findView must run before initView, because initProperty and clickListen use the views it
		// looks up.
		findView();
		initView();
	}

	public void clickBack(View v) {
		finish();
	}

	public void updateUI() {
		/**
		 * 更新UI 发送一个加了标记消息 加了消息标记会在当前队列的前面，只执行一次
		 */
		new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
			public void run() {
				progressBar.setVisibility(View.GONE);
				srf.setRefreshing(false);
				data = CircleModuleCachePartVar.getDataSchoolLife();
				// If the list is still empty after a load there is nothing to choose, so the
				// screen shows the warning and finishes without setResult, which gives the caller
				// RESULT_CANCELED.
				if (data.isEmpty()) {
					Toast.makeText(SelectSchool.this,
							getString(R.string.schoolWarn), Toast.LENGTH_LONG)
							.show();
					finish();
				} else {
					if (adp != null) {
						adp.setData(data);
						adp.notifyDataSetChanged();
					} else {
						LogUtil.loge(getClass().getName(), "adp is null");
					}
				}
			}
		});
	}

	private void finishSchool() {
		// The Intent carries no extras; the pick is recorded in the adapter through setSelectItem
		// before this runs.
		Intent i = new Intent();

		setResult(RESULT_OK, i);
		finish();

	}

	private void findView() {
		textView = (TextView) findViewById(R.id.shop_txt2);
		list = (ListView) findViewById(R.id.sel_list);
		srf = (SwipeReflushLayout) findViewById(R.id.selsrf);
	}

	private void initView() {
		initProperty();
		clickListen();

	}

	private void initProperty() {

		// The label shows the current time, not the time the cached list was loaded.
		String updateTimeStr = TimeUtil.getsj("yy-MM-dd",
				System.currentTimeMillis());
		textView.setText(getString(R.string.select_club_lasttime_update)
				+ updateTimeStr);
		list.setAdapter(adp);
		srf.setDefColors();

	}

	private void clickListen() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adp.setSelectItem((int) id);

				finishSchool();
			}
		});
		srf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull-to-refresh only requests a new load; updateUI stops the spinner when the
				// load is stored.
				CircleModuleCachePartVar.schoolLifePartVar(SelectSchool.this);
			}
		});

	}
}
