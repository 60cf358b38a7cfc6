/*
 * Loads a list of rows from Manage_yhds in the background and only then binds the adapter, showing
 * each row's name, sex, age, avatar and face-formatted text. It registers itself with
 * singlechatpartVar so updateDSUI can append incoming rows on the main thread. Tapping a row opens
 * ChatActivity_for_Single with the row's keys remapped into the "p" keys used for user info.
 * Leaving goes through back, which asks via DdpBackDialog when rows exist, and finish, which marks
 * messages read and deletes them in the background.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Manage_yhds;
import com.brasalix.hyd.dao.Manage_yhxiehou;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.adapter.ViewHolder;
import com.brasalix.hyd.ui.dialog.DdpBackDialog;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class DSActivity extends BaseActivity {

	private TextView ddp_title;
	private ListView ddp_list;
	private Manage_yhds m_yhds = new Manage_yhds();
	private Manage_yhxiehou m_yhxiehou = new Manage_yhxiehou();
	/**
	 * Null until the background load in onCreate returns. The adapter is attached only after that,
	 * in init.
	 */
	private ArrayList<HashMap<String, String>> data;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable("data", data);
	}
	

	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			data = (ArrayList<HashMap<String, String>>) savedInstanceState
					.getSerializable("data");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ddp);

		new AsyncTask<Object, Object, ArrayList<HashMap<String, String>>>() {

			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(
					Object... params) {
				// The query for GlobalVar.selfDd runs off the main thread. onPostExecute assigns
				// data first and only then calls init, so the adapter never reads a null list
				// here.
				return m_yhds.select_alldashan(GlobalVar.selfDd);
			}

			protected void onPostExecute(
					ArrayList<HashMap<String, String>> result) {
				super.onPostExecute(result);

				data = result;
				init();
			}
		}.execute("");

		HiydApplication.singlechatpartVar.set_dsActivity(this);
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
						R.layout.adp_ds_item4, null);
			}
			final Map<String, String> row = data.get(position);
			// These rows use "q" keys: "q3" name, "q2" sex, "q1" age, "q4" avatar and "p1" message
			// text.
			String name = row.get("q3");
			String sex = row.get("q2");
			String age = row.get("q1");
			String tx = row.get("q4");
			String p1 = row.get("p1");
			
			ImageView iv_tx = (ImageView) ViewHolder.get(view, R.id.ly_tx);
			TextView tv_name = (TextView) ViewHolder.get(view, R.id.ly_name);
			TextView tv_sex = (TextView) ViewHolder.get(view, R.id.ly_age_sex);
			TextView tv_content = (TextView) ViewHolder.get(view, R.id.tv_ds_content);

			tv_name.setText(name);
			tv_content.setText(p1);
			
			// The plain text is set first, and then setFaceText is given the same "p1" value for
			// the content view.
			SpecificStringUtil.setFaceText(tv_content, p1);
			
			tv_sex.setText(sex + "  " + age);

			// A sex value equal to the male label gets border_man, and any other value gets
			// border_woman.
			if (sex.equals("男性")) {
				tv_sex.setBackgroundResource(R.drawable.border_man);
			} else {
				tv_sex.setBackgroundResource(R.drawable.border_woman);
			}

			MyImageLoaderHelper.loadTx(getApplicationContext(), tx, sex, 1, iv_tx);
			
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(DSActivity.this,
							ChatActivity_for_Single.class);
					// The row is remapped: "j" becomes "p1", "q3" "p2", "q1" "p3", "q2" "p4" and
					// "q4" "p33", which are the keys DDPActivity reads for the id, name, age, sex
					// and avatar.
					i.putExtra("dd", row.get("j"));
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("p1", row.get("j"));
					map.put("p2", row.get("q3"));
					map.put("p3", row.get("q1"));
					map.put("p4", row.get("q2"));
					map.put("p33", row.get("q4"));

					i.putExtra("userinfo", map);
					i.putExtra("code", GlobalVar.gco);
					i.putExtra("f", row.get("f"));
					startActivity(i);
				}
			});

			return view;
		}

	};

	/**
	 * Called only from onPostExecute after data is set, so getCount can safely read data.size().
	 */
	public void init() {
		ddp_title = (TextView) findViewById(R.id.ddp_title);
		ddp_list = (ListView) findViewById(R.id.lv_ddp_list);

		ddp_title.setText(getString(R.string.dt_ddp));
		ddp_list.setAdapter(adp);

		// The title is set twice, and the later dl_ds text is the one that stays.
		ddp_title.setText(getString(R.string.dl_ds));
	}

	public void back(View v) {

		// A non-empty list opens DdpBackDialog instead of closing; an empty or unloaded list
		// finishes at once.
		if (data != null && data.size() > 0) {
			DdpBackDialog.show(this);
		} else {
			finish();
		}
	}
	
	
	/**
	 * 
	 * 更新ui
	 * @param hash
	 */
	public void updateDSUI(final HashMap<String, String> hash) {

		new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
			
			@Override
			public void run() {
				// A row that arrives before the load finishes and init runs is dropped.
				if (data == null || ddp_list == null) {
					return;
				}
				data.add(hash);
				adp.notifyDataSetChanged();
				// After appending, the list scrolls to the end so the new row is visible.
				ddp_list.setSelection(adp.getCount());
			}
		});
	}

	@Override
	public void finish() {
		
			// The clean-up starts before super.finish and keeps running in the background after
			// the screen closes. It marks type2 entries read, deletes the messages and clears the
			// unread count.
			new AsyncTask<Object, Object, Integer>(){

				@Override
				protected Integer doInBackground(Object... arg0) {
					m_yhxiehou.updateType2YoXieHou();//更新type2已经阅读状态
					m_yhds.delete_dashanmessage(GlobalVar.selfDd);
					HiydApplication.xieHouPartVar.deleteType2UnreadNum();
					return 0;
				}
				
				protected void onPostExecute(Integer result) {
				};
				
			}.execute("");
			
			super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(null);
			// The back key goes through back instead of the default handling, so a non-empty list
			// still shows the dialog.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
