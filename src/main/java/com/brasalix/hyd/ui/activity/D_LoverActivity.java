/*
 * Lists the users with a mutual like (the comments call them 贴心恋人), loaded in the background from
 * Manage_yhxhxh for GlobalVar.selfDd. It follows the same lifecycle as the liked-me screen: data
 * stays null until the load ends, and init then attaches the adapter. updateLoveEachUI adds pushed
 * rows on the main thread. Tapping a row opens the single chat with that user, and tapping the
 * avatar opens their profile. On finish, background work clears the stored rows and the type-4
 * unread count.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.CacheLikeDAO;
import com.brasalix.hyd.dao.Manage_yhxhxh;
import com.brasalix.hyd.dao.Manage_yhxiehou;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.adapter.ViewHolder;
import com.brasalix.hyd.ui.dialog.DdpBackDialog;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

/**
 * 贴心恋人 界面
 */
public class D_LoverActivity extends BaseActivity {

    private Manage_yhxiehou m_yhxiehou = new Manage_yhxiehou();
    /**
     * Source of the mutual-like rows; queried in onCreate and cleared in finish.
     */
    private Manage_yhxhxh m_yhxhxh = new Manage_yhxhxh();

    private TextView ddp_title;
    private ListView ddp_list;

    /**
     * Adapter backing list; null until the background load posts its result, and saved and
     * restored under the key "data".
     */
    private ArrayList<HashMap<String, String>> data;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            data = (ArrayList<HashMap<String, String>>) savedInstanceState.getSerializable("data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_ddp);

        //获得新的贴心恋人
        new AsyncTask<Object,Object,ArrayList<HashMap<String, String>>>(){
            @Override
            protected ArrayList<HashMap<String, String>> doInBackground(Object... params) {
                // Runs off the main thread; onPostExecute stores the rows and calls init, so no
                // adapter exists before the load finishes.
                return m_yhxhxh.select_AllEachLoveData(GlobalVar.selfDd);
            }

            @Override
            protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
                super.onPostExecute(result);
                data = result;
                init();
            }
        }.execute("");
        //注册接收事件
        HiydApplication.singlechatpartVar.set_d_LoverActivity(this);
    }

    /**
     * Called from the load's onPostExecute; of the two setText calls, the title ends up showing
     * dl_hxxh.
     */
    public void init() {
        ddp_title = (TextView) findViewById(R.id.ddp_title);
        ddp_list = (ListView) findViewById(R.id.lv_ddp_list);

        ddp_title.setText(getString(R.string.dt_ddp));
        ddp_list.setAdapter(adp);
        ddp_title.setText(getString(R.string.dl_hxxh));

    }

    /**
     * 更新贴心恋人界面
     */
    public void updateLoveEachUI(final HashMap<String, String> hash) {
        // Posting to the front of the main looper queue keeps changes to the list and adapter on
        // the UI thread, whatever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtFrontOfQueue(new Runnable() {
            public void run() {
                if (data == null || ddp_list == null) {
                    return;
                }
                data.add(hash);
                adp.notifyDataSetChanged();
                ddp_list.setSelection(adp.getCount());
            }
        });
    }

    public void back(View v) {
        // A non-empty list opens DdpBackDialog; an empty or unloaded list finishes at once.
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
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.adp_lover_item4, null);
            }

            // Same row keys as the liked-me list: p1 key, p2 name, p3 age, p4 sex, p33 avatar; f
            // is also forwarded to the chat.
            final Map<String, String> row = data.get(position);
            if (data.isEmpty() || row.isEmpty()) {
                LogUtil.logw("D_LoverActivity", "getview is null");
            }
            String name = row.get("p2");
            String sex = row.get("p4");
            String age = row.get("p3");
            String tx = row.get("p33");

            ImageView iv_tx = (ImageView) ViewHolder.get(view, R.id.ly_tx);
            TextView tv_name = (TextView) ViewHolder.get(view, R.id.ly_name);
            TextView tv_sex = (TextView) ViewHolder.get(view, R.id.ly_age_sex);

            tv_name.setText(name);
            tv_sex.setText(sex + "  " + age);
            // Only the exact value "男性" gets the man border; any other value gets the woman
            // border.
            if (sex.equals("男性")) {
                tv_sex.setBackgroundResource(R.drawable.border_man);
            } else {
                tv_sex.setBackgroundResource(R.drawable.border_woman);
            }

            MyImageLoaderHelper.loadTx(getApplicationContext(), tx, sex, 1, iv_tx);

            // The listener is set again on every bind, so a recycled view always opens the chat
            // for the row it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    Intent i = new Intent(D_LoverActivity.this, ChatActivity_for_Single.class);
                    // The chat receives the p1 key, a copy of the row, GlobalVar.gco as code, the
                    // row's f value and a fixed q8 of "1".
                    i.putExtra("dd", row.get("p1"));
                    i.putExtra("userinfo", new HashMap<String, String>(row));
                    i.putExtra("code", GlobalVar.gco);
                    i.putExtra("f", row.get("f"));
                    i.putExtra("q8", "1");
                    startActivity(i);
                }
            });

            // The avatar has its own listener, so a tap on the image opens the profile rather than
            // the chat.
            iv_tx.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(D_LoverActivity.this, PersonalHomePage_DdpActivity.class);
                    i.putExtra("userinfo", new HashMap<String, String>(row));
                    startActivity(i);
                }
            });

            return view;
        }

    };

    @Override
    public void finish() {
        //更新贴心恋人状态
        new AsyncTask<Object, Object, Integer>() {
            @Override
            protected Integer doInBackground(Object... arg0) {
                // Updates type-4 encounter state, syncs the like cache, deletes all stored mutual
                // rows for selfDd and clears the type-4 unread count; super.finish runs without
                // waiting for this.
                m_yhxiehou.updateType4YoXieHou();
                CacheLikeDAO.syn(GlobalVar.selfDd);
                m_yhxhxh.delete_AllEachLoveData(GlobalVar.selfDd);
                HiydApplication.xieHouPartVar.deleteType4UnreadNum();
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        }.execute("");
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The back key is handled by back(null) and the method returns false; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = false;
            back(null);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
