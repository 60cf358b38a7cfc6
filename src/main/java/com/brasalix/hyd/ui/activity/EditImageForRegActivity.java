package com.brasalix.hyd.ui.activity;

import lu.calnerel.mhd.R;

/**
 * 注册时选头像：与EditImageActivity相同（resultCode 3020，裁切后返回 "filePath"），用注册页的布局
 */
public class EditImageForRegActivity extends EditImageActivity {

	@Override
	protected int layoutId() {
		return R.layout.act_getphotoforreg;
	}
}
