/*
 * Shows the signed-in user's own profile page, with two panes in one layout: a profile pane filled
 * from a string map, and a list of posts loaded from the server one page at a time. onCreated
 * reads the intent extras. If the "dd" extra differs from GlobalVar.selfDd, it hands everything to
 * PersonalHomePage_OtherActivity; otherwise it picks which pane to show. The map in `data` is
 * shared by the click handlers, initui and the upload calls, and most edit buttons close the
 * activity while it is null. Edit mode (isedit) shows the edit controls and changes how gallery
 * taps map to photos. Images picked in EditImageActivity come back through onActivityResult and
 * are passed to hfpa for upload.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.WbDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.ui.activity.handler.HandlerForPersonAct;
import com.brasalix.hyd.ui.adapter.WebListAdp;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.dialog.PersonalInfoEditDialog;
import com.brasalix.hyd.ui.dialog.PersonalhomeEditDialog;
import com.brasalix.hyd.ui.slefdefined.SquareProgressBar;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@BaseBindActivity.BindLayout(layoutId = R.layout.act_newpage)
public class Personalhomepage extends BaseBindActivity {
    private Handler handler;
    /**
     * Intent extra key for a ready-made profile map; onCreated prefers it over
     * GlobalVar.selfinfoHash.
     */
    public final static String USER_INFO = "userinfo";
    /**
     * Edit mode flag, flipped only by clickEdite; it changes the gallery click index maths and is
     * passed to showXc when the gallery is drawn.
     */
    public boolean isedit = false;
    private HandlerForPersonAct hfpa;
    private TextView page_ah, page_ddh, page_xy, usn_qm, usn_nick, usn_sex_age, usn_feelnum, imgnum, tvbjsex, tvbjage, tvbjnc, tvbjimg, tvbjsign, tvedit;
    private ImageView imgedit_xy, imgedit_ah, usn_addd;
    private SquareProgressBar usn_img;
    private String jl_str;
    /**
     * Id of the user whose page is shown; it must be present in the intent and is compared with
     * GlobalVar.selfDd to decide whether this activity stays open.
     */
    private String dd;
    /**
     * Read from the "showEdite" extra, defaulting to true; initui uses it to show or hide the edit
     * button.
     */
    private boolean showEdite;
    private HashMap<String, String> protocol;
    /**
     * Profile map whose values are read by key ("p2", "p33" and so on); it may be the very
     * GlobalVar.selfinfoHash instance, the map from the intent, or row 1 of a fetched result.
     */
    private HashMap<String, String> data;
    /**
     * Title fallback for the post pane when data is null; onCreated defaults it to dd.
     */
    private String name;
    @BindView(viewId = R.id.ziliaoall)
    private View ziliaoall;
    @BindView(viewId = R.id.srf)
    private SwipeReflushLayout stf;
    @BindView(viewId = R.id.personpage)
    private View personpage;
    @BindView(viewId = R.id.title)
    private TextView title;
    @BindView(viewId = R.id.wbfb)
    private View wbfb;
    /**
     * Post list adapter; null means the next setData builds a new adapter and replaces the list,
     * which is how refresh and delete restart from page 1.
     */
    private WebListAdp adp;
    private GridView pub_gall;
    @BindView(viewId = R.id.list)
    private ListView list;

    public void findUi() {
        tvedit = (TextView) findViewById(R.id.mycd2);
        imgedit_xy = (ImageView) findViewById(R.id.edit_xy);
        imgedit_ah = (ImageView) findViewById(R.id.edit_ah);
        tvbjimg = (TextView) findViewById(R.id.usn_bj_img);
        tvbjnc = (TextView) findViewById(R.id.usn_bj_love);
        tvbjsex = (TextView) findViewById(R.id.usn_bj_sex);
        tvbjage = (TextView) findViewById(R.id.usn_bj_age);
        tvbjsign = (TextView) findViewById(R.id.usn_bj_sign);

        usn_addd = (ImageView) findViewById(R.id.usn_addd);
        usn_feelnum = (TextView) findViewById(R.id.usn_feelnum1);
        imgnum = (TextView) findViewById(R.id.imgnum);
        pub_gall = (GridView) findViewById(R.id.pub_gall);
        usn_img = (SquareProgressBar) findViewById(R.id.usn_img);
        usn_img.setClearOnHundred(true);
        usn_img.setWidth(4);
        usn_nick = (TextView) findViewById(R.id.usn_nick);
        usn_sex_age = (TextView) findViewById(R.id.usn_age_sex);
        usn_qm = (TextView) findViewById(R.id.usn_qm);

        page_ah = (TextView) findViewById(R.id.page_ah);
        page_ddh = (TextView) findViewById(R.id.page_ddh);
        page_xy = (TextView) findViewById(R.id.page_xy);

        pub_gall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                // In edit mode, gallery id 0 is not a photo: it opens EditImageActivity. With no
                // head image yet (neither GlobalVar.tempHead nor "p33"), the user is sent to set
                // one first under TX_CODE with extra 3020; otherwise the request is XC_CODE with
                // extra 3.
                if (isedit && id == 0) {
                    if (GlobalVar.tempHead == null && GlobalVar.selfinfoHash.get("p33") == null) {
                        Intent i = new Intent(Personalhomepage.this, EditImageActivity.class);
                        i.putExtra("resultCode", 3020);
                        Toast.makeText(getApplicationContext(), R.string.set_tx_frist, Toast.LENGTH_SHORT).show();
                        startActivityForResult(i, TX_CODE);
                    } else {
                        Intent i = new Intent(Personalhomepage.this, EditImageActivity.class);
                        i.putExtra("resultCode", 3);
                        startActivityForResult(i, XC_CODE);
                    }
                } else {
                    // In edit mode ids are shifted down by one so clickXc gets the photo index;
                    // for example, tapping id 3 passes 2.
                    if (isedit) {
                        hfpa.clickXc((int) (id - 1), data);
                    } else {
                        hfpa.clickXc((int) id, data);
                    }
                }


            }
        });
        pub_gall.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long id) {
                // Long clicks pass the raw id even in edit mode, unlike single clicks.
                hfpa.onLongClickXc(id);
                return true;
            }
        });
        findViewById(R.id.wbpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeibo();
            }
        });

        usn_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (GlobalVar.tempHead != null) {//如果之前剪切过头像
                    clickUsnImg(GlobalVar.tempHead);
                } else {//检查进本activity时是否传入的data是否有头像
                    // With neither a cropped head nor data, the tap does nothing.
                    if (data != null) {
                        clickUsnImg(data.get("p33"));
                    }
                }
            }
        });
        usn_addd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each editor below needs data; without it the activity simply closes.
                if (data == null)
                    finish();
                else {
                    hfpa.openEditImageActWithTx();
                }
            }
        });

        tvedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEdite();
            }
        });

        tvbjnc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (data == null)
                    finish();
                else {
                    // The number passed to the dialog (2 here, then 5, 21, 3 and 6 below) matches
                    // the key suffix read from data, and "p4" is always the last argument; isnull
                    // turns null or empty values into the "unknown" string.
                    String nc = data.get("p2");
                    // Only non-empty values are trimmed; null goes straight to isnull.
                    if (nc != null && nc.length() > 0) nc = nc.trim();
                    PersonalhomeEditDialog.showPersonalhomeEditDialog(Personalhomepage.this, 2,
                            isnull(nc), isnull(data.get("p4")));
                }

            }
        });
        tvbjsign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (data == null)
                    finish();
                else {
                    String qm = data.get("p5");
                    if (qm != null && qm.length() > 0) qm = qm.trim();
                    PersonalhomeEditDialog.showPersonalhomeEditDialog(Personalhomepage.this, 5,
                            isnull(qm), isnull(data.get("p4")));
                }

            }
        });

        imgedit_xy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (data == null)
                    finish();
                else {
                    String ah = data.get("p21");
                    if (ah != null && ah.length() > 0) ah = ah.trim();
                    PersonalhomeEditDialog.showPersonalhomeEditDialog(Personalhomepage.this, 21,
                            isnull(ah), isnull(data.get("p4")));
                }

            }
        });

        tvbjimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (data == null)
                    finish();
                else {
                    hfpa.openEditImageActWithTx();
                }

            }
        });
        tvbjage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (data == null)
                    finish();
                else {
                    PersonalhomeEditDialog.showPersonalhomeEditDialog(Personalhomepage.this, 3,
                            isnull(data.get("p3")), isnull(data.get("p4")));
                }

            }
        });
        imgedit_ah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null)
                    finish();
                else {
                    String ah = data.get("p6");
                    if (ah != null && ah.length() > 0) ah = ah.trim();
                    PersonalhomeEditDialog.showPersonalhomeEditDialog(Personalhomepage.this, 6,
                            isnull(ah), isnull(data.get("p4")));
                }
            }
        });


    }


    /**
     * Expects exactly three '|' separated parts and opens the viewer with one image made from
     * parts 0 and 2; for example, "a|b|c" becomes "a|c". The regex uses "[|]" because a bare |
     * means alternation. Any other part count is ignored.
     */
    public void clickUsnImg(String txlj) {

        if (txlj != null) {
            String[] dzx = txlj.split("[|]");
            if (dzx.length == 3) {
                Intent i = new Intent(this, ImageListActivity.class);
                i.putExtra("index", 0);
                ArrayList<String> imgs = new ArrayList<String>();
                imgs.add(dzx[0] + "|" + dzx[2]);
                i.putExtra("imgs", imgs);
                startActivity(i);
            }
        }
    }

    /**
     * Returns true for every key, so all key events are consumed; only back does anything, closing
     * with the slide-out animation.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
        return true;
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        // Created before findUi and the task branches, since task 1 and 2 call it at once and
        // initui skips all drawing while it is null.
        hfpa = new HandlerForPersonAct(this);
        findUi();
        Intent i = getIntent();
        String mydd = GlobalVar.selfDd;
        dd = i.getStringExtra("dd");
        // Without a target id there is nothing to show.
        if (dd == null) {
            finish();
            return;
        }
        showEdite = i.getBooleanExtra("showEdite", true);
        int task = i.getIntExtra("task", -1);
        // Task 1 and 2 force the own profile, draw it and open the editor straight away. Because
        // dd is then selfDd, execution continues into the else branch below, where data may still
        // be replaced by the intent map.
        if (task == 1) {
            dd = GlobalVar.selfDd;
            data = GlobalVar.selfinfoHash;
            initui();
            hfpa.openEditImageActWithTx();
        } else if (task == 2) {
            dd = GlobalVar.selfDd;
            data = GlobalVar.selfinfoHash;
            initui();
            hfpa.openEditImageActWithXc();
        }
        // When GlobalVar.selfDd is null, equals returns false, so this also redirects.
        if (!dd.equals(mydd)) {
            Intent ii = new Intent(this, PersonalHomePage_OtherActivity.class);
            ii.putExtras(i.getExtras());
            startActivity(ii);
            finish();
        } else {
            jl_str = i.getStringExtra("jl");
            protocol = (HashMap<String, String>) i.getExtras().get("protocol");
            data = (HashMap<String, String>) i.getExtras().get(USER_INFO);
            // Falls back to the global own-profile map, so edits made through that map are shared
            // with it.
            if (data == null) {
                data = GlobalVar.selfinfoHash;
            }
            // The "showWb" extra opens the post pane first; otherwise the profile pane is shown.
            boolean isshowWb = i.getBooleanExtra("showWb", false);
            if (isshowWb) {
                name = i.getStringExtra("name");
                if (name == null) {
                    name = dd;
                }
                showWeibo();
            } else {
                showZiliao();
            }

        }


    }

    /**
     * Hides the profile pane and sets the title. Listeners and the first load are set up only
     * once, guarded by isLoadWeiBo, so switching panes again does not reload.
     */
    private void showWeibo() {
        ziliaoall.setVisibility(View.GONE);
        if (data != null) {
            title.setText(data.get("p2"));
        } else {
            title.setText(name);
        }

        if (!isLoadWeiBo) {
            stf.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {

                @Override
                public void onLoad() {
                    load();
                }
            });
            stf.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Pull-to-refresh restarts at page 1 and drops the adapter, so the next result
                    // replaces the list instead of being appended.
                    index = 1;
                    adp = null;
                    load();
                }
            });
            personpage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showZiliao();

                }
            });
            isLoadWeiBo = true;
            load();
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                    if (adp != null) {
                        // The row id is used as the adapter position to find the post's sno; rows
                        // without one do nothing.
                        final String sno = adp.getSno((int) arg3);
                        if (sno != null) {
                            Attention_Dialog.showAttention_Dialog(Personalhomepage.this, new Handler() {
                                public void handleMessage(Message msg) {
                                    // The dialog reports confirmation with what == 1. After the
                                    // delete request returns, whatever its result, the list
                                    // reloads from page 1.
                                    if (msg.what == 1) {
                                        Parameter p = Kk5_pack.deleteMyWb("12", GlobalVar.selfDd, GlobalVar.ssu, new String[]{sno});
                                        MTBaseTask task = new MTBaseTask(p, 0) {

                                            @Override
                                            public void onResult(
                                                    ArrayList<HashMap<String, String>> result) {
                                                adp = null;
                                                index = 1;
                                                load();
                                            }
                                        };
                                        task.exc();
                                    }
                                }
                            }, "是否删除该微博", 1);
                        }
                    }
                    return true;
                }
            });
            wbfb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Personalhomepage.this, EditWeiboActivity.class);
                    startActivity(i);

                }
            });

        }


    }

    /**
     * Next page number to request; it starts at 1 and grows by one after each non-null result.
     */
    private int index = 1;

    private void load() {
        Parameter pa = Kk5_pack.getWeiboByDd("12", dd, GlobalVar.selfDd, GlobalVar.ssu, "" + index);
        MTBaseTask task = new MTBaseTask(pa, 0) {

            @Override
            public void onResult(final ArrayList<HashMap<String, String>> result) {
                // Both spinners are cleared first, even when the request failed and result is
                // null.
                stf.setLoading(false);
                stf.setRefreshing(false);
                if (result != null) {
                    // As in ProsonWbActivity, the first row is dropped before the rows are treated
                    // as posts.
                    if (!result.isEmpty())
                        result.remove(0);
                    // For page 1, posts stored locally by WbDao are merged in on a background
                    // thread. A stored row whose sno already appears in the server result is
                    // deleted locally on operation_threadpool. The others are inserted at index 0,
                    // so local rows [A, B] with no match give [B, A, server rows...].
                    if (index == 1) {
                        new AsyncTask<Object, Object, Object>() {
                            @Override
                            protected Object doInBackground(Object... params) {
                                ArrayList<HashMap<String, String>> ss = WbDao.getSelfWbByZrdd(
                                        GlobalVar.selfDd, GlobalVar.hiydapp);
                                l1:
                                for (HashMap<String, String> row : ss) {
                                    for (HashMap<String, String> r : result) {
                                        if (row.get("sno").equals(r.get("sno"))) {
                                            final String sno = row.get("sno");
                                            HiydApplication.operation_threadpool.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WbDao.deleteBySno(sno, GlobalVar.hiydapp);
                                                }
                                            });
                                            // Skips the prepend for a row the server already
                                            // returned.
                                            continue l1;
                                        }
                                    }
                                    result.add(0, row);
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Object rs) {
                                setData(result);
                            }
                        }.execute("");

                    } else {
                        setData(result);
                    }
                    // Runs right away, before the page 1 merge finishes, so the next load asks for
                    // page 2.
                    index++;
                }
            }
        };
        task.exc();
    }

    /**
     * Creates the adapter on first use, or after a reset; otherwise appends to it.
     */
    private void setData(ArrayList<HashMap<String, String>> result) {
        if (adp == null) {
            list.setAdapter(adp = new WebListAdp(LocalUtil.getScreenWidthPx(this), result, false));
        } else {
            adp.addData(result);
        }
    }

    private boolean isLoadWeiBo = false;

    /**
     * Shows the profile pane and loads it only once. isloadZiliao is set before the fetch, so a
     * failed fetch is not retried by showing the pane again.
     */
    private void showZiliao() {
        ziliaoall.setVisibility(View.VISIBLE);
        if (!isloadZiliao) {
            isloadZiliao = true;
            if (data != null) {
                initui();
            } else {// 如果没有带用户数据
                String f = "12";
                GetUserInfoTask task = new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu,
                        new String[]{dd}, f, GlobalVar.hiydapp) {

                    public void onUsersInfoResult(ArrayList<HashMap<String, String>> result) {

                        // Row 0 of the result is skipped and row 1 is used as the profile; with
                        // one row or fewer, a failure toast is shown.
                        if (result != null && result.size() > 1) {
                            data = result.get(1);
                            initui();
                        } else {
                            Toast.makeText(GlobalVar.hiydapp, R.string.getdata_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                task.exc();
            }
        }
    }

    private boolean isloadZiliao = false;

    /**
     * Does nothing while data or hfpa is null, which includes after onDestroy has cleared hfpa.
     */
    private void initui() {
        if (data != null && hfpa != null) {
            hfpa.showTx(usn_img.getImageView(), data);
            hfpa.showNickName(usn_nick, data);
            hfpa.showSexAndAge(data, usn_sex_age);
            hfpa.showSign(data, usn_qm);
            hfpa.showDDLoverAndother(data, page_ah, page_ddh, page_xy);
            hfpa.showLikersNum(data, usn_feelnum);
            hfpa.showXc(data, imgnum, pub_gall, isedit);
            //添加编辑按钮的显示
            if (showEdite) {
                tvedit.setVisibility(View.VISIBLE);
            } else {
                tvedit.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void clickBack(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Maps null or empty text to the localized "unknown" string, so the dialogs never get an empty
     * value.
     */
    private String isnull(String text) {
        if (text == null || text.length() <= 0)
            return getString(R.string.unknow);
        else
            return text;
    }

    /**
     * Only redraws when this is the user's own page, reloading data from GlobalVar.selfinfoHash.
     */
    public void refresh() {
        String mydd = GlobalVar.selfDd;
        if (mydd.equals(dd)) {
            data = GlobalVar.selfinfoHash;
            initui();
        }
    }

    /**
     * Request codes for a head image (TX_CODE) and for gallery photos (XC_CODE), matched in
     * onActivityResult.
     */
    public final static int TX_CODE = 0x0001;
    public final static int XC_CODE = 0x0002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter named data shadows the field, so the profile map is reached as this.data.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == TX_CODE) {
                String path = data.getStringExtra("filePath");
                Log.d("aaa", "传入的path" + path);
                // Once a head image has been chosen, the add button is hidden.
                hfpa.uploadTx(path, usn_img, this.data);
                usn_addd.setVisibility(View.GONE);
            } else if (requestCode == XC_CODE) {
                String path = data.getStringExtra("filePath");
                // The editor returns either one "filePath" or a "files" list; each path in the
                // list is uploaded separately through upXcs.
                if (path != null) {
                    hfpa.uploadXc(path, this.data);
                } else {
                    ArrayList<String> files = data.getStringArrayListExtra("files");
                    if (files != null) {
                        upXcs(files);
                    }
                }
            }
        }
    }

    /**
     * Switches the edit button background to match the current mode.
     */
    private void editrefresh() {
        if (isedit) {
            tvedit.setBackgroundResource(R.drawable.wancheng01);
        } else {
            tvedit.setBackgroundResource(R.drawable.bianji01);
        }

    }

    private void upXcs(ArrayList<String> files) {
        for (String path : files) {
            hfpa.uploadXc(path, this.data);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared after close so later initui calls do nothing.
        hfpa.close();
        hfpa = null;
        super.onDestroy();
    }

    /**
     * Toggles edit mode and shows or hides the seven edit controls together; entering edit mode
     * also shows PersonalInfoEditDialog. isedit is set before refresh in both branches, so the
     * gallery is redrawn with the new mode.
     */
    private void clickEdite() {
        if (isedit) {
            isedit = false;
            editrefresh();
            refresh();
            tvbjimg.setVisibility(View.GONE);
            tvbjnc.setVisibility(View.GONE);
            tvbjage.setVisibility(View.GONE);
            tvbjsign.setVisibility(View.GONE);
            imgedit_xy.setVisibility(View.GONE);
            imgedit_ah.setVisibility(View.GONE);
            usn_addd.setVisibility(View.GONE);
        } else {

            tvbjimg.setVisibility(View.VISIBLE);
            tvbjnc.setVisibility(View.VISIBLE);
            tvbjage.setVisibility(View.VISIBLE);
            tvbjsign.setVisibility(View.VISIBLE);
            imgedit_xy.setVisibility(View.VISIBLE);
            imgedit_ah.setVisibility(View.VISIBLE);
            usn_addd.setVisibility(View.VISIBLE);
            PersonalInfoEditDialog.show(Personalhomepage.this);
            isedit = true;
            editrefresh();
            refresh();
        }
    }
}
