/*
 * Binds a list of microblog posts, each a map of string fields, to list rows. Every getView call
 * inflates a new row, then fills the text, stacks up to twelve image tiles in strips, splits the
 * timestamp, loads avatar and nickname, and wires the like and comment controls. The list comes
 * from a shared application holder at construction and is replaced through setData. Liking changes
 * the row map in place: an "upsend" key marks a like as sent, and "up" is raised on success, so
 * later binds of that row show the new count.
 */
package com.brasalix.hyd.ui.adapter;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.UperActivity;
import com.brasalix.hyd.ui.activity.WeiboActivity;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class CircleMicroblogAdp extends BaseAdapter {
    /**
     * Rows keyed by short field names. getView reads these map objects and the like callback
     * writes to them, so changes made there persist when the row is bound again.
     */
    private ArrayList<HashMap<String, String>> data;
    /**
     * Total width in pixels the image tiles are sized from; each strip subtracts a fixed dp margin
     * before dividing.
     */
    private int width;
    private boolean isToWb;

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end instead of throwing, so position 3 on a two-row list gives
        // null.
        return data != null && data.size() > position ? data.get(position)
                : null;
    }

    /**
     * Swaps the whole list and redraws; passing null makes getCount report zero.
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * @param isToWb true 时每条都显示头像和昵称，并可点击头像进入个人主页
     */
    public CircleMicroblogAdp(int width, boolean isToWb) {
        this.width = width;
        data = HiydApplication.circleThreeMemberPartVar
                .getDataCircleMicrolog();
        this.isToWb = isToWb;
    }

    /**
     * Post id of a row, or null when the list is null or id is past its end.
     */
    public String getSno(int id) {
        return data != null && data.size() > id ? data.get(id).get("sno")
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HashMap<String, String> row = data.get(position);
        String ddh = row.get("dd");
        String con = row.get("det");
        String urls = row.get("dir");
        String time = row.get("tim");
        // "dir" holds comma-separated image entries. An empty or blank "dir" lays out no tile.
        String[] urlAry = urls.split(",");

        int len = urls.trim().isEmpty() ? 0 : urlAry.length;
        // Capped at twelve because doTypeImg has layouts only for 1 to 12; a post with 15 entries
        // lays out tiles for its first 12.
        len = len > 12 ? 12 : len;
        // The row is inflated anew on every call and convertView is not used, so the strips added
        // below go into a freshly inflated container.
        View view = getTypeView(len);
        TextView conTv = (TextView) ViewHolder.get(view, R.id.tv_weibo);
        conTv.setText(con);
        doTypeImg(len, view, urlAry);
        doTime(time, view);
        load(row, ddh, view, position);
        doUp(row, view);
        doPl(row, view);
        return view;
    }

    /**
     * Shows the comment count from "bcc", defaulting to 0, and on tap opens WeiboActivity with the
     * whole row map as the "data" extra.
     */
    private void doPl(final HashMap<String, String> row, View v) {
        View ll_pl = ViewHolder.get(v, R.id.ll_pl);
        String num = row.get("bcc");
        if (num == null)
            num = "0";
        TextView tv_comments = (TextView) ViewHolder.get(v, R.id.tv_comments);
        tv_comments.setText(num);
        ll_pl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(view.getContext(), WeiboActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("data", row);
                view.getContext().startActivity(i);
            }
        });

    }

    /**
     * Shows the like count, defaulting to 0, and a like menu ll_zan that starts hidden on every
     * bind and is toggled by ll_up. The count TextView is tagged with the post's "sno" so the
     * network callback can check which post it shows.
     */
    private void doUp(final HashMap<String, String> row, View v) {

        String upNum = row.get("up");
        final TextView tvUpNum = (TextView) ViewHolder.get(v, R.id.tv_up);
        tvUpNum.setTag(row.get("sno"));
        if (upNum != null) {
            tvUpNum.setText(upNum);
        } else
            tvUpNum.setText("0");
        View ll_up = ViewHolder.get(v, R.id.ll_up);
        final View ll_zan = ViewHolder.get(v, R.id.ll_zan);
        ll_zan.setVisibility(View.GONE);
        ll_up.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ll_zan.getVisibility() == View.GONE)
                    ll_zan.setVisibility(View.VISIBLE);
                else
                    ll_zan.setVisibility(View.GONE);

            }
        });
        View ll_show_zan = ViewHolder.get(v, R.id.ll_show_zan);
        ll_show_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String sno = row.get("sno");
                // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
                Intent i = new Intent(GlobalVar.hiydapp, UperActivity.class);
                i.putExtra("sno", sno);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GlobalVar.hiydapp.startActivity(i);
                ll_zan.setVisibility(View.GONE);
            }
        });
        View ll_send_zan = ViewHolder.get(v, R.id.ll_send_zan);
        ll_send_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String sno = row.get("sno");
                // Without a post id nothing is sent: only the visible count is set to 1 and the
                // row map is left as it was, so the next bind shows the old value again.
                if (sno == null) {
                    tvUpNum.setText("1");
                    Toast.makeText(view.getContext(), "成功点赞", Toast.LENGTH_SHORT)
                            .show();
                    ll_zan.setVisibility(View.GONE);
                    return;
                }
                // A present "upsend" key, even an empty one, skips the request, and the tap only
                // falls through to closing the menu.
                if (row.get("upsend") == null) {
                    // 联网点赞
                    Parameter pa = Kk5_pack.UpOrDown("12", GlobalVar.selfDd,
                            GlobalVar.ssu, row.get("sno"), 1);
                    row.put("upsend", ""); // 标记这条微博已发送过点赞，防止重复点赞
                    new MTBaseTask(pa, 0) {
                        @Override
                        public void onResult(ArrayList<HashMap<String, String>> result) {
                            // Success needs a non-empty result whose first row has p1 equal to
                            // "1"; any other reply clears the marker so a later tap can send
                            // again.
                            if (result == null || result.isEmpty()
                                    || !"1".equals(result.get(0).get("p1"))) {
                                row.remove("upsend"); // 表示没点赞成功
                                Toast.makeText(getApplication(), "点赞失败",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String upNum = row.get("up");
                            // A missing or unparsable count counts as 0, so the first successful
                            // like stores "1".
                            int num = SpecificStringUtil.getIntSafely(upNum, 0);
                            num += 1;
                            row.put("up", "" + num); // 一次点赞，存入map
                            Object tag = tvUpNum.getTag();
                            // Updates the visible count only while the view's tag still equals
                            // this post's id; the row map keeps the new value either way.
                            if (row.get("sno").equals(tag)) {
                                tvUpNum.setText("" + num);
                            }
                            Toast.makeText(getApplication(), "成功点赞",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }.exc();
                }
                // Runs for sent and skipped taps alike, closing the menu at once without waiting
                // for the reply.
                ll_zan.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Always inflates adp_weibo1 with no parent; pro is not read.
     */
    private View getTypeView(int pro) {
        return LayoutInflater.from(GlobalVar.hiydapp).inflate(
                R.layout.adp_weibo1, null);
    }

    /**
     * Picks a sequence of strips for len images and hands each strip its first 1-based image
     * number. A strip holds two tiles (doImg2), three with the large tile first (doImg3_1) or
     * three with it last (doImg3_2). For len 7 the strips cover images 1 to 3, then 4 to 5, then 6
     * to 7, stacked in that order.
     */
    private void doTypeImg(int len, View v, final String[] urls) {
        OnClickListener lis = new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The viewer's start index is the tapped image's number in the tag minus one.
                // A tag matching none of 1..12 opens at 0.
                int index = 0;
                for (int i = 1; i < 13; i++) {
                    if (("" + i).equals(view.getTag())) {
                        index = i - 1;
                        break;
                    }
                }
                // The viewer receives every entry of the post, including any past the twelve
                // shown, each cut to the text after its first "|"; an entry without "|" is passed
                // whole because indexOf gives -1.
                ArrayList<String> us = new ArrayList<String>();
                for (String url : urls) {
                    us.add(url.substring(url.indexOf("|") + 1, url.length()));
                }
                Intent i = new Intent(view.getContext(), ImageListActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("index", index);
                i.putExtra("imgs", us);
                view.getContext().startActivity(i);
            }
        };
        // A len of 0 matches no case, so no strips are added.
        switch (len) {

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
     * One image in a single-tile strip whose side is the width minus 100 dp.
     */
    private void doImg1(View v_all, String[] urls, OnClickListener lis,
                        int start) {

        LinearLayout ll = (LinearLayout) ViewHolder.get(v_all, R.id.ll_all);
        View v_img = LayoutInflater.from(v_all.getContext()).inflate(R.layout.view_weibo1, null);
        ll.addView(v_img);

        doImageView(start, v_img, width - LocalUtil.dip2px(GlobalVar.hiydapp, 100), urls, lis, 1);
    }

    /**
     * Turns a 0-based entry index into a tile URL. The entry must split on "|" into exactly three
     * fields and the middle one is used, so "a|b|c" gives "b". Out-of-range indexes and entries
     * with another field count give an empty string.
     */
    private String getUlr(int index, String[] ary) {
        String s;
        if (index >= ary.length)
            s = "";
        else {
            String[] t = ary[index].split("[|]");
            if (t.length != 3) {
                s = "";
            } else {
                s = t[1];
            }
        }
        return s;

    }

    /**
     * Two equal square tiles side by side. Each side is (width minus 103 dp) / 2; if 103 dp comes
     * to 309 px on a 1080 px width, that is (1080 - 309) / 2 = 385 px, and the strip is that tall.
     */
    private void doImg2(View v_all, String[] urls, OnClickListener lis, int start) {
        LinearLayout ll = (LinearLayout) ViewHolder.get(v_all, R.id.ll_all);
        View v_img = LayoutInflater.from(v_all.getContext()).inflate(R.layout.view_weibo2, null);
        ll.addView(v_img);
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 2;
        // addView has given the strip LinearLayout parameters, so setting its height and casting
        // for topMargin work; the margin of 6 is in raw pixels.
        v_img.getLayoutParams().height = wh;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        // start++ gives the first tile image number start and the second start + 1.
        doImageView(start++, v_img, wh, urls, lis, 1);
        doImageView(start, v_img, wh, urls, lis, 2);
    }

    /**
     * Three tiles with the large one first. The unit is (width minus 103 dp) / 3; the first tile
     * is two units square and the next two are one unit each, in a strip two units tall, so a 257
     * px unit gives a 514 px strip.
     */
    private void doImg3_1(View v, String[] urls, OnClickListener lis, int start) {
        LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(
                R.layout.view_weibo31, null);
        ll.addView(v_img);

        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int wh2 = wh * 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = wh2;

        doImageView(start++, v_img, wh2, urls, lis, 1);
        doImageView(start++, v_img, wh, urls, lis, 2);
        doImageView(start++, v_img, wh, urls, lis, 3);
    }

    /**
     * Mirror of doImg3_1: two one-unit tiles, then a two-unit tile, holding images start, start +
     * 1 and start + 2.
     */
    private void doImg3_2(View v, String[] urls, OnClickListener lis, int start) {
        LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(
                R.layout.view_weibo32, null);
        ll.addView(v_img);

        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int wh2 = wh * 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = wh2;
        doImageView(start++, v_img, wh, urls, lis, 1);
        doImageView(start++, v_img, wh, urls, lis, 2);
        doImageView(start, v_img, wh2, urls, lis, 3);

    }

    /**
     * Binds one tile. It finds the view named iv1, iv2 or iv3 by resource name at runtime, so
     * every strip layout must declare those ids. It tags the tile with the 1-based image number
     * the click listener reads and sizes it w by w.
     */
    private void doImageView(int index, View v, int w, String[] urls, OnClickListener lis,
                             int img_id) {

        int img1Res = GlobalVar.hiydapp.getResources().getIdentifier("iv" + img_id, "id",
                HiydApplication.context.getPackageName());
        ImageView iv1 = (ImageView) ViewHolder.get(v, img1Res);
        iv1.setOnClickListener(lis);
        iv1.setTag("" + index);
        iv1.getLayoutParams().width = w;
        iv1.getLayoutParams().height = w;
        iv1.setScaleType(ScaleType.CENTER_CROP);

        // The tag is 1-based and getUlr takes a 0-based index, hence index - 1.
        String ulr1 = getUlr(index - 1, urls);
        // Paths starting with /wb go through loadImage_self with the load drawable as placeholder;
        // anything else, including an empty string, goes through the default options.
        if (ulr1.startsWith("/wb")) {
            MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), iv1,
                    ulr1, R.drawable.load);
        } else {
            MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, iv1,
                    ulr1);
        }
    }

    /**
     * Loads the avatar through loadTx with the "icon" and "sex" fields and sets the nickname. When
     * isToWb is false, only the row at position 0 shows them.
     */
    private void load(final Map<String, String> row, String dd, View v, int position) {
        String head = row.get("icon");
        TextView nameTv = (TextView) ViewHolder.get(v, R.id.tv_name);
        String sex = row.get("sex");
        ImageView headIv = (ImageView) ViewHolder.get(v, R.id.iv_head);
        MyImageLoaderHelper.loadTx(GlobalVar.hiydapp, head, sex, 1, headIv);

        String name = row.get("nik");
        nameTv.setText(name);
        if (isToWb) {
            nameTv.setVisibility(View.VISIBLE);
            headIv.setVisibility(View.VISIBLE);
            ViewHolder.get(v, R.id.iv_head).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Own posts, where "dd" equals selfDd, open Personalhomepage and all
                            // others open PersonalHomePage_OtherActivity; both get the same
                            // extras.
                            if (row.get("dd").equals(GlobalVar.selfDd)) {
                                Intent i = new Intent(v.getContext(),
                                        Personalhomepage.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                HashMap<String, String> pro = new HashMap<String, String>();
                                pro.put("f", "12");
                                i.putExtra("protocol", pro);
                                i.putExtra("dd", row.get("dd"));

                                i.putExtra("code", GlobalVar.gco);
                                i.putExtra("showWb", true);
                                i.putExtra("name", row.get("nik"));
                                v.getContext().startActivity(i);
                            } else {
                                Intent i = new Intent(v.getContext(),
                                        PersonalHomePage_OtherActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                HashMap<String, String> pro = new HashMap<String, String>();
                                pro.put("f", "12");
                                i.putExtra("protocol", pro);
                                i.putExtra("dd", row.get("dd"));
                                i.putExtra("code", GlobalVar.gco);
                                i.putExtra("showWb", true);
                                i.putExtra("name", row.get("nik"));
                                v.getContext().startActivity(i);
                            }
                        }
                    });

        } else {
            if (position == 0) {
                nameTv.setVisibility(View.VISIBLE);
                headIv.setVisibility(View.VISIBLE);
            } else {
                nameTv.setVisibility(View.GONE);
                headIv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Expects date and time separated by a space, the date in year-month-day order split on "-".
     * Shows the day with 日, the month with 月, and the time up to its last colon, so 13:45:10
     * becomes 13:45.
     */
    private void doTime(String time, View v) {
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
