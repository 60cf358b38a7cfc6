/*
 * Shows the check-in messages of one group in a grid and lets the user post text into that group.
 * onCreate first shows the shared check-in list from HiydApplication. loadCurrenteGroup then
 * registers a one-shot receiver on a timestamp action and asks Group_chat_Operation to load the
 * group's messages. The reply replaces the adapter and zeroes the group's counters in memory and
 * in the cache tables. Live rows arrive through a second receiver, and sendText shows an outgoing
 * row at once, then sets its status when GroupChatTask answers. Leaving with rows shown goes
 * through a confirm dialog whose answer reaches the Handler hd.
 */
package com.brasalix.hyd.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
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
import com.brasalix.hyd.task.GroupChatTask;
import com.brasalix.hyd.ui.adapter.SingAdp;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.dialog.BusinessTypeDialog;
import com.brasalix.hyd.ui.dialog.TravelDialog;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.TimeUtil;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@SuppressLint("NewApi")
public class Sing_for_Group extends FragmentActivity {

	/**
	 * Upper bound on the character count (String.length) that sendText accepts; longer text is
	 * rejected with a toast rather than cut.
	 */
	public final static int MAX_CHAT_LEN = 2048;

	private GridView grid;
	private SingAdp adp_currentGroup;
	/**
	 * Read from the intent only after the first adapter is set, but before loadCurrenteGroup,
	 * which depends on it; incoming broadcast rows are kept only when their "h" equals it.
	 */
	public String gno_now="0";//当前群号
	/**
	 * f is sent as the message type of each outgoing row; the "12" default is overwritten in
	 * onCreate by the intent extra, which is null if the extra is absent.
	 */
	public String f="12",gco_now,gna_now;
	
	private String qmc,qshi;
	public String ql;
	private String sheng;
	private String shi;
	private String ds;
	private String ss;
	
	/**
	 * Kept in a field so onDestroy can unregister this receiver.
	 */
	private BroadcastReceiver messageReceiver;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("gno_now", this.gno_now);
		outState.putString("f", this.f);
		outState.putString("gco_now", this.gco_now);
		outState.putString("gna_now", this.gna_now);
		outState.putString("ss", this.ss);
		outState.putString("sheng", this.sheng);
		outState.putString("shi", this.shi);
		outState.putString("qmc", this.qmc);
		outState.putString("qshi", this.qshi);
		outState.putString("ql", this.ql);
		outState.putString("ds", this.ds);
	}
	@Override
	protected void onResume() {
		super.onResume();
		String st=this.getClass().toString();
		// Keeps the leading dot: "class com.brasalix.hyd.ui.activity.Sing_for_Group" becomes
		// ".Sing_for_Group".
		st=st.substring(st.lastIndexOf("."),st.length());
		MiStatInterface.recordPageStart(this, st);  
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MiStatInterface.recordPageEnd();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.gno_now = savedInstanceState.getString("gno_now");
		this.f = savedInstanceState.getString("f");
		this.gco_now = savedInstanceState.getString("gco_now");
		this.gna_now = savedInstanceState.getString("gna_now");
		this.ss = savedInstanceState.getString("ss");
		this.sheng = savedInstanceState.getString("sheng");
		this.shi = savedInstanceState.getString("shi");
		this.qmc = savedInstanceState.getString("qmc");
		this.qshi = savedInstanceState.getString("qshi");
		this.ql = savedInstanceState.getString("ql");
		this.ds = savedInstanceState.getString("ds");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with BaseActivity.removeAct in onDestroy.
		BaseActivity.addAct(this);

		Intent i=getIntent();
		f = i.getStringExtra("f");
		gco_now = i.getStringExtra("gco_now");
		gna_now = i.getStringExtra("gna_now");
		
		initUi();
		//加载签到消息
		GroupChatRecordPartVar groupChatRecordVar = HiydApplication.groupChatRecordVar;
		ArrayList<HashMap<String, String>> checkin_datasource = groupChatRecordVar.checkin_datasource;
		// Shows the shared check-in list right away; it is replaced by a new SingAdp when the load
		// reply arrives in registGno_Now.
		adp_currentGroup = new SingAdp(checkin_datasource);// 用于显示当前签到群的adapter
		
		grid.setAdapter(adp_currentGroup);
		gno_now = i.getStringExtra("gno_now");
		
		Intent intent = new Intent("note_send_xtb");
		this.sendBroadcast(intent);
			
		//加载当前群的信息
		loadCurrenteGroup(0);
		regist_message();
	}
		
	@Override
	public void finish() {
		super.finish();
		// Every exit path here calls finish, so the right-slide animation plays for the back
		// button, the back key and a confirmed leave alike.
		this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseActivity.removeAct(this);
		// The one-shot load receiver removes itself in its onReceive, so only the live-message
		// receiver is dropped here.
		unregisterReceiver(messageReceiver);
	}

	private void initUi() {
		setContentView(R.layout.act_group_sing);
		grid = (GridView) findViewById(R.id.grid);
	}

	/**
	 * With any rows shown, asks for confirmation and hands the answer to hd, where code 1 leaves;
	 * with no adapter or zero rows it finishes at once.
	 */
	public void back(View v) {
		if(adp_currentGroup != null&&adp_currentGroup.getCount()>0){
			Attention_Dialog.showAttention_Dialog(this, hd, "离开将清除这些签到，是否离开？", "离开", "再看看", 1, 2);
		}
		else{
		finish();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false while the dialog is up, so the back press does not close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退回到上级页面
			if(adp_currentGroup != null&&adp_currentGroup.getCount()>0){
				Attention_Dialog.showAttention_Dialog(this, hd, "离开将清除这些签到，是否离开？", "离开", "再看看", 1, 2);
				return false;
	        }
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loadCurrenteGroup(int i) {

		String bh = System.currentTimeMillis() + "";
		// The receiver is registered before the load starts, so a reply broadcast on action bh
		// finds a listener even if it comes straight back.
		registGno_Now(bh, i);
		Group_chat_Operation.loadSingMessageByZrdd_gno(GlobalVar.selfDd, gno_now, this, bh);
	}

	/**
	 * Gets the answer of Attention_Dialog; only what == 1 acts, and any other code leaves the
	 * screen open.
	 */
	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 确定离开，清除签到

				// The delete runs on the database pool while finish is called right away, so the
				// screen closes without waiting for it.
				HiydApplication.database_threadpool.execute(new Runnable() {
					@Override
					public void run() {
						Group_chat_dataDao.deleteQdByGno(gno_now, GlobalVar.selfDd, getApplication());
						HiydApplication.groupChatRecordVar.clearCheckinList();
					}
				});
				finish();
			}
		}
	};
	
	/**
		 加载gno的数据，并选中最后一条消息
	 */
	private void registGno_Now(String bh, int i) {
		this.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, android.content.Intent intent) {
				// Unregisters on the first delivery, which makes the receiver one-shot for action
				// bh.
				unregisterReceiver(this);
				ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("data");
				// A reply without a data extra gives an empty grid rather than a null list in the
				// adapter.
				if (data == null) {
					data = new ArrayList<HashMap<String, String>>();
				}
				adp_currentGroup = new SingAdp(data);
				
				grid.setAdapter(adp_currentGroup);
			
				selectLastOne();
				//更新当前消息数量
				GroupSingNum.getInstance().clean(gno_now);
				
				// Counters are zeroed in three places: GroupSingNum above, the in-memory cache
				// here, and the cache tables on the operation pool.
				Group_chat_CacheData.getInstance().setNum(gno_now, 0, context);
				//设置数据库数量
				HiydApplication.operation_threadpool.execute(new Runnable() {
					@Override
					public void run() {
						// Both the sign count and the unread count are reset for this user and
						// group.
						Group_chat_cacheDao.setSingNum(GlobalVar.selfDd, gno_now, 0, GlobalVar.hiydapp);
						Group_chat_cacheDao.setUnm(GlobalVar.selfDd, gno_now, 0, GlobalVar.hiydapp);
					}
				});
				
			}
		}, new IntentFilter(bh));
	}
	// 选中最后一条
	private void selectLastOne() {
		// Passes the item count, one past the last index, to scroll the grid to its end.
		grid.setSelection(adp_currentGroup.getCount());
	}

	public void sendText(String text) {
		// Needs the profile map for q1 to q4; without it nothing is sent and a toast asks the user
		// to log in again.
		if (GlobalVar.selfinfoHash == null) {
			Toast.makeText(this, getString(R.string.getdata_fail_login_again), Toast.LENGTH_LONG).show();
			return ;
		}
		// Empty text is dropped silently; the next check counts UTF-16 chars against MAX_CHAT_LEN.
		if (text.length() == 0)
			return;
		if(text.length()>MAX_CHAT_LEN){
			Toast.makeText(this, getString(R.string.max_chat_len), Toast.LENGTH_SHORT).show();
			return ;
		}
		
		String outText[] = new String[1];
		outText[0] = text;
		// isContansSkw reports through a one-element array; the rewritten text is taken only when
		// it returns true.
		if (SpecificStringUtil.isContansSkw(outText, this)) {
			text = outText[0];
		}
		
		String outText1[] = new String[1];
		outText1[0] = text;
		// checkPhone's output is always taken back, changed or not.
		SpecificStringUtil.checkPhone(outText1);
		text = outText1[0];
		
		// The millisecond time is the message number bh, linking the local row, the packed request
		// and the cache entry.
		String bh = System.currentTimeMillis() + "";
		String q1 = GlobalVar.selfinfoHash.get("p3");
		String q2 = GlobalVar.selfinfoHash.get("p4");
		String q3 = GlobalVar.selfinfoHash.get("p2");
		String q4 = GlobalVar.selfinfoHash.get("p33");
		String q5 = GlobalVar.online_statue;
		final HashMap<String, String> row = new HashMap<String, String>();
		row.put("bh", bh);// 消息编号
		row.put("f", f);// 消息类型
		row.put("j", GlobalVar.selfDd);
		row.put("m", gno_now);
		row.put("fsjs", "1");
		row.put("nr", text);// 消息内容
		row.put("zrddh", GlobalVar.selfDd);// 属主
		row.put("q1", q1);
		row.put("q2", q2);
		row.put("q3", q3);
		// q4 keeps the third '|'-separated field when there are more than two: "a|b|c" gives "c",
		// while "a|b" stays "a|b" and null becomes "".
		if(q4!=null){
			String s[]=q4.split("[|]");
			if(s.length>2){
				q4=s[2];
			}
		}else{
			q4="";
		}
		
		row.put("sj", TimeUtil.getCurrentTime());// 发送时间
		row.put("q4", q4);
		row.put("ss", "1");
		// Status "0" marks the row as pending until the GroupChatTask callback sets "1" or "-1".
		row.put("status", "0");
		// The row is shown before the network send, so the user sees it at once.
		adp_currentGroup.addData(row);
		selectLastOne();

		final Parameter pa = Kk4_pack.pack_sendTextMsg(GlobalVar.hiydapp, GlobalVar.selfDd, GlobalVar.ssu, bh, gno_now, f, text, q1, q2, q3, q4, q5, gco_now, gna_now);
		
		// 添加到缓存
		row.put("q6", gco_now);
		row.put("q7", gna_now);
		row.put("groupNo", gno_now);
		// The cache entry is stored with the group's current sign count.
		Group_chat_CacheData.getInstance().addrow_send(row, this, GroupSingNum.getInstance().getNumByGno(gno_now));

		new GroupChatTask(Sing_for_Group.this, pa) {
			@Override
			public void onResult(ArrayList<HashMap<String, String>> rs) {
				// A null or empty reply, or a first row whose p1 is not "1", counts as failed.
				if (rs == null || rs.isEmpty()) {
					row.put("status", "-1");// 发送失败
				} else {
					String p1 = rs.get(0).get("p1");
					if ("1".equals(p1)) {
						row.put("status", "1");// 发送成功
					} else {
						row.put("status", "-1");// 发送失败
					}
				}
				// Redraws the grid so the changed status shows.
				adp_currentGroup.notifyDataSetChanged();
			}
		}.exc();
	}
	private void regist_message(){
		messageReceiver = new BroadcastReceiver(){  
		    @Override  
		    public void onReceive(Context context, Intent intent) {
		    	HashMap<String, String> row = (HashMap<String, String>) intent.getSerializableExtra("message");
		    	// Only rows for this group (key "h") whose "ss" is "4" are appended; other
		    	// broadcasts are ignored.
		    	if(row!=null&&gno_now!=null&&gno_now.equals(row.get("h"))&&"4".equals(row.get("ss"))){
		    		adp_currentGroup.addData(row);
		    		selectLastOne();
		    	}
		    } 
		};
		IntentFilter filter = new IntentFilter();  
		filter.addAction("brasalix.group_message");  
		this.registerReceiver(messageReceiver, filter); 
	}
	private boolean isCurrent=true;
	/**
	 * isCurrent is never reassigned in this class, so this returns true.
	 */
	public boolean isCurrent(){
		return isCurrent;
	}
	
	/*
	 * 设置我的地址
	 */
	public void click_setmylocation(View v){
		
		
	}
	
	public void clickLocal(View v) {
		// Province and city names are looked up from gco_now on each click and are also kept in
		// the saved instance state.
		sheng=HiydApplication.manageLocateData.getProvinceStr(gco_now);
		shi=HiydApplication.manageLocateData.getCityStr(gco_now);
		
		// The dialog is placed 20 px right of the view's left edge plus the container's left, and
		// 10 px below the view's bottom.
		TravelDialog.showTravelDialog(
				this,
				v.getLeft() + findViewById(R.id.iv_ql_travel_ly).getLeft() + 20,
				v.getBottom() + 10, sheng, shi, v, R.drawable.location1);
		
		// The icon changes to location2 once the dialog is shown; TravelDialog is handed the view
		// and location1.
		v.setBackgroundResource(R.drawable.location2);
	}
	
	/**
	 * 显示营业类型对话框
	 */
	public void clickBusiness(View v){
		// Uses the same offsets as clickLocal and passes the group name and message type.
		BusinessTypeDialog.showBusinessTypeDialog(
				this,
				v.getLeft() + findViewById(R.id.iv_ql_travel_ly).getLeft() + 20,
				v.getBottom() + 10, gna_now, f, v);
	}
	
	/**
	 * The chosen value is kept in ql, which is saved and restored with the instance state.
	 */
	public void setQlxz(String xz){
		this.ql = xz;
	}
}
