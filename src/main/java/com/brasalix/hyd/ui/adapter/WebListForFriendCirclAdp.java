/*
 * Binds a list of posts, each a string map, into rows that show text, an image grid, a
 * day/month/time stamp, the author's head and name, a like count and a comment count. getView
 * reads the row's fields and passes the newly inflated view to each helper in turn. doTypeImg
 * picks a grid pattern from the image count and hands off to the row builders, which all size and
 * load their cells through doImageView. Row maps are shared with the click handlers: a like
 * request writes the new count and an "upsend" marker back into the same map, so later binds see
 * them. Clicks open other activities with the row's data.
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
import com.brasalix.hyd.entity.FriendCirclePartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.UperActivity;
import com.brasalix.hyd.ui.activity.WeiboActivityForFriendCircle;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class WebListForFriendCirclAdp extends BaseAdapter {
    /**
     * Total width that image sizes are derived from; each row builder subtracts a dip margin from
     * it before dividing it among the cells.
     */
    private int width;

    /**
     * When true, every row shows the author's head and name, and the head opens a homepage; when
     * false, only the first row shows them.
     */
    private boolean isToWb;

    /**
     * Backing list in which each map is one post, keyed by short field names such as "det", "dir"
     * and "tim". Click handlers keep references to these maps and change them.
     */
    private ArrayList<HashMap<String, String>> data;

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing; a negative position is not
        // checked.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    public void addData(ArrayList<HashMap<String, String>> data) {
        // Replaces the list reference rather than appending to it, then refreshes the bound views.
        this.data = data;
        notifyDataSetChanged();
    }

    public WebListForFriendCirclAdp(int width, ArrayList<HashMap<String, String>> data, boolean toWb) {
        this.width = width;
        this.data = data;
        this.isToWb = toWb;
    }

    /**
     * Uses the same bounds rule as getItem and returns the row's "sno" value, or null if the row
     * has none.
     */
    public String getSno(int id) {
        return data != null && data.size() > id ? data.get(id).get("sno") : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new view through getTypeView, and each helper then fills and wires
        // that view from this row map.
        final HashMap<String, String> row = data.get(position);

        String ddh = row.get("dd");
        String con = row.get("det");
        String urls = row.get("dir");
        String time = row.get("tim");

        // An empty or blank "dir" gives len 0, so case 0 of the switch lays out no image.
        String[] urlAry = urls.split(",");

        // The count is capped at 12 because doTypeImg has layouts only up to 12. For example, 15
        // entries become 12 cells, while the click listener still receives all 15 entries in its
        // list.
        int len = urls.trim().isEmpty() ? 0 : urlAry.length;
        if (len > 12) {
            len = 12;
        }

        View view = getTypeView(len);

        //加载文本
        TextView conTv = ViewHolder.get(view, R.id.tv_weibo);
        conTv.setText(con);

        //加载图片
        doTypeImg(len, view, urlAry);

        //时间
        doTime(time, view);

        //加载其他
        load(row, ddh, view, position);

        //点赞
        doUp(row, view);

        //评论
        doPl(row, view);

        return view;
    }

    /**
     * Shows the "bcc" count, or "0" when it is absent, and opens the comment screen with the whole
     * row map. The result returns to the activity held in FriendCirclePartVar under request code
     * 1, so that field must be set before any click.
     */
    private void doPl(final HashMap<String, String> row, View view) {
        View ll_pl = ViewHolder.get(view, R.id.ll_pl);
        String num = row.get("bcc");
        if (num == null) {
            num = "0";
        }
        TextView tv_comments = ViewHolder.get(view, R.id.tv_comments);
        tv_comments.setText(num);
        ll_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), WeiboActivityForFriendCircle.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("data", row);
                FriendCirclePartVar.friendCircleActivity.startActivityForResult(i, 1);
            }
        });
    }

    /**
     * 处理点赞
     */
    private void doUp(final HashMap<String, String> row, View view) {
        String upNum = row.get("up");
        final TextView tvUpNum = ViewHolder.get(view, R.id.tv_up);
        // The tag records which post this TextView shows, so the asynchronous like callback can
        // check that the view still belongs to the same post before writing to it.
        tvUpNum.setTag(row.get("sno"));
        if (upNum != null) {
            tvUpNum.setText(upNum);
        } else {
            tvUpNum.setText("0");
        }
        View ll_up = ViewHolder.get(view, R.id.ll_up);
        final View ll_zan = ViewHolder.get(view, R.id.ll_zan);
        // The like panel starts hidden on every bind; ll_up toggles it, and both panel actions
        // hide it again.
        ll_zan.setVisibility(View.GONE);
        ll_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_zan.getVisibility() == View.GONE) {
                    ll_zan.setVisibility(View.VISIBLE);
                } else {
                    ll_zan.setVisibility(View.GONE);
                }
            }
        });
        // Opens the list of likers through the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is set.
        View ll_show_zan = ViewHolder.get(view, R.id.ll_show_zan);
        ll_show_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sno = row.get("sno");
                Intent i = new Intent(GlobalVar.hiydapp, UperActivity.class);
                i.putExtra("sno", sno);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GlobalVar.hiydapp.startActivity(i);
                ll_zan.setVisibility(View.GONE);
            }
        });

        View ll_send_zan = ViewHolder.get(view, R.id.ll_send_zan);
        ll_send_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String sno = row.get("sno");
                // Without a "sno" no request is sent; the count is set to "1" locally and the
                // success toast is shown.
                if (sno == null) {
                    tvUpNum.setText("1");
                    Toast.makeText(v.getContext(), "成功点赞", Toast.LENGTH_SHORT).show();
                    ll_zan.setVisibility(View.GONE);
                } else {
                    // The "upsend" key marks a request that is in flight or done, so repeated taps
                    // send at most one like. It is set before the task runs and removed only on
                    // failure, which lets the user try again.
                    if (row.get("upsend") == null) {
                        Parameter pa = Kk5_pack.UpOrDown("12", GlobalVar.selfDd, GlobalVar.ssu, row.get("sno"), 1);
                        row.put("upsend", "");
                        (new MTBaseTask(pa, 0) {
                            @Override
                            public void onResult(ArrayList<HashMap<String, String>> result) {
                                // Success means a non-empty result whose first map has "p1" equal
                                // to "1". The stored count is incremented from "up", with a
                                // missing or non-numeric value read as 0, so "7" becomes "8".
                                if (result != null && !result.isEmpty() && "1".equals(result.get(0).get("p1"))) {
                                    String upNum = row.get("up");
                                    int num = SpecificStringUtil.getIntSafely(upNum, 0);
                                    num++;
                                    row.put("up", num + "");
                                    Object tag = tvUpNum.getTag();
                                    if (row.get("sno").equals(tag)) {
                                        tvUpNum.setText(num + "");
                                    }
                                    Toast.makeText(getApplication(), "成功点赞", Toast.LENGTH_SHORT).show();
                                } else {
                                    row.remove("upsend");
                                    Toast.makeText(getApplication(), "点赞失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).exc();
                    }
                    ll_zan.setVisibility(View.GONE);
                }
            }
        });
    }

    private View getTypeView(int pro) {
        // The same layout is returned for every image count; doTypeImg adds the grid rows
        // afterwards.
        View view = LayoutInflater.from(GlobalVar.hiydapp).inflate(R.layout.adp_weibo1, null);
        return view;
    }

    private void doTypeImg(int len, View v, final String[] urls) {
        OnClickListener lis = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is one less than the image number N in the tag, and 0 if no tag
                // matches.
                int index = 0;
                // Tags run from "1" to "12" and are set by doImageView from each cell's image
                // number, so tag "5" opens the viewer at index 4.
                for (int i = 1; i < 12 + 1; i++) {
                    if (("" + i).equals(v.getTag())) {
                        index = i - 1;
                        break;
                    }
                }

                ArrayList<String> us = new ArrayList<String>();
                for (String url : urls) {
                    // Keeps everything after the first '|', so an entry "a|b|c" passes "b|c",
                    // while getUlr takes only "b" for the thumbnail.
                    us.add(url.substring(url.indexOf("|") + 1, url.length()));
                }
                Intent i = new Intent(v.getContext(), ImageListActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("index", index);
                i.putExtra("imgs", us);
                v.getContext().startActivity(i);
            }
        };

        // Each case stacks rows whose start argument is the first 1-based image number the row
        // covers; doImg2 covers two images, and doImg3_1 and doImg3_2 cover three each. For 7
        // images, doImg3_1 covers 1-3, then doImg2 covers 4-5 and then 6-7.
        switch (len) {
            case 0:
                break;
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

    private void doImg1(View v, String[] urls, OnClickListener lis, int start) {
        LinearLayout ll = ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo1, null);
        ll.addView(v_img);
        // A single image gets one square cell whose side is the width less 100 dip, larger than
        // any cell in the multi-image rows.
        doImageView(start, v_img, width - LocalUtil.dip2px(GlobalVar.hiydapp, 100), urls, lis, 1);
    }

    private String getUlr(int index, String[] ary) {
        String s;
        // The index here is 0-based. An index past the end, or an entry that does not split into
        // exactly three '|' parts, yields an empty string; otherwise the middle part is returned,
        // so "a|/wb/p.jpg|b" gives "/wb/p.jpg".
        if (index >= ary.length) {
            s = "";
        } else {
            String[] t = ary[index].split("[|]");
            if (t.length != 3) {
                s = "";
            } else {
                s = t[1];
            }
        }
        return s;
    }

    private void doImg2(View v, String[] urls, OnClickListener lis, int start) {
        LinearLayout ll = ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo2, null);
        ll.addView(v_img);

        // Two equal square cells share the width less 103 dip. If that margin is 309 px on a 1080
        // px width, each cell is (1080-309)/2 = 385 px. Layout params exist only after addView,
        // which is why the row is added before they are changed; the topMargin of 6 is in pixels.
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 2;
        v_img.getLayoutParams().height = wh;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;

        // start++ passes the current image number, then moves on to the next one for the second
        // cell.
        doImageView(start++, v_img, wh, urls, lis, 1);

        doImageView(start, v_img, wh, urls, lis, 2);

    }

    private void doImg3_1(View v, String[] urls, OnClickListener lis, int start) {
        LinearLayout ll = ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo31, null);
        ll.addView(v_img);

        // A third of the width less 103 dip gives wh. The first cell is a wh2 square and the other
        // two are wh, so with 771 px to share, wh is 257 and wh2 is 514.
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int wh2 = wh * 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = wh2;

        doImageView(start++, v_img, wh2, urls, lis, 1);
        doImageView(start++, v_img, wh, urls, lis, 2);
        doImageView(start++, v_img, wh, urls, lis, 3);
    }

    private void doImg3_2(View v, String[] urls, OnClickListener lis, int start) {
        LinearLayout ll = ViewHolder.get(v, R.id.ll_all);
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo32, null);
        ll.addView(v_img);

        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int wh2 = wh * 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = wh2;

        // Mirrors doImg3_1: the two small cells come first, and the third image gets the large wh2
        // cell.
        doImageView(start++, v_img, wh, urls, lis, 1);
        doImageView(start++, v_img, wh, urls, lis, 2);
        doImageView(start++, v_img, wh2, urls, lis, 3);
    }

    private void doImageView(int pos, View v, int w, String[] urls, OnClickListener lis, int img_id) {
        // Cell ids are looked up by the names "iv1", "iv2" and so on, so each row layout must
        // define ImageViews with those ids for as many cells as it fills.
        int img1Res = GlobalVar.hiydapp.getResources().getIdentifier("iv" + img_id,
                "id", HiydApplication.context.getPackageName());
        ImageView iv1 = ViewHolder.get(v, img1Res);
        iv1.setOnClickListener(lis);
        // The tag is the 1-based image number, which the shared click listener converts back into
        // a viewer index.
        iv1.setTag("" + pos);
        iv1.getLayoutParams().width = w;
        iv1.getLayoutParams().height = w;
        iv1.setScaleType(ScaleType.CENTER_CROP);

        String ulr1 = getUlr(pos - 1, urls);
        // Paths starting with "/wb" go through loadImage_self with the load drawable as
        // placeholder. Any other value, including the empty string from getUlr, goes to the loader
        // with the default options.
        if (ulr1.startsWith("/wb")) {
            MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), iv1, ulr1,
                    R.drawable.load);
        } else {
            MyImageLoaderHelper.loadImage(ImageLoader.getInstance(),
                    MyImageLoaderHelper.defOption, iv1, ulr1);
        }
    }

    /**
     * 加载头像名字
     */
    private void load(final Map<String, String> row, String dd, View v, int position) {

        final String head = row.get("icon");
        TextView nameTv = ViewHolder.get(v, R.id.tv_name);

        String sex = row.get("sex");
        ImageView headIv = ViewHolder.get(v, R.id.iv_head);
        MyImageLoaderHelper.loadTx(GlobalVar.hiydapp, head, sex, 1, headIv);

        String name = row.get("nik");
        nameTv.setText(name);

        // In this mode the head click compares the row's "dd" with GlobalVar.selfDd to choose
        // between the user's own homepage and another person's. Both get the same extras,
        // including a protocol map with "f" set to "12".
        if (isToWb) {
            nameTv.setVisibility(View.VISIBLE);
            headIv.setVisibility(View.VISIBLE);
            ViewHolder.get(v, R.id.iv_head).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (row.get("dd").equals(GlobalVar.selfDd)) {
                        Intent i = new Intent(v.getContext(), Personalhomepage.class);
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

                        Intent i = new Intent(v.getContext(), PersonalHomePage_OtherActivity.class);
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
            // Without isToWb, only position 0 shows the head and name, and no head click handler
            // is set.
            if (position != 0) {
                nameTv.setVisibility(View.GONE);
                headIv.setVisibility(View.GONE);
            } else {
                nameTv.setVisibility(View.VISIBLE);
                headIv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void doTime(String time, View view) {

        // Expects a date, one space, then a time: the third dash-separated part becomes the day,
        // the second becomes the month, and the time is cut at its last colon, so "08:30:15" shows
        // "08:30". A value with no space, or with fewer than three date parts, throws an index
        // error.
        String[] dt = time.split(" ");

        String[] nyr = dt[0].split("-");

        TextView tvd = ViewHolder.get(view, R.id.tv_day);
        TextView tvm = ViewHolder.get(view, R.id.tv_month);
        TextView tvTime = ViewHolder.get(view, R.id.tv_time);

        tvd.setText(nyr[2] + "日");
        tvm.setText(nyr[1] + "月");
        tvTime.setText(dt[1].substring(0, dt[1].lastIndexOf(":")));
    }

}
