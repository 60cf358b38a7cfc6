/*
 * Binds a page of users to list rows showing distance, nickname, sex with age, two like-state
 * icons, a relative last-active time and an avatar. setData builds the rows by joining a server
 * result with the entries of the Chatters_DataManager singleton. It matches each entry's dd to a
 * result row's p1 and merges the entry into that row. Tapping the feel area posts a message whose
 * handler calls gz, which sends an add or remove attention request, updates the row's p31 and p32
 * and redraws. Tapping the avatar opens PersonalHomePage_OtherActivity for the row's p1.
 */
package com.brasalix.hyd.ui.adapter;

import Net.IO.MTBaseTask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Chatters_DataManager;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Relation_Operation;
import com.brasalix.hyd.packdata.Kk1_f19_Pack;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.brasalix.util.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Adp_Chatters extends BaseAdapter {
    /**
     * 声明组件及参数
     */
    private List<Map<String, String>> data;
    private Activity ct;
    /**
     * Screen width in pixels, read once in the constructor; getView sizes the avatar frame and the
     * row box from it.
     */
    private int width = 0;
    private Drawable like, unlike;
    private Handler handler;

    public Adp_Chatters(Activity activity, List<Map<String, String>> data) {
        this.ct = activity;
        this.data = data;
        width = LocalUtil.getScreenWidthPx(activity);
        like = activity.getResources().getDrawable(R.drawable.newkj_tx2);
        unlike = activity.getResources().getDrawable(R.drawable.newkj_tx1);

    }

    /**
     * Does nothing when the manager's getAll is null or result is null or empty, and never calls
     * notifyDataSetChanged. Page 1 replaces data; later pages append to the current list. Rows
     * follow the manager's order. Each entry takes the first result map whose p1 equals its dd,
     * and entries without a match are skipped. putAll copies the entry into that result map, so
     * its values replace same-named keys.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<Map<String, String>> result) {

        int index = Chatters_DataManager.getInstance().getIndex();
        int size = Chatters_DataManager.getInstance().size();
        if (Chatters_DataManager.getInstance().getAll() != null) {

            if (index == 1) {
                if (result == null || result.isEmpty()) {
                    return;
                }
                data = new ArrayList<Map<String, String>>();
                // Page 1 takes at most the first 38 manager entries, or fewer if size is smaller.
                for (int i = 0; i < 38 && i < size; i++) {
                    Map<String, String> ys = (Map<String, String>) Chatters_DataManager.getInstance().getAll().get(i);
                    String dd = ys.get("dd");
                    for (int k = 0; k < result.size(); k++) {

                        Map<String, String> map = result.get(k);
                        if (map.containsKey("p1") && map.get("p1").equals(dd)) {
                            map.putAll(ys);
                            data.add(map);
                            break;
                        }
                    }
                }

            } else {
                if (result == null || result.isEmpty()) {
                    return;
                }
                // The range runs from index - 1 up to index * 38 - 1, bounded by size; for index 2
                // that is positions 1 through 75.
                for (int i = (index - 1); i < index * 38; i++) {
                    if (i < size) {
                        Map<String, String> ys = (Map<String, String>) Chatters_DataManager.getInstance().getAll().get(i);
                        String dd = ys.get("dd");
                        for (int k = 0; k < result.size(); k++) {
                            Map<String, String> map = result.get(k);

                            if (map.containsKey("p1") && map.get("p1").equals(dd)) {
                                map.putAll(ys);
                                data.add(map);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given, so each view below is set again on every call to
        // overwrite what an earlier row left.
        if (convertView == null) {
            convertView = LayoutInflater.from(ct).inflate(R.layout.adp_chatter1, null);
        }

        // Null data or an out-of-range position returns the inflated row without binding anything.
        if (data == null || position >= data.size()) {
            return convertView;
        }

        final TextView toShe = (TextView) ViewHolder.get(convertView, R.id.toshe);

        final TextView usn_jl = (TextView) convertView.findViewById(R.id.usn_jl);

        final ImageView usn_myfeel = (ImageView) convertView.findViewById(R.id.usn_myfeel);

        final TextView usn_nick = (TextView) convertView.findViewById(R.id.usn_nick);

        final TextView usn_sex = (TextView) convertView.findViewById(R.id.usn_sex);

        final TextView usn_qm = (TextView) convertView.findViewById(R.id.usn_qm);

        final ImageView usn_shefeel = (ImageView) convertView.findViewById(R.id.usn_shefeel);

        final ImageView usn_img = (ImageView) convertView.findViewById(R.id.usn_img);

        final FrameLayout frame_img = (FrameLayout) convertView.findViewById(R.id.frame_img);

        final LinearLayout myfeel = (LinearLayout) convertView.findViewById(R.id.ll_myfeel);

        final LinearLayout usn_kuangkuang = (LinearLayout) ViewHolder.get(convertView, R.id.usn_kuangkuang);
        // With a 1080 px wide screen the avatar frame is 340 by 340 and the row box 1080 by 380.
        frame_img.setLayoutParams(new LinearLayout.LayoutParams(width / 3 - 20, width / 3 - 20));

        usn_kuangkuang.setLayoutParams(new LinearLayout.LayoutParams(width, width / 3 + 20));
        final Map<String, String> row = data.get(position);


        // 距离数据，计算
        String jl = row.get("jl");
        // A missing jl becomes "0.00" and shows as 0.0km; an unparsable value leaves the text
        // empty via the catch.
        if (jl == null) {
            jl = "0.00";
        }
        try {
            // The float is rounded half up to two decimals and printed as a double, so "3.456"
            // shows 3.46km, "2.50" shows 2.5km and "3" shows 3.0km.
            float j_l = Float.valueOf(jl);
            BigDecimal b = new BigDecimal(j_l);
            double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            usn_jl.setText(f1 + "km");

        } catch (Exception e) {
            usn_jl.setText("");
        }

        // 昵称
        String nc = row.get("p2");
        if (nc != null && nc.length() > 0) {
            nc = nc.trim();
        }
        if (nc == null) {
            nc = "";
        }
        usn_nick.setText(nc);

        String sex = row.get("p4");  // 性别
        if (SpecificStringUtil.isMan(sex)) {//男
            usn_sex.setText(ct.getString(R.string.men) + " " + row.get("p3"));
            usn_sex.setBackgroundResource(R.drawable.border_man);
        } else {
            usn_sex.setBackgroundResource(R.drawable.border_woman);
            usn_sex.setText(ct.getString(R.string.women) + " " + row.get("p3"));
        }


        // 标注
        if (SpecificStringUtil.isMan(sex)) {//男
            toShe.setText(R.string.ly_feeltohe);

        } else {
            toShe.setText(R.string.ly_feeltoshe);
        }

        // p31 drives usn_myfeel and p30 drives usn_shefeel; exactly "1" shows newkj_tx2, and
        // anything else, including a missing value, shows newkj_tx1.
        String toshe = row.get("p31");
        String tome = row.get("p30");

        if (like == null) {
            like = ct.getResources().getDrawable(R.drawable.newkj_tx2);
            unlike = ct.getResources().getDrawable(R.drawable.newkj_tx1);
        }

        if (toshe == null) {
            toshe = "0";
        }

        if (tome == null) {
            tome = "0";
        }
        if (toshe.equals("1")) {

            usn_myfeel.setBackgroundResource(R.drawable.newkj_tx2);
        } else {
            usn_myfeel.setBackgroundResource(R.drawable.newkj_tx1);
        }

        if (tome.equals("1")) {
            usn_shefeel.setBackgroundResource(R.drawable.newkj_tx2);
        } else {
            usn_shefeel.setBackgroundResource(R.drawable.newkj_tx1);
        }

        final String[] likers = new String[1];
        likers[0] = row.get("p32");
        likers[0] = likers[0] == null ? "0" : likers[0];
        final String[] xh = new String[1];
        xh[0] = row.get("p31");
        // Any non-null p31 counts as set, even "0", unlike the icon test above, which needs
        // exactly "1".
        xh[0] = xh[0] == null ? "0" : "1";
        // The relative time is worked out once per row and cached under lt, so a random fallback
        // keeps the same value on later binds.
        String ltStr = row.get("lt");
        if (ltStr == null) {
            long cha;
            String time = row.get("p27");//服务器时间
            if (time == null) {//本地模拟时间
                // Without p27 the gap is a random whole number of minutes below the SEL_LOGIN_TIME
                // setting (10080 by default), converted to milliseconds.
                cha = (long) (Math.random() * Setting.getLongBydd(GlobalVar.selfDd, "SEL_LOGIN_TIME", 24 * 60 * 7L)) * 60000L;
            } else {//服务器时间
                long lt = TimeUtil.getTime(time);
                cha = System.currentTimeMillis() - lt;
            }
            String dw;//单位。
            long num;//单位对应的数字
            // Each branch rounds up to whole units: under 3,540,000 ms counts minutes, under
            // 82,800,000 ms counts hours, otherwise days. For 90,000 ms, 90,000 / 60,000 is 1 with
            // a remainder, giving 2 minutes. For 5,000,000 ms it gives 2 hours. A gap of 0 gives 0
            // minutes.
            if (cha < 3540000L) {
                if (cha % 60000L == 0) {
                    num = cha / 60000L;
                } else {
                    num = 1 + cha / 60000L;
                }
                dw = ct.getString(R.string.before_mis);
            } else if (cha < 82800000L) {
                if (cha % 3600000L == 0) {
                    num = cha / 3600000L;
                } else {
                    num = 1 + cha / 3600000L;
                }
                dw = ct.getString(R.string.before_hour);
            } else {
                if (cha % 86400000L == 0) {
                    num = cha / 86400000L;
                } else {
                    num = 1 + cha / 86400000L;
                }
                dw = ct.getString(R.string.before_day);
            }
            // The cached text has no hyphen, while this first bind joins num and unit with one, so
            // later binds of the same row show the number directly followed by the unit.
            row.put("lt", num + dw);
            usn_qm.setText(num + "-" + dw);
        } else {
            usn_qm.setText(ltStr);
        }

        // 好感
        myfeel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new Handler is made on each tap; onClick runs on the main thread, so message 1
                // runs gz on a later pass of that thread's loop rather than inline.
                handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 1) {
                            gz(row);
                        }
                    }
                };

                String wz = "";
                if ("1".equals(xh[0])) {
                    wz = ct.getResources().getString(R.string.cancle_attention);
                } else {
                    wz = ct.getResources().getString(R.string.add_attention);
                }

                handler.sendEmptyMessage(1);

            }
        });


        // 签名
        String qm = row.get("p5");
        if (qm != null && qm.length() > 0) {
            qm = qm.trim();
        }

        // 设置头像
        String txlj = row.get("p33");
        MyImageLoaderHelper.loadTx(ct, txlj, sex, 1,usn_img);

        // The distance text as shown at bind time, such as 3.46km or empty, is passed to the
        // profile screen.
        final String jl_str = usn_jl.getText().toString();
        usn_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				/*
                 * 查看别人的个人信息:对方编号 f协议类型
				 */

                Intent i = new Intent(ct,
                        PersonalHomePage_OtherActivity.class);
                i.putExtra("dd", row.get("p1"));
                HashMap<String, String> pol = new HashMap<String, String>();
                // f comes from the f_NOW setting, "12" by default; code comes from GCO_NOW, with
                // GlobalVar.gco as the default.
                pol.put("f", Setting.getStringBydd(GlobalVar.selfDd, "f_NOW", "12"));
                i.putExtra("protocol", pol);
                i.putExtra("jl", jl_str);
                i.putExtra("code",
                        Setting.getString(ct, "GCO_NOW", GlobalVar.gco));
                ct.startActivity(i);


            }
        });
        return convertView;
    }

    //发出好感
    private void gz(final Map<String, String> row) {
        final String[] likers = new String[1];
        likers[0] = row.get("p32");
        likers[0] = likers[0] == null ? "0" : likers[0];
        final String[] xh = new String[1];
        xh[0] = row.get("p31");
        xh[0] = xh[0] == null ? "0" : "1";

        String ssu = GlobalVar.ssu;
        // bh is the current time in milliseconds as a decimal string.
        String bh = System.currentTimeMillis() + "";
        Parameter par;
        if (xh[0].equals("1")) {
            par = Kk1_f19_Pack.pack_deletegz(GlobalVar.selfDd, row.get("p1"), ssu, bh);
            TastView.show("好感取消中...", ct, 120, 20);
        } else {
            TastView.show("好感发送中...", ct, 120, 20);
            par = Kk1_f19_Pack.pack_addgz(GlobalVar.selfDd, row.get("p1"), ssu, bh);
        }

        MTBaseTask task = new MTBaseTask(par, 0) {
            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                TastView.hide(true);
                if (result != null && result.size() > 0) {
                    String p1 = result.get(0).get("p1");
                    if (p1 != null && p1.equals("1")) {
                        getApplication().sendBroadcast(new Intent("brasalix.gz_change"));
                        // likers holds p32 as read when gz began, "0" if it was missing, and it
                        // must parse as an integer here.
                        int num = Integer.valueOf(likers[0]);
                        if (xh[0].equals("1")) {
                            // Clearing p31 to null makes the next tap send an add request.
                            row.put("p31", null);
                            // The count never drops below zero: cancelling at 0 leaves 0 and skips
                            // removeAttentions, while at 5 it becomes 4; adding from 5 gives 6.
                            if (num != 0) {
                                num--;
                                Relation_Operation.removeAttentions(row.get("p1"), getApplication());
                            }

                        } else {
                            row.put("p31", "1");
                            num++;
                            Relation_Operation.addAttention(row.get("p1"), getApplication());
                        }

                        // 获取到后展现
                        row.put("p32", num + "");
                        notifyDataSetChanged();

                    } else {
                        Toast.makeText(ct, ct.getResources().getString(R.string.operation_timeout), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ct, ct.getResources().getString(R.string.operation_timeout), Toast.LENGTH_SHORT).show();
                }
            }
        };
        task.exc();

    }
}
