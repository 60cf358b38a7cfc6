/*
 * Shows another user's profile page, with a second tab listing that user's posts. onCreated reads
 * "dd", "jl" and the "userinfo" map from the intent, or finishes if the map is absent. It then
 * draws from that map at once and has HandlerForPerDdpAct reload the user from the network. The
 * shared data map feeds every click handler and initui redraw. The follow-success receiver updates
 * it in place. The post tab installs its paging listeners on first open, then pages through
 * Kk5_pack requests into a WebListAdp.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.activity.handler.HandlerForPerDdpAct;
import com.brasalix.hyd.ui.adapter.WebListAdp;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@BaseBindActivity.BindLayout(layoutId = R.layout.act_ddp_preson)
public class PersonalHomePage_DdpActivity extends BaseBindActivity {
    public static final String USER_INFO = "userinfo";
    /**
     * Read by sendrefresh to choose the send button background. Only clickSendMessage sets it to
     * true.
     */
    public boolean issend = false;
    private String name, jl_str, dd;
    /**
     * f is passed as "12" in protocol, in the chat intent and through getF.
     */
    private String f = "12", code;
    private TextView page_ah, page_ddh, page_xy, usn_jl, usn_nick, tvgxhy, tvgxgz, tvgxqxhy, tvgxqxgz, tvsendmessage, tvgxfans, usn_shefeel,
            usn_myfeel, usn_qm, usn_sex_age, imgnum, usn_feelnum, tvtitle;

    private HandlerForPerDdpAct hfpoa;
    private ImageView usn_img;
    private GridView pub_gall;
    private HashMap<String, String> data, protocol;
    @BindView(viewId = R.id.ziliaoall)
    private View ziliaoall;
    @BindView(viewId = R.id.personpage)
    private View personpage;
    @BindView(viewId = R.id.title)
    private TextView title;
    /**
     * Guards showWeibo so the paging listeners are attached and the first page is loaded only on
     * the first switch to the post tab.
     */
    private boolean isLoadWeiBo = false;
    @BindView(viewId = R.id.srf)
    private SwipeReflushLayout stf;
    @BindView(viewId = R.id.list)
    private ListView list;
    /**
     * 1-based page number sent with each post request. Load-more increments it and pull-to-refresh
     * resets it.
     */
    private int index = 1;
    private WebListAdp adp;

    @Override
    public void onCreated(Bundle savedInstanceState) {
        hfpoa = new HandlerForPerDdpAct(this);
        findUi();
        gzregist();
        Intent i = getIntent();
        dd = i.getStringExtra("dd");
        jl_str = i.getStringExtra("jl");
        // Unchecked cast: the extra is expected to be the serialized HashMap put under USER_INFO.
        data = (HashMap<String, String>) i.getExtras().get(USER_INFO);
        if (data != null) {
            // 调用方只传 userinfo，dd 取其 p1
            if (dd == null) {
                dd = data.get("p1");
            }
            // SendMessage读protocol的f和dqbm
            protocol = new HashMap<String, String>();
            protocol.put("f", f);
            protocol.put("dqbm", GlobalVar.gco);
            // Draws from the passed map right away, so the page is filled before the network
            // reload finishes.
            initui(false);
            hfpoa.loadUserFromNet(data.get("p1"));
        } else {
            finish();
        }
    }

    /**
     * Switches to the profile tab by showing ziliaoall and hiding the post list. It swaps the two
     * tab labels' colours so the active one is white.
     */
    private void showZiliao() {
        ziliaoall.setVisibility(View.VISIBLE);
        findViewById(R.id.wb_apge).setVisibility(View.GONE);
        TextView wb = (TextView) findViewById(R.id.wbpage);
        TextView personpage = (TextView) findViewById(R.id.personpage);
        wb.setTextColor(Color.parseColor("#c8c8c8"));
        personpage.setTextColor(getResources().getColor(R.color.white));
    }

    private void showWeibo() {
        ziliaoall.setVisibility(View.GONE);
        findViewById(R.id.wb_apge).setVisibility(View.VISIBLE);
        TextView wb = (TextView) findViewById(R.id.wbpage);
        TextView personpage = (TextView) findViewById(R.id.personpage);
        personpage.setTextColor(Color.parseColor("#c8c8c8"));
        wb.setTextColor(getResources().getColor(R.color.white));
        if (data != null) {
            title.setText(data.get("p2"));
        } else {
            title.setText(name);
        }
        if (!isLoadWeiBo) {
            stf.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    // Load-more proceeds only when dd is exactly 7 characters. For example, a
                    // 6-character dd just stops the loading indicator and leaves index unchanged.
                    if (dd == null || dd.length() != 7) {
                        stf.setLoading(false);
                        return;
                    }
                    index++;
                    load();
                }
            });
            stf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Dropping the adapter makes setData build a fresh one, so the reloaded page 1
                    // replaces the list instead of being appended.
                    index = 1;
                    adp = null;
                    load();
                }
            });
            personpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showZiliao();
                }
            });
            isLoadWeiBo = true;
            load();
        }
    }

    private void load() {
        // The first argument is the literal "12", not the f field. The page number is sent as a
        // decimal string.
        Parameter pa = Kk5_pack.getWeiboByDd("12", dd, GlobalVar.selfDd, GlobalVar.ssu, index + "");
        new MTBaseTask(pa, 0) {
            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                // Both indicators are cleared for every reply, including null, so a failed request
                // does not leave a spinner running.
                stf.setLoading(false);
                stf.setRefreshing(false);
                if (result != null) {
                    if (!result.isEmpty()) {
                        // The first row of the reply is removed and never shown. A null reply
                        // leaves the list untouched.
                        result.remove(0);
                    }
                    setData(result);
                }
            }
        }.exc();
    }

    private void setData(ArrayList<HashMap<String, String>> result) {
        if (adp == null) {
            // The first page after creation or refresh creates the adapter with the screen width.
            // Later pages are appended via addData.
            list.setAdapter(adp = new WebListAdp(LocalUtil.getScreenWidthPx(this), result, false));
        } else {
            adp.addData(result);
        }
    }

    /**
     * Replaces the shared map without redrawing, so callers must follow with initui for the views
     * to change.
     */
    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public String getF() {
        return f;
    }

    public void findUi() {
        tvsendmessage = findViewById(R.id.mycd22);
        tvsendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSendMessage();
            }
        });
        usn_myfeel = findViewById(R.id.usn_myfeel);
        usn_shefeel = findViewById(R.id.usn_shefeel);
        tvgxhy = findViewById(R.id.gxbr_hy);
        tvgxgz = findViewById(R.id.gxbr_gz);
        tvgxqxhy = findViewById(R.id.gxbr_qxhy);
        tvgxqxgz = findViewById(R.id.gxbr_qxgz);
        tvgxfans = findViewById(R.id.gxbr_fs);
        tvtitle = findViewById(R.id.personal_other_title);
        View kuang = findViewById(R.id.page_sec);
        // Makes the frame a square slightly narrower than the screen. For example, a 1080 px
        // screen at density 3 gives 1080 − 18 = 1062 px per side.
        int width = LocalUtil.getScreenWidthPx(this) - LocalUtil.dip2px(this, 6);
        kuang.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        usn_img = findViewById(R.id.usn_img);
        usn_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // p33 holds the avatar path string that clickUsnImg splits.
                    clickUsnImg(data.get("p33"));
                }
            }
        });
        usn_nick = findViewById(R.id.usn_nick);
        usn_sex_age = findViewById(R.id.usn_age_sex);
        usn_qm = findViewById(R.id.usn_qm);
        usn_jl = findViewById(R.id.usn_jl);
        page_ah = findViewById(R.id.page_ah);
        page_ddh = findViewById(R.id.page_ddh);
        page_xy = findViewById(R.id.page_xy);
        usn_feelnum = findViewById(R.id.usn_feelnum);
        imgnum = findViewById(R.id.imgnum);
        pub_gall = findViewById(R.id.pub_gall);
        findViewById(R.id.wbpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeibo();
            }
        });
        usn_myfeel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGz(data);
            }
        });
        tvgxqxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_canclefriends();
            }
        });
        tvgxqxgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_cancleattention();
            }
        });
        pub_gall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the adapter's item id, not the position, to the handler.
                clickXc((int) id);
            }
        });
        findViewById(R.id.chattv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tochat(v);
            }
        });
    }

    public void tochat(View v) {
        Intent i = new Intent(this, ChatActivity_for_Single.class);
        i.putExtra("dd", data.get("p1"));
        i.putExtra(USER_INFO, data);
        i.putExtra("f", f);
        i.putExtra("code", GlobalVar.gco);
        startActivity(i);
    }

    /**
     * 点击相册的某一个
     */
    private void clickXc(int id) {
        hfpoa.clickXc(id, data);
    }

    public void clickGz(HashMap<String, String> data) {
        if (data != null) {
            String title;
            // p31 equal to "1" offers the cancel action, and anything else offers the add action.
            // The handler reacts to a message with what == 1 by calling gz.
            if ("1".equals(data.get("p31"))) {
                title = getString(R.string.cancle_attention);
            } else {
                title = getString(R.string.add_attention);
            }
            Attention_Dialog.showAttention_Dialog(PersonalHomePage_DdpActivity.this, handler, title, 1);
        }
    }

    public void clickUsnImg(String txlj) {
        if (txlj != null) {
            // The pattern "[|]" splits on a literal pipe. Only a value with exactly three parts
            // opens the viewer, with parts 0 and 2 rejoined. For example, "a|b|c" shows "a|c",
            // while other part counts do nothing.
            String[] dzx = txlj.split("[|]");
            if (dzx.length == 3) {
                Intent i = new Intent(this, ImageListActivity.class);
                i.putExtra("index", 0);
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(dzx[0] + "|" + dzx[2]);
                i.putExtra("imgs", imgs);
                startActivity(i);
            }
        }
    }

    /**
     * 刷新界面
     */
    public void initui(boolean b) {
        if (data != null) {
            hfpoa.showTx(usn_img, data);
            hfpoa.showNickName(usn_nick, tvtitle, data);
            hfpoa.showSexAndAge(data, usn_sex_age);
            hfpoa.showSign(data, usn_qm);
            hfpoa.showOnlineState(data, usn_jl);
            hfpoa.showJuli(data, usn_jl, jl_str);
            hfpoa.showDDLoverAndother(data, page_ah, page_ddh, page_xy);
            hfpoa.shwoFeel(data, usn_shefeel, usn_myfeel, tvgxgz, tvgxfans, tvgxqxgz, findViewById(R.id.chattv));
            hfpoa.showLikersNum(data, usn_feelnum);
            hfpoa.showXc(data, imgnum, pub_gall);
        }

    }

    public void clickBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // An exception from unregistering is caught and ignored so that the handler is still
        // closed and super.onDestroy still runs.
        try {
            unregisterReceiver(gzaddReceiver);
        } catch (Exception e) {
        }
        hfpoa.close();
        hfpoa = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 发送消息button的点击事件
     */
    private void clickSendMessage() {
        // Setting the flag before sendrefresh switches the button to the danliao2 background.
        // Nothing here sets it back.
        issend = true;
        sendrefresh();
        Intent i = new Intent(getApplicationContext(), SendMessage.class);
        i.putExtra("type", "1");
        i.putExtra("protocol", protocol);
        i.putExtra("data", data);
        i.putExtra("dd", data.get("p1"));
        startActivity(i);
    }

    /**
     * 发送消息button的背景刷新
     */
    public void sendrefresh() {
        if (issend) {
            tvsendmessage.setBackgroundResource(R.drawable.newkj_danliao2);
        } else {
            tvsendmessage.setBackgroundResource(R.drawable.newkj_danliao1);
        }
    }

    /**
     * 关注成功的广播接收
     */
    private BroadcastReceiver gzaddReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (data != null) {
                // Increments the p32 count and marks p31 as "1", then redraws. For example, "4"
                // becomes "5", and a missing value is treated as "0" and becomes "1".
                String likers = data.get("p32");
                if (likers == null) {
                    likers = "0";
                }
                int num = Integer.valueOf(likers);
                num++;
                data.put("p32", num + "");
                data.put("p31", "1");
                initui(false);
            }
        }
    };

    /**
     * 关注的广播注册
     */
    private void gzregist() {
        // The flag overload exists only from API 33. Not exported means only this app's
        // "brasalix.gz_add" broadcasts arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(gzaddReceiver, new IntentFilter("brasalix.gz_add"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(gzaddReceiver, new IntentFilter("brasalix.gz_add"));
        }
    }

    /**
     * 取消好友的点击事件
     */
    private void click_canclefriends() {
        hfpoa.cancelFriend(dd);
    }

    /**
     * 取消关注的点击事件
     */
    private void click_cancleattention() {
        hfpoa.gz(dd, data);
    }

    /**
     * Created on the thread building the activity, so messages from the dialog run gz on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 triggers a follow toggle through gz with the current dd and data.
            // Other codes are ignored.
            super.handleMessage(msg);
            if (msg.what == 1) {
                hfpoa.gz(dd, data);
            }
        }
    };

}
