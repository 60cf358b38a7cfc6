package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.adapter.ViewHolder;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lu.calnerel.mhd.R;

/**
 * 赞过某条微博（extra "sno"）的人，从服务器取（5.12）。每行 dd nik icon sex age
 */
public class UperActivity extends BaseActivity {
	protected String sno;
	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ddp);
		sno = getIntent().getStringExtra("sno");
		((TextView) findViewById(R.id.ddp_title)).setText("赞过的人");
		ListView lv = (ListView) findViewById(R.id.lv_ddp_list);
		lv.setAdapter(adp);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toHome(data.get(position).get("dd"));
			}
		});
		load();
	}

	protected void load() {
		Parameter pa = Kk5_pack.getUpMembers("12", GlobalVar.selfDd, GlobalVar.ssu, 1, sno);
		new MTBaseTask(pa, 0) {
			@Override
			public void onResult(ArrayList<HashMap<String, String>> result) {
				// 第一行是协议头，其后每行一人
				if (result != null && result.size() > 1) {
					setData(result.subList(1, result.size()));
				}
			}
		}.exc();
	}

	protected void setData(List<HashMap<String, String>> rows) {
		data.clear();
		data.addAll(rows);
		adp.notifyDataSetChanged();
	}

	private void toHome(String dd) {
		Intent i;
		if (GlobalVar.selfDd.equals(dd)) {
			i = new Intent(this, Personalhomepage.class);
		} else {
			i = new Intent(this, PersonalHomePage_OtherActivity.class);
			HashMap<String, String> pro = new HashMap<String, String>();
			pro.put("f", "12");
			i.putExtra("protocol", pro);
			i.putExtra("code", GlobalVar.gco);
		}
		i.putExtra("dd", dd);
		startActivity(i);
	}

	public void back(View v) {
		finish();
	}

	private BaseAdapter adp = new BaseAdapter() {
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.adp_lyset_hmdset, null);
			}
			HashMap<String, String> row = data.get(position);
			String nik = row.get("nik");
			TextView tvnc = ViewHolder.get(view, R.id.tvnc);
			tvnc.setText(nik == null ? "" : nik.trim());
			String sex = row.get("sex");
			String age = row.get("age");
			TextView tvAgeSex = ViewHolder.get(view, R.id.tv_age_sex);
			tvAgeSex.setText((age == null ? "" : age) + "  "
					+ getString(SpecificStringUtil.isMan(sex) ? R.string.men : R.string.women));
			ImageView iv = ViewHolder.get(view, R.id.img_tx);
			MyImageLoaderHelper.loadTx(UperActivity.this, row.get("icon"), sex, 2, iv);
			return view;
		}
	};
}
