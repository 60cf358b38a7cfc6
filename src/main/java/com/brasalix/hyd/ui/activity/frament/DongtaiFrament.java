/*
 * Shows a list of activity entries backed by the shared list DongTaiPartVar.dongTai_datasource,
 * and opens a screen picked by the tapped row's "type" value. onCreateView inflates the layout,
 * attaches the click listeners and creates the adapter. It then publishes the adapter through
 * Group_chat_CacheData and this fragment through DongTaiPartVar, so other code can reach them.
 * change, updateUI and onResume refresh the list from the shared data, and they rely on
 * onCreateView having created the adapter first.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brasalix.hyd.common.Group_chat_CacheData;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.DongTaiPartVar;
import com.brasalix.hyd.ui.activity.DDPActivity;
import com.brasalix.hyd.ui.activity.FriendCircleActivity;
import com.brasalix.hyd.ui.activity.RemarkAndPraiseActivity;
import com.brasalix.hyd.ui.adapter.Adp_Dongtai;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import lu.calnerel.mhd.R;

public class DongtaiFrament extends Fragment{
	private List<HashMap<String, String>> data;
	private	ListView lv;
	private View contextView;
	private Adp_Dongtai adp_dongtai;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contextView = inflater.inflate(R.layout.act_dongtai, null);
		initUi();
		adp_dongtai = new Adp_Dongtai(getActivity());
		lv.setAdapter(adp_dongtai);
		Group_chat_CacheData.getInstance().setAdp(adp_dongtai);
		// Stored in a static field so that code outside this fragment can call updateUI or change
		// on it.
		DongTaiPartVar.dongTaiFrgment = this;
		data = DongTaiPartVar.dongTai_datasource;
		return contextView;
	}

	private void initUi() {
		lv =(ListView) findViewById(R.id.lv_dongtai_list);
		lv.setDividerHeight(0);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adp, View arg, int arg2, long id) {
				// The shared list is read again on each tap, because the static field may now
				// point to a different list than the one captured in onCreateView.
				data = DongTaiPartVar.dongTai_datasource;
				// Rows whose id is not below the list size are ignored, so a tap never indexes
				// past the end of the data.
				if (data.size() > id) {
					// The "type" string picks the target screen; for example "2" opens
					// FriendCircleActivity, and any value other than 1, 2 or 3 does nothing.
					int index = Integer.parseInt(data.get((int) id).get("type"));
					switch (index) {
					case 1:
						Intent intentjuhui = new Intent(HiydApplication.context, DDPActivity.class);
						startActivity(intentjuhui);
						break;
					case 2:
						Intent intentfriendcircle = new Intent(HiydApplication.context, FriendCircleActivity.class);
						startActivity(intentfriendcircle);
						break;
					case 3:
						Intent remarkintent = new Intent(HiydApplication.context, RemarkAndPraiseActivity.class);
						startActivity(remarkintent);
						break;

					default:
						break;
					}
				}
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long id) {
				if (data.size() > id) {
				}
				// Returning true consumes the long press, so no normal click is delivered for the
				// same touch.
				return true;
			}
		});
	}

	/**
	 * Only tells the adapter to redraw; it does not hand the adapter new data.
	 */
	public void change(){
		if(adp_dongtai!=null){
			adp_dongtai.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	private View findViewById(int id){
		return contextView.findViewById(id);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The data is set straight away here, and updateUI then posts the same assignment again
		// along with a redraw.
		adp_dongtai.setData(DongTaiPartVar.dongTai_datasource);
		updateUI();
		LogUtil.loge("onResume", "");
	}
	public void updateUI() {
		if (adp_dongtai != null) {
			// The work is posted to the main looper, so callers on any thread can use this method,
			// and it runs ahead of other pending messages.
			new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
				@Override
				public void run() {
					adp_dongtai.setData(DongTaiPartVar.dongTai_datasource);
					LogUtil.loge("adp_cache set data", DongTaiPartVar.dongTai_datasource);
					adp_dongtai.notifyDataSetChanged();
				}
			});
		}
	}
}
