/*
 * Shows one friend-circle post with its images and a paged comment list, and lets the user add a
 * comment or reply to a commenter. onCreated reads the post from the "data" intent extra, fills
 * the header views, builds the image grid through doTypeImg and the doImg helpers, and seeds the
 * adapter with the post row via setData. Comments are then fetched page by page with MTBaseTask;
 * the adapter's last row is always a pager map holding "pages" and "curr", which the item-click
 * handler reads to request the next page. The reply target (to, toName) is shared by the
 * item-click handler, the send button and the TextWatcher that keeps the "@name " prefix in the
 * input.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.WbDao;
import com.brasalix.hyd.entity.FriendCirclePartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.adapter.Adp_WeiBoPl;
import com.brasalix.hyd.ui.adapter.ViewHolder;
import com.brasalix.hyd.ui.dialog.WeiboSeleclcDig;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.brasalix.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 *
 * 微博评论活动页面（展示评论）
 */
@BaseBindActivity.BindLayout(layoutId = R.layout.act_weibo)
public class WeiboActivityForFriendCircle extends BaseBindActivity {
    /**
     * Row 0 is the post map from setData, followed by comment rows and a final pager row with
     * "pages" and "curr".
     */
    @BindView(viewId = R.id.lv_comment)
    private ListView lv_comment;
    private Adp_WeiBoPl adp = new Adp_WeiBoPl();//微博评价适配器
    @BindView(viewId = R.id.iv_head)
    private ImageView iv_head;
    @BindView(viewId = R.id.tv_name)
    private TextView tv_name;
    @BindView(viewId = R.id.tv_day)
    private TextView tv_day;
    @BindView(viewId = R.id.tv_month)
    private TextView tv_month;
    @BindView(viewId = R.id.tv_time)
    private TextView tv_time;
    @BindView(viewId = R.id.tv_weibo)
    private TextView tv_weibo;
    @BindView(viewId = R.id.ll_img)
    private LinearLayout ll_img;
    @BindView(viewId = R.id.et_content)
    private EditText et_content;
    @BindView(viewId = R.id.iv_btn_send)
    private Button iv_btn_send;
    /**
     * Null means the post has no server id; comments are then only added locally and never sent.
     */
    private String sno;//微博id
    private String to;//回应谁的id
    private String toName = "";
    private String comments = "";//评论数
    private int width;//屏幕宽度
    @BindView(viewId = R.id.title)
    private TextView title;
    private HashMap<String, String> data;
    @BindView(viewId = R.id.sc_weibo)
    ScrollView sc_weibo;
    @BindView(viewId = R.id.set_return)
    private LinearLayout set_return;
    /**
     * Static, so it is shared by every instance; clickCity overwrites it before opening the
     * dialog.
     */
    public static String currentCode;
    private int toStrLen;//“@某某人 ”的长度

    @Override
    public void onCreated(Bundle savedInstanceState) {
        // Without this map there is nothing to show, so the activity closes at once.
        data = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        if (data == null) {
            this.finish();
        } else {
            sno = data.get("sno");
            // Kept as text; getPl parses it to work out the page count.
            comments = data.get("bcc");
            width = LocalUtil.getScreenWidthPx(this);
            String s = data.get("dd");
            String con = data.get("det");
            String head = data.get("icon");
            String sex = data.get("sex");
            MyImageLoaderHelper.loadTx(GlobalVar.hiydapp, head, sex, 1, iv_head);
            String name = data.get("nik");
            tv_name.setText(name);
            String urls = data.get("dir");
            String time = data.get("tim");
            title.setText(name);
            adp.setName(name);

            // Expects "date time", with the date split on "-" into three parts; a time of
            // "09:30:15" is shown as "09:30" by cutting at the last colon.
            String[] dt = time.split(" ");
            String[] nyr = dt[0].split("-");
            tv_day.setText(nyr[2] + "日");
            tv_month.setText(nyr[1] + "月");
            tv_time.setText(dt[1].substring(0, dt[1].lastIndexOf(":")));

            SpecificStringUtil.setFaceText(tv_weibo, con);

            String[] urlAry = urls.split(",");
            // Splitting an empty string still yields one empty element, so the trim check is what
            // makes a post without images give 0 instead of 1.
            int len = urls.trim().isEmpty() ? 0 : urlAry.length;
            // doTypeImg only has layouts for 1 to 12 images, so any extra entries are not drawn.
            if (len > 12) {
                len = 12;
            }
            doTypeImg(len, ll_img, urlAry);
            // Must run before the comment load so the post row is at index 0 before comment pages
            // are appended.
            setData();
            if (sno != null) {
                getPl();
            } else {
                // 两秒后隐藏加载提示
                new AsyncTask<Object, Object, Object>() {

                    @Override
                    protected Object doInBackground(Object... arg0) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        TastView.hide(true);
                        return null;
                    }
                }.execute("");
                // A single pager row with curr equal to pages, so the list has one page and
                // nothing more to fetch.
                HashMap<String, String> conts = new HashMap<String, String>();
                conts.put("pages", "1");
                conts.put("curr", "1");
                ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
                result.add(conts);
                adp.addedData(result);
            }

            iv_btn_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View arg0) {
                    String con = et_content.getText().toString();

                    // The text must contain more than the "@nick " prefix, so sending a bare
                    // mention is ignored.
                    if (!(con.isEmpty()) && con.length() > toName.length()) {
                        final String tto = to;
                        final String name;
                        if (to != null) {
                            // Drops the leading "@" and the trailing space, e.g. "@Ann " becomes
                            // "Ann", to store as the reply target's name.
                            name = toName.substring(1, toName.length() - 1);
                        } else {
                            name = null;
                        }

                        // Without a post id the comment is only shown in the list, built from the
                        // current user's profile values.
                        if (sno == null) {
                            Toast.makeText(getApplication(), "评论成功", 800).show();
                            et_content.setText("");
                            HashMap<String, String> row = new HashMap<String, String>();
                            row.put("tim", TimeUtil.getCurrentTime());
                            row.put("dd", GlobalVar.selfDd);
                            // The mention prefix is removed, so only the typed text is kept as the
                            // comment body.
                            row.put("det", con.replace(toName, ""));

                            // A head image set during this session takes precedence over the one
                            // in the stored profile.
                            String s = GlobalVar.tempHead;
                            if (s == null) {
                                s = GlobalVar.selfinfoHash.get("p33");
                            }
                            row.put("nik", GlobalVar.selfinfoHash.get("p2"));
                            row.put("sex", GlobalVar.selfinfoHash.get("p4"));
                            row.put("icon", s);
                            row.put("to", tto);
                            row.put("nik1", name);
                            adp.addRow(row, 1);

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                        } else {
                            // The comment body, also without the prefix, is sent with the post id
                            // and the reply target, which is null when not replying.
                            Parameter pa = Kk5_pack.plWb("12", GlobalVar.selfDd, GlobalVar.ssu, sno, con.replace(toName, ""), to);
                            new MTBaseTask(pa, 0) {

                                @Override
                                public void onResult(
                                        ArrayList<HashMap<String, String>> result) {
                                    iv_btn_send.setEnabled(true);
                                    iv_btn_send.setText(R.string.send);
                                    // A null or empty result leaves the text in the box and shows
                                    // no toast; only a first row whose "p1" is "1" counts as
                                    // success.
                                    if (result != null && !result.isEmpty()) {
                                        if ("1".equals(result.get(0).get("p1"))) {
                                            Toast.makeText(getApplication(), "评论成功", 800).show();
                                            // Increments the post's comment count held in
                                            // FriendCirclePartVar and saves the whole post list,
                                            // so the feed shows the new count after finish calls
                                            // updateUI.
                                            FriendCirclePartVar.addBlogByOne(sno);
                                            WbDao.savehywb(FriendCirclePartVar.Blogs, GlobalVar.selfDd, HiydApplication.context);

                                            et_content.setText("");
                                            // The same local row as in the no-id branch, added
                                            // only after the server confirmed the comment.
                                            HashMap<String, String> row = new HashMap<String, String>();
                                            row.put("tim", TimeUtil.getCurrentTime());
                                            row.put("dd", GlobalVar.selfDd);
                                            row.put("det", con.replace(toName, ""));

                                            String s = GlobalVar.tempHead;
                                            if (s == null) {
                                                s = GlobalVar.selfinfoHash.get("p33");
                                            }
                                            row.put("nik", GlobalVar.selfinfoHash.get("p2"));
                                            row.put("sex", GlobalVar.selfinfoHash.get("p4"));
                                            row.put("icon", s);
                                            row.put("to", tto);
                                            row.put("nik1", name);
                                            adp.addRow(row, 1);
                                        } else {
                                            Toast.makeText(getApplication(), "评论失败", 800).show();
                                        }
                                    }
                                }
                            }.exc();
                            // The button stays disabled with the "sending" label until onResult
                            // runs, which also happens on a timeout (empty list).
                            iv_btn_send.setEnabled(false);
                            iv_btn_send.setText(R.string.weibo_sending);


                            // Hides the keyboard right after the request starts, without waiting
                            // for the reply.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            });
            lv_comment.setAdapter(adp);

            lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                        long rowId) {
                    int id = (int) rowId;
                    // Taps on row 0 are ignored while the post map has a "dir" value, which is the
                    // post's image list, so the post row never becomes a reply target.
                    if ((id != 0) || (((HashMap<String, String>) adp.getItem(0)).get("dir") == null)) {
                        // The last row is the pager row; tapping it shows the progress bar and
                        // requests the next page.
                        if (id == adp.getCount() - 1) {
                            view.findViewById(R.id.tv_wb_more).setVisibility(View.GONE);
                            view.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
                            HashMap<String, String> row = (HashMap<String, String>) adp.getItem(id);
                            final String pages = row.get("pages");
                            final String curr = row.get("curr");
                            // Next page number, e.g. curr "1" gives "2"; the stored "pages" total
                            // is only passed along to the new pager row.
                            final String curr1 = ("" + (Integer.parseInt(curr) + 1));
                            final View v = view;
                            Parameter pa = Kk5_pack.getPls("12", GlobalVar.selfDd, GlobalVar.ssu, new String[]{sno}, curr1);
                            new MTBaseTask(pa, 0) {

                                @Override
                                public void onResult(ArrayList<HashMap<String, String>> result) {
                                    if (result != null && !result.isEmpty()) {
                                        // The first entry of the reply is dropped; the rest are
                                        // appended, followed by a new pager row whose curr is the
                                        // page just loaded, so the next tap asks for the one after
                                        // it.
                                        result.remove(0);
                                        HashMap<String, String> conts = new HashMap<String, String>();
                                        conts.put("pages", pages);
                                        conts.put("curr", curr1);
                                        result.add(conts);
                                        adp.addedData(result);
                                        // The spinner goes back to the "more" text only on a
                                        // non-empty reply; otherwise that row keeps showing the
                                        // progress bar.
                                        v.findViewById(R.id.tv_wb_more).setVisibility(View.VISIBLE);
                                        v.findViewById(R.id.progressBar1).setVisibility(View.GONE);
                                    }
                                }
                            }.exc();

                        } else {
                            HashMap<String, String> row = (HashMap<String, String>) adp.getItem(id);
                            String dd = row.get("dd");
                            // Builds the prefix as "@" plus the commenter's nick plus a space,
                            // e.g. "@Ann ".
                            String name = "@" + (String) row.get("nik") + " ";
                            if (dd != null) {
                                // Tapping the author already being replied to clears the target
                                // and empties the input.
                                if (dd.equals(to)) {// 不想针对他回复了，取消
                                    to = null;
                                    toStrLen = 0;
                                    toName = "";
                                    et_content.setText("");// 清掉
                                } else {
                                    // Sets the reply target, puts the prefix in the box, places
                                    // the cursor after it and opens the keyboard.
                                    to = dd;
                                    toStrLen = name.length();
                                    toName = name;
                                    et_content.setText(name);
                                    et_content.setSelection(name.length());// 光标起始位置
                                    et_content.setFocusable(true);
                                    et_content.setFocusableInTouchMode(true);
                                    et_content.requestFocus();
                                    InputMethodManager inputManager = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(et_content, 0);
                                }
                            }
                        }
                    }
                }
            });

            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // If editing removed part of the prefix, it is added again in front; the
                    // setText triggers this method once more, but the text then starts with
                    // toName, so it stops. With toName "" every text matches and nothing changes.
                    if (!s.toString().startsWith(toName)) {
                        et_content.setText(toName + s.toString());
                        et_content.setSelection(et_content.getText().length());// 光标起始位置
                    }
                }
            });
        }
    }

    /**
     * The post map becomes the adapter's only row, which fixes it at index 0 before comment pages
     * are appended.
     */
    private void setData() {
        ArrayList<HashMap<String, String>> d = new ArrayList<HashMap<String, String>>();
        d.add(data);
        adp.setWidth(width);
        adp.setData(d);
        // The hint is hidden when getPl gets a reply, after two seconds in local mode, or in
        // finish.
        TastView.show("加载评论..", GlobalVar.hiydapp, 80, 20);
    }

    /**
     * Copies the global code into the static field before opening the selection dialog with it.
     */
    public void clickCity(View v) {
        currentCode = GlobalVar.gco;
        WeiboSeleclcDig.showCameraDialog(this, v, currentCode);
    }

    /**
     * Loads page "1"; the first entry of the reply is dropped and a pager row is appended with the
     * page total computed from the post's comment count.
     */
    private void getPl() {
        Parameter pa = Kk5_pack.getPls("12", GlobalVar.selfDd,
                GlobalVar.ssu, new String[]{sno}, "1");
        new MTBaseTask(pa, 0) {

            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                if (result != null && !result.isEmpty()) {
                    result.remove(0);
                    TastView.hide(true);
                    HashMap<String, String> conts = new HashMap<String, String>();
                    // Throws if the "bcc" value was missing or not a number.
                    int coms = Integer.parseInt(comments);
                    // 每页38条评论
                    int pages = coms / 38 + (coms % 38 > 0 ? 1 : 0);
                    // A post with no comments still counts as one page so the pager row is valid.
                    if (pages == 0) {
                        pages = 1;
                    }
                    conts.put("pages", "" + pages);
                    conts.put("curr", "1");
                    result.add(conts);
                    adp.addedData(result);
                }
            }
        }.exc();
    }


    public void click_return(View v) {
        finish();
    }

    /**
     * Asks the friend-circle state to refresh its UI, so counts changed here show in the feed,
     * then closes and hides the loading hint.
     */
    @Override
    public void finish() {
        HiydApplication.friendCirclePartVar.updateUI();
        super.finish();
        TastView.hide(true);
    }

    /**
     * Builds the image grid row by row, with start indices counted from 1; e.g. 7 images are one
     * three-image row (1-3) and two two-image rows (4-5, 6-7). Lengths outside 1 to 12 add
     * nothing.
     */
    private void doTypeImg(int len, LinearLayout v, final String[] urls) {
        final View.OnClickListener lis = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each image's tag is its 1-based position from doImageView; "1" to "12" map to
                // list index 0 to 11, and anything else opens at 0.
                Object tage = ((ImageView) v).getTag();
                int index = 0;
                for (int j = 1; j < 13; j++) {
                    if (("" + j).equals(tage)) {
                        index = j - 1;
                        break;
                    }
                }

                ArrayList<String> us = new ArrayList<>();
                for (String url : urls) {
                    // Keeps everything after the first "|" of each entry, e.g. "a|b|c" becomes
                    // "b|c"; an entry without "|" is kept whole.
                    us.add(url.substring(url.indexOf("|") + 1, url.length()));
                }
                Intent i = new Intent(v.getContext(), ImageListActivity.class);
                // A new-task flag is set because the start uses the view's context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("index", index);
                i.putExtra("imgs", us);
                v.getContext().startActivity(i);
            }
        };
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

            default:
                break;
        }
    }

    /**
     * One square image whose side is the screen width minus 100dp.
     */
    private void doImg1(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo1, null);
        v.addView(v_img);

        doImageView(start, v_img, width - LocalUtil.dip2px(GlobalVar.hiydapp, 100), urls, lis, 1);
    }

    /**
     * Returns the middle field of an entry shaped "x|url|y"; an entry with any other number of "|"
     * parts, or an index past the array end, gives "".
     */
    private String getUlr(int index, String[] ary) {
        if (index >= ary.length) {
            return "";
        } else {
            String[] t = ary[index].split("[|]");
            if (t.length != 3) {
                return "";
            } else {
                return t[1];
            }
        }
    }

    /**
     * Two equal square cells in one row; on a 1080px screen at density 3, 103dp is 309px, so each
     * side is (1080 - 309) / 2 = 385px.
     */
    private void doImg2(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo2, null);
        v.addView(v_img);

        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 2;
        v_img.getLayoutParams().height = wh;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;

        doImageView(start++, v_img, wh, urls, lis, 1);
        doImageView(start, v_img, wh, urls, lis, 2);
    }

    /**
     * Three-image row with the large cell first: the row and cell 1 are 2w tall, cells 2 and 3 are
     * w, where w is a third of the width left after 103dp.
     */
    private void doImg3_1(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo31, null);
        v.addView(v_img);

        int w = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int lw = w * 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = lw;

        doImageView(start++, v_img, lw, urls, lis, 1);
        doImageView(start++, v_img, w, urls, lis, 2);
        doImageView(start++, v_img, w, urls, lis, 3);
    }

    /**
     * Same sizes as doImg3_1 but mirrored: two small cells first and the large 2w cell last.
     */
    private void doImg3_2(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo32, null);
        v.addView(v_img);

        int w = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int lw = w * 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = lw;

        doImageView(start++, v_img, w, urls, lis, 1);
        doImageView(start++, v_img, w, urls, lis, 2);
        doImageView(start++, v_img, lw, urls, lis, 3);

    }

    /**
     * Finds the cell view by resource name "iv" plus img_id, tags it with the 1-based image
     * position res, sizes it square to w, and loads the image for position res.
     */
    private void doImageView(int res, View v, int w, String[] urls, View.OnClickListener lis, int img_id) {
        int img1Res = GlobalVar.hiydapp.getResources().getIdentifier("iv" + img_id,
                "id", "wen.ddsjw.mhd");
        ImageView iv1 = (ImageView) ViewHolder.get(v, img1Res);
        iv1.setOnClickListener(lis);
        iv1.setTag("" + res);
        iv1.getLayoutParams().width = w;
        iv1.getLayoutParams().height = w;
        iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String ulr1 = getUlr(res - 1, urls);
        // Paths starting with "/wb" go through loadImage_self; all others, including the "" from
        // getUlr, use the default image options.
        if(ulr1.startsWith("/wb")){
            MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), iv1, ulr1, R.drawable.load);
        }else  MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, iv1, ulr1);

    }

}
