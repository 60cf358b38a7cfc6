/*
 * Shows one of two help layouts, chosen by the integer extra "sex": 1 inflates help_nan and 0
 * inflates help_nv. Each image view in the chosen layout gets its drawable through imageLoad, and
 * its click listener opens that same drawable full-size through imgScan. When the extra is absent,
 * the screen shows only a blank View.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.brasalix.hyd.ui.dialog.ImageScanDialog;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import lu.calnerel.mhd.R;

public class HelpActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default of -1 marks an absent extra. Only the values 1 and 0 inflate a layout below.
		int i=getIntent().getIntExtra("sex", -1);
		if(i!=-1){
			if(i==1){
				// setContentView has to run before the findViewById calls, because those ids only
				// resolve inside the inflated layout.
				setContentView(R.layout.help_nan);
				// Each view is filled through the shared ImageLoader singleton, using the drawable
				// id that its click listener below passes to imgScan.
				imageLoad((ImageView)this.findViewById(R.id.iv_nan1),R.drawable.help_nan_gz);
				imageLoad((ImageView)this.findViewById(R.id.iv_nan2),R.drawable.help_nan_lt);
				imageLoad((ImageView)this.findViewById(R.id.iv_nan3),R.drawable.help_qz);
				imageLoad((ImageView)this.findViewById(R.id.iv0),R.drawable.help_qz1);
				imageLoad((ImageView)this.findViewById(R.id.iv_nan4),R.drawable.help_nan_ds);
				imageLoad((ImageView)this.findViewById(R.id.iv_nan5),R.drawable.help_nan_pic);
				// Each listener reopens the drawable already loaded into the clicked view, so the
				// full-size preview matches the thumbnail.
				findViewById(R.id.iv_nan1).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_nan_gz);
					}
				});
				findViewById(R.id.iv0).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_qz1);
					}
				});
				findViewById(R.id.iv_nan3).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_qz);
					}
				});
				findViewById(R.id.iv_nan4).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_nan_ds);
					}
				});
				findViewById(R.id.iv_nan5).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_nan_pic);
					}
				});
			}
			if(i==0){
				setContentView(R.layout.help_nv);
				imageLoad((ImageView)this.findViewById(R.id.iv1),R.drawable.help_qz);
				imageLoad((ImageView)this.findViewById(R.id.iv0),R.drawable.help_qz1);
				imageLoad((ImageView)this.findViewById(R.id.iv2),R.drawable.help_nv_qd);
				imageLoad((ImageView)this.findViewById(R.id.iv3),R.drawable.help_ds_set);
				imageLoad((ImageView)this.findViewById(R.id.iv4),R.drawable.help_nan_pic);
				imageLoad((ImageView)this.findViewById(R.id.iv5),R.drawable.help_nv_jjql);
				findViewById(R.id.iv1).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_qz);
					}
				});
				findViewById(R.id.iv2).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_nv_qd);
					}
				});
				findViewById(R.id.iv3).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_ds_set);
					}
				});
				findViewById(R.id.iv4).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_nan_pic);
					}
				});
				findViewById(R.id.iv5).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_nv_jjql);
					}
				});
				findViewById(R.id.iv0).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_qz1);
					}
				});
				// Opens Chat_Set_DssetActivity on top of this screen. finish is not called, so
				// Back returns to this help page.
				findViewById(R.id.now_set).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(HelpActivity.this, Chat_Set_DssetActivity.class));
					}
				});
				findViewById(R.id.iv0).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imgScan(R.drawable.help_qz1);
					}
				});
			}
		}else{
			// Setting an empty View still gives the window content, so the activity shows blank
			// instead of a layout.
			setContentView(new View(getApplicationContext()));
		}
	}
	
	/**
	 * UIL load img
	 * @param iv_nan1
	 * @param res
	 */
	public  void imageLoad(ImageView iv_nan1,int res) {
		// Passes the library's process-wide ImageLoader singleton to MyImageLoaderHelper along
		// with the target view and drawable id.
		MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv_nan1, res);
	}
	
	/**
	 * scan the img
	 * @param res
	 */
	public void imgScan(int res){
		// This activity is passed as the dialog's context, so the preview belongs to this window.
		ImageScanDialog.show(this, res);
	}
	
	/**
	 * Takes a View parameter so that a layout's android:onClick attribute can call it.
	 */
	public void back(View view){
		finish();
	}
}
