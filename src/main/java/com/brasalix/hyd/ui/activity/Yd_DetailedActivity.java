/*
 * Shows the details of one station, identified by the "ydCode" intent extra, and fetches those
 * details with a single background request. The result fills the text fields and the main photo.
 * It also supplies a comma-separated list of gallery images, which initPhotoList splits into
 * group. A row of dots, built with one dot per entry of group, follows the gallery selection
 * through setpoint. Tapping the main photo or a gallery item opens ImageListActivity with a list
 * of image URLs and a starting index.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f2_pack;
import com.brasalix.hyd.ui.adapter.Adp_Yd_Detialed_Photolist;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * @Description  油站详细界面
 */
public class Yd_DetailedActivity  extends BaseActivity{
	private  TextView titlte;
	private  TextView name;
	private  TextView address;
	private TextView phone;
	private TextView preferential_act;
	private TextView effective_time;
	 private  ImageView yd_current_photo;
	 private  Gallery photolist;
	 private  LinearLayout point;

	 private String ydCode;
	
	 /**
	  * Gallery entries split from xc. Entries equal to "add|add" are placeholders and are left out
	  * when images are opened.
	  */
	 private String[] group;
	 public String	cityCode ="";
	 public String ydname ="";
	 public String add ="";
	 public String tell ="";
	 public String jd ="";
	 public String  wd ="";
	 public String  act ="";
	 public String date ="";
	 public String  url ="";
	 public String  xc ="";
	 public byte[] res = null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_detialed);
		initUi();
		initData();
		
	}
	

	private void initUi() {
		 titlte =(TextView) findViewById( R.id.tv_yd_detailed_name);
		 name =(TextView) findViewById( R.id.tv_yd_detailed_nik);
		 address=(TextView) findViewById( R.id.tv_yd_detailed_address);
		 phone =(TextView) findViewById( R.id.tv_yd_detailed_phone);
		 preferential_act =(TextView) findViewById( R.id.tv_yd_yh_act);
		 effective_time =(TextView) findViewById( R.id.tv_yd_detailed_act_effective);
		 yd_current_photo=(ImageView) findViewById( R.id.img_yd_detailed_photo_s);
		 photolist=(Gallery) findViewById( R.id.gl_yd_detailed);
		point = (LinearLayout) findViewById( R.id.llT_yd_detailed_point);
	}
	private void initData() { 
		// The extra is sent with the request unchanged; a missing extra is sent as null.
		ydCode  =getIntent().getStringExtra("ydCode");
		 // The current time in milliseconds, as a string, is passed as the request's bh argument.
		 String bh = System.currentTimeMillis()+"";
		Parameter pa = Kk1_f2_pack.pack_getYdInfo(bh,  GlobalVar.selfDd, GlobalVar.ssu, ydCode);
		new MTBaseTask(pa,0) {
			
			@Override
			public void onResult(ArrayList<HashMap<String, String>> result) {
				// A valid reply has exactly two rows, and the station data is in the second. Any
				// other shape shows the failure toast.
				if(null!=result && result.size()==2){
					HashMap< String, String> info = result.get(1);
					url = info.get("p1");
					ydname = info.get("p2");
					jd = info.get("p3");
					wd=info.get("p4");     
					add=info.get("p5");	
					tell=info.get("p7");
					xc=info.get("p8");     
					// Appends "01" to p9. For example, "3201" becomes "320101"; a missing p9 gives
					// "null01".
					cityCode=info.get("p9")+"01";  
					act=info.get("p10");
					date=info.get("p11");
					titlte.setText(ydname);
					name.setText(ydname);
					address.setText(add);
					phone.setText(tell);
					preferential_act.setText(act);
					effective_time.setText(date);
					if(url!=null){
						MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, yd_current_photo, url);
					}
					// Opens the viewer at index 0 with a one-item list holding url, even when url
					// is null.
					yd_current_photo.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent i = new Intent(v.getContext(), ImageListActivity.class);
							i.putExtra("index", 0);
							ArrayList< String> imgs = new ArrayList<String>();
							imgs.add(url);
							i.putExtra("imgs", imgs);
							startActivity(i);
						}
					});
					// !初始化 圆点
					initPhotoList();
				}else{
					Toast.makeText(getBaseContext(),  getString(R.string.manage_yd_get_information_fail), Toast.LENGTH_SHORT).show();
				}
			}
		}.exc();
	}
	
	private void initPhotoList() {

		// The gallery is built only when xc is longer than 10 characters; shorter or null values
		// leave it empty.
		if(null!=xc && xc.length()>10){
			xc  = xc.trim();
			if(xc.endsWith(",")){
				// Only one trailing comma is removed. For example, "a.jpg,b.jpg," splits into two
				// entries.
				xc = xc.substring(0, xc.length()-1);
			}
			group = xc.split(",");
			 // The item width is the screen width minus 20dp, divided by 1.5. For example, a 1080
			 // px screen where 20dp is 60 px gives (1080 - 60) / 1.5 = 680.
			 int width = LocalUtil.getScreenWidthPx(this);
			//! 图片展示区域 取10dp 余白
			 width =(int) ((width-LocalUtil.dip2px(this, 20))/1.5);  
			photolist.setAdapter(new Adp_Yd_Detialed_Photolist( group,  this,width));
			if(group.length>0){
				// Starts on position 1 because position 0 holds the placeholder.
				photolist.setSelection(1);// 0是假图，1是起始位置
				initPoint();
			}
			photolist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					setpoint(arg2);
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			
			photolist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent i = new Intent(arg0.getContext(), ImageListActivity.class);
					// When the first entry is a placeholder it is dropped from the list, so the
					// clicked position is shifted down by one to match.
					if(group[0].equals("add|add")){
					i.putExtra("index", arg2-1);
					}else{
						i.putExtra("index", arg2 );
					}
					ArrayList< String> imgs = new ArrayList<String>();
					
					// Every "add|add" entry is dropped, not only the first one.
					for (String st : group) {
						if(!st.equals("add|add")){
						imgs.add(st);
						}
					}
					i.putExtra("imgs", imgs);
					arg0.getContext().startActivity(i);
				}
			});
		}
	}

	public void back(View v){
		finish();
	}
	private TextView[] points;
	private void initPoint( ) {
		    if(group.length>0){
					// One dot per entry of group, placeholder included, so dot indexes match
					// gallery positions.
					points = new TextView[group.length];
		        	// 循环取得小点图片
					for (int i = 0; i < group.length; i++) {
						// 得到一个LinearLayout下面的每一个子元素
						 points[i] = new TextView(this);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
						lp.leftMargin = 10;
						points[i].setLayoutParams(lp);
						point.addView(points[i]);
						points[i].setBackgroundResource(R.drawable.tp_01);
						points[i].setEnabled(true);
						points[i].setTag(i);
					}
		        // !当前第一张是假的
					if(points.length>1){
						// Dot 1 is highlighted to match setSelection(1). With a single entry, no
						// dot is highlighted.
						points[1].setBackgroundResource(R.drawable.tp_02);
					}
				}
	}
	private void setpoint(int pos ) {
		// Greys every dot except the one at pos. If pos is outside group, all dots are grey.
		for (int i = 0; i < group.length; i++) {
			if(i == pos){
				points[i].setBackgroundResource(R.drawable.tp_02);
			}else{
				points[i].setBackgroundResource(R.drawable.tp_01);
			}
		}
		
	}
		public void click_call(View v){
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call;
			// an empty tell gives "tel:".
			Uri uri = Uri.parse("tel:"+tell);  
			Intent it = new Intent(Intent.ACTION_DIAL, uri);  
			startActivity(it);  
		}
}
