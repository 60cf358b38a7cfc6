package com.brasalix.hyd.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.adapter.ViewHolder;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

/**
 * 邂逅界面列表窗口，收到广播后重新加载数据
 */
public class XiehouActivity extends BaseActivity {
	private ListView list;
	/**
	 * Static, so the list is shared by every instance and outlives the activity.
	 */
	private static List<HashMap<String, String>> data;
	/**
	 * Reloads the list on the "brasalixSingelChat" broadcast. It is registered only in init, after
	 * the first load has finished.
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			new AsyncTask<Object, Object, List<HashMap<String, String>>>(){
				@Override
				protected List<HashMap<String, String>> doInBackground(
						Object... params) {
					return HiydApplication.xieHouPartVar.getXieHouDataSource();
				}
				@Override
				protected void onPostExecute(
						List<HashMap<String, String>> result) {
					super.onPostExecute(result);
					if(result!=null){
						for (int i = 0; i < result.size(); i++) {
							HashMap<String, String> hash = result.get(i);
							// Rows whose "m" is "00000" are given the own id from GlobalVar.selfDd
							// before display.
							if(hash.get("m").equals("00000")){
								hash.put("m", GlobalVar.selfDd);
							}
						}
					}
					data=result;
					adp.notifyDataSetChanged();
				}
				
			}.execute("");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xh);
		list = (ListView) findViewById(R.id.lv_xh_list);
		new AsyncTask<Object, Object, List<HashMap<String, String>>>(){
			@Override
			protected List<HashMap<String, String>> doInBackground(
					Object... params) {
				return HiydApplication.xieHouPartVar.getXieHouDataSource();
			}
			@Override
			protected void onPostExecute(List<HashMap<String, String>> result) {
				super.onPostExecute(result);
				data=result;
				init();
			}
		}.execute("");
		// Registers this screen with the application-level object so that updateAddXhUI can be
		// called on it later.
		HiydApplication.xieHouPartVar.setXieHouActivity(this);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if init has not run yet, for example when the activity closes
		// before the first load returns. The exception is ignored.
		try{
		unregisterReceiver(updateReceiver);
		}catch (Exception e) {

		}
		super.onDestroy();
	}

	private void init() {
		// The adapter is attached only when the first load returned a list; the receiver is
		// registered either way.
		if (data != null) {
			list.setAdapter(adp);
		}
		registerReceiver(updateReceiver, new IntentFilter(
				"brasalixSingelChat"));

	}

	public void back(View v) {
		finish();
	}

	BaseAdapter adp = new BaseAdapter() {

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LogUtil.logv(getClass().getName(), "enter getView ||arg0="+arg0);
			Map<String, String> row = data.get(arg0);
			if (!data.isEmpty() && !row.isEmpty()) {
				// A new row view is inflated on every call; the convertView passed in is not
				// reused.
				arg1 = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.adp_dl_ddp, null);
				TextView numTv = ViewHolder.<TextView> get(arg1, R.id.ly_msg);
				String  unread_num = row.get("unread_num");
				LogUtil.logv(getClass().getName(), "enter getView ||unread_num="+unread_num);
				// The unread badge is hidden when the count is missing or "0".
				if (unread_num!=null && !unread_num.equals("0")) {
					numTv.setVisibility(View.VISIBLE);
					numTv.setText(unread_num);
				} else {
					numTv.setVisibility(View.GONE);
				}
				PropertySet(arg1, row);
				PropertyOnclick(arg1,  row);
			}else{
				LogUtil.logw(getClass().getName(), "getView--data or row is null");
			}
			return arg1;
		}
		// Opens the screen for the row's type: 2 opens DSActivity, 3 opens D_LoveMeActivity, 4
		// opens D_LoverActivity. The raw type also goes along as the "type" extra, and a
		// non-numeric type makes parseInt throw.
		private void PropertyOnclick(View view, final Map<String, String> row){
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String type = row.get("type");
					Intent in = new Intent();
					in.putExtra("type", type);
					LogUtil.logv(getClass().getName(), "enter PropertyOnclick||type = "+type);
					int flag = Integer.parseInt(type);
					switch (flag) {
					case 1:
						break;
					case 2: // !他人
						in.setClass(XiehouActivity.this, DSActivity.class);
						break;
					case 3:// !欲爱我人
						in.setClass(XiehouActivity.this,
								D_LoveMeActivity.class);
						break;
					case 4:
						in.setClass(XiehouActivity.this,
								D_LoverActivity.class);
						break;

					default:
						LogUtil.loge(getClass().getName(), "PropertyOnclick--type is error::"+type);
						break;
					}
					startActivity(in);
				}
			});
		}

		// Picks the icon and label using the same type codes as PropertyOnclick.
		private void PropertySet(View view, Map<String, String> row) {
			View vd = ViewHolder.<View> get(view, R.id.iv_dl_ddp_img);
			TextView tv = ViewHolder.<TextView> get(view, R.id.iv_dl_ddp_type);
			String type = row.get("type");
			int dawID=0;
			int strId=0;
			LogUtil.logv(getClass().getName(), "enter PropertySet ||type="+type);
			int flag = Integer.parseInt(type);
			switch (flag) {
			case 1:
				break;
			case 2:
				dawID = R.drawable.dl_ds;
				strId = R.string.dl_ds;
				break;
			case 3:
				dawID = R.drawable.dl_xh;
				strId = R.string.dl_xh;
				break;
			case 4:
				dawID = R.drawable.dl_hxxh;
				strId = R.string.dl_hxxh;
				break;
			default:
				LogUtil.loge(getClass().getName(), "PropertySet--type is error::"+type);
				break;
			}
				vd.setBackgroundResource(dawID);
				tv.setText(strId);
			}
	};
	/**
	 * !更新界面
	 */
	public void updateAddXhUI(){
		if(adp!=null){
			// This may be called off the main thread. Posting to the main looper keeps adapter
			// updates on the UI thread, and the front of the queue lets it run before pending
			// messages.
			new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable(){
				@Override
				public void run() {
					if(data!=null && !data.isEmpty()){
						adp.notifyDataSetChanged();
						LogUtil.logi(getClass().getName(), "updateAddXhUI--xiehou windows update success");
					}else{
						LogUtil.logw(getClass().getName(), "updateAddXhUI-- data is null");
					}
				}});
		}
	}
}
