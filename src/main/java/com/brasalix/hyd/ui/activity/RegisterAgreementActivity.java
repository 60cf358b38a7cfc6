/*
 * Shows the registration agreement layout, and clickBack closes the screen when a view calls it.
 */
package com.brasalix.hyd.ui.activity;

import android.os.Bundle;
import android.view.View;

import lu.calnerel.mhd.R;

public class RegisterAgreementActivity extends BaseActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
	}
	
	/**
	 * 点击返回
	 * @param v
	 */
	public void clickBack(View v){
		finish();
	}
}
