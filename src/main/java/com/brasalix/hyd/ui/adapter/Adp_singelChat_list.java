/*
 * Shows the conversation list from HiydApplication.singlechatpartVar, picking a layout for each
 * row by its "type" value. Types "2" and "3" are fixed entries with an icon, a label and an unread
 * badge, "1" is a person-to-person chat row, and "4" is a customer-service row. Each row is
 * inflated fresh, and convertView is never reused. Tapping the avatar in a chat row calls
 * click_tx, which opens PersonalHomePage_OtherActivity for the other party.
 */
package com.brasalix.hyd.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Adp_singelChat_list extends BaseAdapter {
    private LayoutInflater inflater;
    private LinkedList<Map<String, String>> _singleDatasource;
    private Activity ct;

    public Adp_singelChat_list(Activity ct) {
        inflater = LayoutInflater.from(ct);
        this.ct = ct;
        // The list is fetched once here. Later reads and clears all act on this one object.
        _singleDatasource = HiydApplication.singlechatpartVar
                .getSin_datasource();
    }

    /**
     * Clears that shared list in place rather than a copy, and does not notify the list view.
     */
    public void cleanDataSource() {
        if (_singleDatasource != null) {
            _singleDatasource.clear();
        }

    }

    @Override
    public int getCount() {
        int i = _singleDatasource.size();
        return i;
    }

    @Override
    public Object getItem(int position) {
        return _singleDatasource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.logi(this.getClass().getName(),
                "enter Adp_singelChat_list_view+position:" + position);

        View view = null;

        Map<String, String> row = _singleDatasource.get(position);
        // "type" must not be null, or the equals calls below throw.
        String type = row.get("type");
        String type2 = "2";
        String type1 = "1";
        String type3 = "3";
        String type4 = "4";

        // For example, type "3" goes to do_groupchat. Any value outside "1" to "4" leaves view
        // null.
        if (type.equals(type2)) {
            view = do_xiehou(row);
        } else if (type.equals(type1)) {
            view = do_chat(row);
        } else if (type.equals(type3)) {
            view = do_groupchat(row);
        } else if (type.equals(type4)) {
            view = do_customerService(row);
        }

        // Returns null for an unknown type or when do_chat rejects the row.
        return view;

    }

    /**
     * A fixed entry whose only per-row data is "unread_num".
     */
    private View do_xiehou(Map<String, String> row) {
        View view = inflater.inflate(R.layout.adp_dl_ddp, null);
        String num = row.get("unread_num");

        int strId = R.string.dl_xiehou;
        int dawID = R.drawable.dl_xiehou;

        View vd = ViewHolder.get(view, R.id.iv_dl_ddp_img);
        TextView tv = (TextView) ViewHolder.get(view, R.id.iv_dl_ddp_type);
        TextView numTv = (TextView) ViewHolder.get(view, R.id.ly_msg);

        // The badge is hidden for a null value or "0" and shown with the raw string otherwise.
        if (num == null || num.equals("0")) {
            numTv.setVisibility(View.GONE);
        } else {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(num);
        }

        vd.setBackgroundResource(dawID);
        tv.setText(strId);
        LogUtil.logi(this.getClass().getName(), "do_xiehou is end");
        return view;
    }

    private View do_groupchat(Map<String, String> row) {
        View view = inflater.inflate(R.layout.adp_dl_ddp, null);

        String num = row.get("unread_num");

        int strId = R.string.dl_group;
        int dawID = R.drawable.dl_groupchat;

        View vd = ViewHolder.get(view, R.id.iv_dl_ddp_img);
        TextView tv = (TextView) ViewHolder.get(view, R.id.iv_dl_ddp_type);
        TextView numTv = (TextView) ViewHolder.get(view, R.id.ly_msg);

        if (num == null || num.equals("0")) {
            numTv.setVisibility(View.GONE);
        } else {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(num);
        }
        vd.setBackgroundResource(dawID);
        tv.setText(strId);
        LogUtil.logi(this.getClass().getName(), "do_groupchat is end");
        return view;
    }

    private View do_chat(Map<String, String> row) {

        View view = inflater.inflate(R.layout.adp_singlelist2, null);
        ImageView ly_tx = (ImageView) ViewHolder.get(view, R.id.ly_tx);        // 头像
        TextView ly_msg = (TextView) ViewHolder.get(view, R.id.ly_msg);       // 未读消息 数量
        TextView ly_na = (TextView) ViewHolder.get(view, R.id.ly_na);         // 昵称
        TextView ly_age_sex = (TextView) ViewHolder.get(view, R.id.ly_age_sex); // 年龄和性别
        TextView ly_nr = (TextView) ViewHolder.get(view, R.id.ly_nr);         // 信息内容
        ImageView relationIv = (ImageView) ViewHolder.get(view, R.id.iv_tx);
        TextView ralationTv = (TextView) ViewHolder.get(view, R.id.tv_relation);

        // Both keys must be present, or the row view becomes null. containsKey is still true if a
        // key maps to null.
        if (row.containsKey("q2") && row.containsKey("q4")) {
            String sex = row.get("q2");
            String head = row.get("q4");
            String num = row.get("unread_num");
            String p1 = row.get("p1");
            String age = row.get("q1");
            String nick = row.get("q3");
            String q8 = row.get("q8");      // 与对方的关系标志
            // "ss" must hold an integer string. A missing or non-numeric value makes parseInt
            // throw.
            int ss = Integer.parseInt(row.get("ss"));
            // When ss is 6 the method returns early. The badge is shown even for null or "0", and
            // the relation and nickname are not set.
            if (6 == ss) {
                // 系统通知
                ly_age_sex.setVisibility(View.INVISIBLE);
                MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), ly_tx, R.drawable.cmm);
                ly_nr.setText(p1);
                ly_na.setText(ct.getString(R.string.sys_note));
                ly_tx.setOnClickListener(null);
                ly_msg.setVisibility(View.VISIBLE);
                ly_msg.setText(num);
                return view;
            } else {
                ly_age_sex.setVisibility(View.VISIBLE);
            }

            // 头像监听
            ly_tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Map<String, String> a = row;
                    // Copied into a HashMap so that putExtra in click_tx can store the row as a
                    // Serializable extra.
                    HashMap<String, String> hashMap = new HashMap<>(a);

                    click_tx(hashMap);
                }
            });

            // 未读信息
            if (num == null || num.equals("0")) {
                ly_msg.setVisibility(View.GONE);
            } else {
                ly_msg.setVisibility(View.VISIBLE);
            }
            // 性别
            if (SpecificStringUtil.isMan(sex)) {
                ly_age_sex.setText(ct.getString(R.string.men) + "  " + age);
                ly_age_sex.setBackgroundResource(R.drawable.border_man);
            } else {
                ly_age_sex.setBackgroundResource(R.drawable.border_woman);
                ly_age_sex.setText(ct.getString(R.string.women) + "  " + age);
            }
            // 信息内容显示
            if (ss == 2) {
                ly_nr.setText(ct.getResources().getString(R.string.sound));
            } else if (ss == 3) {
                ly_nr.setText(ct.getString(R.string.message_image));
            } else if (ss == 1) {
                SpecificStringUtil.setFaceText(ly_nr, p1);
            } else if (ss == 4) {/*当前状态为添加好友请求*/
                ly_nr.setText(ct.getString(R.string.firend_application));
            }
            // 为关系tag显示icon和text
            if ("1".equals(q8)) {
                MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), relationIv, R.drawable.tx1);
                ralationTv.setText(R.string.address_hxxh);
            } else if ("2".equals(q8)) {
                MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), relationIv, R.drawable.tx3);
                ralationTv.setText(R.string.ly_feeltome);
            } else if ("3".equals(q8)) {
                MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), relationIv, R.drawable.tx2);
                ralationTv.setText(R.string.ly_feeltohe);
            } else {
                MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), relationIv, R.drawable.strongman);
                ralationTv.setText(R.string.ly_strong);
            }
            // 设置陌生人的nickname
            if (nick != null && nick.length() > 0) {
                nick = nick.trim();
            }
            if (nick == null) {
                nick = "";
            }
            ly_na.setText(nick);

            // 如果是申请加好友的状态
            if (ss == 4) {
                ly_nr.setText(ct.getResources().getString(R.string.adp_singleChat_addfriends_ask));
            }
            // 加载头像
            if (head == null) {
                if (SpecificStringUtil.isMan(sex)) {
                    MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), ly_tx, R.drawable.mr_head);
                } else {
                    MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), ly_tx, R.drawable.mr_headnv);
                }
            } else {
                MyImageLoaderHelper.loadTx(ct, head, sex, 2, ly_tx);
            }

            ly_msg.setText(num);// 未读信息
            LogUtil.logi(this.getClass().getName(), "dochat- is end");
        } else {
            LogUtil.loge(this.getClass().getName(), "do_chat-:q2 and q4 is null");
            view = null;
        }
        return view;
    }

    private View do_customerService(Map<String, String> row) {
        View view = inflater.inflate(R.layout.adp_single_customer_service, null);
        // The text shown for this row comes from "det" and may be null when passed to setFaceText.
        String p1 = row.get("det");
        String unreadnum = row.get("unread_num");
        TextView unreadTV = (TextView) view.findViewById(R.id.dl_unread_num_type4);
        TextView textView = (TextView) view.findViewById(R.id.dl_nr_type4);
        if (unreadnum == null || unreadnum.equals("0")) {
            unreadTV.setVisibility(View.GONE);
        } else {
            unreadTV.setText(unreadnum);
            unreadTV.setVisibility(View.VISIBLE);
        }
        // 系统信息
        SpecificStringUtil.setFaceText(textView, p1);
        return view;
    }

    private void click_tx(HashMap<String, String> row) {
        Intent i = new Intent(ct, PersonalHomePage_OtherActivity.class);
        String j = row.get("j");
        // 若 j 是自己的dd，则对方的dd在 m 中
        if (j.equals(GlobalVar.selfDd)) {
            j = row.get("m");
        }
        i.putExtra("dd", j);// 陌生人的dd
        i.putExtra("code", row.get("q6"));// 是否有性格测评
        // The whole row copy travels under "protocol" alongside the separate "dd" and "code"
        // extras.
        i.putExtra("protocol", row);
        ct.startActivity(i);
    }
}
