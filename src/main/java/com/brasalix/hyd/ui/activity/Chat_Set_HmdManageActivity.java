/*
 * Shows a paged list of user details for an id list that Relation_Operation.loadBlackList
 * provides. On open, a loading cover shows while hmdReceiver waits on a time-based action. The ids
 * it receives are stored in HmdManage, the index is reset to 1, and the first page is fetched. A
 * pull-up load advances HmdManage.index and fetches the next page, and rolls the index back when
 * no ids remain. Each GetUserInfoTask result has its first row split off into protocol, and the
 * remaining rows go to the adapter.
 */
package com.brasalix.hyd.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.brasalix.hyd.common.HmdManage;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Relation_Operation;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.ui.adapter.Adp_Chat_Set_HmdManage;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lu.calnerel.mhd.R;

public class Chat_Set_HmdManageActivity extends BaseActivity {
    private ListView hmdlist;
    /**
     * Holds the first row of the latest user-info result, which is taken out before the rows reach
     * the adapter.
     */
    public HashMap<String, String> protocol;
    private Adp_Chat_Set_HmdManage adp;
    /**
     * The adapter receives this list when it is created; later results reach it through setDate.
     */
    private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    private View loadcover;
    private SwipeReflushLayout srf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lyset_hmdmanage);
        intiUi();
        // 获取list
        getlist();
    }

    public void click_return(View v) {
        finish();
    }

    private void intiUi() {
        loadcover = this.findViewById(R.id.pbar1);
        hmdlist = (ListView) this.findViewById(R.id.hmd_list);
        srf = (SwipeReflushLayout) this.findViewById(R.id.hmd_srf);
        adp = new Adp_Chat_Set_HmdManage(this, data);
        hmdlist.setAdapter(adp);
        srf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        srf.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The index advances before ids are requested and is restored when none come back,
                // so a later pull asks for the same page again.
                HmdManage.index++;
                String[] dds = HmdManage.getDds();
                if (dds.length == 0) {
                    srf.setLoading(false);
                    Toast.makeText(
                            getBaseContext(),
                            Chat_Set_HmdManageActivity.this.getResources()
                                    .getString(R.string.no_more),
                            Toast.LENGTH_SHORT).show();
                    HmdManage.index--;
                } else {
                    getlistinfo();
                }
            }
        });
    }

    public void getlist() {
        loadcover1();
        String bh = System.currentTimeMillis() + "";
        // Registered before the load starts, so the reply broadcast has a listener.
        registerReceiver(hmdReceiver, new IntentFilter(bh));
        Relation_Operation.loadBlackList(bh, this);
    }

    BroadcastReceiver hmdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One-shot: each call to getlist registers the receiver again.
            unregisterReceiver(this);
            loadcover2();
            @SuppressWarnings("unchecked")
            List<String> data = (List<String>) intent.getExtras().get("data");
            // With no id list, the cover is hidden and no user info is requested, so the list
            // stays as it was.
            if (data == null) {
                data = new ArrayList<String>();
            } else {
                HmdManage.setData(data);
                // Each new load starts paging again from index 1.
                HmdManage.index = 1;
                getlistinfo();
            }
        }
    };

    public void getlistinfo() {
        String[] dds = HmdManage.getDds();
        new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu, dds,
                "9", GlobalVar.hiydapp) {

            @Override
            public void onUsersInfoResult(
                    ArrayList<HashMap<String, String>> result) {
                // The loading indicator and the cover are cleared whatever the result.
                srf.setLoading(false);
                loadcover2();
                if (result != null && result.size() > 0) {
                    // The first row is split off before the rest reach the adapter; for example,
                    // 11 rows give protocol plus 10 list entries.
                    protocol = result.remove(0);
                    adp.setDate(result);
                    adp.notifyDataSetChanged();
                } else {
                    // An empty or null result shows a timeout message, and the adapter keeps its
                    // earlier rows.
                    Toast.makeText(
                            getApplicationContext(),
                            Chat_Set_HmdManageActivity.this
                                    .getString(R.string.connect_timeout),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        }.exc();
    }

    private void loadcover1() {
        loadcover.setVisibility(View.VISIBLE);
    }

    private void loadcover2() {
        loadcover.setVisibility(View.GONE);
    }
}
