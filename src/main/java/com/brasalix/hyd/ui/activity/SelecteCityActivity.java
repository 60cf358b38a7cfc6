/*
 * Two-level picker. Tapping a row in the first list tells the second adapter which entry is
 * current. Tapping a row in the second list records the choice, broadcasts to the action named by
 * the "bh" extra when there is one, and closes with RESULT_OK. The cancel view closes without a
 * result.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.ui.adapter.MapAdapterCITY;
import com.brasalix.hyd.ui.adapter.MapAdapterPRO;

import lu.calnerel.mhd.R;

public class SelecteCityActivity extends BaseActivity {

	private TextView cancle;
	private ListView list1;
	private ListView list2;
	private MapAdapterPRO adp1;
	private MapAdapterCITY adp2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_qz_chose);
		adp1 = new MapAdapterPRO(this);
		adp2 = new MapAdapterCITY(this);
		findView();
		initView();
	}

	private void findView() {
		list1 = (ListView) findViewById(R.id.lv_sheng);
		list2 = (ListView) findViewById(R.id.lv_shi);
		cancle = (TextView) findViewById(R.id.cancle);
	}

	private void initView() {
		list1.setAdapter(adp1);
		list2.setAdapter(adp2);

		clickListen();
	}

	private void clickListen() {
		list1Listen();
		list2Listen();
		cancleListen();
	}

	private void list1Listen() {
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The string returned for the tapped first-list row is passed straight to the
				// second adapter.
				String current = adp1.setCurrent((int) id);
				adp2.setCurrent(current);
			}
		});
	}

	private void list2Listen() {
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adp2.setChoose((int) id);
				// 等着手动定位的(HandlerForChatters)按bh收广播后继续加载
				String bh = getIntent().getStringExtra("bh");
				// Without a "bh" extra no broadcast is sent, and the choice still closes the
				// screen.
				if (bh != null) {
					sendBroadcast(new Intent(bh));
				}
				// The Intent has no extras; SelectionActivty, for one, reads the chosen names back
				// from its property map.
				Intent i = new Intent();

				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	private void cancleListen() {
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller RESULT_CANCELED, which
				// SelectionActivty ignores.
				finish();
			}
		});
	}
}
