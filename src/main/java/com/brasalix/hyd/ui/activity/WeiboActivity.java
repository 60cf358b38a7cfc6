/*
 * Shows one post in detail, with its comments. onCreated reads the post's fields from the intent's
 * "data" map and fills the header views. doTypeImg lays out up to 12 images as stacked rows built
 * by the doImg helpers, which all size and load each slot through doImageView. Comments go into
 * Adp_WeiBoPl after the post row. They come from the server in pages through MTBaseTask, and the
 * adapter's last row is always a marker map holding "pages" and "curr". Tapping a comment sets a
 * reply target that the text watcher keeps as a prefix of the input. The send button then posts
 * the comment, or only adds it locally when sno is null.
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

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.adapter.Adp_WeiBoPl;
import com.brasalix.hyd.ui.adapter.ViewHolder;
import com.brasalix.hyd.ui.dialog.WeiboSeleclcDig;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.util.LocalUtil;
import com.brasalix.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * The type Weibo activity.
 * 微博界面
 */
@BaseBindActivity.BindLayout(layoutId = R.layout.act_weibo)
public class WeiboActivity extends BaseBindActivity {
    /**
     * The constant currentCode.
     */
    public static String currentCode;
    @BindView(viewId = R.id.sc_weibo)
    ScrollView sc_weibo;
    @BindView(viewId = R.id.iv_head)
    private ImageView iv_head;
    @BindView(viewId = R.id.set_return)
    private LinearLayout set_return;
    @BindView(viewId = R.id.tv_weibo)
    private TextView tv_weibo;
    @BindView(viewId = R.id.ll_img)
    private LinearLayout ll_img;
    @BindView(viewId = R.id.et_content)
    private EditText et_content;
    @BindView(viewId = R.id.title)
    private TextView title;
    @BindView(viewId = R.id.tv_name)
    private TextView tv_name;
    @BindView(viewId = R.id.iv_btn_send)
    private Button iv_btn_send;
    @BindView(viewId = R.id.tv_time)
    private TextView tv_time;
    @BindView(viewId = R.id.tv_day)
    private TextView tv_day;
    @BindView(viewId = R.id.tv_month)
    private TextView tv_month;
    @BindView(viewId = R.id.lv_comment)
    private ListView lv_comment;
    /**
     * Holds the post map as item 0, then comment rows, then the paging marker row that the item
     * click handler treats as "load more".
     */
    private Adp_WeiBoPl adp = new Adp_WeiBoPl();
    /**
     * Post fields from the launching intent, read by key ("sno", "bcc", "tim", "dir", and others).
     * setData also puts this map into the adapter as the first row.
     */
    private HashMap<String, String> data;
    /**
     * Post id sent to the server. When it is null, no comments are requested and a sent comment is
     * only added to the list locally.
     */
    private String sno;
    /**
     * Screen width in pixels; every image size in the doImg helpers is derived from it.
     */
    private int width;
    private String toName = "";
    private int toStrLen;
    /**
     * The "dd" of the comment author being replied to, or null when not replying. It is sent to
     * the server and stored as "to" on new rows.
     */
    private String to;
    /**
     * The "bcc" value, parsed in getPl as the total comment count to work out the number of pages.
     */
    private String comments = "";

    @Override
    public void onCreated(Bundle savedInstanceState) {
        //avoid NullPointerException,when data is null
        data = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        if (data == null) {
            finish();
            return;
        }

        sno = data.get("sno");
        comments = data.get("bcc");
        width = LocalUtil.getScreenWidthPx(this);
        String time;
        String dd = data.get("dd");
        String con = data.get("det");
        String head = data.get("icon");
        String sex = data.get("sex");
        MyImageLoaderHelper.loadTx(GlobalVar.hiydapp, head, sex, 1, iv_head);
        String name = data.get("nik");
        tv_name.setText(name);
        String urls = data.get("dir");
        time = data.get("tim");
        title.setText(name);
        adp.setName(name);
        // "tim" must hold a date and a time separated by one space, with "-" between date parts.
        // The day and month come from the third and second date parts, and the time loses its last
        // ":" section, so "14:05:30" shows as "14:05".
        String dt[] = time.split(" ");
        String nyr[] = dt[0].split("-");
        tv_day.setText(nyr[2] + "日");
        tv_month.setText(nyr[1] + "月");
        String time_ = dt[1].substring(0, dt[1].lastIndexOf(":"));
        tv_time.setText(time_);
        tv_weibo.setText(con);

        // An empty or blank "dir" gives len 0, which matches no case and lays out nothing. Other
        // lengths are capped at 12 below, and 1 to 12 each have a case.
        String UrlAry[] = urls.split(",");
        // Splitting a blank string still yields one element, so the trim check is what makes an
        // empty "dir" count as zero images.
        int len = urls.trim().isEmpty() ? 0 : UrlAry.length;
        len = len > 12 ? 12 : len;
        doTypeImg(len, ll_img, UrlAry);

        //开始加载
        setData();
        // With a post id the first page is fetched from the server. Without one, nothing is
        // fetched, and a single-page marker keeps the adapter's last row in the same shape as
        // after a fetch.
        if (sno != null) {
            getPl();
        } else {
            // Nothing is fetched in this case, so this background task only hides the loading
            // toast from setData after a two second wait.
            new AsyncTask<Object, Object, Object>() {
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
            HashMap<String, String> conts = new HashMap<>();
            conts.put("pages", "1");
            conts.put("curr", "1");
            ArrayList<HashMap<String, String>> result = new ArrayList<>();
            result.add(conts);
            adp.addedData(result);
        }
        // A comment is sent only when the input is longer than the reply prefix, so text made up
        // of just "@nick " is ignored.
        iv_btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String con = et_content.getText().toString();
                if(!con.isEmpty()){
                    if(con.length()>toName.length()){
                        // The reply target is copied before any network call, so a tap on another
                        // comment while sending cannot change the row that gets added.
                        final String tto = to;
                        // Strips the leading "@" and trailing space from the prefix, e.g. "@Ann "
                        // gives "Ann". It is null when there is no reply target.
                        final String name_ = to==null?null:toName.substring(1,toName.length()-1);
                        // This path shows success at once and builds the new row from the user's
                        // own profile fields. It is the same row the server path builds after a
                        // success.
                        if (sno == null) {//自己发的
                            Toast.makeText(getApplication(),"评论成功",800).show();
                            et_content.setText("");

                            HashMap<String, String> row = new HashMap<>();
                            row.put("tim", TimeUtil.getCurrentTime());
                            row.put("dd", GlobalVar.selfDd);
                            row.put("det", con.replace(toName, ""));
                            String s = GlobalVar.tempHead == null ? GlobalVar.selfinfoHash.get("p33") : GlobalVar.tempHead;
                            row.put("nik", GlobalVar.selfinfoHash.get("p2"));
                            row.put("sex", GlobalVar.selfinfoHash.get("p4"));
                            row.put("icon", s);
                            row.put("to", tto);
                            row.put("nik1", name_);
                            adp.addRow(row, 1);
                            // 得到InputMethodManager的实例
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                        } else {
                            // Sends the text without the reply prefix, plus the reply target id.
                            // Success is a first result row whose "p1" equals "1". A null or empty
                            // result shows no toast, but it still re-enables the button.
                            Parameter pa = Kk5_pack.plWb("12",GlobalVar.selfDd,GlobalVar.ssu,sno,con.replace(toName, ""),to);
                            new MTBaseTask(pa,0){

                                @Override
                                public void onResult(ArrayList<HashMap<String, String>> result) {
                                    iv_btn_send.setEnabled(true);
                                    iv_btn_send.setText(R.string.send);
                                    if(result!=null&&!result.isEmpty()){
                                        if("1".equals(result.get(0).get("p1"))){
                                            Toast.makeText(getApplication(),"评论成功",800).show();
                                            et_content.setText("");
                                            HashMap<String, String> row = new HashMap<>();
                                            row.put("tim", TimeUtil.getCurrentTime());
                                            row.put("dd", GlobalVar.selfDd);
                                            row.put("det", con.replace(toName, ""));
                                            String s = GlobalVar.tempHead == null ? GlobalVar.selfinfoHash.get("p33") : GlobalVar.tempHead;
                                            row.put("nik", GlobalVar.selfinfoHash.get("p2"));
                                            row.put("sex", GlobalVar.selfinfoHash.get("p4"));
                                            row.put("icon", s);
                                            row.put("to", tto);
                                            row.put("nik1", name_);
                                            adp.addRow(row, 1);
                                        }else{
                                            Toast.makeText(getApplication(),"评论失败",800).show();
                                        }
                                    }
                                }
                            }.exc();
                            // The button is disabled and relabelled right after the request
                            // starts, and only onResult restores it, so it cannot be pressed twice
                            // while a send is in flight.
                            iv_btn_send.setEnabled(false);
                            iv_btn_send.setText(R.string.weibo_sending);
                            // 得到InputMethodManager的实例
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }

                }
            }
        });

        lv_comment.setAdapter(adp);
        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The item id serves as the adapter position for the checks below.
                int pos = (int) id;

                // Item 0 carrying "dir" is the post itself, so a tap on it does nothing.
                if (0 == pos && ((HashMap) adp.getItem(0)).get("dir") != null) {

                } else {
                    // The last row is the paging marker. It hides the "more" label, shows the
                    // spinner and requests the next page; e.g. a marker with curr "1" requests
                    // "2", and the new marker carries curr "2" with the same "pages".
                    if (pos == adp.getCount() - 1) {
                        view.findViewById(R.id.tv_wb_more).setVisibility(View.GONE);
                        view.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
                        HashMap<String, String> row = (HashMap<String, String>) adp.getItem(pos);
                        String pages = row.get("pages");
                        String curr = row.get("curr");
                        // A missing or non-numeric "curr" makes parseInt throw here.
                        final String curr1 = ("" + (Integer.parseInt(curr) + 1));
                        final View v = view;
                        Parameter pa = Kk5_pack.getPls("12", GlobalVar.selfDd, GlobalVar.ssu, new String[]{sno}, curr1);
                        new MTBaseTask(pa, 0) {
                            @Override
                            public void onResult(ArrayList<HashMap<String, String>> result) {
                                if (result != null && !result.isEmpty()) {
                                    // As in getPl, the first returned row is dropped before the
                                    // rest are appended as comments. A new marker is then appended
                                    // so the list again ends with one.
                                    result.remove(0);
                                    HashMap<String, String> conts = new HashMap<>();
                                    conts.put("pages", pages);
                                    conts.put("curr", curr1);
                                    result.add(conts);
                                    adp.addedData(result);
                                    v.findViewById(R.id.tv_wb_more).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.progressBar1).setVisibility(View.GONE);
                                }
                            }
                        }.exc();

                    } else {
                        // Tapping a comment toggles the reply target. The same author a second
                        // time clears the target and the input. Another author sets "@nick " as
                        // the input, moves the cursor to its end and shows the keyboard. Rows
                        // without "dd" are ignored.
                        HashMap<String, String> row = (HashMap<String, String>) adp.getItem(pos);
                        String dd = row.get("dd");
                        String name = "@" + row.get("nik") + " ";
                        if (dd != null) {
                            if (dd.equals(to)) {
                                to = null;
                                toStrLen = 0;
                                toName = "";
                                et_content.setText("");
                            } else {
                                to = dd;
                                toStrLen = name.length();
                                toName = name;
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
            public void afterTextChanged(final Editable s) {


                // Puts the reply prefix back if an edit removed part of it; e.g. with toName "@Ann
                // ", deleting down to "@An" gives "@Ann @An". The setText call runs this method
                // again, but then the text starts with the prefix, so it does not repeat. With an
                // empty toName the check always passes.
                if (!s.toString().startsWith(toName)) {
                    et_content.setText(toName + s.toString());
                    et_content.setSelection(et_content.getText().length());
                }


            }
        });

    }

    /**
     * Starts the adapter with only the post row and shows the loading toast. The toast is hidden
     * when the first page arrives, after the two second delay, or in finish.
     */
    private void setData() {
        ArrayList<HashMap<String, String>> d = new ArrayList<HashMap<String, String>>();
        d.add(data);
        adp.setWidth(width);
        adp.setData(d);
        TastView.show("加载评论..", GlobalVar.hiydapp, 80, 20);
    }

    /**
     * 点击相关
     * @param v view
     */
    public void clickCity(View v) {
        // Stores the global code in the static field before it is passed to the dialog.
        currentCode = GlobalVar.gco;
        WeiboSeleclcDig.showCameraDialog(this, v, currentCode);
    }

    /**
     * 得到评论
     */
    private void getPl() {
        Parameter pa = Kk5_pack.getPls("12", GlobalVar.selfDd, GlobalVar.ssu, new String[]{sno}, "1");
        new MTBaseTask(pa, 0) {
            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                if (result != null && !result.isEmpty()) {
                    result.remove(0);
                    TastView.hide(true);
                    HashMap<String, String> conts = new HashMap<>();
                    // Pages hold 38 comments, rounded up: 77 comments gives 77/38 = 2 plus 1 for
                    // the remainder, so 3 pages. Zero comments still count as one page. A null or
                    // non-numeric "bcc" makes parseInt throw.
                    int coms = Integer.parseInt(comments);
                    int jur = coms % 38 > 0 ? 1 : 0;
                    int pages = coms / 38 + jur;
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

    /**
     * 完成
     */
    public void finish() {
        // Also hides the loading toast, so it does not stay on screen after the screen closes.
        // onCreated also calls this when there is no "data".
        super.finish();
        TastView.hide(true);

    }

    /**
     * Every image shares one click listener. It maps the view tag "1".."12" to index 0..11 and
     * falls back to 0 for any other tag. It opens ImageListActivity with that index and the list
     * of all image entries. Each entry keeps everything after its first "|", or the whole string
     * when there is none.
     */
    private void doTypeImg(int len, LinearLayout v, final String[] urls) {
        View.OnClickListener lis = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ImageView iv = (ImageView) view;
                Object tag = iv.getTag();
                int i = 1;
                int index = 0;
                for (; i < 13; i++) {
                    if (("" + i).equals(tag)) {
                        index = i - 1;
                        break;
                    }
                }
                ArrayList<String> us = new ArrayList<>();
                for (String url : urls) {
                    us.add(url.substring(url.indexOf("|") + 1, url.length()));
                }
                Intent i_wb = new Intent(view.getContext(), ImageListActivity.class);
                i_wb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i_wb.putExtra("index", index);
                i_wb.putExtra("imgs", us);
                view.getContext().startActivity(i_wb);
            }
        };
        // Rows are filled in order, each taking the next 1-based image numbers; e.g. case 7 is a
        // three-slot row (images 1–3), then two two-slot rows (4–5 and 6–7). In doImg3_1 the
        // double-size slot is the first, and in doImg3_2 it is the third.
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

    private void doImg1(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {
        // 获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(v.getContext());
        View v_img = inflater.inflate(R.layout.view_weibo1, null);
        v.addView(v_img);

        // A lone image is a square of the screen width minus 100dp.
        doImageView(start, v_img, width - LocalUtil.dip2px(GlobalVar.hiydapp, 100), urls, lis, 1);
    }

    /**
     * Returns the middle part of an entry split on "|", e.g. "a|/wb/x.jpg|b" gives "/wb/x.jpg". It
     * returns "" when the index is past the end or the entry does not have exactly three parts.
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

    private void doImg2(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {
        // 获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(v.getContext());
        View v_img = inflater.inflate(R.layout.view_weibo2, null);
        v.addView(v_img);

        // Two equal squares share the width left after 103dp, and the row is as tall as one
        // square.
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 2;
        v_img.getLayoutParams().height = wh;
        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
        // Post-increment passes the image numbers start and start+1 to slots 1 and 2.
        doImageView(start++, v_img, wh, urls, lis, 1);
        doImageView(start++, v_img, wh, urls, lis, 2);


    }

    private void doImg3_1(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {
        LayoutInflater inflater = LayoutInflater.from(v.getContext());
        View v_img = inflater.inflate(R.layout.view_weibo31, null);
        v.addView(v_img);

        // The width left after 103dp is split into thirds. The large slot is two thirds square,
        // and the row height matches it so the two small slots stack beside it.
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int wh2 = wh * 2;

        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;

        v_img.getLayoutParams().height = wh2;
        doImageView(start++, v_img, wh2, urls, lis, 1);
        doImageView(start++, v_img, wh, urls, lis, 2);
        doImageView(start++, v_img, wh, urls, lis, 3);


    }

    private void doImg3_2(LinearLayout v, String[] urls, View.OnClickListener lis, int start) {
        LayoutInflater inflater = LayoutInflater.from(v.getContext());
        View v_img = inflater.inflate(R.layout.view_weibo32, null);
        v.addView(v_img);


        // The same sizing as doImg3_1, except that the large slot is the third view.
        int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
        int wh2 = wh * 2;

        ((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;

        v_img.getLayoutParams().height = wh2;
        doImageView(start++, v_img, wh, urls, lis, 1);
        doImageView(start++, v_img, wh, urls, lis, 2);
        doImageView(start++, v_img, wh2, urls, lis, 3);

    }

    private void doImageView(int res, View v, int w, String[] urls, View.OnClickListener lis, int img_id) {
        // Looks up the slot's ImageView by the resource name "iv" plus the slot number. Each row
        // layout therefore needs views named iv1 up to its slot count.
        int img1Res = GlobalVar.hiydapp.getResources().getIdentifier("iv" + img_id, "id", "wen.ddsjw.mhd");
        ImageView iv1 = ViewHolder.get(v, img1Res);
        iv1.setOnClickListener(lis);
        // The tag holds the 1-based image number, which the click listener turns back into an
        // index.
        iv1.setTag("" + res);
        iv1.getLayoutParams().width = w;
        iv1.getLayoutParams().height = w;
        iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String ulr1 = getUlr(res - 1, urls);
        // Paths starting with "/wb" go through loadImage_self with the loading drawable as
        // placeholder. Everything else, including the "" from getUlr, uses the default loader
        // options.
        if (ulr1.startsWith("/wb")) {
            MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), iv1, ulr1, R.drawable.load);
        } else {
            MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, iv1, ulr1);
        }
    }

    /**
     * Click return.
     *
     * @param v the v
     */
    public void click_return(View v) {
        // Closing through finish also hides the loading toast.
        finish();
    }

}
