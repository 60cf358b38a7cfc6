/*
 * Lets the user choose one of three values for the setting held in GlobalVar.ds_statue and sends
 * the choice to the server. Each row and its checkbox share one listener; the listener checks only
 * its own box, records the pick in ds, and sends only when the pick differs from the saved value.
 * broadcast packs a modify request. On a reply whose p1 is "1", it updates the global value, saves
 * it for the current user and sends a "ds_change" broadcast; on any other reply it shows a failure
 * toast and leaves the saved value as it was.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f1_Pack;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class Chat_Set_DssetActivity extends BaseActivity {
    private LinearLayout lltds1, lltds2, lltds3;
    private CheckBox cbds1, cbds2, cbds3;
    /**
     * ds holds the pending choice and GlobalVar.ds_statue the last value the server accepted;
     * comparing the two stops a request for an unchanged choice.
     */
    private String ds; //当前选中的设置值："1"、"2"或"0"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lyset_dsset);
        // Copied from the global before initUi, which checks the box that matches it.
        ds = GlobalVar.ds_statue;
        initUi();

        // Sharing the listener between row and checkbox makes a tap on either give the same
        // result. A click on a CheckBox toggles it before the listener runs, so calling
        // setChecked(true) keeps a box that is already checked from being cleared.
        View.OnClickListener ds1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbds1.setChecked(true);
                cbds2.setChecked(false);
                cbds3.setChecked(false);
                ds = "1";

                // 选择未变时只改勾选，不发送
                if (!GlobalVar.ds_statue.equals(ds)) {
                    broadcast();
                }
            }
        };

        lltds1.setOnClickListener(ds1);
        cbds1.setOnClickListener(ds1);

        View.OnClickListener ds2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbds1.setChecked(false);
                cbds2.setChecked(true);
                cbds3.setChecked(false);
                ds = "2";
                if (!GlobalVar.ds_statue.equals(ds)) {
                    broadcast();
                }
            }
        };
        lltds2.setOnClickListener(ds2);
        cbds2.setOnClickListener(ds2);

        View.OnClickListener ds3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbds1.setChecked(false);
                cbds2.setChecked(false);
                cbds3.setChecked(true);
                ds = "0";
                if (!GlobalVar.ds_statue.equals(ds)) {
                    broadcast();
                }
            }
        };
        lltds3.setOnClickListener(ds3);
        cbds3.setOnClickListener(ds3);
    }

    private void broadcast() {
        // The tag carries the suffix "ds" after the millisecond time.
        String bh = System.currentTimeMillis() + "ds";
        Parameter pa = Kk1_f1_Pack.pack_modify_dslimit(GlobalVar.selfDd,
                GlobalVar.ssu, bh, ds);

        new MTBaseTask(pa, 0) {

            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                // A null or empty reply counts as a failure, the same as a p1 other than "1".
                if (result != null && result.size() > 0) {
                    String p1 = result.get(0).get("p1");
                    if ("1".equals(p1)) {
                        // The global value changes only after the server accepts. After a failed
                        // request the saved value keeps its old value, so a later tap on the same
                        // option still sends a request.
                        GlobalVar.ds_statue = ds;
                        // Saved under the current user's id, so each account keeps its own value.
                        Setting.saveString4dd(GlobalVar.selfDd,
                                "ds_statue", ds);
                        sendBroadcast(new Intent("ds_change"));
                        Toast.makeText(getBaseContext(), getString(R.string.modify_success_note),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getBaseContext(),
                                getString(R.string.location_modify_dsset_not),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.location_modify_dsset_not),
                            Toast.LENGTH_SHORT).show();
                }
            }

        }.exc();
    }

    public void click_return(View v) {
        finish();
    }

    private void initUi() {
        lltds1 = (LinearLayout) findViewById(R.id.ds1);
        lltds2 = (LinearLayout) findViewById(R.id.ds2);
        lltds3 = (LinearLayout) findViewById(R.id.ds3);
        cbds1 = (CheckBox) findViewById(R.id.cbds1);
        cbds2 = (CheckBox) findViewById(R.id.cbds2);
        cbds3 = (CheckBox) findViewById(R.id.cbds3);
        // Any value other than "1" or "0", including "2", checks the second box.
        if (ds.equals("1")) {
            cbds1.setChecked(true);
            cbds2.setChecked(false);
            cbds3.setChecked(false);
        } else if (ds.equals("0")) {
            cbds1.setChecked(false);
            cbds2.setChecked(false);
            cbds3.setChecked(true);
        } else {
            cbds1.setChecked(false);
            cbds2.setChecked(true);
            cbds3.setChecked(false);
        }
    }
}
