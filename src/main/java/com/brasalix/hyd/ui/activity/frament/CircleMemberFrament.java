/*
 * Shows the circle's member list with pull-to-refresh and load-more. A static HandlerForChatters,
 * created in onCreateView, does the loading through loadLy, and the static loading() lets other
 * code start it too. setData stores the list in shared static state, hands it to the adapter and
 * posts a refresh to the main thread. Load-more moves the Chatters_DataManager page index forward
 * and fetches that page's users through GetUserInfoTask. stop hides the progress bar and ends the
 * swipe layout's spinners.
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
import android.widget.Toast;

import com.brasalix.hyd.common.Chatters_DataManager;
import com.brasalix.hyd.entity.CircleThreeMemberPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.ui.adapter.CircleMemberAdp;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

public class CircleMemberFrament extends Fragment{

	private  View circleMemberView;
	/**
	 * Static, so loading() reaches the handler of the most recently created view; every
	 * onCreateView replaces it.
	 */
	private static HandlerForChatters handlerForChatters;

	private  ListView listView;

	private SwipeReflushLayout nkj_list_srf;

	private  CircleMemberAdp circleMemberAdp;
	private ProgressBar progressBar;

	public static final int INPUT_CODE=1102;

	/**
	 * Passed to GetUserInfoTask on load-more; it is set only through setF and stays null until
	 * then.
	 */
	private String f;
	/**
	 * stop ends loading for 1 and refreshing for 2. Any other value, including stop_both (3),
	 * falls to the default branch and ends both.
	 */
	public final int stop_load=  1;
	public final int  stop_both=3;
	public final int stop_refresh=2;


	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		LogUtil.logw(getClass().getName(),"i am circlemember oncreateview");
		circleMemberView=inflater.inflate(R.layout.act_circlemember, null);
		listView=(ListView)circleMemberView.findViewById(R.id.circlememberlist);
		nkj_list_srf = (SwipeReflushLayout) circleMemberView
				.findViewById(R.id.c_memberlist);
		circleMemberAdp = new CircleMemberAdp(getActivity());

		handlerForChatters = new HandlerForChatters(this);

		progressBar = (ProgressBar) circleMemberView.findViewById(R.id.pb_circlemember);

		// The spinner is hidden at once when member data from earlier is already held.
		if(!CircleThreeMemberPartVar.getmessageData().isEmpty()){
			progressBar.setVisibility(View.GONE);
		}
		operationView();

		return circleMemberView;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logw(getClass().getName(),"i am circlemember oncreate");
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
		LogUtil.logw(getClass().getName(),"i am circlemember ondestroy");
	}

	public String getF() {
		return f;
	}

	public void setF(String f){
		this.f=f;
	}

	/**
	 *
	 * @param object  会员名单
	 */
	public void setData(List<Map<String, String>> object) {

		// Saved in shared static state first, so it is still there when the view is created again,
		// and updateUI then posts the redraw.
		CircleThreeMemberPartVar.setmessageData(object);

		circleMemberAdp.setData(object);

		updateUI();
	}

	public void updateUI(){

		if(circleMemberAdp!=null){
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(new Runnable(){
				@Override
				public void run() {
					circleMemberAdp.notifyDataSetChanged();
				}
			});
		}
	}

	public void  stop(int where){
		// The progress bar is hidden for every code, not only for the codes named in the switch.
		progressBar.setVisibility(View.GONE);

		switch (where) {
			case stop_load:
				nkj_list_srf.setLoading(false);
				break;
			case stop_refresh:
				nkj_list_srf.setRefreshing(false);
				break;

			default:
				nkj_list_srf.setRefreshing(false);
				nkj_list_srf.setLoading(false);
				break;
		}
	}

	private void operationView(){
		listView.setAdapter(circleMemberAdp);
		listView.setDividerHeight(0);
		nkj_list_srf.setDefColors();
		// Starts the first load once the adapter is attached.
		handlerForChatters.loadLy();
		operationOfNLSListen();
	}
	public static void loading(){
		// The handler stays null until the first onCreateView, and until then the call is skipped.
		if (handlerForChatters!=null) {
			handlerForChatters.loadLy();
		}
	}

	/**
	 * 设置刷新和加载更多的监听
	 */
	private void operationOfNLSListen() {
		nkj_list_srf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

                // A refresh runs the same loadLy as the first load.
                handlerForChatters.loadLy();
				System.out.println("刷新******");
			}
		});

		nkj_list_srf.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				//翻到下一页
				Chatters_DataManager.getInstance().indexAdd(1);
				String[] dds = Chatters_DataManager.getInstance().getDds();
				if (dds.length==0) {
					Toast.makeText(GlobalVar.hiydapp, getString(R.string.no_more), Toast.LENGTH_SHORT).show();
					Chatters_DataManager.getInstance().indexAdd(-1);
					stop(stop_both);
					return;
				}
				// On result both spinners stop and the rows are copied into a List<Map>. Only this
				// page's rows are passed to setData.
				new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu, dds, f,GlobalVar.hiydapp) {

					@Override
					public void onUsersInfoResult(ArrayList<HashMap<String, String>> result) {
						stop(stop_both);
						List<Map<String, String>> ss = new ArrayList<Map<String, String>>();
						for (HashMap<String, String> hashmap : result) {
							ss.add(hashmap);
						}
						circleMemberAdp.setData(ss);
						circleMemberAdp.notifyDataSetChanged();
					}
				}.exc();
			}
		});
	}
}
