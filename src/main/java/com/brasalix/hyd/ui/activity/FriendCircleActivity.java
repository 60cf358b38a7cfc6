/*
 * Shows a paged list of friend posts fetched from the server and keeps it up to date. onCreated
 * reads a stored code, binds an adapter to the list, shows a progress dialog and starts the first
 * load. Pull-to-refresh and a result for request 110 both reset indexhy to 1, swap in an adapter
 * over an empty list and reload. loadHywb's callback closes the dialog, drops the first row of
 * each reply and appends the rest to the current adapter. The activity registers itself in
 * HiydApplication.friendCirclePartVar, so other code can call updateUI to rebuild the list from
 * arrayList on the main thread.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.Conn_MTBaseTask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk7_pack;
import com.brasalix.hyd.ui.adapter.WebListForFriendCirclAdp;
import com.brasalix.hyd.ui.dialog.ProgressBar_Dialog;
import com.brasalix.hyd.ui.dialog.WeiboSeleclcDig;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@BaseBindActivity.BindLayout(layoutId = R.layout.act_friendcircle_list)
public class FriendCircleActivity extends BaseBindActivity {
    @BindView(viewId = R.id.title)
    private TextView title;

    /**
     * Static, so the value outlives any single instance. This class never assigns it, so each
     * request from loadHywb sends 1.
     */
    private static int index = 1; //分页  所有分页都可以用这个 
    @BindView(viewId = R.id.list)
    private ListView list;

    /**
     * Holds the rows of the last first-page reply; updateUI and request code 1 rebuild the adapter
     * from it.
     */
    private ArrayList<HashMap<String, String>> arrayList;


    /**
     * Read from settings only to set the title, then replaced by GlobalVar.gco. It is passed to
     * the city dialog and overwritten by the "code" extra on request 110.
     */
    private String currentCode;


    private WebListForFriendCirclAdp adp;


    @BindView(viewId = R.id.srf)
    private SwipeReflushLayout stf;


    /**
     * Shown in onCreated. The first reply cancels it and nulls the field, so later replies skip
     * that step.
     */
    private ProgressBar_Dialog cvd;

    @Override
    public void onCreated(Bundle savedInstanceState) {
        LogUtil.logw(getClass().getName(), "enter onCreated");
        currentCode = Setting.getStringBydd(GlobalVar.selfDd, "wb_dqbm", GlobalVar.gco);
        // A null lookup closes the screen before any view or adapter is set up.
        if (currentCode == null) {
            finish();
        } else {
            setTitle(currentCode);
            currentCode = GlobalVar.gco;
            // Registering here lets other code call updateUI on this instance.
            HiydApplication.friendCirclePartVar.friendCircleActivity = this;

            arrayList = new ArrayList<HashMap<String, String>>();
            // The dialog stays up until loadHywb's callback cancels it.
            cvd = ProgressBar_Dialog.showAttention_Dialog(this, new Handler(), "", 1);

            adp = new WebListForFriendCirclAdp(LocalUtil.getScreenWidthPx(this), arrayList, true);
            list.setAdapter(adp);
            // Must run after setAdapter, because the callback appends rows into adp.
            loadHywb();
            stf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh restarts at the first page. A fresh adapter takes the reply,
                    // so it is not appended to the current list.
                    indexhy = 1;
                    adp = new WebListForFriendCirclAdp(LocalUtil.getScreenWidthPx(FriendCircleActivity.this), new ArrayList<HashMap<String, String>>(), true);
                    list.setAdapter(adp);
                    loadHywb();
                }
            });
        }
    }

    private void setTitle(String code) {
        title.setText("");
    }

    public void click_return(View v) {
        finish();
    }

    public void clickCity(View v) {
        WeiboSeleclcDig.showCameraDialog(this, v, currentCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A new code was picked: go back to page one, show the spinner, highlight the friend
            // tab, replace the adapter with an empty one and reload.
            if (requestCode == 110) {
                currentCode = data.getStringExtra("code");
                indexhy = 1;
                stf.setRefreshing(true);
                getHyWb(findViewById(R.id.tv_hy_wb));
                adp = new WebListForFriendCirclAdp(LocalUtil.getScreenWidthPx(this), new ArrayList<HashMap<String, String>>(), true);
                list.setAdapter(adp);
                loadHywb();
            }
            // Redraws the rows already held in arrayList, with no network call.
            if (requestCode == 1) {
                adp = new WebListForFriendCirclAdp(LocalUtil.getScreenWidthPx(this), arrayList, true);
                list.setAdapter(adp);
                stf.setDefColors();
            }
        }
    }


    /**
     * 切换微博列表
     */
    public void getHyWb(View v) {
        TextView view = (TextView) v;
        view.setTextColor(getResources().getColor(R.color.tab_select));
        TextView v2 = (TextView) findViewById(R.id.tv_qz_wb);

        v2.setTextColor(getResources().getColor(R.color.white));
        // The returned flag is not used; the new-items badge below is hidden in every case.
        Setting.getBooleanBydd(this, GlobalVar.selfDd, "hywbNew", false);
        findViewById(R.id.hywb_new).setVisibility(View.GONE);
    }

    /**
     * The reply callback checks this to decide whether a reply is the first page. Only refresh and
     * request 110 set it, and both set it to 1.
     */
    private int indexhy = 1;
    /**
     * 异步加载<好友微博>列表
     */
    public void loadHywb() {
        LogUtil.logw(getClass().getName(), "enter loadHywb");
        Parameter parameter = Kk7_pack.recommendationSS3(index);
        new Conn_MTBaseTask(parameter, 0) {
            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                LogUtil.loge(getClass().getName(), "on Result of hywb");
                stf.setLoading(false);
                stf.setRefreshing(false);
                if (cvd != null && cvd.isShowing()) {
                    // 如果列表中存在loading界面就移除
                    LogUtil.loge("cvd", " is cancel");
                    cvd.cancel();
                    cvd = null;
                }
                // First page: arrayList takes the reply even if nothing is left after the header
                // row is removed. For example, a 4-row reply appends 3 rows.
                if (indexhy == 1) {
                    if (result != null) {
                        if (!result.isEmpty()) {
                            LogUtil.logw(getClass().getName(), "result=" + result);
                            // Both branches drop the first row of the reply before showing it.
                            result.remove(0);
                        }
                        if (adp != null)  {
                            arrayList = result;
                            adp.addData(result);
                        }
                    }
                } else {
                    // For later pages, rows are appended only if some remain after the first row
                    // is removed.
                    if (result != null) {
                        if (!result.isEmpty()) {
                            result.remove(0);
                        }
                        if (!result.isEmpty()) {
                            if (adp != null)
                                adp.addData(result);
                        }
                    }
                }
            }
        }.exc();
    }


    @Override
    public void finish() {
        super.finish();
        // Runs on every exit path, including back and click_return, so the TastView is hidden
        // whenever the screen closes.
        TastView.hide(true);
    }

    public void back(View v) {
        // onBackPressed clears the counters and may close the activity; finish is still called
        // afterwards.
        onBackPressed();
        // 返回时
        finish();
    }

    @Override
    public void onBackPressed() {
        // 返回时

        HiydApplication.dongTaiPartVar.clearUnreadByType("2");

        // Unread items of type "2" are cleared before the counters are reset, then the default
        // back handling runs.
        HiydApplication.fragmentMainPartVar.resetAllDongTaiNums();
        super.onBackPressed();
    }

    /**
     * This may be called from off the main thread through the registered reference, so the rebuild
     * is posted to the front of the main looper. If onCreated never bound an adapter, nothing
     * happens.
     */
    public void updateUI(){
        if (adp != null)
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    adp = new WebListForFriendCirclAdp(LocalUtil.getScreenWidthPx(FriendCircleActivity.this), arrayList, true);
                    list.setAdapter(adp);
                    stf.setDefColors();
                    adp.notifyDataSetChanged();
                }
            });
    }
}
