/*
 * Shows the current circle's group chat as a list and sends text messages into it. onCreateView
 * reads the group number from the shared circle property map, builds the adapter and registers
 * this fragment with CircleThreeMemberPartVar and GroupChatRecordPartVar so that other code can
 * call updateUI. sendText checks and filters the text, then builds a row map and shows it at once
 * with status "0". It then caches the row and sends it with GroupChatTask, whose result sets the
 * status to "1" or "-1" and refreshes the list.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brasalix.hyd.common.GroupSingNum;
import com.brasalix.hyd.common.Group_chat_CacheData;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.CircleThreeMemberPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.GroupChatRecordPartVar;
import com.brasalix.hyd.packdata.Kk4_pack;
import com.brasalix.hyd.task.GroupChatTask;
import com.brasalix.hyd.ui.adapter.CircleGroupChatAdp;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.util.FiltrationString;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.TimeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class CircleGroupChatFrament extends Fragment {

	/**
	 * Inflated only on the first onCreateView and reused after that; onDestroy takes it off its
	 * parent so a later onCreateView can return it again.
	 */
	private  View circleGroupView;

	private  ListView listView;
	private ProgressBar progressBar;

	/**
	 * Upper bound on characters. sendText checks it before any filtering, so text longer than this
	 * shows a toast and is dropped.
	 */
	public static final  int MAX_CHAT_LEN=2048;

	/**
	 * Looked up by the tag "input2" in the same fragment manager and may be null, which
	 * insertStringToET checks for.
	 */
	private InputFrament2 inpute;

	private  CircleGroupChatAdp circleGroupChatAdp;

	private CircleThreeMemberPartVar circleThreeMemberPartVar;

	private RelativeLayout relativeLayout;

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		LogUtil.logw(getClass().getName(),"i am circlegroup oncreateview");
		// The group number comes from key "h" of the shared property map, while sendText reads key
		// "gno" from the same map.
		String gno_now=(String)HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource().get("h");
		circleThreeMemberPartVar=HiydApplication.circleThreeMemberPartVar;
		if (circleGroupView==null) {
			circleGroupView=inflater.inflate(R.layout.act_circlegroupchat, null);
		}

		// The adapter is rebuilt on every onCreateView, even when the cached view is reused.
		circleGroupChatAdp=new CircleGroupChatAdp(this,gno_now);

		listView=(ListView)circleGroupView.findViewById(R.id.circlegroupchatlist);

		progressBar=(ProgressBar) circleGroupView.findViewById(R.id.GrouProgressBar);

		inpute=(InputFrament2) getFragmentManager().findFragmentByTag("input2");

		operationView();

		// Registers this instance so the shared member state can reach updateUI later.
		circleThreeMemberPartVar.setCircleGroupChatFrament(this);

		return circleGroupView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logw(getClass().getName(),"i am circlegroup oncreate");

	}
	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onPause() {
		super.onPause();
		TastView.hide(true);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.logw(getClass().getName(),"i am circlegroup ondestroy");
		// Removes every child of that parent, not only this view.
		ViewGroup parent = (ViewGroup) circleGroupView.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private mChildFragmentManager field by reflection. If
			// the field is missing or cannot be set, the exception is rethrown as a
			// RuntimeException, so detaching fails.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {

			throw new RuntimeException(e);
		}
	}

	public void updateUI(){

		if(circleGroupChatAdp!=null){
			// Posts to the front of the main queue so the refresh runs ahead of other pending
			// messages. The list is read when the runnable runs, not when it is posted.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(new Runnable(){
				@Override
				public void run() {
					ArrayList<HashMap<String, String>> arrayList = circleThreeMemberPartVar.getdataCircleGroup();
					circleGroupChatAdp.setData(arrayList);
					selectLastOne();
				}
			});
		}
	}
	public void insertStringToET(String text) {
		if (inpute != null) {
			inpute.insertStringToET(text);
		} else {
			LogUtil.loge(getClass().getName(),"insertStringToET inpute is null");
		}
	}
	private void selectLastOne(){
		// Selects the position equal to the item count, one past the last index, to move the list
		// to its newest row.
		listView.setSelection(circleGroupChatAdp.getCount());
	}
	private  void operationView(){
		listView.setAdapter(circleGroupChatAdp);

		GroupChatRecordPartVar.circleGroupChatFrament=this;

		selectLastOne();
	}
	/**
	 * 发送文本消息
	 * @param text
	 */
	public void sendText(String text) {
		// Without self info no row can be built, so the user is asked to log in again and nothing
		// is sent.
		if(GlobalVar.selfinfoHash==null){
			Toast.makeText(getActivity(),
					getString(R.string.getdata_fail_login_again),Toast.LENGTH_LONG).show();
			return;
		}
		// Empty text is ignored silently. Both length checks run on the raw text, before the
		// digit, keyword and phone filters change it.
		if (text.length() == 0) {
			return;
		}
		if (text.length() > MAX_CHAT_LEN) {
			Toast.makeText(getActivity(), getString(R.string.max_chat_len),
					Toast.LENGTH_SHORT).show();
			return;
		}

		//-------------------------过滤数字
		text = FiltrationString.filtrationFigures(text);
		HashMap<String, String> hashmap = HiydApplication.circlePropertyPartVar
				.getCirclePropertyDataSource();

		final String f = hashmap.get("f");
		String gco_now=hashmap.get("gco");
		String gna_now=hashmap.get("gna");
		String gno_now=hashmap.get("gno");
		//key word filter
		text = GlobalVar.keywordFilter(text,getActivity());
		//-----过滤电话号码
		String[] strs = new String[1];
		strs[0] = text;
		SpecificStringUtil.checkPhone(strs);
		text = strs[0];
		// The millisecond timestamp string is used both as the local row's "bh" and in the packed
		// request, which ties the two together.
		String bh = "" + System.currentTimeMillis();
		String q1 = GlobalVar.selfinfoHash.get("p3");
		String q2 = GlobalVar.selfinfoHash.get("p4");
		String q3 = GlobalVar.selfinfoHash.get("p2");
		String q4 = GlobalVar.selfinfoHash.get("p33");
		String q5 = GlobalVar.online_statue;

		final HashMap<String, String> row = new HashMap<String, String>();
		row.put("bh", bh);
		row.put("f", f);
		row.put("j", GlobalVar.selfDd);
		row.put("m", gno_now);
		row.put("fsjs", "1");
		row.put("nr", text);

		row.put("zrddh", GlobalVar.selfDd);
		row.put("q1", q1);
		row.put("q2", q2);
		row.put("q3", q3);

		// q4 is split on "|". With three or more parts the third is used, otherwise the whole
		// value is kept: "a|b|c" gives "c", "a|b" stays "a|b", and null gives "".
		String agent = "";
		if (q4 != null) {
			agent = q4;
			String[] agent_info = q4.split("[|]");
			if (agent_info.length > 2) {
				agent = agent_info[2];
			}
		}
		row.put("sj", TimeUtil.getCurrentTime());
		row.put("q4", agent);
		row.put("ss", "1");
		// "0" marks the row as pending until the task result sets "1" (sent) or "-1" (failed).
		row.put("status", "0");


		//判断本群的发言权限，
		Boolean aBoolean = HiydApplication
				.forbidGroupPartVar.checkGroupIsForbided(
				gno_now, f);

		// A muted group returns before the row is shown, packed, cached or sent.
		if (aBoolean) {
			LogUtil.loge(getClass().getName(),"被禁群 ：该群已经被禁发言");
			return;
		}else {
			// The row is shown before any network request, so the user sees it right away.
			circleGroupChatAdp.addHashMap(row);
			selectLastOne();
		}

		Parameter pa = null;

		pa = Kk4_pack.pack_sendTextMsg(GlobalVar.hiydapp, GlobalVar.selfDd,
				GlobalVar.ssu, bh, gno_now, f, text, q1, q2, q3, agent,
				q5,gco_now,gna_now);

		// These keys are added only after the row is displayed, and they are used for the send
		// cache.
		row.put("q6", gco_now);
		row.put("q7", gna_now);
		row.put("groupNo", gno_now);
        Group_chat_CacheData.getInstance().addrow_send(row, getActivity(), GroupSingNum.getInstance().getNumByGno(gno_now));
		new GroupChatTask(getActivity(), pa) {

			@Override
			public void onResult(ArrayList<HashMap<String, String>> rs) {

				// Only p1 of the first result row counts: "1" marks success, and any other value,
				// an empty list or null marks failure.
				if (rs != null && !rs.isEmpty()) {
					HashMap<String, String> hashmap = rs.get(0);
					String p1 = hashmap.get("p1");

					if ("1".equals(p1)) {
						row.put("status", "1");
					} else {
						row.put("status", "-1");
					}

				} else {

					row.put("status", "-1");

				}

				circleGroupChatAdp.notifyDataSetChanged();

			}
		}.exc();
	}

}
