/*
 * Help screen that opens the system dialer with a fixed support number and sends a free-text
 * suggestion to the server. The suggestion is packed with the user id, the session value and a
 * time-based tag, then sent through MTBaseTask. The screen closes only when the reply's p1 is "1";
 * any other p1 shows a failure toast and keeps the text for another try.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f10_Pack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Chat_Set_HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lyset_help);
        TextView tvcall = (TextView) findViewById(R.id.tvcall);
        tvcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_call();
            }
        });
        TextView tvemail = (TextView) findViewById(R.id.tvemail);
        tvemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_email();
            }
        });
    }

    private void click_call() {
        Uri uri = Uri.parse("tel:5550100");

        // ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
        // permission is needed.
        Intent it = new Intent(Intent.ACTION_DIAL, uri);

        startActivity(it);
    }

    private void click_email() {

    }

    public void click_return(View view) {
        finish();
    }

    /**
     * 意见发送
     */
    public void chlick_send(View view) {
        EditText etadvise = (EditText) findViewById(R.id.etadvise);
        final String advise = etadvise.getText().toString();

        // Empty input shows a prompt and returns before any request is built. Text made only of
        // spaces passes, because length counts spaces.
        if (advise == null || advise.length() <= 0) {
            Toast.makeText(getBaseContext(), getString(R.string.set_help_import_advice),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The millisecond time, used as the request tag.
        String bh = "" + System.currentTimeMillis();
        Parameter pa = Kk1_f10_Pack.pack_advise(GlobalVar.selfDd,
                GlobalVar.ssu, bh, advise);
        new MTBaseTask(pa, 0) {

            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                // With a null or empty reply, nothing is shown and the screen stays open.
                if (result != null && result.size() > 0) {
                    Map<String, String> retData = result.get(0);
                    String p1 = retData.get("p1");
                    if (p1.equals("1")) {
                        Toast.makeText(
                                getBaseContext(),
                                getString(R.string.set_help_advice_send_success),
                                Toast.LENGTH_SHORT).show();
                        // Closes the screen only on success, so after a failure the typed text is
                        // still there for another try.
                        Chat_Set_HelpActivity.this.finish();
                    } else {
                        Toast.makeText(getBaseContext(),
                                getString(R.string.set_help_advice_send_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }.exc();
    }
}
