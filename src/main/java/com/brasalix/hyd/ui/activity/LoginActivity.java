/*
 * Login screen that either logs in automatically from values stored in Setting or lets the user
 * type them in. login runs from onCreate. If the "foce_update" flag is set it shows the
 * force-update dialog. Otherwise, a stored dd and pwd without ssu go through doLogin, while a
 * stored ssu is reused unless more than 120 days have passed since "login_time". doLogin covers
 * the screen and runs LoginTask. Its callbacks dismiss the cover and then do one of three things:
 * copy the stored dd and ssu into GlobalVar and open FramentMain, show the force-update dialog, or
 * show a toast. loginstate ("0" or "1") decides which field click_Login reads; onResume and
 * click_Change_Dd set it.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.LoginTask;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.ui.dialog.CoverDialog;
import com.brasalix.hyd.ui.dialog.ForceUpdateDialog;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class LoginActivity extends BaseActivity 
{
	private CoverDialog cvd;

	private CheckBox cbremeberpwd;
	private LinearLayout lltrememberpwd;
	private ImageView img;
	private TextView tvdd;
	private EditText etpwd, etdd;
	private Button btnchange;
	private String back, change_dd;
	private String loginstate;
	private LinearLayout lltlogin;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		initUi();
		login();
	}
	
	/**
	 * login auto
	 * */
	private void login()
	{
		// The ssu key is read as "slef_ssu", the same spelling the LoginTask callbacks use.
		String dd = Setting.getString(this, "self_dd", null);
		String ssu = Setting.getString(this, "slef_ssu", null);
		String pwd = Setting.getString(this, "self_pwd", null);
		
		if (Setting.getBoolean(this, "foce_update", false))
		{
			ForceUpdateDialog.showForceUpdateDialog(this);
		} else
		{
			long bh =System.currentTimeMillis(); 
			if (dd != null && pwd != null)
			{
				if (ssu == null)
				{
					doLogin(dd, pwd);
				} else
				{
					// A missing login_time defaults to Long.MAX_VALUE. That makes the elapsed time
					// negative, so count stays at or below 120 and the stored ssu is reused.
					long loginTime = Setting.getLong(this, "login_time", Long.MAX_VALUE);
					// Integer division turns milliseconds into whole days. For example, 121 days
					// elapsed gives count 121 and a fresh login, while 120.9 days gives 120 and
					// reuses the session.
					long count = (bh - loginTime)/1000/60/60/24;
				
					if(count>120){//login again
						doLogin(dd, pwd);
					}else{
						// The reuse path fills GlobalVar from storage without any network call.
						GlobalVar.selfDd = dd;
						GlobalVar.ssu = ssu;
						turnToMian();
					}
					
				}
			} 
		}
	}
	
	private void turnToMian()
	{
		// finish removes the login screen from the back stack, so Back from the main screen does
		// not return here.
		Intent i = new Intent(getApplicationContext(), FramentMain.class);
		startActivity(i);
		finish();
	}
	
	private void doLogin(String dd, String pwd)
	{
		// Dismisses any earlier cover first, so repeated taps on login do not stack dialogs.
		cancelCvd();
		cvd = CoverDialog.showCoverDialog(this);
		new LoginTask(dd, pwd, GlobalVar.hiydapp)
		{
			@Override
			public void onUpdateNote(ArrayList<HashMap<String, String>> result)
			{
				// Every callback dismisses the cover before acting. On success, the values are
				// read back from Setting rather than taken from the arguments.
				cancelCvd();
				Toast.makeText(GlobalVar.hiydapp, R.string.login_version, Toast.LENGTH_SHORT).show();
				GlobalVar.selfDd = Setting.getString(context, "self_dd", null);
				GlobalVar.ssu = Setting.getString(context, "slef_ssu", null);
				turnToMian();
			}

			@Override
			public void onUpdateForce(ArrayList<HashMap<String, String>> result)
			{
				cancelCvd();
				ForceUpdateDialog.showForceUpdateDialog(LoginActivity.this);
			}

			@Override
			public void onNormal(ArrayList<HashMap<String, String>> result)
			{
				cancelCvd();
				System.out.println(result);
				GlobalVar.selfDd = Setting.getString(context, "self_dd", null);
				GlobalVar.ssu = Setting.getString(context, "slef_ssu", null);
				turnToMian();
			}

			@Override
			public void onErr(String code)
			{
				cancelCvd();
				// Error code "-12" gets the password-specific message; every other code gets the
				// generic failure message.
				if("-12".equals(code)){
					Toast.makeText(context, R.string.login_fail_pwd, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, R.string.login_fail, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onEmpty()
			{
				cancelCvd();
				Toast.makeText(context, R.string.login_fail, Toast.LENGTH_SHORT).show();
			}
		}.exc();

	}

	private void cancelCvd()
	{
		// Safe to call repeatedly. The reference is cleared after cancel, and onDestroy calls this
		// method so a showing dialog does not outlive its window.
		if (cvd != null && cvd.isShowing())
		{
			cvd.cancel();
			cvd = null;
		}
	}

	private void initUi()
	{
		img = (ImageView) findViewById(R.id.img_login_img);
		tvdd = (TextView) findViewById(R.id.tv_login_dd);
		etpwd = (EditText) findViewById(R.id.et_login_pwd);
		etdd = (EditText) findViewById(R.id.et_login_change_dd);
		lltrememberpwd = (LinearLayout) findViewById(R.id.llt_login_remember_pwd);
		lltlogin = (LinearLayout) findViewById(R.id.llt_login);
		cbremeberpwd = (CheckBox) findViewById(R.id.ckb_login_remember_pwd);
		btnchange = (Button) findViewById(R.id.btn_change_dd);
		change_dd = getString(R.string.login_register_change_dd);
		back = getString(R.string.back);

		// Tapping anywhere in the row toggles the checkbox.
		lltrememberpwd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				cbremeberpwd.setChecked(!cbremeberpwd.isChecked());
			}
		});
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		cancelCvd();
	}

	public void click_Login(View v)
	{
		String dd = null ;
		// State "1" reads the editable dd field. Any other state, including null, reads the dd
		// shown in tvdd.
		if("1".equals(loginstate)){
			dd = etdd.getText().toString();
		}else{
			dd = tvdd.getText().toString();
		}
		String pwd = etpwd.getText().toString();

		if (dd != null && dd.length() > 0)
		{
			// The remember flag is saved whenever dd is non-empty, even if the password check
			// below then fails.
			Setting.saveBoolean(this, "isRemenberPwd",cbremeberpwd.isChecked());
			if (pwd != null && pwd.length() > 0)
			{
				doLogin(dd, pwd);
			} else{
				Toast.makeText(getBaseContext(),getString(R.string.login_register_pwd_not_null),Toast.LENGTH_SHORT).show();
			}
		} else
		{
			Toast.makeText(getBaseContext(),
					getString(R.string.login_register_dd_not_null),
					Toast.LENGTH_SHORT).show();
		}

	}

	public void click_Register(View v)
	{
		Intent i = new Intent(getBaseContext(), RegisterActivity.class);
		startActivity(i);
		// Closes this screen so Back from registration does not return to it.
		finish();
	}

	public void click_Change_Dd(View v)
	{
		String str = btnchange.getText().toString();
		String dd = Setting.getString(this, "self_dd", null);
		// Toggling works only when a dd is stored, and the button's current text decides the
		// direction. Without a stored dd, the method just forces state "1".
		if (dd != null && dd.length() > 0)
		{
			if (back.equals(str))
			{
				btnchange.setText(change_dd);
				loginstate="0";
				lltlogin.setVisibility(View.VISIBLE);
				etdd.setVisibility(View.GONE);
			} else
			{
				loginstate="1";
				btnchange.setText(back);
				lltlogin.setVisibility(View.GONE);
				etdd.setVisibility(View.VISIBLE);
			}
		} else{
			loginstate="1";
		}

	}
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Runs after onCreate and on every return to this screen. It resets loginstate and field
		// visibility from the stored dd, so a choice made through click_Change_Dd reverts.
		String dd = Setting.getString(this, "self_dd", null);
		if (dd != null && dd.length() > 0)
		{
			loginstate="0";
			lltlogin.setVisibility(View.VISIBLE);
			etdd.setVisibility(View.GONE);
			tvdd.setText(dd);
			String s = System.currentTimeMillis() + "login";
		} else
		{
			loginstate="1";
			lltlogin.setVisibility(View.GONE);
			etdd.setVisibility(View.VISIBLE);
		}
	}
}
