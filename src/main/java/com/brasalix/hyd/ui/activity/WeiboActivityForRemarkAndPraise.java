/*
 * Shows one post passed in the intent's "data" map (author, date, text and up to twelve image
 * thumbnails) above a paged list of comments, and lets the user comment on it or reply to a
 * commenter. onCreated fills the header views, lays out the images through doTypeImg and its row
 * helpers (each of which calls doImageView), seeds the adapter with the post row through setData,
 * then loads the first comment page through getPl when "sno" is present. The adapter's last row is
 * a pager marker holding "pages" and "curr"; tapping it fetches the next page and appends a fresh
 * marker. The fields to, toName and toStrLen hold the reply target picked by tapping a comment,
 * and a text watcher keeps toName at the front of the input. finish clears the unread counts
 * recorded for "sno" before closing.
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
import com.brasalix.hyd.dao.Manager_RemarkAndPraiseWbDao;
import com.brasalix.hyd.dao.Manager_RemarkAndPraiseWbUnreadDao;
import com.brasalix.hyd.entity.DongTaiPartVar;
import com.brasalix.hyd.entity.FragmentMainPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.RemarkAndPraisePartVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.adapter.Adp_WeiBoPl;
import com.brasalix.hyd.ui.adapter.ViewHolder;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.util.LocalUtil;
import com.brasalix.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@BaseBindActivity.BindLayout(layoutId = R.layout.act_weibo_remark)
public class WeiboActivityForRemarkAndPraise extends BaseBindActivity {
    @BindView(viewId = R.id.sc_weibo)
    ScrollView sc_weibo;
    @BindView(viewId = R.id.ll_img)
    private LinearLayout ll_img;
    @BindView(viewId = R.id.iv_head)
    private ImageView iv_head;
    @BindView(viewId = R.id.tv_name)
    private TextView tv_name;
    @BindView(viewId = R.id.tv_month)
    private TextView tv_month;
    @BindView(viewId = R.id.tv_day)
    private TextView tv_day;
    @BindView(viewId = R.id.tv_time)
    private TextView tv_time;
    @BindView(viewId = R.id.tv_weibo)
    private TextView tv_weibo;
    @BindView(viewId = R.id.lv_comment)
    private ListView  lv_comment;
    @BindView(viewId = R.id.et_content)
    private EditText  et_content;
    @BindView(viewId = R.id.iv_btn_send)
    private Button    iv_btn_send;
    @BindView(viewId = R.id.set_return)
    private LinearLayout    set_return;
    /**
     * Row 0 is the post map itself, then comment rows, then one pager row carrying "pages" and
     * "curr" that the item click handler reads.
     */
    private Adp_WeiBoPl adp    =  new Adp_WeiBoPl();
    private HashMap<String, String> data;
    private int                     width;
    @BindView(viewId = R.id.title)
    private TextView                title;
    /**
     * Key of the post; when null, nothing is fetched or sent and new comments are only added to
     * the list locally.
     */
    private String                  sno;
    /**
     * The "dd" of the comment being replied to, or null when there is no reply target.
     */
    private String                  to;
    private String                  toName  = "";
    private int                     toStrLen;
    /**
     * Comment count from "bcc"; getPl parses it to work out the page count, so it must be numeric
     * when "sno" is set.
     */
    private String                  comments= "";

    @Override
    public void onCreated(Bundle savedInstanceState) {
        // Without the map there is nothing to show, so the screen closes before any view is
        // filled.
        data = (HashMap<String, String>) getIntent().getSerializableExtra("data");

        if(data == null) {
            finish();
        } else {
        sno = data.get("sno");
        comments = data.get("bcc");

        width = LocalUtil.getScreenWidthPx(this);

        final String s = data.get("dd");
        String con = data.get("det");
        String head = data.get("icon");
        String sex = data.get("sex");
        MyImageLoaderHelper.loadTx(GlobalVar.hiydapp, head, sex, 1, iv_head);
        String name = data.get("nik");
        tv_name.setText(name);
        String urls = data.get("dir");
        String time = data.get("tim"); // yyyy-MM-dd hh:mm:ss
        title.setText(name);
        adp.setName(name);
        // Expects a date part, a space, then a time part with seconds; cutting at the last colon
        // drops the seconds, so "08:30:15" is shown as "08:30".
        String[] dt = time.split(" ");
        String[] nyr = dt[0].split("-");
        tv_day.setText(nyr[2]+"日");
        tv_month.setText(nyr[1]+"月");
        tv_time.setText(dt[1].substring(0,dt[1].lastIndexOf(":")));
        tv_weibo.setText(con);
        // An empty "dir" still splits into one empty element, so the trim check forces the count
        // to 0; the cap of 12 matches the twelve slots doTypeImg can lay out.
        final String[] urlAry = urls.split(",");
        int len = urls.trim().isEmpty() ? 0 : urlAry.length;
        if(len > 12) {
            len = 12;
        }
        doTypeImg(len, ll_img, urlAry);

        setData();
        // With no "sno" there is no request: a background task waits two seconds and then hides
        // the loading toast shown by setData, and a one-page marker is appended so the last row is
        // still a pager row.
        if(sno!=null){
            getPl();
        }else{
            new AsyncTask(){
                @Override
                protected Object doInBackground(Object... params) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        TastView.hide(true);
                    return null;
                }
            }.execute("");
            HashMap<String, String> conts = new HashMap<String, String>();
            conts.put("pages", "" + 1);
            conts.put("curr", "1");
            ArrayList<HashMap<String, String>> result  = new ArrayList<HashMap<String, String>>();
            result.add(conts);
            adp.addedData(result);
        }

        iv_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String con = et_content.getText().toString();
                // Sends only if there is text beyond the prefix: with toName "@x " (3 chars), "@x
                // hi" (5 chars) passes and "@x " alone does not.
                if(!con.isEmpty()&& con.length()>toName.length()){
                // Captured before the request because a tap on the list can change to and toName
                // while the reply is pending; name_ strips the "@" and trailing space, so "@x "
                // gives "x".
                final String tto = to;
               final String name_ = to !=null?toName.substring(1, toName.length() - 1):null;
                // Local-only path: the row is built from the user's own profile and appended at
                // once, with no request.
                if(sno == null){
                    Toast.makeText(getApplication(), "评论成功", 800).show();
                    et_content.setText("");
                    HashMap<String, String> row = new HashMap<String, String>();
                    row.put("tim", TimeUtil.getCurrentTime());
                    row.put("dd", GlobalVar.selfDd);
                    // The stored text drops the prefix; with an empty toName, replace leaves the
                    // text unchanged.
                    row.put("det", con.replace(toName, ""));
                    // A freshly set head image in tempHead takes precedence over the profile's
                    // "p33" value.
                    String   s1 = GlobalVar.tempHead == null ? GlobalVar.selfinfoHash.get("p33") : GlobalVar.tempHead;

                    row.put("nik", GlobalVar.selfinfoHash.get("p2"));
                    row.put("sex", GlobalVar.selfinfoHash.get("p4"));
                    row.put("icon", s1);
                    row.put("to", tto);
                    row.put("nik1", name_ );
                    adp.addRow(row, 1);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }else {

                // The request carries "sno", the text without the prefix and the reply target,
                // which is null for a plain comment.
                Parameter pa  = Kk5_pack.plWb("12", GlobalVar.selfDd, GlobalVar.ssu, sno, con.replace(toName, ""), to);
                new MTBaseTask(pa, 0) {
                    @Override
                    public void onResult(ArrayList<HashMap<String, String>> result) {
                        iv_btn_send.setEnabled(true);
                        iv_btn_send.setText(R.string.send);
                        if (result != null && !result.isEmpty()) {
                            // "p1" equal to "1" marks success; only then are the comment counts
                            // raised both in memory and in the stored record, and the row
                            // appended.
                            if ("1".equals(result.get(0).get("p1"))) {
                                Toast.makeText(getApplication(), "评论成功", 800).show();
                                RemarkAndPraisePartVar.addCmtNumByOne(sno);
                                Manager_RemarkAndPraiseWbDao.addCmtNumByOne(sno);
                                et_content.setText("");
                                HashMap<String, String> row = new HashMap<String, String>();
                                row.put("tim", TimeUtil.getCurrentTime());
                                row.put("dd", GlobalVar.selfDd);
                                row.put("det", con.replace(toName, ""));
                                String   s1 = GlobalVar.tempHead == null ? GlobalVar.selfinfoHash.get("p33") : GlobalVar.tempHead;

                                row.put("nik", GlobalVar.selfinfoHash.get("p2"));
                                row.put("sex", GlobalVar.selfinfoHash.get("p4"));
                                row.put("icon", s1);
                                row.put("to", tto);
                                row.put("nik1", name_ );
                                adp.addRow(row, 1);
                            } else {
                                Toast.makeText(getApplication(), "评论失败", 800).show();
                            }

                        }
                    }
                }.exc();
                // The button stays disabled with the "sending" label until onResult runs, which
                // restores both whatever the reply.
                iv_btn_send.setEnabled(false);
                iv_btn_send.setText(R.string.weibo_sending);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }}
            }
        });

        // The adapter already holds the post row from setData; comment rows arrive later from
        // getPl or the pager.
        lv_comment.setAdapter(adp);
        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long rowId) {
                // The row id is used directly as the adapter position for getItem and for the
                // pager check.
                int id = (int) rowId;
                // the first row shows the post itself
                if (id == 0 && ((HashMap<String, String>) adp.getItem(0)).get("dir")!=null){
                    return;
                }

                 // The last row is the pager: its "more" label is swapped for a spinner and page
                 // curr+1 is requested, so with curr "1" page "2" is fetched and the new marker
                 // stores curr "2" with the same page total.
                 if (id == adp.getCount()-1){
                     view.findViewById(R.id.tv_wb_more).setVisibility(View.GONE);
                     view.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
                     HashMap<String, String> row = (HashMap<String, String>) adp.getItem(id);
                     final String pages = row.get("pages");
                     String   curr = row.get("curr");
                     int next = Integer.parseInt(curr);
                     next++;
                     curr = ""+next;
                    final String curr1 = curr;
                    final View v = view;
                    Parameter pa  = Kk5_pack.getPls("12", GlobalVar.selfDd, GlobalVar.ssu, new String[]{sno}, curr);
                    new MTBaseTask(pa, 0) {
                        @Override
                        public void onResult(ArrayList<HashMap<String, String>> result) {
                            if (result != null && !result.isEmpty()) {
                                // The first entry of the reply is dropped before the rows are
                                // appended, the same as in getPl; the spinner is swapped back only
                                // on a non-empty reply.
                                result.remove(0);
                                HashMap<String, String> conts = new HashMap<String, String>();
                                conts.put("pages", pages);
                                conts.put("curr", curr1 );
                                result.add(conts);
                                adp.addedData(result);
                                v.findViewById(R.id.tv_wb_more).setVisibility(View.VISIBLE);
                                v.findViewById(R.id.progressBar1).setVisibility(View.GONE);
                            }
                        }
                    }.exc();

                    return;
                }

              // Any other row sets its author as the reply target; tapping a row whose "dd"
              // already equals to clears the target and the input instead.
              HashMap<String, String> row = (HashMap<String, String>) adp.getItem(id);
                String dd = row.get("dd");
                String name ="@"+row.get("nik")+" ";


                if(dd != null) {

                        if (dd.equals(to)) {
                            to = null;
                            toStrLen = 0;
                            toName = "";
                            et_content.setText("");

                        } else {
                            to = dd;
                            toStrLen = name.length();
                            toName = name;
                            // The prefix is written into the input, the cursor goes after it and
                            // the keyboard is shown so the user types the reply text straight
                            // away.
                            et_content.setText(name);
                            et_content.setSelection(name.length());
                            et_content.setFocusable(true);
                            et_content.setFocusableInTouchMode(true);
                            et_content.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(et_content, 0);

                        }



                    }

            }
        });

        // Only afterTextChanged does work; the other two callbacks are empty.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keep the "@name " prefix in front of the typed text
                if (!s.toString().startsWith(toName)){
                    // If any part of the prefix is deleted, the whole text gets prefixed again, so
                    // "@x hi" edited to "x hi" becomes "@x x hi". The setText calls this watcher
                    // again, but the new text starts with toName, so it stops there; with an empty
                    // toName every text matches and nothing is changed.
                    et_content.setText(toName+s.toString());
                    et_content.setSelection(et_content.getText().length());
                }
                }
        });
        }
    }




    /**
     * The adapter starts with a list whose only row is the post map; the loading toast shown here
     * is hidden by getPl's reply, by the two-second task, or by finish.
     */
    private void setData() {
        ArrayList<HashMap<String, String>> d = new ArrayList<HashMap<String, String>>();
        d.add(data);
        adp.setWidth(width);
        adp.setData(d);
        TastView.show("加载评论..",GlobalVar.hiydapp, 80,20);
    }

    /**
     * Always asks for page "1"; later pages come from the pager row in the item click handler.
     */
    private void getPl() {
        Parameter pa  = Kk5_pack.getPls("12", GlobalVar.selfDd, GlobalVar.ssu,new String[]{sno} , "1");
        new MTBaseTask(pa, 0) {
            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                if (result != null && !result.isEmpty()) {
                    result.remove(0);

                   TastView.hide(true);
                    HashMap<String, String> conts = new HashMap<String, String>();
                    int coms = Integer.parseInt(comments);
                    // Pages of 38 comments, rounded up: 76 gives 2, 77 gives 3, and 0 gives 0,
                    // which is then raised to 1 so the marker always shows at least one page.
                    int pages = (coms/38)+(coms%38>0?1:0);
                    if(pages == 0) {
                        pages = 1;
                    }
                    conts.put("pages",""+pages);
                    conts.put("curr", "1");
                    result.add(conts);
                    adp.addedData(result);

                }
            }
        }.exc();

    }

    /**
     * Closes the screen; the unread clean-up happens in finish.
     */
    public void click_return(View v){
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        // Only when an unread count is recorded for this post is it taken off the
        // remark-and-praise total, and only if the total is at least that large, so the stored
        // count stays non-negative: total 5 and post count 2 store 3 under "3".
        if(RemarkAndPraisePartVar.getCmtUnread(sno)!= null) {

            int unc = Integer.valueOf(RemarkAndPraisePartVar.getCmtUnread(sno));
            int remarkun = HiydApplication.dongTaiPartVar.getRemarkAndPraiseUnreadNum();
            if (remarkun >= unc) {
                DongTaiPartVar.setUnreadNum("3", (remarkun - unc) + "");
            }
            FragmentMainPartVar.resetAllDongTaiNums();
            RemarkAndPraisePartVar.clearCmtUnread(sno);
            RemarkAndPraisePartVar.updateUI();
            // The stored unread state is cleared on the database pool thread so finish does not
            // wait on storage.
            HiydApplication.database_threadpool.execute(new Runnable() {
                @Override
                public void run() {
                    Manager_RemarkAndPraiseWbUnreadDao.clearUnread(sno, false);
                }
            });
        }
        // The loading toast is hidden even when closing before comments load.
        super.finish();
        TastView.hide(true);
    }
    private void doTypeImg(int len, LinearLayout v, final String[] urls) {

        // Each thumbnail's tag is its 1-based slot from "1" to "12", turned here into a 0-based
        // index; an unmatched tag opens the viewer at 0. The viewer gets every entry's text after
        // its first "|", which is not the same piece getUlr extracts for the thumbnails.
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = ((ImageView) view).getTag();
                int index = 0;
                for (int i = 1; i < 13; i++) {
                    if (("" + i).equals(tag)) {
                        index = i - 1;
                        break;
                    }
                }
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


        // Rows are chained and each call's last argument is the 1-based slot of its first image: 7
        // is a big-left row of three (slots 1 to 3) and two pairs (4 and 5, 6 and 7). doImg3_1
        // makes the first image of its row large, doImg3_2 the third, and doImg2 shows two equal
        // images. A count of 0 adds nothing.
        switch (len) {

            case 1:
                doImg1(v,urls, lis, 1);
                break;
            case 2:
                doImg2(v,urls, lis, 1);
                break;
            case 3:
                doImg3_1(v,urls, lis, 1);
                break;
            case 4:
                doImg2(v,urls, lis, 1);
                doImg2(v,urls, lis, 3);
                break;
            case 5:
                doImg3_1(v,urls, lis, 1);
                doImg2(v,urls, lis, 4);

                break;
            case 6:
                doImg3_1(v,urls, lis, 1);
                doImg3_2(v,urls, lis, 4);

                break;
            case 7:
                doImg3_1(v,urls, lis, 1);
                doImg2(v,urls, lis, 4);
                doImg2(v,urls, lis, 6);
                break;
            case 8:
                doImg3_1(v,urls, lis, 1);
                doImg3_2(v,urls, lis, 4);
                doImg2(v,urls, lis, 7);
                break;
            case 9:
                doImg3_1(v,urls, lis, 1);
                doImg3_2(v,urls, lis, 4);
                doImg3_1(v,urls, lis, 7);
                break;
            case 10:
                doImg3_1(v,urls, lis, 1);
                doImg2(v,urls, lis, 4);
                doImg3_1(v,urls, lis, 6);
                doImg2(v,urls, lis, 9);
                break;
            case 11:
                doImg3_1(v,urls, lis, 1);
                doImg3_2(v,urls, lis, 4);
                doImg3_1(v,urls, lis, 7);
                doImg2(v,urls, lis, 10);
                break;
            case 12:
                doImg3_1(v,urls, lis, 1);
                doImg3_2(v,urls, lis, 4);
                doImg3_1(v,urls, lis, 7);
                doImg3_2(v,urls, lis, 10);
                break;
            default:break;
        }
    }
    /**
     * A single image is a square as wide as the screen less 100dp.
     */
    private void doImg1(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {
        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo1, null);
        v.addView(v_img);
        doImageView(start, v_img, width - LocalUtil.dip2px(GlobalVar.hiydapp, 100), urls, lis, 1);
    }

    /**
     * An entry is expected to hold exactly three "|"-separated fields, and the middle one is the
     * thumbnail path; an index past the end or any other field count gives "". The "[|]" class is
     * needed because a bare "|" is regex alternation.
     */
    private String getUlr(int index, String[] ary) {
        if(index >= ary.length){
            return "";
        }

        String[] t = ary[index].split("[|]");
        if(t.length != 3){
            return "";
        }
        return t[1];
    }
    private void doImg2(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {

        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo2, null);
        v.addView(v_img);
        // Two squares per row, each half of the screen width less 103dp; if 103dp is 309px on a
        // 1080px screen, each is (1080 - 309) / 2 = 385px, and the row is that tall.
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 2;
        v_img.getLayoutParams().height = wh;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        doImageView(start, v_img, wh, urls, lis, 1);
        doImageView(start + 1, v_img, wh, urls, lis, 2);

    }
    private void doImg3_1(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {

        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo31, null);
        v.addView(v_img);
        //img 宽
        final int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int wh2 = wh * 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = wh2;
        doImageView(start, v_img, wh2, urls, lis, 1);
        doImageView(start + 1, v_img, wh, urls, lis, 2);
        doImageView(start + 2, v_img, wh, urls, lis, 3);
    }
    private void doImg3_2(LinearLayout v,String[] urls, View.OnClickListener lis, int start) {

        View v_img = LayoutInflater.from(v.getContext()).inflate(R.layout.view_weibo32, null);
        v.addView(v_img);

        // Mirror of doImg3_1: the first two images are small and the third is the large square.
        int wh = (width - LocalUtil.dip2px( GlobalVar.hiydapp, 103)) / 3;
        final int wh2 = wh * 2;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        v_img.getLayoutParams().height = wh2;

        doImageView(start, v_img, wh, urls, lis, 1);
        doImageView(start + 1, v_img, wh, urls, lis, 2);
        doImageView(start + 2, v_img, wh2, urls, lis, 3);
    }
    /**
     * Finds the ImageView named "iv" plus img_id inside the inflated row, tags it with the slot
     * number res for the click listener, sizes it as a w by w square and loads the URL of slot res
     * - 1. Paths starting with "/wb" go to loadImage_self with the placeholder drawable; every
     * other value, an empty one included, goes to loadImage with defOption.
     */
    private void doImageView(int res, View v, int w, String[] urls, View.OnClickListener lis, int img_id) {
        int img1Res = GlobalVar.hiydapp.getResources().getIdentifier("iv" + img_id, "id", "wen.ddsjw.mhd");
        ImageView iv1 = (ImageView) ViewHolder.get(v, img1Res);
        iv1.setOnClickListener(lis);
        iv1.setTag("" + res);
        iv1.getLayoutParams().width = w;
        iv1.getLayoutParams().height = w;
       iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String ulr1 = getUlr(res - 1, urls);
        if (ulr1.startsWith("/wb")) {

            MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), iv1, ulr1, R.drawable.load);

        } else {

            MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, iv1, ulr1);
        }


    }

}
