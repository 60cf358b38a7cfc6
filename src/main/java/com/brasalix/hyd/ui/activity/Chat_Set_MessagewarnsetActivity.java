/*
 * Lets the user turn sound and vibration alerts on or off for three kinds of chat, kept as strings
 * in GlobalVar where "0" means on (box checked) and "1" means off. onCreate binds the checkboxes
 * in initUi, then setValue copies the current GlobalVar values into them. The row handlers only
 * flip boxes. click_ok turns the boxes back into "0"/"1", saves them with Setting.saveString4dd
 * under GlobalVar.selfDd, and updates GlobalVar only when something changed. The receiver offers a
 * second path that copies the boxes into GlobalVar, sends "noteStatueChange" and shows a success
 * toast.
 */
package com.brasalix.hyd.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;

import lu.calnerel.mhd.R;

public class Chat_Set_MessagewarnsetActivity extends BaseActivity {
    /**
     * Six boxes bound in initUi, each paired with one GlobalVar flag: checked stands for "0",
     * unchecked for "1".
     */
    private CheckBox cblydlsy;
    private CheckBox cblydlzd;
    private CheckBox cblyqlsy;
    private CheckBox cblyqlzd;
    private CheckBox cbhysy;
    private CheckBox cbhyzd;
    private CheckBox cbwbsy;
    private CheckBox cbwbsyzd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initUi looks up views, and setValue needs the fields
        // that initUi binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lyset_messagewarnset);
        initUi();
        setValue();
    }

    /**
     * 返 回
     *
     * @param v
     */
    public void click_return(View v) {
        finish();
    }

    /**
     * 聊缘点滴（声音）
     *
     * @param v
     */
    public void click_lydlsy(View v) {
        // Each tap flips the box, so a second tap undoes the first; nothing is stored until
        // click_ok runs.
        setchecked(cblydlsy);
    }

    /**
     * 聊缘点滴（震动）
     *
     * @param v
     */
    public void click_lydlzd(View v) {
        setchecked(cblydlzd);
    }

    /**
     * 聊缘签聊（声音）
     *
     * @param v
     */
    public void click_lyqlsy(View v) {
        setchecked(cblyqlsy);
    }

    /**
     * 聊缘签聊（震动）
     *
     * @param v
     */
    public void click_lyqlzd(View v) {
        setchecked(cblyqlzd);
    }

    /**
     * 好友私聊（声音）
     *
     * @param v
     */
    public void click_hysy(View v) {
        setchecked(cbhysy);
    }

    /**
     * 好友私聊（震动）
     *
     * @param v
     */
    public void click_hyzd(View v) {
        setchecked(cbhyzd);
    }

    /**
     * Applies the same checkbox-to-flag mapping as click_ok, but without writing to Setting.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself on its first delivery, so it handles at most one broadcast per
            // registration.
            unregisterReceiver(this);

            if (cblydlsy.isChecked()) {
                GlobalVar.lydlsound = "0";
            } else {
                GlobalVar.lydlsound = "1";
            }
            if (cblydlzd.isChecked()) {
                GlobalVar.lydlshake = "0";
            } else {
                GlobalVar.lydlshake = "1";
            }
            if (cblyqlsy.isChecked()) {
                GlobalVar.lyqlsound = "0";
            } else {
                GlobalVar.lyqlsound = "1";
            }
            if (cblyqlzd.isChecked()) {
                GlobalVar.lyqlshake = "0";
            } else {
                GlobalVar.lyqlshake = "1";
            }
            if (cbhysy.isChecked()) {
                GlobalVar.hysound = "0";
            } else {
                GlobalVar.hysound = "1";
            }
            if (cbhyzd.isChecked()) {
                GlobalVar.hyshake = "0";
            } else {
                GlobalVar.hyshake = "1";
            }
            // Sent after all six flags are updated, so any receiver of "noteStatueChange" reads
            // the new values.
            Intent broadCastIntent = new Intent("noteStatueChange");
            sendBroadcast(broadCastIntent);
            Toast.makeText(getBaseContext(), getString(R.string.modify_success_note),
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shared toggle used by every row handler.
     */
    private void setchecked(CheckBox cb) {
        cb.setChecked(!cb.isChecked());
    }

    private void initUi() {
        cblydlsy = (CheckBox) findViewById(R.id.cb_lydlsy);
        cblydlzd = (CheckBox) findViewById(R.id.cb_lydlzd);
        cblyqlsy = (CheckBox) findViewById(R.id.cb_lyqlsy);
        cblyqlzd = (CheckBox) findViewById(R.id.cb_lyqlzd);
        cbhysy = (CheckBox) findViewById(R.id.cb_hysy);
        cbhyzd = (CheckBox) findViewById(R.id.cb_hyzd);
    }

    /**
     * The GlobalVar flags must be non-null here because equals is called on them; any value other
     * than "0", such as "1", leaves the box unchecked.
     */
    private void setValue() {
        if (GlobalVar.lydlsound.equals("0")) {
            cblydlsy.setChecked(true);
        } else {
            cblydlsy.setChecked(false);
        }
        if (GlobalVar.lydlshake.equals("0")) {
            cblydlzd.setChecked(true);
        } else {
            cblydlzd.setChecked(false);
        }
        if (GlobalVar.lyqlsound.equals("0")) {
            cblyqlsy.setChecked(true);
        } else {
            cblyqlsy.setChecked(false);
        }
        if (GlobalVar.lyqlshake.equals("0")) {
            cblyqlzd.setChecked(true);
        } else {
            cblyqlzd.setChecked(false);
        }
        if (GlobalVar.hysound.equals("0")) {
            cbhysy.setChecked(true);
        } else {
            cbhysy.setChecked(false);
        }
        if (GlobalVar.hyshake.equals("0")) {
            cbhyzd.setChecked(true);
        } else {
            cbhyzd.setChecked(false);
        }
    }

    public void click_ok(View v) {
        // status1, status2 and status3 hold the sound flags for the three kinds of chat; status11,
        // status22 and status33 hold the matching vibration flags.
        String status1, status2, status3, status11, status22, status33;
        String dd = GlobalVar.selfDd;
        if (cblydlsy.isChecked()) {
            status1 = "0";
        } else {
            status1 = "1";
        }
        if (cblydlzd.isChecked()) {
            status11 = "0";
        } else {
            status11 = "1";
        }
        if (cblyqlsy.isChecked()) {
            status2 = "0";
        } else {
            status2 = "1";
        }
        if (cblyqlzd.isChecked()) {
            status22 = "0";
        } else {
            status22 = "1";
        }
        if (cbhysy.isChecked()) {
            status3 = "0";
        } else {
            status3 = "1";
        }
        if (cbhyzd.isChecked()) {
            status33 = "0";
        } else {
            status33 = "1";
        }
        boolean operation = true;
        // A single difference triggers a full rewrite. For example, unchecking only cbhyzd while
        // hyshake is "0" makes status33 "1", and then all six values are saved, not just that one.
        if (!GlobalVar.lydlsound.equals(status1) || !GlobalVar.lydlshake.equals(status11) || !GlobalVar.lyqlsound.equals(status2) || !GlobalVar.lyqlshake.equals(status22) || !GlobalVar.hysound.equals(status3) || !GlobalVar.hyshake.equals(status33)) {
            // Saved under the account's selfDd so each account keeps its own settings; GlobalVar
            // is updated afterwards so the in-memory flags match what was stored.
            Setting.saveString4dd(GlobalVar.selfDd, "lydlshake", status11);
            Setting.saveString4dd(GlobalVar.selfDd, "lydlsound", status1);
            Setting.saveString4dd(GlobalVar.selfDd, "lyqlshake", status22);
            Setting.saveString4dd(GlobalVar.selfDd, "lyqlsound", status2);
            Setting.saveString4dd(GlobalVar.selfDd, "hysound", status3);
            Setting.saveString4dd(GlobalVar.selfDd, "hyshake", status33);
            GlobalVar.lydlshake = status11;
            GlobalVar.lydlsound = status1;
            GlobalVar.lyqlsound = status2;
            GlobalVar.lyqlshake = status22;
            GlobalVar.hysound = status3;
            GlobalVar.hyshake = status33;

        }

        // operation is never set to false in this method, so the screen always closes after
        // confirming.
        if (operation) {
            finish();
        }

    }
}
