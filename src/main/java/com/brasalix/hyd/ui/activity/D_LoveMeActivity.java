/*
 * Shows the users who liked the current user and lets the user like each of them back. The list is
 * loaded in the background from Manage_yhfs for GlobalVar.selfDd. Views and the adapter are wired
 * in init only after that load finishes, and until then data stays null. Rows pushed later through
 * updateLoveMeUI are added to the same list on the main thread. Each like-back passes through the
 * task set, a 1.5 s animation delay, an AttendTask request and the xhdd set. On finish, background
 * work clears the stored rows and the unread count.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.CacheLikeDAO;
import com.brasalix.hyd.dao.Manage_singlechatcache;
import com.brasalix.hyd.dao.Manage_yhfs;
import com.brasalix.hyd.dao.Manage_yhxiehou;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.AttendTask;
import com.brasalix.hyd.ui.adapter.ViewHolder;
import com.brasalix.hyd.ui.dialog.DdpBackDialog;
import com.brasalix.hyd.ui.dialog.FlashDialog;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

/**
 * 喜欢我的 界面
 */
public class D_LoveMeActivity extends BaseActivity {

    private Manage_singlechatcache m_singlechatcache = new Manage_singlechatcache();
    /**
     * Source of the liked-me rows; queried in onCreate and cleared in finish for the same self id.
     */
    private Manage_yhfs m_Yhfs = new Manage_yhfs();
    /**
     * Used in this class only by finish, to update the type-3 encounter state.
     */
    private Manage_yhxiehou m_yhxiehou = new Manage_yhxiehou();

    private TextView ddp_title;
    private ListView ddp_list;

    /**
     * p1 values the user has liked back in this screen; getView checks it because p31 in the row
     * is never changed here.
     */
    private ArrayList<String> xhdd = new ArrayList<String>();// 已喜欢dd
    /**
     * p1 values whose like is still pending; a second tap on the same row shows a toast instead of
     * sending again. Entries are removed when AttendTask reports back.
     */
    private ArrayList<String> task = new ArrayList<String>();// 正在发送喜欢的

    /**
     * Set in onDestroy; the AttendTask result checks it before showing a dialog on this activity.
     */
    private boolean destroied;

    /**
     * Adapter backing list; null until the background load posts its result.
     */
    private ArrayList<HashMap<String, String>> data;

    /**
     * Badge that shows send_tx; tv_tx2 is the view animated with tx_translate while a like is
     * being sent.
     */
    private TextView tv_tx;
    private TextView tv_tx2;
    /**
     * Number of likes past the animation delay whose AttendTask has not returned yet.
     */
    private int send_tx = 0;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list and both id sets so a recreated activity can get them back through
        // onRestoreInstanceState.
        outState.putSerializable("data", data);
        outState.putSerializable("xhdd", xhdd);
        outState.putSerializable("task", task);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the fields with the saved lists; the keys must match the ones written in
            // onSaveInstanceState.
            data = (ArrayList<HashMap<String, String>>) savedInstanceState
                    .getSerializable("data");
            xhdd = (ArrayList<String>) savedInstanceState
                    .getSerializable("xhdd");
            task = (ArrayList<String>) savedInstanceState
                    .getSerializable("task");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_ddp);

        //加载喜欢我数据
        new AsyncTask<Object,Object,ArrayList<HashMap<String, String>>>(){
            @Override
            protected ArrayList<HashMap<String, String>> doInBackground(Object... params) {
                // Runs off the main thread; onPostExecute then sets data and calls init, so the
                // list has no adapter until this query completes.
                return m_Yhfs.select_AllFsData(GlobalVar.selfDd);
            }

            @Override
            protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
                super.onPostExecute(result);
                data = result;
                init();
            }
        }.execute("");
        //注册更新界面
        HiydApplication.singlechatpartVar.set_d_LoveMeActivity(this);
    }

    /**
     * Called from the load's onPostExecute; the title is set twice and ends up showing dl_xh.
     */
    public void init() {
        ddp_title = (TextView) findViewById(R.id.ddp_title);
        ddp_list = (ListView) findViewById(R.id.lv_ddp_list);

        ddp_title.setText(getString(R.string.dt_ddp));
        ddp_list.setAdapter(adp);
        ddp_title.setText(getString(R.string.dl_xh));
        tv_tx = (TextView) findViewById(R.id.tv_tx_anim1);
        tv_tx2 = (TextView) findViewById(R.id.tv_tx_anim);

    }

    public void updateLoveMeUI(final HashMap<String, String> hash) {
        // Callable from any thread: the work is posted to the front of the main looper's queue, so
        // the list and adapter change only on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtFrontOfQueue(new Runnable() {
            public void run() {
                if (data == null || ddp_list == null) {
                    return;
                }
                data.add(hash);
                adp.notifyDataSetChanged();
                // Moves the list to its end, where the new row was appended.
                ddp_list.setSelection(adp.getCount());
            }
        });
    }

    public void back(View v) {
        // With rows shown, DdpBackDialog is opened instead of closing; an empty or not yet loaded
        // list finishes directly.
        if (data != null && data.size() > 0) {
            DdpBackDialog.show(this);
        } else {
            finish();
        }
    }

    // 适配器
    BaseAdapter adp = new BaseAdapter() {

        @Override
        public int getCount() {
            // Depends on data being non-null, which holds because the adapter is only attached in
            // init after loading.
            return data.size();
        }

        @Override
        public Object getItem(int arg0) {
            return data.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if(view == null){
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.adp_loveme_item4, null);
            }

            // Row keys as used here: p1 is the liked-back key, p2 the name, p3 the age, p4 the
            // sex, p33 the avatar, p31 the mutual-like flag.
            final Map<String, String> row = data.get(position);
            // Only logs a warning; binding continues with whatever the row holds.
            if (data.isEmpty() || row.isEmpty()) {
                LogUtil.logw("D_LoveMeActivity", "getview is null");
            }
            String name = row.get("p2");
            final String sex = row.get("p4");
            String age = row.get("p3");
            String tx = row.get("p33");
            String myfeel = row.get("p31");

            ImageView iv_tx = (ImageView) ViewHolder.get(view, R.id.ly_tx);
            TextView tv_name = (TextView) ViewHolder.get(view, R.id.ly_name);
            TextView tv_sex = (TextView) ViewHolder.get(view, R.id.ly_age_sex);

            tv_name.setText(name);
            tv_sex.setText(sex + "  " + age);
            // Only the exact value "男性" gets the man border; any other sex value gets the woman
            // border.
            if (sex.equals("男性")) {
                tv_sex.setBackgroundResource(R.drawable.border_man);
            } else {
                tv_sex.setBackgroundResource(R.drawable.border_woman);
            }
            final ImageView iv_xht = (ImageView) ViewHolder.get(view, R.id.iv_xht);
            // A missing p31 is treated as "0", so the row counts as not mutual.
            if(myfeel == null){
                myfeel = "0";
            }
            if (myfeel.equals("1")) {// 互喜欢
                iv_xht.setImageResource(R.drawable.newkj_tx2);
                iv_xht.setClickable(false);
            } else {
                // Rows liked back earlier in this screen keep the liked icon on rebind, even
                // though their p31 is still not "1".
                if (xhdd.contains(row.get("p1"))) { // 已喜欢
                    iv_xht.setImageResource(R.drawable.newkj_tx2);
                    iv_xht.setClickable(false);
                } else {
                    iv_xht.setImageResource(R.drawable.newkj_tx1);
                    iv_xht.setClickable(true);
                }

                iv_xht.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        final String dd = row.get("p1");
                        if (task.contains(dd)) {
                            Toast.makeText(getApplicationContext(), "对他的好感已经发出去了。。。！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Marked as pending before the delay starts, so taps during the 1.5 s
                            // wait are also rejected.
                            task.add(dd);

                            tv_tx2.setVisibility(View.VISIBLE);
                            tv_tx2.startAnimation(AnimationUtils.loadAnimation(D_LoveMeActivity.this, R.anim.tx_translate));


                            new AsyncTask<Object, Object, List<HashMap<String, String>>>() {
                                @Override
                                protected List<HashMap<String, String>> doInBackground(Object... arg0) {
                                    try {
                                        // Sleeps on the background thread so the tx_translate
                                        // animation can play before tv_tx2 is hidden and the
                                        // request starts.
                                        Thread.sleep(1500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(List<HashMap<String, String>> result) {
                                    super.onPostExecute(result);

                                    tv_tx2.setVisibility(View.GONE);

                                    // Example: two quick taps on different rows raise send_tx to 1
                                    // and then 2, and the badge reads "2"; the badge animation
                                    // only starts when the badge was hidden.
                                    send_tx++;

                                    tv_tx.setText(""+send_tx);//改变数量

                                    if(tv_tx.getVisibility() == View.GONE){
                                        tv_tx.setVisibility(View.VISIBLE);//显示并播放动画
                                        tv_tx.startAnimation(AnimationUtils.loadAnimation(D_LoveMeActivity.this, R.anim.tx_anim));
                                    }

                                    // Sends the like for p1 from GlobalVar.selfDd with
                                    // GlobalVar.ssu; exc() starts it, and onResult receives the
                                    // server rows.
                                    new AttendTask(getApplicationContext(), GlobalVar.selfDd, GlobalVar.ssu, row.get("p1"), true) {

                                        @Override
                                        public void onResult(ArrayList<HashMap<String, String>> result) {
                                            // Clearing the pending entry lets the row be tapped
                                            // again; example: send_tx 2 becomes 1 and the badge
                                            // shows "1", while 1 becomes 0 and the badge is
                                            // hidden.
                                            task.remove(dd);

                                            send_tx--;

                                            if (send_tx == 0) {
                                                tv_tx.clearAnimation();
                                                tv_tx.setVisibility(View.GONE);
                                            }

                                            tv_tx.setText(""+send_tx);

                                            if (result != null && result.size() > 0) {
                                                // Success means the first result row has p1 equal to
                                                // "1": the icon switches, the dialog shows unless
                                                // the activity is destroyed, and the key goes into
                                                // xhdd for later rebinds.
                                                if (result.get(0).get("p1").equals("1")) {
                                                    iv_xht.setImageResource(R.drawable.newkj_tx2);
                                                    if (!destroied) {
                                                        FlashDialog.showFlashDialog(D_LoveMeActivity.this, getString(R.string.dfsdhgl), 1000);
                                                    }
                                                    row.put("xh", "1");
                                                    xhdd.add(row.get("p1"));
                                                    iv_xht.setClickable(false);
                                                } else {
                                                    row.put("xh", "0");
                                                }
                                            } else {
                                                // A null or empty result counts as failure; the
                                                // duration 0 equals Toast.LENGTH_SHORT.
                                                Toast.makeText(getApplicationContext(), getString(R.string.dl_gz_fail), 0).show();
                                                row.put("xh", "0");
                                            }
                                        }
                                    }.exc();
                                }

                            }.execute("");
                        }
                    }

                });
            }

            // The sex value is passed along with the avatar to loadTx.
            MyImageLoaderHelper.loadTx(getApplicationContext(), tx, sex, 1, iv_tx);

            FrameLayout fl_ff1 = (FrameLayout) ViewHolder.get(view, R.id.fff1);
            fl_ff1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(D_LoveMeActivity.this, PersonalHomePage_DdpActivity.class);
                    // Passes a new HashMap copy of the row, so edits to the extra do not reach the
                    // map held in data.
                    i.putExtra("userinfo", new HashMap<String, String>(row));
                    startActivity(i);
                }
            });
            return view;
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroied = true;
    }

    @Override
    public void finish() {
        //更新喜欢我的未读数量 为0
        new AsyncTask<Object, Object, Integer>() {
            @Override
            protected Integer doInBackground(Object... arg0) {
                // Updates type-3 encounter state, syncs the like cache, deletes every stored
                // liked-me row for selfDd, and clears the type-3 unread count; the next onCreate
                // then loads only rows stored after this.
                m_yhxiehou.updateType3YoXieHou();
                // 这个要同步一下
                CacheLikeDAO.syn(GlobalVar.selfDd);
                m_Yhfs.delete_AllFsData(GlobalVar.selfDd);
                HiydApplication.xieHouPartVar.deleteType3UnreadNum();

                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        }.execute("");
        super.finish();
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The back key goes through back(null), so the dialog rule applies and the method returns
        // false; other keys go to the superclass key handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = false;
            back(null);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


}
