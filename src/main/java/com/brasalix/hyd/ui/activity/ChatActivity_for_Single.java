/*
 * Runs a one-to-one chat screen: it reads dd, code and userinfo from the launching intent, shows
 * the conversation through Adp_SingleChatMessage, and sends text, voice and photo messages. Each
 * outgoing message is first appended to the adapter with status "0". It is then packed by Kk3_Pack
 * into a SingleChatTastk that is registered with HandlerForSingleChat under its millisecond key
 * bh. The task's result later sets that row's status to "1" or "-1". Incoming rows arrive through
 * the "SINGLE_CHAT_MESSAGE" broadcast or updateSingleChatUI, profile changes through the
 * dd+"change" broadcast, and sending waits on isLoaded, which loadUser sets once the profile is
 * found.
 */
package com.brasalix.hyd.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Single_chat_Operation;
import com.brasalix.hyd.packdata.Kk3_Pack;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.task.SingleChatTastk;
import com.brasalix.hyd.ui.activity.frament.InputFrament;
import com.brasalix.hyd.ui.activity.handler.HandlerForSingleChat;
import com.brasalix.hyd.ui.adapter.Adp_SingleChatMessage;
import com.brasalix.hyd.util.AudioUtil;
import com.brasalix.hyd.util.ImageCompress;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.util.FileUtils;
import com.brasalix.util.TimeUtil;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

/**
 * Lifecycle order matters here: onCreate registers both receivers and the singlechatpartVar hook
 * only when code and userinfo are present, so onDestroy undoes them inside try blocks that cover
 * screens finished early.
 */
public class ChatActivity_for_Single extends FragmentActivity {
    // 控件
    private Adp_SingleChatMessage adp;
    private ListView chatlist;
    private TextView shop_txt1, shop_txt2;
    // 数据
    private String dd, code, source, q8;
    /**
     * Seeded from the intent's userinfo extra, replaced by loadUser, merged into by bdcr, and read
     * for p1 as the receiver, p2 as the title and p30/p31 in getQ8.
     */
    private Map<String, String> userInfo;
    // 控制变量
    /**
     * 输入控件
     */
    private InputFrament input;
    /**
     * 初始化单聊是否成功
     */
    private boolean isopen;
    /**
     * handler
     */
    private HandlerForSingleChat hfsc;

    private BroadcastReceiver messageReceiver;

    /**
     * Stays false until loadUser has a profile; onSend, clickRecord and onClickPhoto refuse to act
     * while it is false.
     */
    private boolean isLoaded;

    // 加载对方资料，本地没有时从服务器获取
    private void loadUser() {
        // Looks the profile up through UserInfoDao off the main thread; only when that returns
        // null does onPostExecute fall back to GetUserInfoTask on the server.
        new AsyncTask<Object, Object, HashMap<String, String>>() {
            @Override
            protected HashMap<String, String> doInBackground(
                    Object... arg0) {
                return (HashMap<String, String>) UserInfoDao.findUserInfoByDd(
                        GlobalVar.hiydapp, dd);
            }

            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                if (result != null) {
                    isLoaded = true;
                    userInfo = result;
                } else {
                    new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu,
                            new String[]{dd}, "12", GlobalVar.hiydapp) {
                        @Override
                        public void onUsersInfoResult(
                                ArrayList<HashMap<String, String>> datas) {
                            // Only a two-element result counts as found, and the profile is taken
                            // from index 1; null or any other size shows a toast and closes the
                            // screen.
                            if (datas != null && datas.size() == 2) {
                                isLoaded = true;
                                userInfo = datas.get(1);
                            } else {
                                Toast.makeText(getApplicationContext(), "查无此人",
                                        Toast.LENGTH_SHORT).show();
                                ChatActivity_for_Single.this.finish();
                            }
                        }
                    }.exc();
                }
            }

            ;
        }

                .execute("");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("f", source);
        outState.putString("dd", dd);
        outState.putString("code", code);
        // Copied into a new HashMap because putSerializable needs a Serializable value while the
        // field is typed as the Map interface.
        outState.putSerializable("userInfo", new HashMap<String, String>(
                userInfo));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            source = savedInstanceState.getString("f");
            dd = savedInstanceState.getString("dd");
            code = savedInstanceState.getString("code");
            // Restores the same keys written in onSaveInstanceState, so a recreated screen keeps
            // its source, dd, code and profile.
            userInfo = (Map<String, String>) savedInstanceState.getSerializable("userInfo");
        }
    }

    private BroadcastReceiver bdcr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Only the action built from this screen's dd is handled, matching the filter
            // registered in onCreate; entries in data overwrite same-named keys, so a later getQ8
            // sees updated p30/p31 values.
            if ((dd + "change").equals(arg1.getAction())) {
                HashMap<String, String> datas = (HashMap<String, String>) arg1
                        .getSerializableExtra("data");
                if (datas != null && userInfo != null) {
                    userInfo.putAll(datas);
                }
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.addAct(this);
        setContentView(R.layout.act_specific_single_chat);
        hfsc = new HandlerForSingleChat(this);
        this.chatlist = (ListView) this.findViewById(R.id.chatlist);
        chatlist.setDividerHeight(0);
        shop_txt1 = (TextView) findViewById(R.id.shop_txt1);
        shop_txt2 = (TextView) findViewById(R.id.shop_txt2);
        Intent i = getIntent();
        this.dd = i.getStringExtra("dd");
        chatlist.refreshDrawableState();
        this.code = i.getStringExtra("code");
        this.q8 = i.getStringExtra("q8");
        this.adp = new Adp_SingleChatMessage(this,
                new ArrayList<HashMap<String, String>>(), code);
        chatlist.setAdapter(adp);
        // A missing code closes the screen at once with isopen still false, so onPause and
        // onDestroy skip the counter reset and the messageReceiver cleanup.
        if (code == null) {
            finish();
        } else {
            isopen = true;

            // 接收信息
            this.source = i.getStringExtra("f");
            this.userInfo = (Map<String, String>) i
                    .getSerializableExtra("userinfo");
            // isopen is already true at this point, so a missing profile still leads onDestroy
            // into its guarded unregisterReceiver(messageReceiver), whose try/catch covers a
            // receiver that was never registered.
            if (userInfo == null)
                finish();
            else {
                // loadUser runs asynchronously, so the title set below comes from the intent's
                // userinfo, not from the reloaded profile.
                loadUser();
                // 定义名称
                String nc = userInfo.get("p2");
                // An empty or null nickname ends up as "", so the title is never set to null.
                if (nc != null && nc.length() > 0) {
                    nc = nc.trim();
                }
                if (nc == null)
                    nc = "";
                this.shop_txt1.setText(nc);
                // online_statue must be non-null here, since equals is called on it; "14" selects
                // the newkj_zx background and any other value selects ys.
                if (GlobalVar.online_statue.equals("14"))
                    this.shop_txt2.setBackgroundResource(R.drawable.newkj_zx);
                else
                    this.shop_txt2.setBackgroundResource(R.drawable.ys);

                this.hfsc.loadMessage(dd);

                Intent intent = new Intent("note_send_xtb");
                sendBroadcast(intent);
                // findUi must run after setContentView because it finds the input fragment and
                // voiceView by id.
                findUi();
                receiveMessage();
                // bdcr is registered only on this path, which is why onDestroy wraps its
                // unregistration in its own try block.
                registerReceiver(bdcr, new IntentFilter(dd + "change"));
                HiydApplication.singlechatpartVar.set_chat_single(this);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Only ACTION_DOWN is inspected, and the event is always passed on to super, so a tap
        // outside the text field both hides the keyboard and still reaches the tapped view.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, e)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Returns true only for a focused EditText touched outside its bounds: a field at window
     * position (10,200) sized 300x50 keeps the keyboard for a tap at (100,220) but hides it for
     * (100,300); a tap exactly on an edge also counts as outside.
     */
    private boolean isHideInput(View v, MotionEvent e) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (e.getX() > left && e.getX() < right && e.getY() > top
                    && e.getY() < bottom) {
                // 点击在输入框内，不隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    InputMethodManager imm;

    private void HideSoftInput(IBinder token) {
        // A null token means there is no focused window to hide the keyboard from, so nothing is
        // done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        // Every finish, including the early ones in onCreate and loadUser, plays the slide-out
        // animation.
        super.finish();
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }

    /**
     * 通过此传送数据
     *
     * @param datas
     *            数据list
     */
    public void setData(ArrayList<HashMap<String, String>> datas) {
        // Replaces the adapter's whole list and redraws; calls made before onCreate sets adp are
        // ignored.
        if (this.adp != null) {
            adp.setData(datas);
            adp.notifyDataSetChanged();
        }
    }

    /**
     * 点击后退
     *
     * @param v
     */
    public void clickBack(View v) {
        finish();
    }

    /**
     * 初始化输入控件
     */
    private void findUi() {
        // The fragment is declared in the layout, so it already exists once setContentView has
        // run.
        input = (InputFrament) getSupportFragmentManager().findFragmentById(
                R.id.input);
        input.setVoiceView((ImageView) findViewById(R.id.voiceView));
        input.setMyInputLisenter(new InputFrament.MyInputLisenter() {
            @Override
            public void onSend(CharSequence s) {
                // Text is routed through HandlerForSingleChat rather than this activity's
                // sendText, and only after the profile has loaded.
                if (!isLoaded) {
                    Toast.makeText(getApplicationContext(), "正在加载对方资料。。。",
                            Toast.LENGTH_SHORT).show();
                } else
                    hfsc.sendText(s, dd, userInfo);
            }

            @Override
            public boolean onClickMore() {
                // Always lets the input fragment show its extra panel.
                return true;
            }

            @Override
            public boolean clickRecord() {
                if (!isLoaded) {
                    Toast.makeText(getApplicationContext(), "正在加载对方资料。。。",
                            Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    // Recording is allowed only when getQ8 returns "1"; "2", "3" or null all show
                    // the refusal toast and return false.
                    boolean b = "1".equals(getQ8());
                    if (!b) {
                        Toast.makeText(getApplicationContext(), "对不起，你们未建立相互喜欢的关系，不能使用该功能。",
                                Toast.LENGTH_SHORT).show();
                    }
                    return b;
                }
            }

            @Override
            public void onAudioutilNoteReady() {

            }

            @Override
            public void onPhotoReady(String path) {
                // No isLoaded or getQ8 check happens here; photo and audio sends rely on
                // onClickPhoto and clickRecord having gated the user beforehand.
                hfsc.sendPhoto(path, dd, userInfo);
            }

            @Override
            public void onAudioReady(String path) {
                hfsc.sendVoice(path, dd, userInfo);
            }

            @Override
            public boolean onClickPhoto() {
                if (!isLoaded) {
                    Toast.makeText(getApplicationContext(), "正在加载对方资料。。。",
                            Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    boolean b = "1".equals(getQ8());
                    if (!b) {
                        Toast.makeText(getApplicationContext(), "对不起，你们未建立相互喜欢的关系，不能使用该功能。",
                                Toast.LENGTH_SHORT).show();
                    }
                    return b;
                }
            }

        });
    }

    /**
     * 发送语音
     *
     * @param fn
     */

    public void sendVoice(final String fn) {
        FileUtils fu = new FileUtils();
        // fp is the full path of fn under hyd/audiocache; it goes to SingleChatTastk together with
        // the packed parameters.
        final String fp = fu.getFilePath("hyd/audiocache", fn);
        String dd = GlobalVar.selfDd;
        String ssu = GlobalVar.ssu;
        String m_dd = userInfo.get("p1");
        final String h = "0";
        // The millisecond timestamp serves both as the message id in the row and as the key under
        // which the task is tracked in HandlerForSingleChat.
        final String bh = System.currentTimeMillis() + "";
        final String q1 = GlobalVar.selfinfoHash.get("p3");// 出生日期
        final String q2 = GlobalVar.selfinfoHash.get("p4");// 职业
        final String q3 = GlobalVar.selfinfoHash.get("p2");// 昵称
        String q4 = GlobalVar.selfinfoHash.get("p33");// 婚姻
        final String q5 = GlobalVar.online_statue;
        final String q6 = code;
        // The default "12" is written back to the field, so later sends reuse it.
        if (this.source == null)
            this.source = "12";
        final String q7 = this.source;
        // 聊天数据
        final HashMap<String, String> row = new HashMap<String, String>();
        row.put("bn", bh);// bh
        row.put("f", source);
        row.put("j", dd); // 发送人
        row.put("m", m_dd); // 接收人
        row.put("fsjs", "1");
        row.put("p1", fn);
        row.put("q1", q1);
        row.put("q2", q2);
        row.put("q3", q3);
        if (q4 != null) {
            // Keeps only the third |-separated part: "a|b|c" becomes "c", while "a|b" has just two
            // parts and is kept whole.
            String[] s = q4.split("[|]");
            if (s.length > 2)
                q4 = s[2];
        } else
            q4 = "";
        row.put("p3", TimeUtil.getCurrentTime());
        row.put("q4", q4);
        row.put("ss", "2");
        row.put("status", "0");
        // The row is shown at once with status "0"; num, the value addData returns, is passed to
        // onreslut, which uses it as the adapter position to update.
        final int num = adp.addData(row);
        selectLastOne();
        // 提交任务
        Parameter pa = Kk3_Pack.pack_sendVoice(this, bh, dd, ssu, m_dd,
                source, fn, h, q1, q2, q3, q4, q5, q6, q7, userInfo, "1");
        SingleChatTastk task = new SingleChatTastk(this, pa, fp) {
            @Override
            public void onResult(ArrayList<HashMap<String, String>> rs) {
                HandlerForSingleChat.removeTask(bh);
                onreslut(rs, num);
            }
        };
        // The task is registered before exc and removed first thing in onResult, so
        // HandlerForSingleChat holds it only while the send is in flight.
        HandlerForSingleChat.addTask(bh, task);
        task.exc();

    }

    /**
     * 发送文本消息
     *
     * @param s
     */

    public void send(CharSequence s) {
        String text = s.toString();
        // sendText reads selfinfoHash without checking it, so this guard is what keeps a missing
        // profile from reaching it.
        if (GlobalVar.selfinfoHash == null)
            Toast.makeText(this, "未获得您的个人信息", Toast.LENGTH_SHORT).show();
        else
            sendText(text);
    }

    /**
     * 设置输入框文本
     *
     * @param text
     */
    public void reSetText(CharSequence text) {
        input.setEtText(text);
    }

    /**
     * 返回双方的喜欢关系：1互相喜欢，2仅对方喜欢我，3仅我喜欢对方，null都没有
     */
    private String getQ8() {
        // Example: p31 "5" and p30 "0" make tome null and toshe non-null, giving "3"; both
        // non-zero give "1"; both missing or "0" give null.
        String s = null;
        if (userInfo != null) {
            String toshe = userInfo.get("p31");
            String tome = userInfo.get("p30");
            if ("0".equals(tome))
                tome = null;
            if ("0".equals(toshe))
                toshe = null;
            if (toshe != null || tome != null) {
                if (toshe == null && tome != null) {
                    s = "2";
                } else if (toshe != null && tome == null) {
                    s = "3";
                } else
                    s = "1";
            }

        }
        return s;
    }

    private void receiveMessage() {
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                 // Rows from senders other than this screen's dd are ignored; matching ones are
                 // rebuilt with fsjs "2" and status "0", appended, and the singlechatpartVar
                 // counter for dd is set to 0.
                 HashMap<String, String> message = (HashMap<String, String>) arg1.getSerializableExtra("message");
                 HashMap<String, String> row = new HashMap<String, String>();
                 String j = message.get("j");
                 if (j.equals(ChatActivity_for_Single.this.dd)) {
                 // The incoming bh is stored under bn, the key sendVoice and sendPhoto also use
                 // for their rows.
                 row.put("bn", message.get("bh"));
                 row.put("f", message.get("f"));
                 row.put("j", message.get("j")); // 发送人
                 row.put("m", message.get("m")); // 接收人
                 row.put("fsjs", "2");
                 row.put("p1", message.get("p1"));
                 row.put("q1", message.get("q1"));
                 row.put("q2", message.get("q2"));
                 row.put("q3", message.get("q3"));
                 row.put("p3", message.get("p3")); // 消息发送时间
                 String q4 = message.get("q4");
                 if (q4 != null) {
                 String[] s = q4.split("[|]");
                 if (s.length > 2)
                 q4 = s[2];
                 } else
                 q4 = "";
                 row.put("q4", q4);
                 row.put("ss", message.get("ss"));
                 row.put("status", "0");
                 adp.addData(row);
                 selectLastOne();
                 HiydApplication.singlechatpartVar.S_setNum(
                 ChatActivity_for_Single.this.dd, 0);
                 }
            }
        };
        this.registerReceiver(messageReceiver, new IntentFilter(
                "SINGLE_CHAT_MESSAGE"));
    }

    /**
     * 发送文本消息
     *
     * @param text
     */

    public void sendText(String text) {
        // Empty text sends nothing and only writes the empty string back into the input field.
        if (text.length() == 0) {
            this.input.setEtText(text);
        } else {
            // 聊天数据
            final String dd = GlobalVar.selfDd;
            final String ssu = GlobalVar.ssu;
            String m_dd = userInfo.get("p1");
            String h = "0";
            final String bh = System.currentTimeMillis() + "";
            String q1 = GlobalVar.selfinfoHash.get("p3");// 出生日期
            final String q2 = GlobalVar.selfinfoHash.get("p4");// 职业
            final String q3 = GlobalVar.selfinfoHash.get("p2");// 昵称
            String q4 = GlobalVar.selfinfoHash.get("p33");// 婚姻
            final String q5 = GlobalVar.online_statue;
            final String q6 = code;
            if (this.source == null)
                this.source = "12";
            final String q7 = this.source;
            final HashMap<String, String> row = new HashMap<String, String>();
            row.put("bh", bh);// 消息编号
            row.put("f", source);// 消息主要标示 接受人标示
            row.put("j", dd); // 发送人
            row.put("m", m_dd); // 接收人
            row.put("fsjs", "1"); // 1发，2收
            row.put("p1", text); // 消息内容
            row.put("q1", q1); // 出生日期
            row.put("q2", q2); // 职业
            row.put("q3", q3); // 昵称
            if (q4 != null) {
                String[] s = q4.split("[|]");
                if (s.length > 2)
                    q4 = s[2];
            } else
                q4 = "";
            row.put("p3", TimeUtil.getCurrentTime()); // 消息发送时间
            row.put("q4", q4); // 婚姻
            row.put("ss", "1"); // 消息类型ss,1文本，2语音，3图片
            row.put("status", "0");
            final int num = adp.addData(row);
            selectLastOne();
            Parameter pa = null;
            // The relationship is computed fresh from userInfo, not taken from the intent's q8
            // field; any relationship uses pack_sendTextMsg with it, and none falls back to
            // pack_sendDs.
            String q8 = getQ8();
            boolean isQ8 = (q8 != null);
            if (isQ8) {
                pa = Kk3_Pack.pack_sendTextMsg(this, dd, ssu, m_dd, source, h,
                        bh, text, q1, q2, q3, q4, q5, q6, q7, userInfo, q8);
            } else {
                pa = Kk3_Pack.pack_sendDs(this, dd, ssu, m_dd, source, h, bh,
                        text, q1, q2, q3, q4, q5, q6, q7, userInfo);
            }
            SingleChatTastk task = new SingleChatTastk(this, pa) {
                @Override
                public void onResult(ArrayList<HashMap<String, String>> rs) {
                    HandlerForSingleChat.removeTask(bh);
                    onreslut(rs, num);
                }
            };
            HandlerForSingleChat.addTask(bh, task);
            task.exc();
        }
    }

    @SuppressWarnings("unchecked")
    private void onreslut(ArrayList<HashMap<String, String>> rs, int num) {
        // Status becomes "1" only when the first result row has p1 equal to "1"; any other p1, an
        // empty list or null marks the message "-1".
        if (rs != null && !rs.isEmpty()) {
            String p1 = rs.get(0).get("p1");
            if ("1".equals(p1)) {
                ((Map<String, String>) adp.getItem(num)).put("status", "1");
            } else {
                ((Map<String, String>) adp.getItem(num)).put("status", "-1");
            }
        } else {
            ((Map<String, String>) adp.getItem(num)).put("status", "-1");
        }
        adp.notifyDataSetChanged();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when onCreate finished early, since dd may then be null.
        if (isopen)
            Single_chat_Operation.setcommon_num(dd, 0);
        MiStatInterface.recordPageEnd();
        BaseActivity.removeShowAct(this);
    }

    /**
     * 更新调节
     */
    public void updateSingleChatUI(final HashMap<String, String> row) {
        if (this.adp != null) {
            // Posting at the front of the main looper queue lets background code call this safely
            // for views and places the row ahead of other queued work; rows whose j differs from
            // dd are dropped.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (dd.equals(row.get("j"))) {
                        adp.addData(row);
                        selectLastOne();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.addShowAct(this);
        String className = this.getClass().toString();
        // Example: "class com.brasalix.hyd.ui.activity.ChatActivity_for_Single" is cut to
        // ".ChatActivity_for_Single", keeping the leading dot, and recordPageStart is paired with
        // recordPageEnd in onPause.
        className = className.substring(className.lastIndexOf("."),
                className.length());
        MiStatInterface.recordPageStart(this, className);
    }

    public void selectLastOne() {
        // Passes the item count, one past the last index, so the list moves to its end after an
        // append.
        chatlist.setSelection(adp.getCount());
    }

    /**
     * 发送照片
     *
     * @param path
     */
    public void sendPhoto(final String path) {
        // A null path sends nothing and adds no row.
        if (path != null) {
            final String bh = System.currentTimeMillis() + "";
            // The file name reuses the id, so bh "123" gives "123.jpg" in both the row and the
            // compressed file.
            final String fn = bh + ".jpg";
            new AsyncTask<Object, Object, Object>() {

                @Override
                protected Object doInBackground(Object... arg0) {
                    // 压缩照片 缩略发给对方
                    ImageCompress icp = new ImageCompress();
                    ImageCompress.CompressOptions op = new ImageCompress.CompressOptions();
                    op.uri = Uri.fromFile(new File(path));
                    // The compressed copy, not the picked original, is what the later task uploads
                    // from localDir/fn.
                    op.destFile = new File(MyImageLoaderHelper.localDir + "/" + fn);
                    icp.compressFromUri(getApplicationContext(), op);
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    try {
                        String dd = GlobalVar.selfDd;
                        String ssu = GlobalVar.ssu;
                        String m_dd = userInfo.get("p1");
                        String q1 = GlobalVar.selfinfoHash.get("p3");// 出生日期
                        String q2 = GlobalVar.selfinfoHash.get("p4");// 职业
                        String q3 = GlobalVar.selfinfoHash.get("p2");// 昵称
                        String q5 = GlobalVar.online_statue;
                        String q6 = code;
                        if (source == null)
                            source = "12";
                        String q7 = source;
                        // 聊天数据
                        HashMap<String, String> row = new HashMap<String, String>();
                        row.put("bn", bh);// 消息编号
                        row.put("f", source);// 消息主要标示 接受人标示
                        row.put("j", dd); // 发送人
                        row.put("m", m_dd); // 接收人
                        row.put("fsjs", "1"); // 1发，2收
                        row.put("p1", fn); // 消息内容
                        row.put("q1", q1); // 出生日期
                        row.put("q2", q2); // 职业
                        row.put("q3", q3); // 昵称
                        String q4 = GlobalVar.selfinfoHash.get("p33");
                        if (q4 != null) {
                            String[] s = q4.split("[|]");
                            if (s.length > 2)
                                q4 = s[2];
                        } else
                            q4 = "";
                        row.put("p3", TimeUtil.getCurrentTime()); // 消息发送时间
                        row.put("q4", q4); // 婚姻
                        row.put("ss", "3"); // 消息类型ss,1文本，2语音，3图片
                        row.put("status", "0");
                        final int num = adp.addData(row);

                        // The application context from GlobalVar is passed instead of the
                        // activity, both here and to the task below.
                        Parameter pa = Kk3_Pack.pack_sendpic(GlobalVar.hiydapp,
                                bh, dd, ssu, m_dd, source, fn, "0", q1, q2, q3, q4,
                                q5, q6, q7, userInfo, "1");


                        SingleChatTastk task = new SingleChatTastk(GlobalVar.hiydapp, pa,
                                MyImageLoaderHelper.localDir + "/" + fn) {
                            @Override
                            public void onResult(ArrayList<HashMap<String, String>> result) {
                                HandlerForSingleChat.removeTask(bh);
                                onreslut(result, num);
                            }
                        };
                        HandlerForSingleChat.addTask(bh, task);
                        task.exc();
                        // The row is added before packing, so an exception caught below can leave
                        // it on screen with status "0" and no task behind it.
                        selectLastOne();
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }

            }.execute("");
        }
    }

    @Override
    protected void onDestroy() {
        // Audio stop and messageReceiver removal happen only when isopen was set; the empty catch
        // lets teardown continue if either call throws.
        if (isopen) {
            try {
                if (AudioUtil.isPlaied()) {
                    AudioUtil.stopPlay();
                }
                unregisterReceiver(messageReceiver);
            } catch (Exception e) {
            }
        }
        // hfsc is closed before super.onDestroy and then set to null, so nothing in this activity
        // may use it afterwards.
        this.hfsc.close();
        hfsc = null;
        super.onDestroy();
        BaseActivity.removeAct(this);
        try {
            // Runs last and in its own try block, because bdcr is only registered when onCreate
            // reached the full setup.
            unregisterReceiver(bdcr);
        } catch (Exception e) {
        }
    }

}
