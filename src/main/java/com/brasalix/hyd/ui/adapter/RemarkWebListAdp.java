package com.brasalix.hyd.ui.adapter;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.RemarkAndPraisePartVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.UperActivity;
import com.brasalix.hyd.ui.activity.UperActivityForRemarkAndPraise;
import com.brasalix.hyd.ui.activity.WeiboActivityForRemarkAndPraise;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

/**
 * Binds one post per row from a map with the keys "dd", "det", "dir", "tim", "sno", "up", "bcc",
 * "icon", "sex" and "nik". The isToWb flag decides whether every row shows the author's name and
 * avatar.
 */
public class RemarkWebListAdp extends BaseAdapter {

    private ArrayList<HashMap<String, String>> data;
    private int width;
    private boolean isToWb;

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null && data.size() > position ? data.get(position) : null;
    }

    /**
     * Appends into the same list object the constructor received, so that list must be non-null
     * here.
     */
    public void addData(ArrayList<HashMap<String, String>> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public RemarkWebListAdp(int width, ArrayList<HashMap<String, String>> data, boolean isToWb){
        this.width = width;
        this.data = data;
        this.isToWb = isToWb;
    }
    /**
     * Out-of-range ids, or a null list, give null instead of throwing.
     */
    public String getSno(int id){
        return data != null && data.size() > id ? data.get(id).get("sno") : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The "dir" and "tim" entries must be non-null, because both are split below. An empty or
        // blank "dir" gives len 0, so no tile is laid out.
        HashMap<String, String> row = data.get(position);
        String ddh = row.get("dd");
        String con = row.get("det");
        String urls = row.get("dir");
        String time = row.get("tim");
        String sno = row.get("sno");
        String[] urlAry = urls.split(",");
        int len = urls.trim().isEmpty() ? 0 : urlAry.length;
        // At most 12 tiles are laid out. The tap listener still passes every entry of urlAry to
        // the image viewer.
        if(len > 12)
            len = 12;
        // A fresh view is inflated for every call. The doImg* methods append blocks to ll_all, so
        // a recycled view would keep the previous row's image blocks.
        View view = getTypeView(len);
        TextView conTv = (TextView) ViewHolder.get(view, R.id.tv_weibo);
        conTv.setText(con);

        doTypeImg(len, view, urlAry);
        doTime(time, view);
        load(row, ddh, view, position);
        doUp(row, view, sno);
        doPl(row, view, sno);
        doUnread(row, view);
        return view;
    }

    private void doUnread(HashMap<String, String> row, View view) {
        String sno = row.get("sno");
        String unt = RemarkAndPraisePartVar.getTopUnread(sno);
        TextView v_unt = (TextView) ViewHolder.get(view, R.id.topunread_msg);
        // A badge is shown only for a non-empty count other than "0"; otherwise it is hidden.
        if(unt != null && !"".equals(unt) && !"0".equals(unt)){
            v_unt.setText(unt);
            v_unt.setVisibility(View.VISIBLE);
        }else{
            v_unt.setVisibility(View.GONE);
        }

        String unc = RemarkAndPraisePartVar.getCmtUnread(sno);
        TextView v_unc = (TextView) ViewHolder.get(view, R.id.cmtunread_msg);
        if(unc != null && !"".equals(unc) && !"0".equals(unc)){
            v_unc.setText(unc);
            v_unc.setVisibility(View.VISIBLE);
        }else{
            v_unc.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the post detail with this row's map. The start goes through the activity held in
     * RemarkAndPraisePartVar with request code 1, so that activity receives the result.
     */
    private void doPl(final HashMap<String, String> row, View v, String sno) {
        View ll_pl = ViewHolder.get(v, R.id.ll_pl);
        String num = row.get("bcc");
        if(num == null)
            num = "0";
        TextView tv_comments = (TextView) ViewHolder.get(v, R.id.tv_comments);
        tv_comments.setText(num);
        ll_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), WeiboActivityForRemarkAndPraise.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HashMap<String, String> bData = row;
                i.putExtra("data", bData);
                RemarkAndPraisePartVar.remarkAndPraiseActivity.startActivityForResult(i, 1);
            }
        });
    }

    /**
     * The TextView is tagged with the row's sno so the asynchronous like callback can check the
     * view still shows this row before writing the count.
     */
    private void doUp(final HashMap<String, String> row, View v, String sno) {
        String upNum = row.get("up");
        final TextView tvUpNum = (TextView) ViewHolder.get(v, R.id.tv_up);
        tvUpNum.setTag(row.get("sno"));
        if(upNum != null)
            tvUpNum.setText(upNum);
        else
            tvUpNum.setText("0");
        View ll_up = ViewHolder.get(v, R.id.ll_up);
        final View ll_zan = ViewHolder.get(v, R.id.ll_zan);
        // The like popup starts hidden on every bind.
        ll_zan.setVisibility(View.GONE);
        ll_up.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sno = row.get("sno");
                        Intent up = new Intent(GlobalVar.hiydapp, UperActivityForRemarkAndPraise.class);
                        up.putExtra("sno", sno);
                        up.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GlobalVar.hiydapp.startActivity(up);
                    }
                }
        );

        View ll_show_zan = ViewHolder.get(v, R.id.ll_show_zan);
        ll_show_zan.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sno = row.get("sno");
                        Intent up = new Intent(GlobalVar.hiydapp, UperActivity.class);
                        up.putExtra("sno", sno);
                        up.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GlobalVar.hiydapp.startActivity(up);
                        ll_zan.setVisibility(View.GONE);

                    }
                }
        );
        View ll_send_zan = ViewHolder.get(v, R.id.ll_send_zan);
        ll_send_zan.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = row.get("sno");
                        // A row without sno changes only the display; no request is sent.
                        if (s == null) {
                            tvUpNum.setText("1");
                            Toast.makeText(v.getContext(), "成功点赞", Toast.LENGTH_SHORT).show();
                            ll_zan.setVisibility(View.GONE);
                        } else {
                            // "upsend" marks a like that is in flight or has succeeded. While it
                            // is present, further taps send nothing. It is removed on failure so
                            // the user can try again.
                            if(row.get("upsend") == null){
                                Parameter pa = Kk5_pack.UpOrDown("12", GlobalVar.selfDd, GlobalVar.ssu, row.get("sno"), 1);
                                row.put("upsend", "");
                                new MTBaseTask(pa, 0) {
                                    @Override
                                    public void onResult(ArrayList<HashMap<String, String>> result) {
                                        // Success means the first result row has p1 equal to "1".
                                        // The stored count is then bumped: "7" becomes "8", and a
                                        // missing or non-numeric value counts from 0 to "1".
                                        if (result != null && !result.isEmpty() && "1".equals(result.get(0).get("p1"))) {
                                            String upNum = row.get("up");
                                            int num = SpecificStringUtil.getIntSafely(upNum, 0);
                                            row.put("up", "" + (++num));
                                            Object tag = tvUpNum.getTag();
                                            if (row.get("sno").equals(tag))
                                                tvUpNum.setText("" + num);
                                            Toast.makeText(getApplication(), "成功点赞", Toast.LENGTH_SHORT).show();
                                        } else {
                                            row.remove("upsend");
                                            Toast.makeText(getApplication(), "点赞失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.exc();
                            }
                            ll_zan.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    private View getTypeView(int pro){
        return LayoutInflater.from(GlobalVar.hiydapp).inflate(R.layout.adp_weibo_remark, null);
    }

    /**
     * The number of images chooses a stack of blocks. doImg2 holds two equal tiles. doImg3_1 holds
     * a double tile followed by two single tiles, and doImg3_2 holds two single tiles followed by
     * a double tile. Each call's start argument is the 1-based position of its first URL. For
     * example, case 10 is 3+2+3+2 starting at 1, 4, 6 and 9. A count outside 1..12 adds no block.
     */
    private void doTypeImg(int len, View v, final String[] urls) {
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays 0 when the tapped view's tag holds none of "1".."12".
                int index = 0;
                for(int i = 1; i< 13; i++) {
                    if(("" + i).equals(v.getTag())){
                        index = i - 1;
                        break;
                    }
                }

                ArrayList<String> us = new ArrayList<String>();
                for(String url: urls){
                    // Keeps everything after the first "|". An entry without "|" passes through
                    // whole, because indexOf returns -1.
                    us.add(url.substring(url.indexOf("|") + 1, url.length()));
                }
                Intent i = new Intent(v.getContext(), ImageListActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("index", index);
                i.putExtra("imgs", us);
                v.getContext().startActivity(i);
            }
        };
        switch (len){
            case 1:
                doImg1(v, urls, lis, 1);
                break;
            case 2:
                doImg2(v, urls, lis, 1);
                break;
            case 3:
                doImg3_1(v, urls, lis, 1);
                break;
            case 4:
                doImg2(v, urls, lis, 1);
                doImg2(v, urls, lis, 3);
                break;
            case 5:
                doImg3_1(v, urls, lis, 1);
                doImg2(v, urls, lis, 4);
                break;
            case 6:
                doImg3_1(v, urls, lis, 1);
                doImg3_2(v, urls, lis, 4);
                break;
            case 7:
                doImg3_1(v, urls, lis, 1);
                doImg2(v, urls, lis, 4);
                doImg2(v, urls, lis, 6);
                break;
            case 8:
                doImg3_1(v, urls, lis, 1);
                doImg3_2(v, urls, lis, 4);
                doImg2(v, urls, lis, 7);
                break;
            case 9:
                doImg3_1(v, urls, lis, 1);
                doImg3_2(v, urls, lis, 4);
                doImg3_1(v, urls, lis, 7);
                break;
            case 10:
                doImg3_1(v, urls, lis, 1);
                doImg2(v, urls, lis, 4);
                doImg3_1(v, urls, lis, 6);
                doImg2(v, urls, lis, 9);
                break;
            case 11:
                doImg3_1(v, urls, lis, 1);
                doImg3_2(v, urls, lis, 4);
                doImg3_1(v, urls, lis, 7);
                doImg2(v, urls, lis, 10);
                break;
            case 12:
                doImg3_1(v, urls, lis, 1);
                doImg3_2(v, urls, lis, 4);
                doImg3_1(v, urls, lis, 7);
                doImg3_2(v, urls, lis, 10);
                break;
        }
    }

    /**
     * A single square tile as wide as width minus 100dp.
     */
    private void doImg1(View v, String[] urls, View.OnClickListener lis, int start) {
        LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo1, null);
        ll.addView(v_img);
        doImageView(start, v_img, width - LocalUtil.dip2px(GlobalVar.hiydapp, 100), urls, lis, 1);
    }

    // Entries look like "a|url|b"; returns the middle part, or "" when out of range or malformed.
    private String getUlr(int index, String[] ary){
        String s;
        if (index >= ary.length)
            s = "";
        else {
            String[] t = ary[index].split("[|]");
            if (t.length != 3)
                s =  "";
            else
                s = t[1];
        }
        return s;
    }

    private void doImg2(View v, String[] urls, View.OnClickListener lis, int start) {
        LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo2, null);
        ll.addView(v_img);
        // Two tiles share width minus 103dp; integer division drops the remainder. For example,
        // 771px of space gives 385px tiles, and the block height matches.
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 2;
        v_img.getLayoutParams().height = wh;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        doImageView(start++, v_img, wh, urls, lis, 1);
        doImageView(start, v_img, wh, urls, lis, 2);
    }

    private void doImg3_1(View v, String[] urls, View.OnClickListener lis, int start) {
        LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo31, null);
        ll.addView(v_img);
        // The single-tile size is one third of the space, and the double tile and block height are
        // twice that. For example, 771px gives 257 and 514.
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int wh2 = wh* 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = wh2;
        // In this block iv1 is the double tile, and iv2 and iv3 are single.
        doImageView(start++, v_img, wh2, urls, lis, 1);
        doImageView(start++, v_img, wh, urls, lis, 2);
        doImageView(start, v_img, wh, urls, lis, 3);
    }

    private void doImg3_2(View v, String[] urls, View.OnClickListener lis, int start) {
        LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo32, null);
        ll.addView(v_img);
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int wh2 = wh* 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = wh2;
        // This block mirrors doImg3_1: iv1 and iv2 are single, and iv3 is the double tile.
        doImageView(start++, v_img, wh, urls, lis, 1);
        doImageView(start++, v_img, wh, urls, lis, 2);
        doImageView(start, v_img, wh2, urls, lis, 3);
    }

    /**
     * res is the 1-based position in urls, and img_id picks iv1..iv3 inside the inflated block.
     * Each tile is square with side w. Paths starting with "/wb" use loadImage_self; anything
     * else, including the empty string from getUlr, uses the default options.
     */
    private void doImageView(int res, View v, int w, String[] urls, View.OnClickListener lis, int img_id) {
        int img1Res = GlobalVar.hiydapp.getResources().getIdentifier("iv" + img_id, "id", HiydApplication.context.getPackageName());
        ImageView iv1 = (ImageView) ViewHolder.get(v, img1Res);
        iv1.setOnClickListener(lis);
        iv1.setTag("" + res);
        iv1.getLayoutParams().width = w;
        iv1.getLayoutParams().height = w;
        iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String ulr1 = getUlr(res - 1, urls);
        if(ulr1.startsWith("/wb"))
            MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), iv1, ulr1, R.drawable.load);
        else
            MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, iv1, ulr1);
    }

    /**
     * With isToWb, every row shows its header, and tapping the avatar opens the author's home
     * page. Otherwise only the row at position 0 shows the header.
     */
    private void load(final Map<String, String> row, String dd, View v, int position) {
        final String head = row.get("icon");
        final TextView nameTv = (TextView) ViewHolder.get(v, R.id.tv_name);
        final String sex = row.get("sex");
        final ImageView headIv = (ImageView) ViewHolder.get(v, R.id.iv_head);
        MyImageLoaderHelper.loadTx(GlobalVar.hiydapp, head, sex, 1, headIv);
        final String name = row.get("nik");
        nameTv.setText(name);
        if(isToWb) {
            nameTv.setVisibility(View.VISIBLE);
            headIv.setVisibility(View.VISIBLE);
            ViewHolder.get(v, R.id.iv_head).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Needs a non-null "dd". The own page is chosen when it equals
                            // GlobalVar.selfDd.
                            if(row.get("dd").equals(GlobalVar.selfDd)){
                                Intent edte_Head = new Intent(v.getContext(), Personalhomepage.class);
                                edte_Head.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                HashMap<String, String> pro = new HashMap<String, String>();
                                pro.put("f", "12");
                                edte_Head.putExtra("protocol", pro);
                                edte_Head.putExtra("dd", row.get("dd"));
                                edte_Head.putExtra("code", GlobalVar.gco);
                                edte_Head.putExtra("showWb", true);
                                edte_Head.putExtra("name", row.get("nik"));
                                v.getContext().startActivity(edte_Head);
                            }else {
                                Intent head_p = new Intent(v.getContext(), PersonalHomePage_OtherActivity.class);
                                head_p.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                HashMap<String, String> pro = new HashMap<String, String>();
                                pro.put("f", "12");
                                head_p.putExtra("protocol", pro);
                                head_p.putExtra("dd", row.get("dd"));
                                head_p.putExtra("code", GlobalVar.gco);
                                head_p.putExtra("showWb", true);
                                head_p.putExtra("name", row.get("nik"));
                                v.getContext().startActivity(head_p);
                            }
                        }
                    }
            );
        }else if(position != 0){
            nameTv.setVisibility(View.GONE);
            headIv.setVisibility(View.GONE);
        }else{
            nameTv.setVisibility(View.VISIBLE);
            headIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects a date part and a time part separated by one space, with the date having three "-"
     * fields. The time drops everything from the last ":", so "09:41:07" shows "09:41". Fewer
     * parts throw ArrayIndexOutOfBoundsException.
     */
    private void doTime(String time, View v){
        String[] dt = time.split(" ");
        String[] nyr = dt[0].split("-");
        TextView tvd = (TextView) ViewHolder.get(v, R.id.tv_day);
        TextView tvm = (TextView) ViewHolder.get(v, R.id.tv_month);
        TextView tvTime = (TextView) ViewHolder.get(v, R.id.tv_time);
        tvd.setText(nyr[2] + "日");
        tvm.setText(nyr[1] + "月");
        tvTime.setText(dt[1].substring(0, dt[1].lastIndexOf(":")));
    }
}
