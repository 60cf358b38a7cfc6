/*
 * Backs a group chat list with rows of string maps, taken at construction from the
 * application-wide circle data. For each row, getView inflates a sent or received text layout,
 * chosen by "fsjs", and fills in time, nickname, avatar, text and, for sent rows, a send-status
 * label. Rows whose "ss" is not "1" come back as blank views. A long-press on a message text opens
 * a dialog whose handler copies that text to the clipboard, and tapping an avatar opens a personal
 * page.
 */
package com.brasalix.hyd.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.frament.CircleGroupChatFrament;
import com.brasalix.hyd.ui.dialog.Message_clickDialog;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@SuppressLint("NewApi")
public class CircleGroupChatAdp extends BaseAdapter {

    /**
     * Set from the list that HiydApplication.circleThreeMemberPartVar.getdataCircleGroup()
     * returns, so addHashMap appends to that same list object until setData swaps it.
     */
    private ArrayList<HashMap<String, String>> data;
    private Activity activity;
    private CircleGroupChatFrament cgcf;
    private String gno;

    public CircleGroupChatAdp(CircleGroupChatFrament cgcf, String gno) {
        this.cgcf = cgcf;
        this.activity = cgcf.getActivity();
        this.gno = gno;
        data = HiydApplication.circleThreeMemberPartVar.getdataCircleGroup();

    }

    /**
     * 添加信息
     */
    public void addHashMap(HashMap<String, String> map) {
        // When no list is set, the new message is dropped and the view is not refreshed.
        if (data != null) {
            data.add(map);
            notifyDataSetChanged();
        }
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {// 子项布局的加载

        if (data == null || data.isEmpty())
            return null;

        final HashMap<String, String> row = data.get(position);
        // getViewType inflates a new view on every call, so the recycled convertView passed in is
        // never reused.
        convertView = getViewType(row);//左型右型
        if (convertView == null)// 签到、语音、图片等圈子页不显示，给空行
            return new View(activity);

        setTime(convertView, row);

        setNick(convertView, row);

        setHead(convertView, row);

        setContext(convertView, row);

        setSendState(convertView, row);

        return convertView;
    }

    /**
     * Only rows sent by this user ("fsjs" is "1") get a status label; received rows are left
     * untouched.
     */
    private void setSendState(View convertView, HashMap<String, String> row) {// 判断消息的发送状态

        String fsjs = row.get("fsjs");
        if (fsjs.equals("1")) {
            String stste = row.get("status");
            if (stste.equals("0")) {
                stste = cgcf.getString(R.string.adp_chatmessage_sending);

                // A pending message ("status" "0") is shown as failed once its "sj" time is more
                // than 60 s from now in either direction. For example, sj 90 s ago gives cha =
                // 90000 > 60000, so the fail text replaces "sending".
                long lt = TimeUtil.getTime(row.get("sj"));
                long cha = System.currentTimeMillis() - lt;
                if (Math.abs(cha) > 60000) {
                    stste = cgcf.getString(R.string.adp_chatmessage_send_fail);
                    row.put("status", "0");
                }

            } else if (stste.equals("1")) {
                stste = cgcf.getString(R.string.adp_chatmessage_send_success);
            } else {
                stste = cgcf.getString(R.string.adp_chatmessage_send_fail);
            }

            TextView statusTv = ViewHolder
                    .get(convertView, R.id.tv_send_status);

            statusTv.setText(stste);
        }

    }

    /**
     * "ss" is parsed before the null check on "nr", and only type 1 (text) has content filled in;
     * other types leave the layout as inflated.
     */
    private void setContext(View convertView, HashMap<String, String> row) {
        final String nr = row.get("nr");
        String ss = row.get("ss");
        int s = Integer.parseInt(ss);
        if (nr == null) {
            LogUtil.loge(getClass().getName(), "nr is null");
            return;
        }
        switch (s) {
            case 1:// 文字

                TextView tv_text = ViewHolder.get(convertView, R.id.tv_message);
                SpecificStringUtil.setFaceText(tv_text, nr);
                clickText(tv_text, nr);
                break;
        }

    }

    /**
     * Each long-press builds a fresh Handler and hands it to the dialog; the text is copied only
     * when that handler receives a message with what == 2. Returning true consumes the long-press,
     * so no ordinary click follows it.
     */
    private void clickText(TextView tv_text, final String nr) {

        tv_text.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                Handler hand = new Handler() {
                    @SuppressLint("NewApi")
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {// 点击复制
                            // 得到剪贴板的管理类

                            // 如果给剪贴板赋值新的数据，则原剪贴板内容会被覆盖

                            ClipboardManager cmb = (ClipboardManager) activity
                                    .getSystemService(Activity.CLIPBOARD_SERVICE);

                            cmb.setText(nr);

                        }
                    }

                };
                Message_clickDialog.show(activity, hand, 0, nr, false);

                return true;

            }

        });

    }

    /**
     * The avatar source falls back from "head" to "q4". For the user's own messages it is then
     * replaced by GlobalVar.tempHead, or else by "p33" from selfinfoHash, with "" as the last
     * resort. For other senders a missing head gives the default male or female drawable, chosen
     * by "q2".
     */
    private void setHead(View convertView, final HashMap<String, String> row) {

        String head = row.get("head");

        LogUtil.logw(getClass().getName(), "sethead head=" + head);

        if (head == null) {
            head = row.get("q4");
        }

        String fsjs = row.get("fsjs");
        String sex = row.get("q2");
        ImageView txIv = ViewHolder.get(convertView, R.id.chater_tx);

        if (fsjs.equals("1")) {// 自己发送的消息用自己的头像

            if (GlobalVar.tempHead != null) {
                head = GlobalVar.tempHead;
            } else {
                if (GlobalVar.selfinfoHash != null) {
                    head = GlobalVar.selfinfoHash.get("p33");
                }
                if (head == null) head = "";
            }

            MyImageLoaderHelper.loadTx_self(activity, head, sex, 2, txIv);

        } else {
            if (head == null) {
                if (SpecificStringUtil.isMan(sex)) {
                    MyImageLoaderHelper.loadImage_res(
                            ImageLoader.getInstance(), txIv, R.drawable.mr_head);
                } else {
                    MyImageLoaderHelper.loadImage_res(
                            ImageLoader.getInstance(), txIv, R.drawable.mr_headnv);
                }

            } else {
                MyImageLoaderHelper.loadTx(activity, head, sex, 2, txIv);
            }

        }

        // The listener is set again on every bind because each view is freshly inflated.
        txIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                click_tx(row);
            }
        });

    }

    /**
     * The nickname comes from "q3" and is coloured chat2 for men and chat1 otherwise.
     */
    private void setNick(View convertView, HashMap<String, String> row) {

        String sex = row.get("q2");

        ColorStateList nanColorList = activity.getResources().getColorStateList(R.color.chat2);

        ColorStateList nvColorList = activity.getResources().getColorStateList(R.color.chat1);
        TextView ncTv = ViewHolder.get(convertView, R.id.msg_nc);
        ncTv.setText(row.get("q3"));

        if (SpecificStringUtil.isMan(sex)) {
            ncTv.setTextColor(nanColorList);
        } else {
            ncTv.setTextColor(nvColorList);
        }

    }

    /**
     * Rows without "sj" show "lastsj" instead.
     */
    private void setTime(View convertView, HashMap<String, String> row) {

        TextView sjTv = ViewHolder.get(convertView, R.id.msg_sj);
        String sj = row.get("sj");
        if (sj == null) {
            sj = row.get("lastsj");
        }
        sjTv.setText(sj);
    }

    /**
     * Returns null for any "ss" other than "1"; getView shows such a row as an empty view.
     */
    private View getViewType(HashMap<String, String> row) {// 获取view样式
        // Views are inflated with a null parent, so the layout's root layout parameters are not
        // applied from a parent here.
        View view = null;
        String fsjs = row.get("fsjs");
        String ss = row.get("ss");
        LayoutInflater inflater = LayoutInflater.from(activity);
        if ("1".equals(fsjs)) {// 自己发送的消息

            if ("1".equals(ss)) {
                view = inflater.inflate(R.layout.adp_send_text, null);
            }

        } else {// 收到的消息

            if ("1".equals(ss)) {
                view = inflater.inflate(R.layout.adp_recive_text, null);
            }
        }

        return view;

    }

    /**
     * "j" holds the sender id. If it equals GlobalVar.selfDd, the user's own page opens; otherwise
     * the other-user page opens. The whole row goes along as the "protocol" extra and the group
     * number as "code".
     */
    public void click_tx(HashMap<String, String> row) {

        String m_dd = row.get("j");

        Intent intent;
        if (m_dd.equals(GlobalVar.selfDd)) {
            intent = new Intent(activity, Personalhomepage.class);
        } else {
            intent = new Intent(activity, PersonalHomePage_OtherActivity.class);

        }
        intent.putExtra("dd", m_dd);

        intent.putExtra("code", gno);

        intent.putExtra("protocol", row);

        intent.putExtra("showEdite", false);

        cgcf.startActivity(intent);
    }

}
