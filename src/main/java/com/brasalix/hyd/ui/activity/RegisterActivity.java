/*
 * Registration screen that collects a nickname, a password typed twice, a gender, an age from 18
 * to 120, a profile image and acceptance of the agreement, then sends them with the image file
 * through an MTBaseTask request. A Handler puts a random nickname in the name field at start and
 * on reselect. The image editor returns a file path that both unlocks submission and supplies the
 * icon file name. click_ok validates in a fixed order, shows a CoverDialog while the request runs,
 * and on success stores the returned dd and ssu for auto-login and opens FramentMain.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.ContactInfoPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.ProHead;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.ui.dialog.CoverDialog;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class RegisterActivity extends BaseActivity {

    private EditText etname;
    private LinearLayout lltnv;
    private LinearLayout lltnan;
    private CheckBox ckbnv;
    private CheckBox ckbnan;
    private Spinner spage;
    private TextView agreement;
    private CheckBox agree;
    /**
     * Progress cover shown during the request; kept in a field so onResult, a repeated submit and
     * onDestroy can cancel it.
     */
    private CoverDialog cd;

    /**
     * Age string chosen in the spinner; assigned only by the spinner's selection listener.
     */
    private String newage;
    private EditText pwd1Et;
    private EditText pwd2Et;
    private ImageView img_icon;
    private FrameLayout layout_icon;
    private TextView tv_icon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // Tapping anywhere on the layout toggles the soft keyboard
        View all = findViewById(R.id.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        initUi();
    }

    private void initUi() {
        etname = (EditText) findViewById(R.id.et_register_name);
        lltnv = (LinearLayout) findViewById(R.id.llt_register_nv);
        lltnan = (LinearLayout) findViewById(R.id.llt_register_nan);
        ckbnv = (CheckBox) findViewById(R.id.cb_register_nv);
        ckbnan = (CheckBox) findViewById(R.id.cb_register_nan);
        spage = (Spinner) findViewById(R.id.sp_register_age);
        agreement = (TextView) findViewById(R.id.tv_register_agreement);
        pwd1Et = (EditText) findViewById(R.id.login_pwd);
        pwd2Et = (EditText) findViewById(R.id.sure_pwd);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(RegisterActivity.this, RegisterAgreementActivity.class));
            }
        });
        agree = (CheckBox) findViewById(R.id.ckb_register_agree);
        // 103 slots hold ages 18 through 120, so slot i - 18 holds age i, e.g. slot 0 is "18" and
        // slot 102 is "120".
        final String[] ages = new String[103];
        for (int i = 18; i <= 120; i++) {
            ages[i - 18] = i + "";
        }

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                R.layout.adp_age_list, ages);
        spage.setAdapter(adapter2);

        spage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // ArrayAdapter reports an item's position as its id, so the id indexes ages
                // directly: id 5 gives "23".
                newage = ages[(int) id];
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }

        });
        // The two gender panels act as a radio pair: each click checks one box, unchecks the other
        // and swaps both backgrounds, so at most one box is checked.
        lltnv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ckbnv.setChecked(true);
                ckbnan.setChecked(false);
                lltnv.setBackgroundResource(R.drawable.register_nv_selected);
                lltnan.setBackgroundResource(R.drawable.register_nan);
            }
        });
        lltnan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ckbnv.setChecked(false);
                ckbnan.setChecked(true);
                lltnv.setBackgroundResource(R.drawable.register_nv);
                lltnan.setBackgroundResource(R.drawable.register_nan_selected);
            }
        });
        layout_icon = (FrameLayout) findViewById(R.id.layout_icon);
        layout_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(RegisterActivity.this, EditImageForRegActivity.class);
                // Request code 1 is the one onActivityResult matches to read the chosen file.
                i.putExtra("resultCode", 3020);
                startActivityForResult(i, 1);
            }
        });
        tv_icon = (TextView) findViewById(R.id.textview_icon);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        // Shows a random nickname as soon as the views are bound; the handler needs etname, which
        // is assigned above.
        h.sendEmptyMessage(1);
    }

    /**
     * Chosen image file path; stays null until the editor returns RESULT_OK with data for request
     * 1.
     */
    String path = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 1:
                    // Once path is set, tv_icon is hidden below, and click_ok treats a hidden
                    // tv_icon as proof that an image was chosen.
                    path = data.getStringExtra("filePath");
                    ImageLoader
                            .getInstance()
                            .displayImage("file://" + path, img_icon);
                    // Hiding the placeholder text is what lets click_ok pass its image check.
                    tv_icon.setVisibility(android.view.View.GONE);
                    break;
            }
        }
    }

    // 随机昵称
    private static final String[] names = { "晴天", "小鱼", "星辰", "微风", "阿木", "暖阳", "木子", "青山" };

    // Fills the name field with a randomly picked name
    Handler h = new Handler() {
        // The message code is ignored; any message draws a new name.
        public void handleMessage(android.os.Message msg) {
            // Math.random() is below 1, so the index stays within 0..7 for eight names, e.g. 0.99
            // * 8 = 7.92 truncates to 7.
            int i = (int) (Math.random() * names.length);
            String name = names[i];
            etname.setText(name);
        };
    };

    /**
     * Takes a View so it can serve as a click handler; it draws a fresh random nickname.
     */
    public void click_reselect(View v) {
        h.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        // Cancelling a dialog that is still showing before the activity goes away keeps its window
        // from outliving the activity.
        if (cd != null) {
            if (cd.isShowing()) {
                cd.cancel();
            }
        }
        super.onDestroy();
    }

    /*
     * 完成
     */
    public void click_ok(View v) {
        // Without the agreement box checked, a tap does nothing at all and shows no message.
        if (agree.isChecked()) {

            // A visibility of 0 means tv_icon is still visible, which means no image was returned
            // yet.
            if (tv_icon.getVisibility() == 0) {
                Toast.makeText(getBaseContext(), getString(R.string.personpage_edit_warn_import_need_icon), Toast.LENGTH_SHORT).show();
                return;
            }
            String name = etname.getText().toString();
            if (!SpecificStringUtil.isInLen(name, 20)) {
                Toast.makeText(getBaseContext(), getString(R.string.personpage_edit_warn_name_too_long), Toast.LENGTH_SHORT).show();
                return;
            }
            String pwd1 = pwd1Et.getText().toString();
            String pwd2 = pwd2Et.getText().toString();
            // Lengths from 4 to 16 inclusive pass; 3 or 17 characters are rejected.
            if (pwd1.length() < 4 || pwd1.length() > 16) {
                Toast.makeText(getBaseContext(), "密码长度必须是大于4位并且小于16", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!pwd1.equals(pwd2)) {
                Toast.makeText(getBaseContext(), "输入的两次密码不一致，请检查！", Toast.LENGTH_SHORT).show();
                return;
            }
            // A gender must be picked because neither box starts checked in this code.
            if (ckbnv.isChecked() || ckbnan.isChecked()) {
            } else {
                Toast.makeText(getBaseContext(), getString(R.string.setsex_warn), Toast.LENGTH_SHORT).show();
                return;
            }

            // Current time in milliseconds, as a string, is sent as bh.
            String bh = System.currentTimeMillis() + "";
            ProHead pv = new ProHead("1", "1", "25", "0", "0", "0", "0");
            Parameter param = new Parameter();
            param.put(pv);
            param.put("bh", bh);
            param.put("B", "0");
            param.put("mac", LocalUtil.getIMEI(RegisterActivity.this)); // mac域，字符串类型，手机设备序列号
            // 昵称
            param.put("nik", name);
            // 用户类型
            param.put("uty", "1");
            // 密码
            param.put("pwd", pwd1);
            // 图标：文件名称，字符串类型
            String fname = path.substring(path.lastIndexOf("/") + 1);
            // Only the file name after the last slash is sent as icon, e.g. "/sdcard/pic/a.jpg"
            // gives "a.jpg"; the full path goes to the task.
            param.put("icon", fname);

            if (GlobalVar.isXiaomi) {
                param.put("aty", "xiaomi");
            }
            // 性别：字符串类型：值为 男/女( men/women)
            String sex = getString(R.string.women);
            // The men string is sent only when the nan box is checked; otherwise the women string
            // is sent.
            if (ckbnan.isChecked()) {
                sex = getString(R.string.men);
            } else {
                sex = getString(R.string.women);
            }
            param.put("sex", sex);
            // 年龄
            param.put("age", newage);

            // A dialog left from an earlier tap is cancelled first so two covers never stack.
            if (cd != null && cd.isShowing()) {
                cd.cancel();
            }
            cd = CoverDialog.showCoverDialog(RegisterActivity.this);
            LogUtil.loge(this.getClass().getName(), "path = " + path);
            // Coordinates are added only when GlobalVar.lat is above zero.
            if (GlobalVar.lat > 0) {
                param.put("lat", GlobalVar.lat + "");
                param.put("lon", GlobalVar.lon + "");
            }
            // The request runs through exc(), and its outcome arrives in onResult.
            new MTBaseTask(param, path) {

                @Override
                public void onResult(ArrayList<HashMap<String, String>> result) {
                    // A null or empty reply closes the cover and ends with a failure toast,
                    // leaving the user on this screen.
                    if (result == null || result.isEmpty()) {
                        if (cd != null && cd.isShowing()) {
                            cd.cancel();
                        }
                        Toast.makeText(getApplicationContext(),
                                R.string.register_fail, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    // This h is the reply field and hides the Handler field inside this method.
                    String h = result.get(0).get("h");
                    // Any h other than "0" is passed on to reset the default circle property.
                    if (!h.equals("0")) {
                        LogUtil.logw(this.getClass().getName(), "缺省测试 h=" + h);
                        // 修改默认属性
                        HiydApplication.circlePropertyPartVar.defaultProperty(h);
                    }

                    if (cd != null && cd.isShowing()) {
                        cd.cancel();
                    }

                    HashMap<String, String> xx = result.get(0);
                    String dd = xx.get("dd");
                    String ssu = xx.get("ssu");
                    // Both dd and ssu must be non-empty. Without them the cover is already closed,
                    // a failure toast is shown, and nothing is saved.
                    if (dd == null || dd.length() <= 0 || ssu == null || ssu.length() <= 0) {
                        Toast.makeText(GlobalVar.hiydapp, getString(R.string.login_register_register_fail), Toast.LENGTH_LONG).show();
                        return;
                    }
                    MiStatInterface.recordCountEvent("regist",pa.getData().get("sex"));
                    // The new account's dd and ssu become the current session in GlobalVar.
                    GlobalVar.selfDd = dd;
                    GlobalVar.ssu = ssu;
                    // A fresh map replaces any earlier profile: p1 is dd, p2 nickname, p3 age, p4
                    // sex.
                    GlobalVar.selfinfoHash = new HashMap<String, String>();
                    GlobalVar.selfinfoHash.put("p1", dd);
                    GlobalVar.selfinfoHash.put("p2", pa.getData().get("nik"));
                    GlobalVar.selfinfoHash.put("p3", pa.getData().get("age"));
                    GlobalVar.selfinfoHash.put("p4", pa.getData().get("sex"));
                    // 保存自己的登陆信息到缓存用于自动登陆
                    Setting.saveString(GlobalVar.hiydapp, "self_dd", dd);
                    // The password and login time are saved with the is_pwdnote flag so a later
                    // launch can log in automatically.
                    Setting.saveString(GlobalVar.hiydapp, "self_pwd", pwd1);
                    Setting.saveString(GlobalVar.hiydapp, "slef_ssu", ssu);
                    Setting.saveLong(GlobalVar.hiydapp, "login_time",
                            System.currentTimeMillis());
                    Setting.saveBoolean(GlobalVar.hiydapp, "is_pwdnote", true);
                    // 保存登陆的用户信息
                    ContactInfoPartVar.tmpicon = path;
                    // finish() after the start keeps Back on the main screen from returning to
                    // this form.
                    startActivity(new Intent(getApplicationContext(), FramentMain.class));
                    finish();
                }
            }.exc();
        }
    };

    @Override
    public void onBackPressed() {
        // super finishes this activity, and the login screen is then opened in its place.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }
}
