/*
 * Shows a sign-in toggle. On creation it asks the server for the current status, and each tap on
 * the text view sends the flipped status. Both requests go through MTBaseTask and come back in
 * onResult, which stores the status in the shared field on. It then posts that value as a Message
 * to the handler, which swaps the label text. The field on stays null until a status reply carries
 * err "1" or "0".
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f1_Pack;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class QianDaoActivity extends BaseActivity {

    private TextView qd_tv;
    /**
     * Status code shared by both requests: "1" makes the handler show the cancel label and "2" the
     * sign-in label; null means no status is known yet.
     */
    private String on;
    private LinearLayout qiandao_back;

    /**
     * Maps message codes to label text; code 0 or any other code leaves the label as it is.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    qd_tv.setText(R.string.qiandao_cancle);
                    break;
                case 2:
                    qd_tv.setText(R.string.qiandao);
                    break;
                default:
                    break;

            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_qiandao);

        qd_tv = (TextView) findViewById(R.id.qd_tv);

        qd_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickQd();
            }
        });

        qiandao_back = (LinearLayout) findViewById(R.id.qiandao_back);
        qiandao_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Fetched before any tap so that clickQd has a status to flip.
        getOnStatus();

    }


    /**
     * Function:获取签到状态<br>
     *
     */
    public void getOnStatus() {
        // Current time in milliseconds as a decimal string, passed to the packer as bh.
        String bh = "" + System.currentTimeMillis();
        Parameter param = Kk1_f1_Pack.pack_qiandao_status(
                GlobalVar.selfDd, GlobalVar.ssu, bh);
        new MTBaseTask(param, 0) {

            @Override
            public void onResult(
                    ArrayList<HashMap<String, String>> result) {
                if (result == null || result.isEmpty()) {
                    Toast.makeText(getApplication(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first row's "err" is read; err "1" maps to on "1" and err "0" maps
                    // to on "2".
                    String flag = result.get(0).get("err");
                    Message msg = new Message();
                    if ("1".equals(flag)) {
                        on = "1";
                    } else if ("0".equals(flag)) {
                        on = "2";
                    }
                    // 其他 err 值时 on 未定，不改文字
                    msg.what = on == null ? 0 : Integer.parseInt(on);
                    handler.sendMessage(msg);
                }
            }
        }.exc();
    }


    public void clickQd() {
        String bh = "" + System.currentTimeMillis();
        // Flips the status before sending, so "2" goes out as "1" and "1" as "2"; if no status has
        // arrived yet, on is sent as null.
        if ("2".equals(on)) {
            on = "1";
        } else if ("1".equals(on)) {
            on = "2";
        }

        Parameter param = Kk1_f1_Pack.pack_qiandao(
                GlobalVar.selfDd, GlobalVar.ssu, bh, on);
        new MTBaseTask(param, 0) {
            @Override
            public void onResult(
                    ArrayList<HashMap<String, String>> result) {
                if (result == null || result.isEmpty()) {
                    Toast.makeText(getApplication(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
                } else {
                    // The server's "on" replaces the local value, so the reply, not the local
                    // flip, decides what the label shows.
                    on = result.get(0).get("on");
                    Message msg = new Message();
                    // A missing or non-numeric "on" leaves msg.what at 0, so the label stays as it
                    // is while the success toast still shows.
                    try {
                        msg.what = Integer.parseInt(on);
                    } catch (Exception e) {
                    }
                    handler.sendMessage(msg);
                    Toast.makeText(QianDaoActivity.this, R.string.set_ok,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.exc();

    }
}
