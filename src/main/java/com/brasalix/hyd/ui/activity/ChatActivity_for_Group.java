/*
 * Runs the group chat screen. It reads the group number, type, code and name from the launching
 * intent, builds the message list adapter, sets the type icon and group code, asks for the group
 * limit, and looks up the online host. Outgoing text is length-checked and filtered, then added to
 * the list with status "0" and cached. GroupChatTask then sends it and sets the status to "1" or
 * "-1". The activity publishes itself in HiydApplication.groupChatRecordVar.chatActivity in
 * onCreate and onResume and clears it in onBackPressed, so addOneMessage and updateUI can push
 * updates onto the list.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.Conn_MTBaseTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.GroupSingNum;
import com.brasalix.hyd.common.Group_chat_CacheData;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.dao.Group_chat_dataDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.GroupChatRecordPartVar;
import com.brasalix.hyd.operation.dataOperation.Group_chat_Operation;
import com.brasalix.hyd.packdata.Kk4_pack;
import com.brasalix.hyd.packdata.Kk6_pack;
import com.brasalix.hyd.task.GroupChatTask;
import com.brasalix.hyd.ui.activity.frament.InputFrament1;
import com.brasalix.hyd.ui.adapter.Adp_ChatMessage;
import com.brasalix.hyd.ui.dialog.BusinessTypeDialog;
import com.brasalix.hyd.ui.dialog.GroupLimitDialog;
import com.brasalix.hyd.ui.dialog.TravelDialog;
import com.brasalix.hyd.util.FiltrationString;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.TimeUtil;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * 群聊天界面
 */
@SuppressLint("NewApi")
public class ChatActivity_for_Group extends FragmentActivity {
	private ListView chatlist;

	private InputFrament1 inpute;
	public String gco_now;
	public String gna_now;
	/**
	 * Starts as "0" and is replaced in onCreate by the "gno_now" extra, which may be null if the
	 * extra is absent.
	 */
	public String gno_now = "0";// 群号
	/**
	 * The "f" extra overwrites this default in onCreate; setNowState and the send packet both
	 * branch on it.
	 */
	public String f = "12";//群类型

	private ImageView hostTV;
	private LinearLayout hostLL;

	/**
	 * 签到人数控件
	 */
	private TextView tv;

	private View qdLayout;// 签到
	private BroadcastReceiver messageReceiver;
	/**
	 * sendText rejects longer input before any filtering, so the limit applies to the raw text.
	 */
	public static final int MAX_CHAT_LEN = 2048;// 输入的文本最大长度

	private Adp_ChatMessage adp_currentGroup;

	private View BusiView; // 业务类型
	private View Grouplimit; // 群限制
	public String ql; // 群限制
	private String ssValue;
	private String dsValue;

	private String sheng; // 旅游的省
	private String shi; // 旅游的市
	
	private String qmc;
	private String qshi;

	/**
	 * Filled only when the online-host query returns at least two rows.
	 */
	private HashMap<String, String> hostData;// 存储房主的数据，无房主时为null

	public String getGno_now() {
		return gno_now;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys written here must match the ones onRestoreInstanceState reads; "ss" and "ds"
		// hold ssValue and dsValue.
		outState.putString("gno_now", gno_now);
		outState.putString("f", f);
		outState.putString("gco_now", gco_now);
		outState.putString("gna_now", gna_now);
		outState.putString("ss", ssValue);
		outState.putString("sheng", sheng);
		outState.putString("shi", shi);
		outState.putString("qmc", qmc);
		outState.putString("qshi", qshi);
		outState.putString("ql", ql);
		outState.putString("ds", dsValue);
	}

	@Override
	protected void onResume() {
		super.onResume();

		String className = this.getClass().toString();
		// Keeps the leading dot, so "class a.b.ChatActivity_for_Group" becomes
		// ".ChatActivity_for_Group".
		className = className.substring(className.lastIndexOf("."),
				className.length());
		MiStatInterface.recordPageStart(this, className);
		setNumreadQd();
		// Registers this activity again on every resume, because onBackPressed clears the
		// reference.
		HiydApplication.groupChatRecordVar.chatActivity=ChatActivity_for_Group.this;
		BaseActivity.addShowAct(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MiStatInterface.recordPageEnd();
		BaseActivity.removeShowAct(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Android calls this after onCreate, so these values reach later calls such as sendText,
		// but the adapter and setNowState have already used the intent values.
		gno_now = savedInstanceState.getString("gno_now");
		f = savedInstanceState.getString("f");
		gco_now = savedInstanceState.getString("gco_now");
		gna_now = savedInstanceState.getString("gna_now");
		ssValue = savedInstanceState.getString("ss");
		sheng = savedInstanceState.getString("sheng");
		shi = savedInstanceState.getString("shi");
		qmc = savedInstanceState.getString("qmc");
		qshi = savedInstanceState.getString("qshi");
		ql = savedInstanceState.getString("ql");
		dsValue = savedInstanceState.getString("ds");
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BaseActivity.addAct(this);

		Intent intent1 = getIntent();
		f = intent1.getStringExtra("f");
		gco_now = intent1.getStringExtra("gco_now");
		gna_now = intent1.getStringExtra("gna_now");
		// Must run before the adapter is attached, because chatlist is only looked up inside
		// initUi.
		initUi();

		gno_now = intent1.getStringExtra("gno_now");
		adp_currentGroup = new Adp_ChatMessage(ChatActivity_for_Group.this,
				gno_now);// 添加记录
		chatlist.setAdapter(adp_currentGroup);

		LogUtil.logw(getClass().getName(), "群聊当前情况onCreate gco+gna+gno="
				+ gco_now + "||" + gna_now + "||" + gno_now);

		// 刷新上方群类型信息
		setNowState();

		Intent intent = new Intent("note_send_xtb");
		sendBroadcast(intent);
		selectLastOne();

		HiydApplication.groupChatRecordVar.chatActivity = this;
		getOnlineHost();// 获得在线房主
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		BaseActivity.removeAct(this);
	}

	public void addOneMessage(final HashMap<String, String> hashMap) {
		// Key "h" holds the message's group number; a message for any other group is dropped
		// without touching the list.
		String gno = hashMap.get("h");
		if (!gno.equals(gno_now)) {// 表明传入的一条消息的gno和当前的界面不一致，不刷新
			return;
		}
		// Runs the list update on the main thread ahead of queued work, so this method can be
		// called from a background thread.
		new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
			public void run() {
				adp_currentGroup.addData(hashMap);
				selectLastOne();
			}
		});
	}

	private void initUi() {
		this.setContentView(R.layout.act_group_chat);

		inpute = (InputFrament1) this.getSupportFragmentManager()
				.findFragmentById(R.id.inpute);
		BusiView = findViewById(R.id.iv_ql_business);
		Grouplimit = findViewById(R.id.iv_ql_limit);
		qdLayout = findViewById(R.id.rl_qd);
		tv = (TextView) findViewById(R.id.qd_unread_num);// 签到人数控件
		chatlist = (ListView) findViewById(R.id.chatlist);
		hostTV = (ImageView) findViewById(R.id.iv_host);
		hostLL = (LinearLayout) findViewById(R.id.ll_host);
		inpute.setMyInputLisenter(new InputFrament1.MyInputLisenter() {
			// 发送方法
			@Override
			public void onSend(CharSequence content) {
				sendText(content.toString());
			}
		});
		tv.setVisibility(View.GONE);

		qdLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(ChatActivity_for_Group.this,
						Sing_for_Group.class);
				// Hands every extra of the launching intent to the check-in screen unchanged.
				it.putExtras(getIntent().getExtras());// 传递参数到签到群成员界面中

				startActivity(it);
			}
		});
	}

	private void setHostView(final String head, final String sex) {
		if (hostLL != null) {
			final Activity group = this;
			new Handler(Looper.getMainLooper())
					.postAtFrontOfQueue(new Runnable() {
						public void run() {
							LogUtil.logw(this.getClass().getName(), "head="
									+ head);
							hostLL.setVisibility(View.VISIBLE);
							MyImageLoaderHelper.loadTx(group, head, sex, 0,
									hostTV);
						}
					});
		}
	}

	/**
	 * 返回按钮
	 */
	public void back(View v) {
		// onBackPressed stores the unread count and finishes; the second finish call adds the
		// slide-out animation.
		onBackPressed();
		finish();
	}

	// 移动到最后一项
	private void selectLastOne() {

		// Passing the count, one past the last index, scrolls the list to its end.
		chatlist.setSelection(adp_currentGroup.getCount());
	}

	/**
	 * 发送文本消息接口
	 */
	public void sendText(String contString) {
		if (GlobalVar.selfinfoHash == null) {
			Toast.makeText(this, getString(R.string.getdata_fail_login_again),
					Toast.LENGTH_LONG).show();
			return;
		}
		// Empty input is ignored silently, with no toast.
		if (contString.length() == 0)
			return;
		if (contString.length() > MAX_CHAT_LEN) {
			Toast.makeText(this, getString(R.string.max_chat_len),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 去掉联系方式
		contString = FiltrationString.filtrationFigures(contString);
		// 过滤关键字
		contString = GlobalVar.keywordFilter(contString, this);
		// 检查数字+文字组成的联系方式
		String[] x = { contString };
		// checkPhone works on a one-element array, so the filtered string is read back from x[0].
		SpecificStringUtil.checkPhone(x);
		contString = x[0];

		// The millisecond timestamp serves as the message id in both the local row and the packet.
		final String bh = System.currentTimeMillis() + "";
		final String q1 = GlobalVar.selfinfoHash.get("p3");
		final String q2 = GlobalVar.selfinfoHash.get("p4");
		final String q3 = GlobalVar.selfinfoHash.get("p2");
		String q4 = GlobalVar.selfinfoHash.get("p33");
		String q5 = GlobalVar.online_statue;

		final HashMap<String, String> row = new HashMap<String, String>();
		row.put("bh", bh);
		row.put("f", f);
		row.put("j", GlobalVar.selfDd);
		row.put("m", gno_now);
		row.put("fsjs", "1");
		row.put("nr", contString);
		row.put("zrddh", GlobalVar.selfDd);
		row.put("q1", q1);
		row.put("q2", q2);
		row.put("q3", q3);
		// Keeps the third '|' field of p33, e.g. "a|b|c" gives "c"; with fewer than three fields
		// the whole string stays, and null becomes "".
		if (q4 != null) {
			String[] tmp = q4.split("[|]");
			if (tmp.length > 2)
				q4 = tmp[2];
		} else {
			q4 = "";
		}
		row.put("sj", TimeUtil.getCurrentTime());
		row.put("q4", q4);
		row.put("ss", "1");
		// "0" marks the message as pending; the task callback below sets "1" on success or "-1" on
		// failure.
		row.put("status", "0");

		// 禁发判断,，如果被禁发，返回
		Boolean stateForbid = HiydApplication.forbidGroupPartVar
				.checkGroupIsForbided(gno_now, f);
		// A muted group drops the message after it has been built, with no toast to the user.
		if (stateForbid) {
			LogUtil.loge(getClass().getName(), "被禁群 ：该群已经被禁发言");
			return;// 被禁群
		}

		// The row appears before sending; the callback later changes this same map, so
		// notifyDataSetChanged is enough to redraw it.
		adp_currentGroup.addData(row);
		selectLastOne();

		final String content = contString;
		final Parameter pa = Kk4_pack.pack_sendTextMsg(GlobalVar.hiydapp,
				GlobalVar.selfDd, GlobalVar.ssu, bh, gno_now, f,
				content, q1, q2, q3, q4, q5, gco_now, gna_now);

		// 缓存
		row.put("q6", gco_now);
		// q6, q7 and groupNo are added after packing, so they go only into the cache copy, not the
		// packet.
		row.put("q7", gna_now);
		row.put("groupNo", gno_now);
		Group_chat_CacheData.getInstance().addrow_send(row,
				ChatActivity_for_Group.this,
				GroupSingNum.getInstance().getNumByGno(gno_now));

		new GroupChatTask(ChatActivity_for_Group.this, pa) {
			@Override
			public void onResult(ArrayList<HashMap<String, String>> rs) {
				// A null or empty reply counts as failure; only p1 == "1" in the first row counts
				// as sent.
				if (rs == null || rs.isEmpty()) {
					row.put("status", "-1");
				} else {
					String result = rs.get(0).get("p1");
					if ("1".equals(result)) {
						row.put("status", "1");
					} else {
						row.put("status", "-1");
					}
				}
				adp_currentGroup.notifyDataSetChanged();
			}
		}.exc();
	}

	public void setNowState() {
		// Type "12" uses the group number as the code; "5" and "3" drop its first character (e.g.
		// "5123" gives "123"); "4" and "2" only change the icon; any other type changes nothing
		// here.
		if ("12".equals(f)) {
			gco_now = gno_now;
			BusiView.setBackgroundResource(R.drawable.newkj_jy);
			gna_now = getString(R.string.tcjyq);
		} else if ("5".equals(f)) {
			gco_now = gno_now.substring(1);
			gna_now = getString(R.string.tcblq);
			BusiView.setBackgroundResource(R.drawable.newkj_bl);
		} else if ("3".equals(f)) {
			gco_now = gno_now.substring(1);
			gna_now = getString(R.string.tclsq);
			BusiView.setBackgroundResource(R.drawable.newkj_ls);
		} else if ("4".equals(f)) {
			BusiView.setBackgroundResource(R.drawable.xysh);
		} else if ("2".equals(f)) {
			BusiView.setBackgroundResource(R.drawable.ydzt);
		}
		// A unique action name lets this one-shot receiver match the reply to this request; it
		// unregisters itself on the first delivery, and ql stays null until then.
		String bhql = System.currentTimeMillis() + "ql";
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				unregisterReceiver(this);
				ql = intent.getStringExtra("ql");
			}
		}, new IntentFilter(bhql));
		Group_chat_Operation.getGroupLimit(GlobalVar.selfDd, gno_now,
				GlobalVar.hiydapp, bhql);
	}

	private int setNumreadQd() {
		int num = 0;
		// A null or empty check-in list hides the badge.
		if (HiydApplication.groupChatRecordVar.checkin_datasource != null)
			num = HiydApplication.groupChatRecordVar.checkin_datasource.size();
		if (num <= 0)
			tv.setVisibility(View.GONE);
		else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(num + "");
		}
		return num;
	}

	/*
	 * 点击旅游
	 */
	public void clickLocal(View v) {
		// Province and city are resolved from the current group code.
		sheng = HiydApplication.manageLocateData.getProvinceStr(gco_now);
		shi = HiydApplication.manageLocateData.getCityStr(gco_now);
		// The dialog's x is this view's left plus the travel layout's left plus 20 px, and its y
		// is this view's bottom plus 10 px.
		TravelDialog.showTravelDialog(this, v.getLeft()
				+ findViewById(R.id.iv_ql_travel_ly).getLeft() + 20,
				v.getBottom() + 10, sheng, shi, v, R.drawable.location1);
		v.setBackgroundResource(R.drawable.location2);
	}

	public void clickHost(View v) {
		LogUtil.logw(getClass().getName(), "enter clickHost");
		// Stays null until getOnlineHost finds a host, so a tap before then does nothing.
		if (host_dd != null) {
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("j", host_dd);
			if (adp_currentGroup != null)
				adp_currentGroup.click_tx(m);
		}
	}

	private String host_dd;

	/**
	 * 点击业务种类按钮
	 */
	public void clickBusiness(View v) {
		BusinessTypeDialog.showBusinessTypeDialog(this, v.getLeft()
				+ findViewById(R.id.iv_ql_travel_ly).getLeft() + 20,
				v.getBottom() + 10, gna_now, f, v);
	}

	/**
	 * 点击群限制按钮
	 */
	public void clickGroupLimit(View v) {
		// Passes the current ql, which is still null if the limit reply has not arrived yet.
		GroupLimitDialog.showGroupLimitDialog(this, f, gno_now,
				gna_now, Grouplimit, ql);
	}

	/**
	 * 设置群限制
	 */
	public void setQlxz(String xz) {
		// Lets other code replace the group limit shown by clickGroupLimit.
		this.ql = xz;
	}

	private void getOnlineHost() {
		// Without a type or group number the host query is skipped and the host view stays
		// untouched.
		if (f != null && gno_now != null) {
			Parameter pa = Kk6_pack
					.getOnlineHostPackSS15(f, gno_now);
			new Conn_MTBaseTask(pa, 0) {

				@Override
				public void onResult(ArrayList<HashMap<String, String>> result) {
					LogUtil.logw(this.getClass().getName(), "result size="
							+ result.size() + "||result=" + result);

					// Row 1 holds the host's icon, sex and dd; with fewer than two rows no host is
					// shown.
					if (result.size() >= 2) {
						hostData = result.get(1);
						String drawPath = hostData.get("icon");
						String sex = hostData.get("sex");
						host_dd = hostData.get("dd");
						adp_currentGroup.setHashMapHost(hostData);
						setHostView(drawPath, sex);
					}

				}
			}.exc();
		}
	}

	public void updateUI() {
		if (adp_currentGroup != null) {
			new Handler(Looper.getMainLooper())
					.postAtFrontOfQueue(new Runnable() {
						public void run() {
							// Replaces the list with the shared msg_datasource instead of
							// appending to it, then scrolls to the end and refreshes the check-in
							// badge.
							adp_currentGroup
									.setData(HiydApplication.groupChatRecordVar.msg_datasource);
							adp_currentGroup.notifyDataSetChanged();
							selectLastOne();
							setNumreadQd();
						}
					});
		}
	}

	@Override
	public void onBackPressed() {
		// Cleared first, so new messages stop being routed to this activity while it closes.
		HiydApplication.groupChatRecordVar.chatActivity = null;

		// 取未读数 。置未读数
		int unreadNum = Group_chat_dataDao.readCheckinNumByDD_GNO(
				GlobalVar.selfDd, gno_now, HiydApplication.context);

		Group_chat_cacheDao.setUnm(GlobalVar.selfDd, gno_now, unreadNum,
				HiydApplication.context);

		HiydApplication.groupChatVar.setUnreadNum(gno_now, unreadNum);

		super.onBackPressed();
	}
	
	public void insertStringToET(String data){
		// Does nothing if the input fragment was not found in the layout.
		if(inpute != null){
			inpute.insertStringToET(data);
		}
	}

}
