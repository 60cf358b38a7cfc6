/*
 * Collects a new shop's name, address, phone, coordinates and icon, then submits them together.
 * The name, address and phone rows open Newyd_Dialog with types "0", "1" and "2". The location row
 * starts Newyd_jwdActivity and the icon button starts EditImageActivity, and both answers come
 * back through onActivityResult. setvalue copies the public fields into the text rows. creatClick
 * reads the rows, checks them in a fixed order, and sends everything with the icon file through
 * MTBaseTask.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f2_pack;
import com.brasalix.hyd.ui.dialog.Newyd_Dialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * 新建一店
 */

public class CreateYdActivity extends BaseActivity {
    private TextView tvname, tvphone, tvaddress, tvjd, tvwd;
    public String name = null;
    public String phone = null;
    public String jd = null;
    public String wd = null;
    public String address = null;
    public String code = null;
    private LinearLayout lltname, lltaddress, lltphone, lltdw;
    private ImageView imgtx;
    /**
     * Request codes that onActivityResult uses to tell the icon result from the location result.
     */
    private static int TX_CODE = 1;
    private static int DW_CODE = 2;
    /**
     * Local path of the chosen icon; it stays null until EditImageActivity returns one.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_create_yd);
        // initUi must run first because it binds the row layouts that the listeners are attached
        // to.
        initUi();

        lltname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Newyd_Dialog.showNewyd_Dialog(CreateYdActivity.this, "0");
            }
        });
        lltaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Newyd_Dialog.showNewyd_Dialog(CreateYdActivity.this, "1");
            }
        });
        lltphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Newyd_Dialog.showNewyd_Dialog(CreateYdActivity.this, "2");
            }
        });
        lltdw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateYdActivity.this, Newyd_jwdActivity.class);
                startActivityForResult(intent, DW_CODE);
            }
        });
    }

    /**
     * 提交开店信息
     *
     * @param view
     */

    public void creatClick(View view) {
        // The values come from the visible text rows, so what is displayed is what gets submitted.
        name = tvname.getText().toString();
        address = tvaddress.getText().toString();
        phone = tvphone.getText().toString();
        // A missing icon is reported before any other field is checked.
        if (path == null) {
            Toast.makeText(this, getString(R.string.fix_complete) + getString(R.string.create_yd_icon), Toast.LENGTH_SHORT).show();
        } else {
            File f = new File(path);
            String tag = null;
            // Only the first missing item is reported: with both name and phone empty, only the
            // name message appears. jd alone stands for the location, because onActivityResult
            // sets jd, wd and code together.
            if (name.equals("")) {
                tag = getString(R.string.create_yd_name1);
            } else if (phone.equals("")) {
                tag = getString(R.string.create_yd_phone1);
            } else if (address.equals("")) {
                tag = getString(R.string.create_yd_address1);
            } else if (jd == null) {
                tag = getString(R.string.create_yd_jwd1);
            } else if (!f.exists()) {
                tag = getString(R.string.create_yd_icon);
            }
            if (tag != null) {
                Toast.makeText(this, getString(R.string.fix_complete) + tag, Toast.LENGTH_SHORT).show();
            } else {
                String bh = System.currentTimeMillis() + "";
                // The uploaded image is named selfDd + bh + ".jpg"; for example, selfDd "u1" and
                // bh "123" give "u1123.jpg".
                Parameter pa = Kk1_f2_pack.pack_addNewClub(bh, GlobalVar.selfDd, GlobalVar.ssu, name, phone, jd, wd, address, code, GlobalVar.selfDd + bh + ".jpg");
                // The icon path is handed to the task together with the request parameters.
                new MTBaseTask(pa, path) {

                    @Override
                    public void onResult(ArrayList<HashMap<String, String>> result) {
                        String s = getString(R.string.submit_success);
                        // A null or empty result shows nothing. When p1 is "1" the screen closes;
                        // any other value shows submit_fail and keeps the form open for another
                        // try.
                        if (result != null && result.size() > 0) {
                            String p1 = result.get(0).get("p1");
                            if (p1 != null && p1.equals("1")) {
                                Toast.makeText(getApplicationContext(), s,
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                s = getString(R.string.submit_fail);
                                Toast.makeText(getApplicationContext(), s,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }.exc();
            }
        }
    }

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    /***
     * 选择上传图片
     *
     * @param v
     */
    public void click_addIcon(View v) {
        Intent i = new Intent(this, EditImageActivity.class);
        i.putExtra("resultCode", 3020);
        startActivityForResult(i, TX_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the earlier icon path and location unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == TX_CODE) {
                // If the result has no "filePath" extra, path ends up null and creatClick asks for
                // the icon again.
                path = null;
                path = data.getStringExtra("filePath");
                if (path != null)
                    ImageLoader.getInstance().displayImage("file://" + path, imgtx);
            } else if (requestCode == DW_CODE) {
                // Longitude goes into jd and latitude into wd, and the area code dqbm into code;
                // only the coordinates are shown on screen.
                jd = data.getStringExtra("lon");
                wd = data.getStringExtra("lat");
                code = data.getStringExtra("dqbm");
                tvjd.setText(jd);
                tvwd.setText(wd);
            }
        }
    }

    private void initUi() {
        // Starting with every field null means creatClick's jd check fails until a location has
        // been picked.
        name = null;
        phone = null;
        jd = null;
        wd = null;
        address = null;
        code = null;
        lltname = (LinearLayout) findViewById(R.id.nshop_selmc);
        lltaddress = (LinearLayout) findViewById(R.id.nshop_seldz);
        lltphone = (LinearLayout) findViewById(R.id.nshop_seldh);
        lltdw = (LinearLayout) findViewById(R.id.nshop_seljwd);
        tvname = (TextView) findViewById(R.id.nshop_mc);
        tvaddress = (TextView) findViewById(R.id.nshop_dz);
        tvphone = (TextView) findViewById(R.id.nshop_dh);
        tvjd = (TextView) findViewById(R.id.nshop_jd);
        tvwd = (TextView) findViewById(R.id.nshop_wd);
        imgtx = (ImageView) findViewById(R.id.page_mytx);
    }

    /**
     * Copies the public fields into the text rows; a null field shows as empty text.
     */
    public void setvalue() {
        tvname.setText(name);
        tvaddress.setText(address);
        tvphone.setText(phone);
        tvjd.setText(jd);
        tvwd.setText(wd);
    }

}
