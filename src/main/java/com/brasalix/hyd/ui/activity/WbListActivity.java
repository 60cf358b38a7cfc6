/*
 * Shows a paged feed of posts in two tabs: one for a selected group (driven by currentCode and
 * index) and one for friends (driven by indexhy). Each tab switch first fills the list from the
 * local WbDao cache on a background thread, then fetches page 1 over the network through
 * MTBaseTask. The same SwipeReflushLayout listeners are rebound on every switch, so
 * pull-to-refresh and load-more always target the tab chosen last. Page-1 replies replace the
 * adapter and are saved to the cache on the shared thread pool; later pages are appended to the
 * existing adapter.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.dao.WbDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.adapter.WebListAdp;
import com.brasalix.hyd.ui.dialog.WeiboSeleclcDig;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@BaseBindActivity.BindLayout(layoutId = R.layout.act_wb_list)
public class WbListActivity extends BaseBindActivity {

    /**
     * Rebuilt on every cache load and page-1 reply; later pages call addData on it, so it must
     * exist before a page beyond 1 arrives.
     */
    private WebListAdp adp;
    /**
     * Group code sent with each group-feed request and stored under "wb_dqbm" after each reply.
     */
    private String currentCode;
    /**
     * Next page to request for the group feed and for the friends feed respectively; both start at
     * 1, which marks a fresh load.
     */
    private int index = 1;
    private int indexhy = 1;

    @BindView(viewId = R.id.list)
    private ListView list;
    @BindView(viewId = R.id.srf)
    private SwipeReflushLayout stf;
    @BindView(viewId = R.id.title)
    private TextView title;

    @Override
    public void onCreated(Bundle savedInstanceState) {
        // Without an "h" entry the activity closes at once; otherwise the code to request is taken
        // from GlobalVar.gco rather than from that entry.
        currentCode = (String) HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource().get("h");
        if (currentCode == null) {
            finish();
        } else {
            setTitle(currentCode);
            currentCode = GlobalVar.gco;
            // Passing the group tab's own view makes it the selected tab and starts the
            // cache-then-network load.
            getQzWb(findViewById(R.id.tv_qz_wb));
        }
    }

    private void load() {
        // The page number goes out as a string, e.g. index 2 becomes "2".
        Parameter pa = Kk5_pack.getWeiboByGroup("12", currentCode, GlobalVar.selfDd, GlobalVar.ssu, index + "");
        new MTBaseTask(pa, 0) {
            @Override
            public void onResult(final ArrayList<HashMap<String, String>> result) {
                // Both indicators stop before any early return, so a null reply still ends the
                // spinner.
                stf.setLoading(false);
                stf.setRefreshing(false);
                Setting.saveString4dd(GlobalVar.selfDd, "wb_dqbm", currentCode);
                setTitle(currentCode);
                // The first entry of each reply is removed before use. For example, a first-page
                // reply of 21 entries shows 20, and index moves to 2.
                if (index == 1) {
                    // A null first page keeps whatever the cache put in the list.
                    if (result == null) return;
                    if (!result.isEmpty()) {
                        result.remove(0);
                        index++;
                        HiydApplication.operation_threadpool.execute(new Runnable() {
                            @Override
                            public void run() {
                                WbDao.save(result, GlobalVar.selfDd, GlobalVar.hiydapp);
                            }
                        });
                    }
                    // This runs even when the reply was empty, so an empty first page clears the
                    // cached rows from the list.
                    adp = new WebListAdp(LocalUtil.getScreenWidthPx(WbListActivity.this), result, true);
                    list.setAdapter(adp);
                } else {
                    if (result == null) return;
                    if (!result.isEmpty()) result.remove(0);
                    if (!result.isEmpty()) {
                        adp.addData(result);
                        adp.notifyDataSetChanged();
                        index++;
                    }
                }
            }
        }.exc();
    }

    private void setTitle(String code) {
        title.setText("");
    }

    public void click_return(View v) {
        finish();
    }

    /**
     * Opens the group chooser, passing the code that is currently shown.
     */
    public void clickCity(View v) {
        WeiboSeleclcDig.showCameraDialog(this, v, currentCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 110 reads the chosen group from "gno" and resets both page counters, so the next
        // reply is treated as page 1.
        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                currentCode = (String) HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource().get("gno");
                index = 1;
                indexhy = 1;
                stf.setRefreshing(true);
                load();
            }
        }
    }

    /**
     * Selects the friends tab: it colours this view as selected and the group tab white, then
     * shows cached friend posts.
     */
    public void getHyWb(View v) {
        TextView tv = (TextView) v;
        tv.setTextColor(getResources().getColor(R.color.tab_select));
        TextView tvqz = (TextView) findViewById(R.id.tv_qz_wb);
        tvqz.setTextColor(getResources().getColor(R.color.white));
        // The flag is read before the list loads; a network refresh follows only when it is set,
        // and loadHywb clears it.
        final boolean hywbNew = Setting.getBooleanBydd(this, GlobalVar.selfDd, "hywbNew", false);
        final View hywb_new = findViewById(R.id.hywb_new);
        hywb_new.setVisibility(View.GONE);
        indexhy = 1;
        new AsyncTask<Object, Object, ArrayList<HashMap<String, String>>>() {
            @Override
            protected ArrayList<HashMap<String, String>> doInBackground(Object... params) {
                return WbDao.getHywbByZrdd(GlobalVar.selfDd, GlobalVar.hiydapp);
            }

            @Override
            protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
                adp = new WebListAdp(LocalUtil.getScreenWidthPx(WbListActivity.this), result, true);
                list.setAdapter(adp);
                stf.setDefColors();
                if (hywbNew) {
                    stf.setRefreshing(true);
                    loadHywb();
                }
            }
        }.execute("");
        // These replace the group-feed listeners, so swipes now page the friends feed.
        stf.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadHywb();
            }
        });
        stf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the counter makes the next reply rebuild the adapter instead of
                // appending to it.
                indexhy = 1;
                adp = null;
                loadHywb();
            }
        });
    }

    /**
     * Selects the group tab and shows its cached posts, then always refreshes from the network
     * once they are shown.
     */
    public void getQzWb(View v) {
        TextView tv = (TextView) v;
        tv.setTextColor(getResources().getColor(R.color.tab_select));
        TextView tvqz = (TextView) findViewById(R.id.tv_hy_wb);
        tvqz.setTextColor(getResources().getColor(R.color.white));
        index = 1;
        new AsyncTask<Object, Object, ArrayList<HashMap<String, String>>>() {
            @Override
            protected ArrayList<HashMap<String, String>> doInBackground(Object... params) {
                return WbDao.getByZrdd(GlobalVar.selfDd, GlobalVar.hiydapp);
            }

            @Override
            protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
                adp = new WebListAdp(LocalUtil.getScreenWidthPx(WbListActivity.this), result, true);
                list.setAdapter(adp);
                stf.setDefColors();
                stf.setRefreshing(true);
                load();
            }
        }.execute("");
        // These replace the friends-feed listeners, so swipes page the group feed again.
        stf.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                load();
            }
        });
        stf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                index = 1;
                adp = null;
                load();
            }
        });
    }

    private void loadHywb() {
        // Same flow as load, but it requests friends' posts by indexhy and does not send a group
        // code.
        Parameter pa = Kk5_pack.getFriendsWeibo("12", GlobalVar.selfDd, GlobalVar.ssu, indexhy + "");
        new MTBaseTask(pa, 0) {
            @Override
            public void onResult(final ArrayList<HashMap<String, String>> result) {
                stf.setLoading(false);
                stf.setRefreshing(false);
                // Any reply, even a null one, clears the flag, so a later tab switch skips the
                // automatic refresh.
                Setting.saveBoolean4dd(GlobalVar.selfDd, WbListActivity.this, "hywbNew", false);
                if (indexhy == 1) {
                    if (result == null) return;
                    if (!result.isEmpty()) {
                        // Page 1 drops its first entry, advances indexhy and caches the rest
                        // through savehywb; the same list object is also given to the new adapter.
                        result.remove(0);
                        indexhy++;
                        HiydApplication.operation_threadpool.execute(new Runnable() {
                            @Override
                            public void run() {
                                WbDao.savehywb(result, GlobalVar.selfDd, GlobalVar.hiydapp);
                            }
                        });
                    }
                    adp = new WebListAdp(LocalUtil.getScreenWidthPx(WbListActivity.this), result, true);
                    list.setAdapter(adp);
                } else {
                    // Later pages append only when entries remain after the first is removed;
                    // otherwise indexhy stays put.
                    if (result == null) return;
                    if (!result.isEmpty()) result.remove(0);
                    if (!result.isEmpty()) {
                        adp.addData(result);
                        adp.notifyDataSetChanged();
                        indexhy++;
                    }
                }
            }
        }.exc();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, including when onCreated closes the activity early.
        TastView.hide(true);
    }

}
