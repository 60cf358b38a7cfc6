/*
 * Lists the user's remarks and praises. Rows come either from the local SQLite cache or from the
 * server. The application-wide remarkAndPraisePartVar connects the parts: its hasnew flag picks
 * the first source, and its blogs list supplies the rows shown after a server reply. The swipe
 * layout drives paging: load asks for the next page, and refresh starts again at page 1 with no
 * adapter. On leaving, the activity asks the shared dongtai state to redraw and the main fragment
 * state to reset its counts.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Manager_RemarkAndPraiseWbDao;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.DongTaiPartVar;
import com.brasalix.hyd.entity.FragmentMainPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.RemarkAndPraisePartVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.adapter.RemarkWebListAdp;
import com.brasalix.hyd.ui.dialog.ProgressBar_Dialog;
import com.brasalix.hyd.ui.dialog.WeiboSeleclcDig;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@BaseBindActivity.BindLayout(layoutId = R.layout.act_remarkandpraise_list)
public class RemarkAndPraiseActivity extends BaseBindActivity {
    private ProgressBar_Dialog cvd; // 等待效果

    @BindView(viewId = R.id.title) private TextView title; // 标题

    @BindView(viewId = R.id.list) private ListView list; // 微博列表

    @BindView(viewId = R.id.srf) private SwipeReflushLayout stf; // 刷新布局

    /**
     * Circle code; set to GlobalVar.gco after setup and replaced by the "code" extra when request
     * 110 returns.
     */
    private String currentCode; // 当前字段

    /**
     * Page to request next; 1 means the next server reply replaces the list, and higher values
     * append to it.
     */
    private int indexhy = 1; // 评论、赞的当前页码

    private RemarkWebListAdp adp; //适配器


    @Override
    public void onCreated(Bundle savedInstanceState) {

        // 设置标题
        currentCode = Setting.getStringBydd(GlobalVar.selfDd, "wb_dqbm",
                GlobalVar.gco);
        // The setting "wb_dqbm" must exist for the current user; without it the screen closes at
        // once.
        if (currentCode == null) {
            finish();
        } else {
            setTitle(currentCode);
            currentCode = GlobalVar.gco;

            // 重要代码 设置是否有新消息
            if (HiydApplication.remarkAndPraisePartVar.hasnew) {
                loadFromServer();
                HiydApplication.remarkAndPraisePartVar.hasnew = false;
            } else {
                getFromSqlite(findViewById(R.id.tv_hy_wb));
            }

            // 加载方式
            stf.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {
                public void onLoad() {
                    loadFromServer();
                }
            });

            // 刷新方式
            stf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
                // Refresh resets the page and the adapter together, so the next reply rebuilds the
                // list from scratch.
                public void onRefresh() {
                    indexhy = 1;
                    adp = null;
                    loadFromServer();
                }
            });

            HiydApplication.remarkAndPraisePartVar.remarkAndPraiseActivity = this;
        }

    }


    private void showDialog() {

    }


    /**
     * Ignores code and sets the title to an empty string.
     */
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

        // Request 110 brings a new circle code and reloads from the cache; request 1 only redraws
        // the current adapter.
        if (resultCode == RESULT_OK) {
            // 当点击更换类型或附近的时重新加载
            if (requestCode == 110) {
                currentCode = data.getStringExtra("code");
                indexhy = 1;
                stf.setRefreshing(true);
                getFromSqlite(findViewById(R.id.tv_hy_wb));
                // 所有修改后退出则跟新界面
            }
            if (requestCode == 1) {
                updateUI();
            }
        }
    }


    /**
     * Highlights the tab passed as v, which must be a TextView, and dims the other tab. It resets
     * the page to 1 and then reads the cache off the main thread.
     */
    public void getFromSqlite(View v) {
        TextView hy = (TextView) v;
        hy.setTextColor(getResources().getColor(R.color.tab_select));
        TextView zz = (TextView) findViewById(R.id.tv_qz_wb);
        zz.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.hywb_new).setVisibility(View.GONE);
        indexhy = 1;

        new AsyncTask<Object, Object, ArrayList<HashMap<String, String>>>() {

            @Override
            protected ArrayList<HashMap<String, String>> doInBackground(Object... arg0) {

                return Manager_RemarkAndPraiseWbDao.getByZrdd(GlobalVar.selfDd);
            }


            @Override
            protected void onPostExecute(
                    ArrayList<HashMap<String, String>> result) {
                // The DAO result must not be null. An empty cache falls back to a server load with
                // the spinner showing.
                if (result.size() < 1) {
                    stf.setRefreshing(true);
                    loadFromServer();
                } else {

                    // Cached rows are also stored in the shared blogs list, so the shared state
                    // matches what is shown.
                    HiydApplication.remarkAndPraisePartVar.blogs = result;
                    adp = new RemarkWebListAdp(
                            LocalUtil.getScreenWidthPx(RemarkAndPraiseActivity.this),
                            result, true);
                    list.setAdapter(adp);
                    stf.setDefColors();
                    stf.setRefreshing(false);
                }
            }

        }.execute("");

    }


    /**
     * Shows a progress dialog and requests page indexhy for the current user. When the reply
     * arrives it stops both spinners and builds or extends the adapter from the shared blogs list.
     */
    private void loadFromServer() {
        LogUtil.loge("load ", " hywb ");
        cvd = ProgressBar_Dialog.showAttention_Dialog(this,
                new Handler(), "", 1);
        final Parameter pa = Kk5_pack.getRemarkAndPraise("12", GlobalVar.selfDd, GlobalVar.ssu, indexhy);

        new MTBaseTask(pa, 0) {

            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                LogUtil.loge("on Result ", "of hywb");
                stf.setLoading(false);
                stf.setRefreshing(false);
                // The list shown comes from the shared blogs field; the result argument is not
                // read.
                ArrayList<HashMap<String, String>> blogs = HiydApplication.remarkAndPraisePartVar.blogs;
                // Example: on page 1 with 5 shared rows, a new adapter is set and indexhy becomes
                // 2; the next load appends and moves to 3. An empty list still sets an empty
                // adapter but keeps page 1.
                if (indexhy == 1) {
                    if (blogs != null) {
                        if (!blogs.isEmpty()) {
                            indexhy++;
                            LogUtil.loge("indexhy ", "" + indexhy);
                        }
                        adp = new RemarkWebListAdp(
                                LocalUtil.getScreenWidthPx(RemarkAndPraiseActivity.this),
                                blogs, true);
                        list.setAdapter(adp);
                        adp.notifyDataSetChanged();
                    }
                } else {
                    // Past page 1, adp was already built by the page-1 branch or by the cache,
                    // because refresh clears adp only while resetting the page to 1.
                    if (blogs != null && !blogs.isEmpty()) {
                        adp.addData(blogs);
                        adp.notifyDataSetChanged();
                        indexhy++;
                    }
                }
                // Each call replaces cvd with a new dialog; this closes the current one only if it
                // is still showing.
                if (cvd != null) {
                    if (cvd.isShowing()) {
                        LogUtil.loge("cvd", " is cancel");
                        cvd.cancel();
                        cvd = null;
                    }
                }
            }
        }.exc();
    }


    @Override
    public void finish() {
        // Tells the shared dongtai state to redraw and the main fragment state to reset its counts
        // before closing. onBackPressed does the same before calling the base class.
        HiydApplication.dongTaiPartVar.updateUI();
        HiydApplication.fragmentMainPartVar.resetAllDongTaiNums();
        super.finish();
        TastView.hide(true);
    }


    public void back(View view) {
        finish();
    }


    @Override
    public void onBackPressed() {
        HiydApplication.dongTaiPartVar.updateUI();
        HiydApplication.fragmentMainPartVar.resetAllDongTaiNums();
        super.onBackPressed();
    }

    public void updateUI() {
        if (adp != null) {
            // Posted at the front of the main looper's queue, so the adapter is only touched on
            // the main thread, whichever thread calls updateUI.
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {

                @Override
                public void run() {
                    adp.notifyDataSetChanged();
                }
            });
        }
    }

}
