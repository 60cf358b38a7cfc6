package com.brasalix.hyd.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.CustomerServicePartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f10_Pack;
import com.brasalix.hyd.task.CustomerServiceTask;
import com.brasalix.hyd.ui.activity.frament.InputFrament3;
import com.brasalix.hyd.ui.adapter.Adp_CustomerServiceList;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * 系统客服对话，消息存在CustomerServicePartVar
 */
public class ChatActivity_for_CustomerService extends FragmentActivity {
	private static final String KF_DD = "9786497";// 系统客服的dd

	private ListView customerlist;
	private View progressBar;
	private Adp_CustomerServiceList adp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.addAct(this);
		setContentView(R.layout.act_customer_service_chat);
		new CustomerServicePartVar(this);

		customerlist = (ListView) findViewById(R.id.customerlist);
		customerlist.setDividerHeight(0);
		adp = new Adp_CustomerServiceList(this);
		customerlist.setAdapter(adp);
		progressBar = findViewById(R.id.progressBarCustomer);
		progressBar.setVisibility(View.GONE);

		InputFrament3 input = (InputFrament3) getSupportFragmentManager()
				.findFragmentById(R.id.customerinput);
		input.setMyInputLisenter(new InputFrament3.MyInputLisenter() {
			@Override
			public void onSend(CharSequence text) {
				send(text.toString());
			}
		});
	}

	private void send(String det) {
		if (det.trim().length() == 0) {
			return;
		}
		// 发送的消息带自己的资料
		if (GlobalVar.selfinfoHash == null) {
			Toast.makeText(GlobalVar.hiydapp, "未获取到您的信息", Toast.LENGTH_SHORT).show();
			return;
		}
		CustomerServicePartVar.addOneSendMessage(det);
		updateUI();
		progressBar.setVisibility(View.VISIBLE);
		new CustomerServiceTask(Kk1_f10_Pack.pack_kfMessage(KF_DD, det)) {
			@Override
			public void onResult(ArrayList<HashMap<String, String>> result) {
				super.onResult(result);
				progressBar.setVisibility(View.GONE);
			}
		}.exc();
	}

	/**
	 * 可在任意线程调用
	 */
	public void updateUI() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				adp.notifyDataSetChanged();
				selectLastOne();
			}
		});
	}

	public void selectLastOne() {
		customerlist.setSelection(adp.getCount());
	}

	public void clickBack(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.addShowAct(this);
		String className = getClass().toString();
		className = className.substring(className.lastIndexOf("."));
		MiStatInterface.recordPageStart(this, className);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在客服界面收到的回复已读
		HiydApplication.singlechatpartVar.setCustomerServiceUnreadNum(0);
		MiStatInterface.recordPageEnd();
		BaseActivity.removeShowAct(this);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		new CustomerServicePartVar(null);
		BaseActivity.removeAct(this);
		super.onDestroy();
	}
}
