/*
 * Shows another user's profile with two tabs: a profile panel drawn from a string map of user
 * fields, and a feed list paged from a network request. onCreated reads the launching intent (user
 * id dd, protocol map, optional user map, distance text). It always opens the profile tab, and
 * opens the feed tab as well when the intent asks. Most drawing and actions go through a
 * HandlerForPerOtherAct built first in onCreated, which shares the data map with a broadcast
 * receiver and a Handler message that update and redraw it. Each tab wires its listeners once, and
 * onDestroy unregisters the receiver and closes the helper.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.brasalix.hyd.ui.activity.handler.HandlerForPerOtherAct;
import com.brasalix.hyd.ui.adapter.WebListAdp;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@BaseBindActivity.BindLayout(layoutId = R.layout.act_personalhomepage_other)
public class PersonalHomePage_OtherActivity extends BaseBindActivity {
    /**
     * Intent key for the user map; tochat passes the map on under the same literal.
     */
    public static final String USER_INFO = "userinfo";
    /**
     * Set when the send-message button is tapped; sendrefresh picks the button background from it.
     */
    public boolean issend = false;
    @BindView(viewId = R.id.personpage)
    private TextView ziliao;
    @BindView(viewId = R.id.personpage)
    private View personpage;
    @BindView(viewId = R.id.wbpage)
    private View wbPage;
    /**
     * User fields keyed p1, p2, p31, p32, p33 and more. May be null until the intent supplies it
     * or setData is called, so readers check for null before use.
     */
    private HashMap<String, String> data;
    @BindView(viewId = R.id.wb)
    private TextView wb;
    /**
     * Comes from the intent and must be present, since onCreated writes "dqbm" into it at once; it
     * is forwarded unchanged to SendMessage.
     */
    private HashMap<String, String> protocol;
    /**
     * Read from protocol key "f", defaulting to "12"; sent to the chat screen and exposed by getF.
     */
    private String f;
    @BindView(viewId = R.id.imgnum)
    private TextView imgnum;
    @BindView(viewId = R.id.pub_gall)
    private GridView pub_gall;
    @BindView(viewId = R.id.ziliaoall)
    private View ziliaoall;
    @BindView(viewId = R.id.title)
    private TextView title;
    @BindView(viewId = R.id.list)
    private ListView list;
    private WebListAdp adp;
    /**
     * Id of the shown user; paging in the feed tab only continues when it is exactly 7 characters
     * long.
     */
    private String dd;
    private HandlerForPerOtherAct hfpoa;
    private String code;
    /**
     * These two flags make each tab's listener setup and first load run only on its first display.
     */
    private boolean isLoadWeiBo = false;
    private boolean isLoadZiliao = false;
    @BindView(viewId = R.id.usn_age_sex)
    private TextView usn_sex_age;
    @BindView(viewId = R.id.usn_jl)
    private TextView usn_jl;
    @BindView(viewId = R.id.usn_nick)
    private TextView usn_nick;
    @BindView(viewId = R.id.usn_qm)
    private TextView usn_qm;
    @BindView(viewId = R.id.usn_img)
    private ImageView usn_img;
    @BindView(viewId = R.id.usn_feelnum)
    private TextView usn_feelnum;
    @BindView(viewId = R.id.usn_myfeel)
    private TextView usn_myfeel;
    @BindView(viewId = R.id.usn_shefeel)
    private TextView usn_shefeel;
    @BindView(viewId = R.id.gxbr_fs)
    private TextView tvgxfans;
    @BindView(viewId = R.id.gxbr_gz)
    private TextView tvgxgz;
    @BindView(viewId = R.id.gxbr_hy)
    private TextView tvgxhy;
    @BindView(viewId = R.id.gxbr_qxhy)
    private TextView tvgxqxhy;
    @BindView(viewId = R.id.gxbr_qxgz)
    private TextView tvgxqxgz;
    @BindView(viewId = R.id.personal_other_title)
    private TextView tvtitle;
    @BindView(viewId = R.id.mycd22)
    private TextView tvsendmessage;//发消息
    /**
     * Fires on the "brasalix.gz_add" broadcast. It raises the likes count in p32 by one, marks p31 as
     * "1" and redraws the profile. A missing p32 counts as 0, so the first broadcast shows 1. p32
     * must hold a decimal integer, or Integer.valueOf throws.
     */
    private BroadcastReceiver gzaddReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (data != null) {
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

    @BindView(viewId = R.id.page_ah)
    private TextView page_ah;
    @BindView(viewId = R.id.page_ddh)
    private TextView page_ddh;
    @BindView(viewId = R.id.page_xy)
    private TextView page_xy;
    @BindView(viewId = R.id.gztv)
    private TextView gztv;
    @BindView(viewId = R.id.chattv)
    private TextView chattv;

    /**
     * Message 1 sends the attention request for dd. clickGz posts it, so the request runs on a
     * later pass of the main looper, after the toast is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hfpoa.gz(dd, data);
            }
        }
    };

    @BindView(viewId = R.id.srf)
    private SwipeReflushLayout stf;
    /**
     * Next feed page to request. Starts at 1, rises after each non-null result and is reset to 1
     * on pull-to-refresh.
     */
    private int index = 1;
    private String jl_str;


    /**
     * hfpoa must be built before showZiliao, because showZiliao may call hfpoa.loadFromDb or
     * initui. A missing "code" extra falls back to GlobalVar.gco.
     */
    @Override
    public void onCreated(Bundle savedInstanceState) {
        hfpoa = new HandlerForPerOtherAct(this);
        Intent i = getIntent();
        boolean showWb = i.getBooleanExtra("showWb", false);
        dd = i.getStringExtra("dd");
        jl_str = i.getStringExtra("jl");//距离
        protocol = (HashMap<String, String>) i.getSerializableExtra("protocol");
        code = i.getStringExtra("code");
        if (code == null) {
            code = GlobalVar.gco;
        }
        protocol.put("dqbm", code);
        data = (HashMap<String, String>) i.getSerializableExtra(USER_INFO);
        f = protocol.get("f");
        if (f == null) {
            f = "12";
        }
        // The profile tab is always set up first. When showWb is true, showWeibo then hides it, so
        // the feed tab ends up visible.
        showZiliao();
        if (showWb) {
            // name is only used as the feed title when data is null; it falls back to dd.
            name = i.getStringExtra("name");
            if (name == null) {
                name = dd;
            }
            showWeibo();
        }
    }

    /**
     * When opened with fromChat true, this screen just finishes instead of opening another chat.
     */
    public void tochat(View v) {
        boolean fromChat = getIntent().getBooleanExtra("fromChat", false);
        if (fromChat) {
            finish();
        } else {
            Intent i = new Intent(this, ChatActivity_for_Single.class);
            i.putExtra("dd", dd);
            i.putExtra("userinfo", data);
            i.putExtra("f", f);
            i.putExtra("code", code);
            startActivity(i);
        }
    }

    /**
     * Visibility and tab colours switch on every call. Loading, listener wiring and receiver
     * registration run only the first time.
     */
    private void showZiliao() {
        ziliaoall.setVisibility(View.VISIBLE);
        wbPage.setVisibility(View.GONE);
        wb.setTextColor(Color.parseColor("#c8c8c8"));
        ziliao.setTextColor(getResources().getColor(R.color.white));
        if (!isLoadZiliao) {
            isLoadZiliao = true;
            findUi();
            gzregist();
            // A map from the intent is drawn at once; otherwise the helper loads the user for dd
            // from the database.
            if (data != null) {//在其他地方传过来
                initui(false);
            } else {//从db中拿
                hfpoa.loadFromDb(dd);
            }
        }

    }

    /**
     * Only replaces the map; initui must run to show the new values.
     */
    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public String getF() {
        return f;
    }

    /**
     * Called once from showZiliao, so each listener is attached a single time.
     */
    public void findUi() {
        tvsendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSendMessage();
            }
        });
        View kuang = findViewById(R.id.page_sec);
        // Makes the box square, with its side equal to the screen width minus 6 dp. For example, a
        // 1080 px screen where 6 dp is 18 px gives 1062 × 1062.
        int width = LocalUtil.getScreenWidthPx(this) - LocalUtil.dip2px(this, 6);
        kuang.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        usn_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // p33 holds the avatar path string handed to clickUsnImg.
                if (data != null) {
                    clickUsnImg(data.get("p33"));
                }
            }
        });
        usn_myfeel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGz(data);
            }
        });
        gztv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGz(data);
            }
        });
        findViewById(R.id.wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeibo();
            }
        });
        //取消好友和取消关注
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
                // Passes the adapter's item id, not the position, as the key.
                clickXc((int) id);
            }
        });
        chattv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tochat(v);
            }
        });
    }

    private String name;

    /**
     * The title comes from p2 when the map exists, otherwise from name.
     */
    private void showWeibo() {
        ziliaoall.setVisibility(View.GONE);
        wbPage.setVisibility(View.VISIBLE);
        ziliao.setTextColor(Color.parseColor("#c8c8c8"));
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
                    // Without a 7-character dd, the loading spinner is just cleared and no page is
                    // fetched.
                    if (dd != null && dd.length() == 7) {
                        load();
                    } else {
                        stf.setLoading(false);
                    }
                }
            });
            stf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Dropping the adapter makes setData build a fresh one for page 1 instead of
                    // appending to old rows.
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
            stf.setLoadNoFull(true);
            load();
        }
    }

    private void load() {
        LogUtil.loge("other activity ", index + "");
        // The page number goes into the request as a decimal string.
        Parameter pa = Kk5_pack.getWeiboByDd("12", dd, GlobalVar.selfDd, GlobalVar.ssu, index + "");
        new MTBaseTask(pa, 0) {

            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                // Both spinners stop for any result, including null.
                stf.setLoading(false);
                stf.setRefreshing(false);
                stf.setDefColors();
                if (result != null) {
                    // The first row is removed before display, so a reply of 11 rows adds 10
                    // items.
                    if (!result.isEmpty()) {
                        result.remove(0);
                    }
                    setData(result);
                    // A null result leaves index unchanged, so the next pull requests the same
                    // page again.
                    index++;
                }
            }
        }.exc();
    }

    /**
     * The first page creates the adapter sized to the screen width; later pages are appended to
     * it.
     */
    private void setData(ArrayList<HashMap<String, String>> result) {
        if (adp == null) {
            list.setAdapter(adp = new WebListAdp(LocalUtil.getScreenWidthPx(this), result, false));
        } else {
            adp.addData(result);
        }
    }

    public void click_return(View v) {
        finish();
    }

    /**
     * 点击宣传照
     *
     * @param keyId
     */
    private void clickXc(int keyId) {
        hfpoa.clickXc(keyId, data);
    }

    /**
     * 点击关注
     *
     * @param data
     */
    public void clickGz(HashMap<String, String> data) {
        // With a null map nothing happens. Otherwise a toast is shown and the request goes out
        // through the Handler's message 1.
        if (data != null) {
            if ("1".equals(data.get("p31"))) {
                getString(R.string.cancle_attention);
            } else {
                getString(R.string.add_attention);
            }
            TastView.show("好感发送中...", this, 150, 20);
            TastView.hide(false);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 点击头像
     *
     * @param txlj
     */
    public void clickUsnImg(String txlj) {
        // The path must split on '|' into exactly three parts. For "a|b|c", the viewer receives
        // the single image "a|c" and opens at index 0.
        if (txlj != null) {
            String[] dzx = txlj.split("[|]");
            if (dzx.length == 3) {
                Intent i = new Intent(this, ImageListActivity.class);
                i.putExtra("index", 0);
                ArrayList<String> imgs = new ArrayList<String>();
                imgs.add(dzx[0] + "|" + dzx[2]);
                i.putExtra("imgs", imgs);
                startActivity(i);
            }
        }
    }

    /**
     * 初始数据
     *
     * @param b
     */
    public void initui(boolean b) {
        // Each helper call fills one group of views from the map. usn_jl is written by
        // showOnlineState and then by showJuli, in that order.
        if (data != null) {//有记录
            hfpoa.showTx(usn_img, data);
            hfpoa.showNickName(usn_nick, tvtitle, data);
            hfpoa.showSexAndAge(data, usn_sex_age);
            hfpoa.showSign(data, usn_qm);
            hfpoa.showOnlineState(data, usn_jl);
            hfpoa.showJuli(data, usn_jl, jl_str);
            hfpoa.showDDLoverAndother(data, page_ah, page_ddh, page_xy);
            hfpoa.shwoFeel(data,
                    usn_shefeel, usn_myfeel, tvgxgz, tvgxfans,
                    tvgxqxgz, gztv, chattv);
            hfpoa.showLikersNum(data, usn_feelnum);
            hfpoa.showXc(data, imgnum, pub_gall);
        }

    }

    /**
     * 点击返回
     *
     * @param v
     */
    public void clickBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The catch covers unregisterReceiver throwing when the receiver was never registered.
        try {
            unregisterReceiver(gzaddReceiver);
        } catch (Exception e) {
        }
        if (hfpoa != null) {
            hfpoa.close();
        }
        hfpoa = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Resets the send button to dd1 each time the screen resumes, though issend keeps its
        // value.
        findViewById(R.id.mycd22).setBackgroundResource(R.drawable.dd1);
        super.onResume();
    }

    /**
     * The recipient id sent to SendMessage is p1 from the map, not the dd field.
     */
    private void clickSendMessage() {
        if (data != null) {
            issend = true;
            sendrefresh();
            Intent i = new Intent(getApplicationContext(), SendMessage.class);
            i.putExtra("type", "1");
            i.putExtra("protocol", protocol);
            i.putExtra("data", data);
            i.putExtra("dd", data.get("p1"));
            startActivity(i);
        }
    }

    public void sendrefresh() {
        if (issend) {
            tvsendmessage.setBackgroundResource(R.drawable.dd2);
        } else {
            tvsendmessage.setBackgroundResource(R.drawable.dd1);
        }
    }

    /**
     * 动态刷新
     */
    private void gzregist() {
        // Broadcasts with action "brasalix.gz_add" reach gzaddReceiver, which bumps the likes
        // count and redraws.
        registerReceiver(gzaddReceiver, new IntentFilter("brasalix.gz_add"));
    }

    /**
     * 取消好友
     */
    private void click_canclefriends() {
        // The helper cancels the friendship for dd.
        hfpoa.cancelFriend(dd);
    }

    /**
     * 取消关注
     */
    private void click_cancleattention() {
        // Sends the same attention request as clickGz, but without the toast.
        hfpoa.gz(dd, data);
    }
}
