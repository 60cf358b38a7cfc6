/*
 * Binds blacklist rows, held as string maps, to list items that show a nickname, age with a sex
 * word and an avatar. Tapping a row sends a removal request for that user. Rows come from the
 * constructor or from setDate. The field is static, so either call replaces the rows that every
 * instance reads. A tap builds a request from the row's p1 and runs it through MTBaseTask: a back
 * handler drops the local blacklist entry, then onResult redraws, calls the activity's getlist and
 * shows a toast.
 */
package com.brasalix.hyd.ui.adapter;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.MyBlackListDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f16_Pack;
import com.brasalix.hyd.ui.activity.Chat_Set_HmdManageActivity;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Adp_Chat_Set_HmdManage extends BaseAdapter {
    /**
     * Static, so the list passed last to any constructor or to setDate is the one all instances
     * bind; null is allowed and makes getCount return 0.
     */
    private static ArrayList<HashMap<String, String>> data;
    private Chat_Set_HmdManageActivity act;
    private LayoutInflater inflater;

    public Adp_Chat_Set_HmdManage(Chat_Set_HmdManageActivity act, ArrayList<HashMap<String, String>> data) {
        Adp_Chat_Set_HmdManage.data = data;
        this.act = act;
        inflater = LayoutInflater.from(act);
    }

    /**
     * Swaps the shared rows without calling notifyDataSetChanged, so the caller has to refresh the
     * list view itself.
     */
    public static void setDate(ArrayList<HashMap<String, String>> result) {
        data = result;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return data != null ? data.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        // A new row view is inflated on every call and the recycled view passed in is ignored, so
        // each row is built from scratch.
        view = inflater.inflate(R.layout.adp_lyset_hmdset, null);
        //容器
        ViewHodler vh = new ViewHodler();
        //图片管理
        vh.imgtx = (ImageView) view.findViewById(R.id.img_tx);
        //昵称标题
        vh.tvnc = (TextView) view.findViewById(R.id.tvnc);
        vh.tV_age_sex = (TextView) view.findViewById(R.id.tv_age_sex);
        vh.lltall = (LinearLayout) view.findViewById(R.id.lltall);
        final Map<String, String> row = data.get(pos);
        String nc = row.get("p2");
        // A null nickname becomes empty and a non-empty one is trimmed, so "  ab " shows as "ab".
        if (nc != null && nc.length() > 0) {
            nc = nc.trim();
        }
        if (nc == null) {
            nc = "";
        }
        vh.tvnc.setText(nc);
        // p4 feeds both isMan for the sex word and loadTx together with the avatar path p33.
        final String sex = row.get("p4");
        //判断性别
        if (SpecificStringUtil.isMan(sex)) {
            // The text is p3, two spaces, then the localized sex word; by Java string
            // concatenation a missing p3 prints as "null".
            vh.tV_age_sex.setText(row.get("p3") + "  " + act.getString(R.string.men));
        } else {
            vh.tV_age_sex.setText(row.get("p3") + "  " + act.getString(R.string.women));
        }
        //设置头像
        String txlj = row.get("p33");
        MyImageLoaderHelper.loadTx(act, txlj, sex, 2,vh.imgtx);
        //移除黑名单
        vh.lltall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The current time in milliseconds, as a decimal string, is the request's bh
                // value.
                String bh = System.currentTimeMillis() + "";
                // The row's p1 names the user to remove; the request also carries
                // GlobalVar.selfDd, GlobalVar.ssu and the fixed arguments "1" and "0".
                Parameter pa = Kk1_f16_Pack.pack_remove(bh, GlobalVar.selfDd, GlobalVar.ssu, row.get("p1"), "1", "0");
                MTBaseTask task = new MTBaseTask(pa, 0) {
                    @Override
                    public void onResult(ArrayList<HashMap<String, String>> result) {
                        // Success needs a non-empty reply whose first row has p1 equal to "1"; a
                        // null or empty reply shows the failure toast.
                        if (result == null || result.size() <= 0 || !result.get(0).get("p1").equals("1")) {
                            //移除失败
                            Toast.makeText(act.getBaseContext(), act.getResources().getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        } else {
                            //移除成功
                            notifyDataSetChanged();
                            act.getlist();
                            Toast.makeText(act.getBaseContext(), act.getResources().getString(R.string.adp_lyset_hmdset_remove_success), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // The local blacklist entry is removed on the same success test as onResult, keyed
                // by the reply's "m" value rather than the row's p1. It runs before onResult, so the
                // list that getlist reads no longer holds it.
                task.setBackHandlerFrist(true);
                task.setBackHandler( new BackHandler() {
                    @Override
                    public void doResultInBack(ArrayList<HashMap<String, String>> res) {
                        if (res!=null&&res.size()>0&&res.get(0).get("p1").equals("1")) {
                            MyBlackListDao.remove(res.get(0).get("m"), GlobalVar.hiydapp);
                        }
                    }
                });
                task.exc();
            }
        });
        return view;
    }

    /**
     * Holds the four row views for one getView call only, since it is never attached to the view
     * with setTag.
     */
    private class ViewHodler {
        ImageView imgtx;
        TextView tvnc;
        TextView tV_age_sex;

        LinearLayout lltall;
    }
}
