/*
 * Lets the user fetch their current position and pass it back to the calling screen. The locate
 * button resets the three labels and starts LocateUtil when the network is up. A receiver
 * registered in onCreate picks up "locate_change" broadcasts carrying lon/lat and sends them to
 * the server through MTBaseTask. A reply row with "co3" fills the labels and sets dqbm. click_ok
 * returns lon, lat and dqbm as RESULT_OK extras, and onDestroy unregisters the receiver.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f23_Pack;
import com.brasalix.hyd.util.LocateUtil;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Newyd_jwdActivity extends BaseActivity {
    private MyReceiver receiver;
    /**
     * Set only by the receiver and its server reply. They stay null until a "locate_change"
     * broadcast and a reply with "co3" arrive, so click_ok can return null extras.
     */
    private String latStr, lonStr, dqbm;
    private TextView tvjd, tvwd, tvposition;
    private Button button;
    private String add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newyd_jwd);
        IntentFilter filter = new IntentFilter();
        filter.addAction("locate_change");
        receiver = new MyReceiver();
        // The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists only from API 33.
        // Older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        intiView();
    }

    private void intiView() {
        tvjd = (TextView) findViewById(R.id.tvjd);
        tvwd = (TextView) findViewById(R.id.tvwd);
        tvposition = (TextView) findViewById(R.id.tvposition);
    }

    public void click_return(View v) {
        finish();
    }

    public void click_ok(View v) {
        Intent i = new Intent();
        i.putExtra("lon", lonStr);
        i.putExtra("lat", latStr);
        i.putExtra("dqbm", dqbm);
        setResult(RESULT_OK, i);
        finish();
    }

    public void locationClick(View v) {
        // Resets each label to its bare prefix so stale values are not shown while a new fix is
        // pending. The button text switches to the positioning string until the server reply
        // restores it.
        tvjd.setText(getString(R.string.newyd_jwd_jd));
        tvwd.setText(getString(R.string.newyd_jwd_wd));
        tvposition.setText(getString(R.string.newyd_jwd_location));
        button = (Button) v;
        button.setText(getString(R.string.newyd_jwd_positioning));
        // Without a network connection no LocateUtil is started, so the button keeps the
        // positioning text.
        if (LocalUtil.isNetworkConnected(this)) {
            LocateUtil lu = new LocateUtil(this);
            lu.enableMyLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent i) {
            if (i.getAction().equals("locate_change")) {
                lonStr = i.getStringExtra("lon");
                latStr = i.getStringExtra("lat");
                // A unique-ish request number: the current epoch milliseconds as a decimal string.
                String bh = System.currentTimeMillis() + "";
                // For example, a language value ending in "en" sends "2"; any other value sends
                // "1".
                String locateType = GlobalVar.language.endsWith("en") ? "2" : "1";
                Parameter pa = Kk1_f23_Pack.pack_location(lonStr, latStr, locateType, GlobalVar.selfDd, GlobalVar.ssu, bh);
                new MTBaseTask(pa, 0) {
                    @Override
                    public void onResult(ArrayList<HashMap<String, String>> list) {
                        // Only the button text is restored here. The labels keep their bare
                        // prefixes and dqbm keeps its earlier value.
                        if (list == null || list.isEmpty()) {
                            button.setText(getString(R.string.newyd_jwd_click_position));
                        } else {
                            Map<String, String> row = list.get(0);
                            if (row.containsKey("co3")) {
                                dqbm = row.get("co3");
                                // Joins two reply fields with a dash, e.g. "A" and "B" give "A-B".
                                // A missing key is concatenated as the text "null".
                                add = row.get("ad2") + "-" + row.get("ad3");
                                tvjd.setText(getString(R.string.newyd_jwd_jd) + lonStr);
                                tvwd.setText(getString(R.string.newyd_jwd_wd) + latStr);
                                tvposition.setText(getString(R.string.newyd_jwd_location) + add);
                                button.setText(getString(R.string.newyd_jwd_click_position));
                            } else {
                                button.setText(getString(R.string.newyd_jwd_click_position));
                            }
                        }
                    }
                }.exc();

            }
        }
    }
}
