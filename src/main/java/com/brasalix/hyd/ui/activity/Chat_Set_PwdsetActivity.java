/*
 * Changes the account password in three steps. The typed old password must match the one stored
 * under "self_pwd", and the new one must be non-empty and at least four characters. The request is
 * then built by Kk1_f1_Pack.pack_modify_pwd and sent through MTBaseTask. The new password is
 * stored locally and the screen closes only when the first result row has p1 equal to "1".
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f1_Pack;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * 密码设置
 *
 */

public class Chat_Set_PwdsetActivity extends BaseActivity {
    private EditText originalpwd;
    private EditText newpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lyset_pwdset);
        initUi();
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
     * @param V
     */
    public void click_modify(View V) {
        // A stored password must exist here; the same value is sent in the request as the old
        // password.
        final String pwd_old = Setting.getString(this, "self_pwd", null);
        String pwd_original = originalpwd.getText().toString();
        // On a mismatch the field is cleared so the user retypes it, and no request is sent.
        if (!pwd_old.equals(pwd_original)) {
            originalpwd.setText("");
            Toast.makeText(getBaseContext(), getString(R.string.set_pwdset_oldpwd_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        final String pwd_new = newpwd.getText().toString();
        // The length checks decide the outcome: "" gets the not-empty message, "abc" gets the
        // less-than-four message, and "abcd" passes.
        if (pwd_new == null || pwd_new.length() <= 0) {
            Toast.makeText(getBaseContext(), getString(R.string.set_pwdset_editpwd_notnull),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (pwd_new.length() < 4) {
            Toast.makeText(getBaseContext(), getString(R.string.set_pwdset_editpwd_not_lessforth),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String dd = GlobalVar.selfDd;
        String ssu = GlobalVar.ssu;
        // The current time in milliseconds is used as the request's bh value.
        String bh = System.currentTimeMillis() + "";
        Parameter pa = Kk1_f1_Pack.pack_modify_pwd(dd, ssu, bh, pwd_new, pwd_old);

        new MTBaseTask(pa, 0) {

            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                // A null result, an empty list, or a p1 other than "1" all count as failure and
                // leave the screen open. On success the local password is replaced and is_pwdnote
                // is cleared.
                if (result != null && result.size() > 0 && "1".equals(result.get(0).get("p1"))) {
                        Setting.saveString(getApplication(), "self_pwd", pwd_new);
                        Setting.saveBoolean(getApplication(), "is_pwdnote", false);
                        Toast.makeText(getBaseContext(),
                                getString(R.string.set_pwdset_modify_pwd_success), Toast.LENGTH_SHORT)
                                .show();
                        finish();
                } else {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.set_pwdset_modify_pwd_fail), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }.exc();
    }

    private void initUi() {
        originalpwd = (EditText) findViewById(R.id.originalpwd);
        newpwd = (EditText) findViewById(R.id.newpwd);
    }
}
