package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f1_Pack;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * 邮箱设置
 *
 */

public class Chat_Set_EmailsetActivity extends BaseActivity {
    private EditText etemail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lyset_emailset);
        etemail = (EditText) findViewById(R.id.etemail);
    }

    /**
     * 返回
     *
     * @param v
     */
    public void click_return(View v) {
        finish();
    }

    /**
     * 修改
     *
     * @param v
     */
    public void click_modify(View v) {
        String email = etemail.getText().toString().trim();
        if (email.length() <= 0) {
            Toast.makeText(getBaseContext(), getString(R.string.set_emailset_edit_email_notnull),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            Toast.makeText(getBaseContext(), getString(R.string.set_emailset_edit_email_style_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String bh = System.currentTimeMillis() + "";
        Parameter pa = Kk1_f1_Pack.pack_modify_email(GlobalVar.selfDd, GlobalVar.ssu, bh, email);

        new MTBaseTask(pa, 0) {

            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                if (result != null && result.size() > 0 && "1".equals(result.get(0).get("p1"))) {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.set_emailset_modify_email_success), Toast.LENGTH_SHORT)
                            .show();
                    finish();
                } else {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.set_emailset_modify_email_fail), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }.exc();
    }
}
