/*
 * Fills a personal homepage screen from a profile map keyed "p1" to "p34", opens the image editor
 * and image list screens, and uploads an avatar or album photos. The album is a comma-separated
 * string of entries. The shared GlobalVar.tempxc string takes precedence over the profile's "p26"
 * whenever it is set, and it is saved under the user's "teamp_xc_hiyd" setting after each change.
 * An album upload adds its entry before sending and takes it out again if the server reply shows
 * failure. Pending album uploads are kept in a static map keyed by entry string, so the grid
 * adapter can attach progress bars to them. close() clears the activity reference, and several
 * later callbacks check for null before asking the activity to refresh.
 */
package com.brasalix.hyd.ui.activity.handler;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f1_Pack;
import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.adapter.Adp_OneImage_process;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.slefdefined.SquareProgressBar;
import com.brasalix.hyd.util.ImageCompress;
import com.brasalix.hyd.util.LocateUtil;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.FileUtils;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import lu.calnerel.mhd.R;

/**
 * Implements ProcessbarSetter so the album adapter can hand each cell's progress bar back, keyed
 * by the cell's entry string.
 */
public class HandlerForPersonAct implements Adp_OneImage_process.ProcessbarSetter {
	
	
	/**
	 * Set in the constructor and cleared by close(); upload callbacks that finish after close()
	 * skip refresh.
	 */
	private Personalhomepage act;
	/**
	 * Created on the first showXc call that has album data, then reused; addData and onLongClickXc
	 * do nothing useful until then.
	 */
	private Adp_OneImage_process adp;
	/**
	 * Static, so pending uploads outlive any single handler; each key is the
	 * "selfDd+bh.jpg|selfDd+bh.jpg" entry built in uploadXc, and XcTask.onResult removes it.
	 */
	private static HashMap<String, XcTask> tasks = new HashMap<String, HandlerForPersonAct.XcTask>();
	public HandlerForPersonAct(Personalhomepage act)
	{
		this.act = act;
	}
	public void close()
	{
		this.act = null;
	}
	
	
	/**
	 * Request code 1 separates the avatar edit result from the album edit result, which uses
	 * request code 2.
	 */
	public void openEditImageActWithTx()
	{
		Intent intent = new Intent(act, EditImageActivity.class);
		intent.putExtra("resultCode", 3020);
		act.startActivityForResult(intent, 1);
	}
	public void openEditImageActWithXc()
	{
		Intent intent = new Intent(act, EditImageActivity.class);
		intent.putExtra("resultCode", 3);
		act.startActivityForResult(intent, 2);
	}
	public void showTx(ImageView usn_img, HashMap<String, String> data)
	{
		

		// The avatar view is made square, sized from the screen width minus 6dp.
		int width = LocalUtil.getScreenWidthPx(act) - LocalUtil.dip2px(act, 6);
		int glod = LocalUtil.getGloadNum(width);
		
		usn_img.setLayoutParams(new RelativeLayout.LayoutParams(glod, glod));
		String sex = data.get("p4");
		String txlj = data.get("p33");
		
		// An avatar just uploaded in this session (tempHead) overrides the profile's p33 path.
		if(GlobalVar.tempHead!=null)
			txlj = GlobalVar.tempHead;
		MyImageLoaderHelper.loadTx_self(act,txlj , sex, 1, usn_img);
		
		// When a local temporary icon file is set, it is displayed over whatever loadTx_self
		// loaded.
		if(HiydApplication.contactInfoPartVar.tmpicon!=null)
		{
			ImageLoader.getInstance().displayImage("file://"+HiydApplication.contactInfoPartVar.tmpicon, usn_img);
		}
	}
	public void showNickName(TextView usn_nick,HashMap<String, String> data)
	{
		String nc = data.get("p2");
		// A non-empty value is trimmed and null becomes "", so setText never receives null.
		if (nc != null&&nc.length()>0) {
			nc = nc.trim();
		}
		if (nc == null) {
			nc = "";
		}
		usn_nick.setText(nc);
	}
	public void showSexAndAge(HashMap<String, String> data,TextView usn_sex_age)
	{
		String sex = data.get("p4");
		String age = data.get("p3");
	
		// Any sex value that isMan rejects falls into the women branch, with its label and border.
		if (SpecificStringUtil.isMan(sex)) {
			sex = act.getString(R.string.men);
			usn_sex_age.setBackgroundResource(R.drawable.border_man);
		} else {
			sex = act.getString(R.string.women);
			usn_sex_age.setBackgroundResource(R.drawable.border_woman);
		}
		usn_sex_age.setText(sex + "  " + age);
	}
	public void showSign(HashMap<String, String> data,TextView usn_qm)
	{
		String qm = data.get("p5");
		if (qm != null&&qm.length()>0) {
			qm = qm.trim();
		}
		if (qm == null) {
			qm = "";
		}
		usn_qm.setText(qm);
	}
	public void showOnlineState(HashMap<String, String> data,View usn_jl)
	{
		// A non-empty p34 hides the indicator, and INVISIBLE keeps its layout space; a missing or
		// empty value shows it.
		String statues = data.get("p34");
		if(statues!=null&&statues.length()>0)
		{
			usn_jl.setVisibility(View.INVISIBLE);
		}
		else
		{
			usn_jl.setVisibility(View.VISIBLE);
		}
	}
	public void showJuli(HashMap<String, String> data,TextView usn_jl,String jl_str)
	{
		double lat1 = 0D;
		double lat2 = 0D;
		double lon1 = 0D;
		double lon2 = 0D;
		String lon = data.get("p23");
		String lat = data.get("p24");
		// A missing or blank own position falls back to "0.0" so Double.valueOf does not fail.
		String lon_self = Setting.getString(act, "lon", "0." + 0);
		String lat_self = Setting.getString(act, "lat", "0." + 0);
		if (lon_self == null || lon_self.trim().length() == 0)
			lon_self = "0.0";
		if (lat_self == null || lat_self.trim().length() == 0)
			lat_self = "0.0";
		// The other user's p23/p24 must both be non-blank before any parsing; otherwise the
		// distance shows as unknown.
		if (lon != null && lat != null && lon.trim().length() > 0 && lat.trim().length() > 0) {
			lat1 = Double.valueOf(lat);
			lat2 = Double.valueOf(lat_self);
			lon1 = Double.valueOf(lon);
			lon2 = Double.valueOf(lon_self);
			// Ready-made distance text passed in by the caller wins over any computation.
			if (jl_str != null) {
				usn_jl.setText(jl_str);
			} else {
				// Only the other user's position is checked for 0,0; the user's own fallback 0.0
				// still goes into the distance.
				if (lat1 == 0 && lon1 == 0) {
					usn_jl.setText(R.string.unknow);
				} else {
					double distance = LocateUtil.getDistatce(lat1, lat2,
							lon1, lon2);

					// The distance is divided by 1000 and rounded half-up to two decimals, so
					// 12345.678 becomes 12.35 and is shown as "12.35km".
					BigDecimal bd = new BigDecimal(distance / 1000);
					double f1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();

					usn_jl.setText(f1 + "km");
				}
			}
			

		} else {
			usn_jl.setText(R.string.unknow);
		}
		
	}
	public void showDDLoverAndother(HashMap<String, String> data,TextView page_ah,TextView page_ddh,TextView page_xy)
	{
		String ah = data.get("p6");
		if (ah != null&&ah.length()>0) {
			ah = ah.trim();
		}
		if (ah == null) {
			ah = "";
		}
		page_ah.setText(ah);
		// p1 is set as is, with no trim or null guard, unlike p6 and p21.
		page_ddh.setText(data.get("p1"));
		
		String xy = data.get("p21");
		if (xy != null&&xy.length()>0) {
			xy = xy.trim();
		}
		if (xy == null) {
			xy = "";
		}
		page_xy.setText(xy);
	}
	public void shwoFeel(HashMap<String, String> data,View usn_shefeel,View usn_myfeel,TextView tvgxgz,TextView tvgxfans,TextView tvgxqxgz)
	{
//		p31 非空 我关注 ,p30 == 1他关注 
		String toshe = data.get("p31");
		if (toshe == null) {
			toshe = "0";
		} else {
			toshe = "1";
		}
		String tome = data.get("p30");
		if (tome == null) {
			tome = "0";
		}
		if (toshe.equals("1")) {
			usn_myfeel.setBackgroundResource(R.drawable.newkj_tx2);
			tvgxgz.setText(R.string.yes);
			// The cancel-follow view is shown only while the user is following.
			tvgxqxgz.setVisibility(View.VISIBLE);
		} else {
			usn_myfeel.setBackgroundResource(R.drawable.newkj_tx1);
			tvgxgz.setText(R.string.no);
			tvgxqxgz.setVisibility(View.INVISIBLE);
		}
		if (tome.equals("1")) {
			usn_shefeel.setBackgroundResource(R.drawable.newkj_tx2);
			tvgxfans.setText(R.string.yes);
		} else {
			usn_shefeel.setBackgroundResource(R.drawable.newkj_tx1);
			tvgxfans.setText(R.string.no);
		}
	}
	public void showLikersNum(HashMap<String, String> data,TextView usn_feelnum)
	{
		String dianzan = data.get("p32");
		// A missing like count shows as "0".
		dianzan = dianzan == null ? "0" : dianzan;
		usn_feelnum.setText(dianzan);
	}
	/**
	 * Returns the adapter's result, or 1 while showXc has not yet created an adapter.
	 */
	public int addData(String url,GridView pub_gall)
	{
		if(adp!=null)
		{
			return adp.addUrl(url);
		}
		else
			return 1;
	}
	
	/**
	 * When b is true, an "add|add" placeholder cell is put first and left out of the count; for
	 * example, "a|a,b|b" becomes three cells but the text says 2.
	 */
	public void showXc(final HashMap<String, String> data,TextView imgnum,GridView pub_gall,boolean b)
	{
		
		String xc;
		if(GlobalVar.tempxc==null)
		{
			xc = data.get("p26");
		}
		else
			xc = GlobalVar.tempxc;
		if(b)
		{
			if(xc!=null&&!xc.trim().isEmpty())
			xc = "add|add,"+xc;
			else xc = "add|add";
		}
		
		if (xc != null && xc.trim().length()>0) {
			String[] group = xc.split(",");
			pub_gall.setVisibility(View.VISIBLE);
			if(b)
			imgnum.setText(act.getString(R.string.personpage_img_total)+(group.length-1)+act.getString(R.string.personpage_zhang));
			else imgnum.setText(act.getString(R.string.personpage_img_total)+group.length+act.getString(R.string.personpage_zhang));
			int width = LocalUtil.getScreenWidthPx(act);
			width = (width - LocalUtil.dip2px(act, 20)) / 3;
			// The adapter is built once, and later calls only swap its data, so the progress
			// setter registered here stays in place.
			if(adp==null)
			{
				adp = new Adp_OneImage_process(group, act,width);
				adp.setProcter(this);
			}
			else
			{
				adp.setData(group);
			}
			pub_gall.setAdapter(adp);
			// Row count is the ceiling of cells/3 (4 cells give 2 rows), and the grid height is
			// (cellWidth+10) per row plus 10, with cellWidth = (screen - 20dp)/3.
			int i = group.length % 3 == 0 ? group.length / 3 : group.length / 3 + 1;
			
			// The cast requires the grid's layout params to be LinearLayout params; otherwise it
			// throws ClassCastException.
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) pub_gall
					.getLayoutParams();

			p.height = (width + 10) * i + 10;
			pub_gall.setLayoutParams(p);
		} else {
			imgnum.setText(R.string.personpage_no_photo);
			pub_gall.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Opens the image list with every album entry, taken from the same source as showXc, and the
	 * tapped position as "index".
	 */
	public void clickXc(final int id,final HashMap<String, String> data) {
		
		
		
		if (data != null) {
			String xclj;
			if (GlobalVar.tempxc == null)
				xclj = data.get("p26");
			else
				xclj = GlobalVar.tempxc;
			if(xclj!=null)
			{
				final String[] group = xclj.split(",");
				final ArrayList<String> urls = new ArrayList<String>();
				for(String s:group)
				{
					urls.add(s);
				}
				Intent i = new Intent(act ,ImageListActivity.class);
				i.putExtra("index", id);
				i.putExtra("imgs", urls);
				act.startActivity(i);
			}
		}
	}
	public void uploadTx(final String path,final SquareProgressBar sb,final HashMap<String, String> data)
	{
		if (path != null) {
			// The millisecond timestamp names both the cached copy (selfDd+bh.jpg) and the
			// uploaded file.
			final String bh = System.currentTimeMillis() + "";
			
			new AsyncTask<Object, Object, Object>(){
				

				@Override
				protected Object doInBackground(Object... params) {
					// The copy runs off the main thread; the display and upload start in
					// onPostExecute on the main thread.
					FileUtils fu = new FileUtils();
					fu.copyFile(path, MyImageLoaderHelper.localDir+"/"+GlobalVar.selfDd+bh+".jpg");
					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					
					ImageLoader.getInstance().displayImage("file://"+path, sb.getImageView());
					try {
						Parameter pa = Kk1_f1_Pack.pack_uploadTx(
								GlobalVar.selfDd, GlobalVar.ssu, bh, bh+".jpg");
						MTBaseTask util = new MTBaseTask(pa,path) {

							public void onUploadProgress(int all,
									int cur) {
								// Progress is given as a percentage, and the bar's overlay is
								// hidden only when it reaches exactly 100.
								double p = cur*1.0/all*100;
								if(sb!=null)
								{
									sb.setProgress(p);
									sb.showProgress(p!=100);
								}
							}

							

							public void onResult(
									ArrayList<HashMap<String, String>> rs) {
								
								if (rs != null && !rs.isEmpty()) {
									
									String p1 = rs.get(0).get("p1");
									// Success needs a p1 longer than 10 characters that contains
									// '|'; a null p1 counts as failure.
									if (p1 != null && p1.length() > 10 && p1.contains("|")) {
										
										// Stores the new file name three times joined by "|",
										// persists it under "teamp_head_hiyd" and broadcasts a
										// change, so showTx and any listeners pick up the new
										// avatar.
										GlobalVar.tempHead = GlobalVar.selfDd + bh+".jpg|"+GlobalVar.selfDd + bh+".jpg|" + GlobalVar.selfDd + bh+".jpg";
										
										Setting.saveString4dd(GlobalVar.selfDd, "teamp_head_hiyd", GlobalVar.tempHead);
										GlobalVar.hiydapp.sendBroadcast(new Intent("mhd.myhead.change"));
										Toast.makeText(GlobalVar.hiydapp, R.string.modify_success_note, Toast.LENGTH_SHORT).show();
									}
									else
									{
										Toast.makeText(GlobalVar.hiydapp, R.string.modify_fail_note, Toast.LENGTH_SHORT).show();
									}
									
								}
								else
								{
									Toast.makeText(GlobalVar.hiydapp, R.string.modify_fail_note, Toast.LENGTH_SHORT).show();
								}

							
							}
						};
						util.exc();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
			}.execute("");
			
			
		}
	}
	public void uploadXc(final String path,final HashMap<String, String> data)
	{
		if (path != null) {
			// A random UUID names the compressed cache file and the uploaded file, so album
			// entries do not collide.
			final String bh = UUID.randomUUID().toString() + "";
			try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
			}
			
			 
			 new AsyncTask<Object, Object, Object>(){
					

					@Override
					protected Object doInBackground(Object... params) {
						// The image is compressed into the cache directory in the background, and
						// that compressed file is what XcTask sends.
						ImageCompress icp = new ImageCompress();
						ImageCompress.CompressOptions op = new ImageCompress.CompressOptions();
						op.uri = Uri.fromFile(new File(path));
						op.destFile = new File(MyImageLoaderHelper.localDir+"/"+GlobalVar.selfDd+bh+".jpg");
						icp.compressFromUri(GlobalVar.hiydapp, op);
						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						
						String xc = null;
						if(GlobalVar.tempxc==null)
						{
							if(data!=null)
							{
								xc = data.get("p26");
							}
						}
						else
						{
							xc = GlobalVar.tempxc;
						}
						String imgUrl = GlobalVar.selfDd + bh+".jpg|"+ GlobalVar.selfDd + bh+".jpg";
						// An album string shorter than 8 characters after trimming is treated as
						// empty and replaced; otherwise the entry is appended, with a comma added
						// only when xc does not already end with one.
						if(xc==null||xc.trim().length()<8)
						{
							xc = imgUrl;
						}
						else
						{
							if(xc.endsWith(","))
								xc+=imgUrl;
							else
								xc+=","+imgUrl;
						}
						// The entry is added and saved before the upload starts, and
						// XcTask.onResult removes it again if the upload fails.
						GlobalVar.tempxc = xc;
						Setting.saveString4dd(GlobalVar.selfDd, "teamp_xc_hiyd", xc);
						Parameter pa = Kk1_f1_Pack.pack_uploadXc(
								GlobalVar.selfDd, GlobalVar.ssu, bh,  bh+".jpg");
						XcTask x =new XcTask(pa,MyImageLoaderHelper.localDir+"/"+GlobalVar.selfDd + bh+".jpg");
						
						// The task is in the map before refresh and exc, so from then on
						// setProcessbar lookups for this entry can find it.
						tasks.put(imgUrl, x);
						x.bh = bh;
						x.index= imgUrl;
						if(act!=null)
							act.refresh();
						x.exc();
						
					}

				}.execute("");
			
		}
	}
	/**
	 * Attaches the bar to the pending upload for this entry; an entry with no task, such as one
	 * that has already finished, is ignored.
	 */
	@Override
	public void setProcessbar(String index, SquareProgressBar spb) {
		
		XcTask x = tasks.get(index);
		if(x!=null)
		{
			x.spb = spb;
		}
		
	}
	public void onLongClickXc(long id) {
		if(adp!=null)
		{
			Object o = adp.getItem((int)id);
			if(o!=null)
			{
				String url = o.toString();
				// Entries starting with selfDd are names built by this class's uploads, so they
				// are refused with a toast; the "add|" placeholder is ignored, and only other
				// entries reach deleXc.
				if(url.startsWith(GlobalVar.selfDd))
				{
					Toast.makeText(act, "该图片可能还在审核中，暂时不能删除，请等待哦.", 0).show();
				}
				else if(!url.startsWith("add|"))
				{
					deleXc(url);
				}
			}
			
		}
	}
	
	public void deleXc(final String url) {
		// new Handler() binds to the calling thread's Looper, so deleXc must run on a thread that
		// has one, such as the UI thread.
		Handler h = new Handler()
		{

			@Override
			public void handleMessage(Message msg) {
				// Only a message with what == 1 from the attention dialog sends the delete
				// request.
				if (msg.what == 1) {
					
					// Sends the full entry and its part after the last "/" as the file name; a p1
					// of exactly "1" in the reply means success.
					Parameter pa = Kk1_f1_Pack.pack_deleteXc
							(GlobalVar.selfDd, GlobalVar.ssu,"123",  url,url.substring(url.lastIndexOf("/")+1));
					
					new MTBaseTask(pa,0) {

						public void onResult(
								ArrayList<HashMap<String, String>> result) {
							if (result != null
									&& result.size() > 0) {
								if ("1".equals(result
										.get(0).get("p1"))) {
									Toast.makeText(getApplication(),R.string.modify_success_note,
											Toast.LENGTH_SHORT)
											.show();
									
									if(GlobalVar.tempxc!=null)
									{
										
										 
										 // Removes the entry from the comma list: for "a,b,c", "a"
										 // removes "a," to give "b,c", "c" removes ",c" to give
										 // "a,b", and a lone "a" leaves "".
										 if(GlobalVar.tempxc.startsWith(url))
											 if(GlobalVar.tempxc.endsWith(url))
											 {
												 GlobalVar.tempxc = GlobalVar.tempxc.replace(url, "");
											 }
											 else
												 GlobalVar.tempxc = GlobalVar.tempxc.replace(url+",", "");
										 else
											 GlobalVar.tempxc = GlobalVar.tempxc.replace(","+url, "");
										 
										 Setting.saveString4dd(GlobalVar.selfDd, "teamp_xc_hiyd", GlobalVar.tempxc);
									}
									else // 没有临时相册时直接修改个人资料中的相册
									{
										// With no temporary album, the entry is removed from the
										// cached profile's p26 instead, using the same three
										// cases.
										if(GlobalVar.selfinfoHash!=null)
										{
											String index = GlobalVar.selfinfoHash.get("p26");
											if(index!=null)
											{
												if(index.startsWith(url))
													if(index.endsWith(url))
													{
														index = index.replace(url, "");
													}
													else
														index = index.replace(url+",", "");
												else
													index = index.replace(","+url, "");
												GlobalVar.selfinfoHash.put("p26", index);
											}
										}
									}
									if(act!=null)
										act.refresh();
									
								}else {
									Toast.makeText(getApplication(),R.string.modify_fail_note,
											Toast.LENGTH_SHORT)
											.show();
							}
							} else {
								Toast.makeText(getApplication(),R.string.modify_fail_note,
										Toast.LENGTH_SHORT)
										.show();
								}
						}
					}.exc();
				}
				
			}
			
		};
		Attention_Dialog.showAttention_Dialog
		(act, h, act.getResources().getString(R.string.adp_one_img_isdel_photo),1);
	}
	
	/**
	 * An album upload task that carries the cell's progress bar (set later through setProcessbar),
	 * its map key and its file id.
	 */
	private class XcTask extends MTBaseTask
	{
		
		SquareProgressBar spb;
		String index;
		String bh;
		public XcTask(Parameter pa, String sendType) {
			super(pa, sendType);
		}
		public void onUploadProgress(int all,
				int cur) {
			// Uses the same percentage logic as the avatar upload; progress before a bar is
			// attached is simply not shown.
			double p = cur*1.0/all*100;
			if(spb!=null)
			{
				spb.setProgress(p);
				spb.showProgress(p!=100);

			}
		}

		/**
		 * The task is removed from the map before the reply is checked, so no later setProcessbar
		 * call finds it either way.
		 */
		public void onResult(ArrayList<HashMap<String, String>> rs) {
			LogUtil.loge(this.getClass().getName(), rs);
			tasks.remove(index);
			if (rs != null && !rs.isEmpty()) {
				
				String p2 = rs.get(0).get("p2");
				// Success needs a p2 longer than 10 characters; any other reply, including null or
				// empty, falls through to the rollback below.
				if (p2 != null&&p2.length()>10) {
					Toast.makeText(getApplication(), R.string.modify_success_note,
							Toast.LENGTH_SHORT).show();
					return;
					 
				}
			}
			
				 // Takes back the entry added in uploadXc using the same three-case comma removal
				 // as deleXc, saves the result and then refreshes the screen.
				 if(GlobalVar.tempxc!=null)
				 {
					 
					 if(GlobalVar.tempxc.startsWith(index))
						 if(GlobalVar.tempxc.endsWith(index))
						 {
							 GlobalVar.tempxc = GlobalVar.tempxc.replace(index, "");
						 }
						 else
							 GlobalVar.tempxc = GlobalVar.tempxc.replace(index+",", "");
					 else
						 GlobalVar.tempxc = GlobalVar.tempxc.replace(","+index, "");
					 
					 Setting.saveString4dd(GlobalVar.selfDd, "teamp_xc_hiyd", GlobalVar.tempxc);
				 }
				 if(act!=null)
				 act.refresh();
				Toast.makeText(GlobalVar.hiydapp,R.string.modify_fail_note,
						Toast.LENGTH_SHORT).show();

			}

	}
}
