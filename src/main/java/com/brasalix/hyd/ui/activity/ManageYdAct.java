/*
 * Shows and edits one record, fetched by the "ydCode" Intent extra, on a two-page pager: one page
 * changes its fields and photos, the other posts a text message. The server's data row is kept in
 * info. initDataUi copies its keys into the public fields, then setvalue and intiPhoto render
 * them, so each successful change is written into info before the screen is redrawn. Edits start
 * in dialogs given this activity, a location picker and image pickers whose results arrive in
 * onActivityResult, and onOkClick submits the current fields. Several photos upload one at a time:
 * each upload's callback broadcasts "clubupxc", and the UpXc receiver then starts the next.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f2_pack;
import com.brasalix.hyd.packdata.Kk4_pack;
import com.brasalix.hyd.task.GroupChatTask;
import com.brasalix.hyd.ui.adapter.Adp_YdXc;
import com.brasalix.hyd.ui.adapter.YdPagerAdapter;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.dialog.Changeyd_Dialog;
import com.brasalix.hyd.ui.dialog.CoverDialog;
import com.brasalix.hyd.ui.dialog.DateDialog;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.FileUtils;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class ManageYdAct extends ActivityGroup {
	/**
	 * Request codes that onActivityResult uses to tell the logo picker, the photo picker and the
	 * location picker apart.
	 */
	private static int TX_CODE = 1;
	private static int XC_CODE = 2;
	private static int DW_CODE = 3;
	/**
	 * Photo entries split from xc, each of the form "a|b". An entry equal to "add|add" is treated
	 * by the gallery handlers as a placeholder, not a photo.
	 */
	private String[] group;
	/** YdCode **/
	public String ydCode = null;
	/** CityCode **/
	public String cityCode = null;
	/** 地盘名 **/
	public String name = null;
	/** 地址 **/
	public String add = null;
	/** 地盘电话 **/
	public String tell = null;
	/** 经度 **/
	public String jd = null;
	/** 维度 **/
	public String wd = null;
	/** 活动介绍 **/
	public String act = null;
	/** 有效期 **/
	public String date = null;
	/** 地盘Logo **/
	public String url = null;
	/** 晒图，以逗号隔开每个图片 **/
	public String xc = null;
	/** 二维码 **/
	public byte[] res = null;
	private LinearLayout lltname, lltaddress, lltphone, lltdw, lltact, lltdate;
	private View changeView;//内容变更页面
	private View sendView;//消息发布页面
	private Gallery pub_gall;
	private ViewPager main_pager;
	private Button yd_send;
	private EditText send_edit;
	private TextView title;
	private TextView ok_btn;
	private TextView addTv, dateTv, nameTv, jdTv, wdTv, actTv, tellTv, imgnum;
	private LinearLayout llt_modify, llt_publish;
	private ImageView img_modify, img_publish, txIv;
	private ArrayList<View> views;
	/**
	 * Master copy of the record's data row. initDataUi always re-reads the public fields from it,
	 * so any change not put back here is lost on the next redraw.
	 */
	private HashMap<String, String> info;
	/**
	 * Replaced on every gallery long click so that its message callback captures the entry chosen
	 * at that moment.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeAct in onDestroy, so the activity is registered only while it is
		// alive.
		BaseActivity.addAct(this);
		setContentView(R.layout.act_mangeyd);
		// Starts the asynchronous fetch. Its callback fills the views that intiView looks up next.
		intidata();
		intiView();
		lltname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each row passes a different code string to the shared edit dialog: "0", "1", "2"
				// and, for the activity row, "3".
				Changeyd_Dialog.showManageYdAct(ManageYdAct.this, "0");
			}
		});
		lltaddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Changeyd_Dialog.showManageYdAct(ManageYdAct.this, "1");
			}
		});
		lltphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Changeyd_Dialog.showManageYdAct(ManageYdAct.this, "2");
			}
		});
		lltdw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ManageYdAct.this,
						Newyd_jwdActivity.class);
				// The picker's result is handled in the DW_CODE branch of onActivityResult, which
				// reads "lon", "lat" and "dqbm".
				startActivityForResult(i, DW_CODE);
			}
		});
		lltact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Changeyd_Dialog.showManageYdAct(ManageYdAct.this, "3");
			}
		});
		lltdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DateDialog.show(ManageYdAct.this);
			}
		});

		// The order of views matches the pager indices used by the tab handlers: the change page
		// is 0 and the send page is 1.
		YdPagerAdapter pagerAdapter = new YdPagerAdapter(views, this);
		main_pager.setAdapter(pagerAdapter);
		main_pager.setCurrentItem(0);
		tellTv.setText("13000000000");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseActivity.removeAct(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including back(), so each exit plays the slide-out animation.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

	}

	private void intiPhoto() {
		// A photo string of 10 characters or fewer is treated as having no photos. The gallery
		// then stays in its layout state and no listeners are attached.
		if (xc != null && xc.length() > 10) {
			xc = xc.trim();
			// Only one trailing comma is removed, so that split does not depend on it.
			if (xc.endsWith(","))
				xc = xc.substring(0, xc.length() - 1);
			group = xc.split(",");
			pub_gall.setVisibility(View.VISIBLE);
			imgnum.setText(getString(R.string.manage_yd_total) + group.length
					+ getString(R.string.personpage_zhang));
			int width = LocalUtil.getScreenWidthPx(this);
			// Splits the screen width, less 20dp, into thirds. For a 1080px screen at density 3,
			// 20dp is 60px, so each cell is (1080 - 60) / 3 = 340px.
			width = (width - LocalUtil.dip2px(this, 20)) / 3;
			pub_gall.setAdapter(new Adp_YdXc(group, this, width));
			if (group.length > 0)
				pub_gall.setSelection(1);
			 pub_gall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			 @Override
			 public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			 long arg3) {
				 // Position 0 opens the image editor for adding photos. Its result comes back
				 // under XC_CODE.
				 if(arg2==0){
					 Intent i = new Intent(ManageYdAct.this, EditImageActivity.class);
						i.putExtra("resultCode", 3);
						startActivityForResult(i, XC_CODE);
				 }else{
					 Intent i1 = new Intent(arg0.getContext(), ImageListActivity.class);
					 // The viewer index is the tapped position minus 2 when the first entry is the
					 // "add|add" placeholder, and minus 1 otherwise. The list handed over leaves
					 // out every placeholder.
					 if(group[0].equals("add|add")){
						 i1.putExtra("index", arg2 -2);
					 }else{
						 i1.putExtra("index", arg2 -1);
					 }
					 ArrayList<String> imgs = new ArrayList<String>();
						for (String url : group) {
							if(!url.equals("add|add"))	imgs.add(url);
						}
					i1.putExtra("imgs", imgs);
					arg0.getContext().startActivity(i1);
				 }
				
			 }
			 });
			pub_gall.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(final AdapterView<?> arg0, View arg1, final int arg2,
						final long arg3) {
					// Returning false for position 0 leaves the long press unconsumed, so that
					// item cannot be deleted.
					if(arg2==0) return false;
					// The entry is picked by the item id arg3, not by the position arg2. The part
					// before '|' supplies the file name, taken after its last '/'.
					final String[] b_s = group[(int)arg3].split("[|]");
					handler = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							// Deletion runs only when the confirmation dialog sends what == 1, the
							// code passed to it below.
							if (msg.what == 1) {
								String bh = "" + System.currentTimeMillis();
								Parameter pa = Kk1_f2_pack.pack_deleteXc(
										GlobalVar.selfDd, GlobalVar.ssu, bh,
										ydCode, group[(int)arg3], b_s[0].substring(b_s[0].lastIndexOf("/")+1));
								new MTBaseTask(pa, 0) {

									@Override
									public void onResult(
											ArrayList<HashMap<String, String>> result) {
										if (result != null && result.size() > 0
												&& "1".equals(result.get(0).get("p1"))) {
											Toast.makeText(
													getApplicationContext(),
													getString(R.string.manage_yd_operation_success), 1)
													.show();
											// Removes the entry with its leading comma first, then
											// without one, for the case where it is not preceded
											// by a comma. For example, deleting "b|2" from
											// "a|1,b|2" leaves "a|1". initDataUi then rebuilds the
											// gallery from the updated value.
											info.put("p8", info.get("p8").replace("," + group[(int)arg3], ""));
											info.put("p8", info.get("p8").replace(group[(int)arg3], ""));
											initDataUi();
										} else {
											Toast.makeText(
													getApplicationContext(),
													getString(R.string.operation_fail), Toast.LENGTH_SHORT)
													.show();
										}
									}
								}.exc();
							}
						};
					};
					Attention_Dialog.showAttention_Dialog(ManageYdAct.this, handler,
							getString(R.string.is_del_photo), 1);
					return true;
				}
			});
		
		}
	}

	private void intidata() {
		// The current time in milliseconds, as a string, is passed as bh. The same pattern is used
		// for every request here.
		String bh = "" + System.currentTimeMillis();
		ydCode = getIntent().getStringExtra("ydCode");
		Parameter pa = Kk1_f2_pack.pack_getYdInfo(bh, GlobalVar.selfDd,
				GlobalVar.ssu, ydCode);
		new MTBaseTask(pa, 0) {

			@Override
			public void onResult(ArrayList<HashMap<String, String>> result) {
				// The reply must have at least two rows. The record's fields are read from row 1.
				if (result != null && !result.isEmpty() && result.size() >= 2) {
					info = result.get(1);
					initDataUi();
				} else {
					Toast.makeText(ManageYdAct.this,
							getString(R.string.manage_yd_get_information_fail), 0).show();
				}
			}
		}.exc();
	}

	private void initDataUi() {
		// Keys p1 to p11 map to the public fields. p6 is not read.
		url = info.get("p1");
		name = info.get("p2");
		jd = info.get("p3");
		wd = info.get("p4");
		add = info.get("p5");
		tell = info.get("p7");
		xc = info.get("p8");
		cityCode = info.get("p9");
		act = info.get("p10");
		date = info.get("p11");
		nameTv.setText(name);
		addTv.setText(add);
		tellTv.setText(tell);
		actTv.setText(act);
		dateTv.setText(date);
		// The logo is loaded only when present. Otherwise txIv keeps whatever it showed before.
		if (url != null) {
			MyImageLoaderHelper.loadImage(ImageLoader.getInstance(),
					MyImageLoaderHelper.defOption, txIv, url);
		}
		// setvalue repeats the text updates above and also writes the combined coordinates, then
		// intiPhoto rebuilds the gallery from xc.
		setvalue();
		intiPhoto();
	}

	private void intiView() {
		ok_btn = (TextView) findViewById(R.id.mycd1_ok);
		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onOkClick(arg0);
			}
		});
		title = (TextView) findViewById(R.id.shop_txt2);
		llt_modify = (LinearLayout) findViewById(R.id.llt_manage_yd_modify);
		llt_publish = (LinearLayout) findViewById(R.id.llt_manage_yd_publish);
		img_modify = (ImageView) findViewById(R.id.img_manage_yd_modify);
		img_publish = (ImageView) findViewById(R.id.img_manage_yd_publish);
		main_pager = (ViewPager) findViewById(R.id.pager);
		views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		changeView = inflater.inflate(R.layout.pagerview_change, null);
		pub_gall = (Gallery) changeView.findViewById(R.id.pub_gall);
		lltname = (LinearLayout) changeView.findViewById(R.id.nshop_selmc);
		lltaddress = (LinearLayout) changeView.findViewById(R.id.nshop_seldz);
		lltphone = (LinearLayout) changeView.findViewById(R.id.nshop_seldh);
		lltdw = (LinearLayout) changeView.findViewById(R.id.nshop_seldw);
		lltact = (LinearLayout) changeView.findViewById(R.id.nshop_selact);
		lltdate = (LinearLayout) changeView.findViewById(R.id.nshop_seldate);
		imgnum = (TextView) changeView.findViewById(R.id.imgnum);
		txIv = (ImageView) changeView.findViewById(R.id.modify_ydtx);
		nameTv = (TextView) changeView.findViewById(R.id.modify_mc);
		addTv = (TextView) changeView.findViewById(R.id.modify_dz);
		tellTv = (TextView) changeView.findViewById(R.id.modify_dh);
		jdTv = (TextView) changeView.findViewById(R.id.modify_jd);
		wdTv = (TextView) changeView.findViewById(R.id.modify_wd);
		actTv = (TextView) changeView.findViewById(R.id.modify_hd);
		dateTv = (TextView) changeView.findViewById(R.id.modify_yxq);
		views.add(changeView);
		sendView = inflater.inflate(R.layout.pagerview_send, null);
		send_edit = (EditText) sendView.findViewById(R.id.xg_edit);
		yd_send = (Button) sendView.findViewById(R.id.yd_send);
		yd_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty message only shows a prompt. A message that fails the
				// SpecificStringUtil word check shows the bhgjz text and is not sent.
				String context = send_edit.getText().toString();
				if (context.equals("")) {
					Toast.makeText(ManageYdAct.this, getString(R.string.manage_yd_import),
							Toast.LENGTH_SHORT).show();
				} else {
					if (SpecificStringUtil.isContansSkw(new String[] { context },getApplicationContext())) {
						Toast.makeText(ManageYdAct.this,getString(R.string.bhgjz), Toast.LENGTH_SHORT).show();
						return;
					}
					// The target code comes from stored settings for the current user, with "" as
					// the default. The extra values are read from the user's global info map and
					// from this record's cityCode and name.
					String gno = Setting.getStringBydd(GlobalVar.selfDd, "ydcode", "");
					String q1=GlobalVar.selfinfoHash.get("p3");//群二维经度
					String q2=GlobalVar.selfinfoHash.get("p4");//群二维纬度
					String q3=GlobalVar.selfinfoHash.get("p2");//群二维昵称
					String q4=GlobalVar.selfinfoHash.get("p33");//群二维业户code
					String q5=GlobalVar.online_statue;//群二维状态
					String q6=cityCode;//群二维城市编码
					String q7=name;
					Parameter pa = Kk4_pack.pack_sendTextMsg(
							GlobalVar.hiydapp, GlobalVar.selfDd,
							GlobalVar.ssu, "11", gno, "2", context,q1,q2,q3,q4,q5,q6,q7);
					// The send result is ignored, and the edit text is not cleared after sending.
					new GroupChatTask(GlobalVar.hiydapp,pa) {

						@Override
						public void onResult(
								ArrayList<HashMap<String, String>> result) {

						}
					}.exc();
				}
			}
		});
		views.add(sendView);
		llt_modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both tabs swap the same two backgrounds and icons, so exactly one tab looks
				// selected. The pager then moves to the matching page.
				llt_modify.setBackgroundResource(R.drawable.dhbj_sel);
				llt_publish.setBackgroundResource(R.drawable.dhbj_jb);
				img_modify.setImageResource(R.drawable.tab_xgzl_press);
				img_publish.setImageResource(R.drawable.tab_fbtz_normal);
				showChange();
				main_pager.setCurrentItem(0);
			}
		});
		llt_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				llt_modify.setBackgroundResource(R.drawable.dhbj_jb);
				llt_publish.setBackgroundResource(R.drawable.dhbj_sel);
				img_modify.setImageResource(R.drawable.tab_xgzl_normal);
				img_publish.setImageResource(R.drawable.tab_fbtz_press);
				showSend();
				main_pager.setCurrentItem(1);
			}
		});
	}

	protected void showChange() {
		ok_btn.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.manage_yd_modify_data));
	}

	private void showSend() {
		// INVISIBLE keeps the button's layout space, so the title bar does not shift between tabs.
		ok_btn.setVisibility(View.INVISIBLE);
		title.setText(getString(R.string.manage_yd_publish_notice));
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {

		finish();
	}

	/**
	 * 完成
	 * 
	 * @param view
	 */
	public void onOkClick(View view) {
		// Sends the current field values, not those in info. url and xc are not part of this
		// request.
		Parameter pa = Kk1_f2_pack.pack_changeInfo(GlobalVar.selfDd,
				GlobalVar.ssu, "11", name, tell, jd, wd, add, cityCode, act,
				date, ydCode);
		new MTBaseTask(pa, 0) {

			@Override
			public void onResult(ArrayList<HashMap<String, String>> rs) {
				// Success is "1" in p1 of row 0. Edits are copied back into info so that a later
				// initDataUi, for example after a photo upload, does not bring back the old
				// values.
				if (rs != null && !rs.isEmpty()
						&& "1".equals(rs.get(0).get("p1"))) {
					info.put("p2", name);
					info.put("p3", jd);
					info.put("p4", wd);
					info.put("p5", add);
					info.put("p7", tell);
					info.put("p9", cityCode);
					info.put("p10", act);
					info.put("p11", date);
					Toast.makeText(ManageYdAct.this, getString(R.string.manage_yd_operation_success), 0)
							.show();
				} else {
					Toast.makeText(ManageYdAct.this,
							getString(R.string.manage_yd_modify_data_fail), 0).show();
				}
			}
		}.exc();
	}

	public void click_addIcon(View v) {
		Intent i = new Intent(this, EditImageActivity.class);
		// The extra 3020 is what the editor receives for logo picks. The photo gallery sends 3
		// instead.
		i.putExtra("resultCode", 3020);
		startActivityForResult(i, TX_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are cancelled or carry no data are ignored for all three request codes.
		if (resultCode == RESULT_OK && data != null) {
			String path = data.getStringExtra("filePath");
			if (requestCode == TX_CODE) {
				if (path != null) {
					try {
						final String bh = "" + System.currentTimeMillis();
						Parameter pa = Kk1_f2_pack.pack_uploadTx(
								GlobalVar.selfDd, GlobalVar.ssu, bh, bh
										+ ".jpg", ydCode);
						new MTBaseTask(pa, path) {

							@Override
							public void onResult(
									ArrayList<HashMap<String, String>> rs) {
								if (rs != null && !rs.isEmpty()) {
									HashMap<String, String> row = rs.get(0);
									String p1 = row.get("p1");
									// A p1 longer than 10 characters counts as success. When p2 is
									// also longer than 5 characters the reply is treated as a new
									// photo and appended to p8. Otherwise p1 becomes the logo url.
									if (p1.length() > 10) {
										String p2 = row.get("p2");
										if (p2 != null && p2.length() > 5) {
											String[] b_s = new String[] { p1, p2};
											String xc = info.get("p8");
											// Strips every trailing comma before appending. For
											// example, p8 "a|1,," with p1 "X" and p2 "Y" becomes
											// "a|1,X|Y".
											while (xc.endsWith(",")) {
												xc = xc.substring(0,
														xc.length() - 1);
											}
											info.put("p8",
													xc+","+b_s[0] + "|" + b_s[1]);
										} else {
											p1.split("[|]");
											
											info.put("p1", p1);
										}
										Toast.makeText(ManageYdAct.this,getString(R.string.manage_yd_operation_success), 0).show();
										initDataUi();
										setvalue();
									} else {
										Toast.makeText(ManageYdAct.this,getString(R.string.manage_yd_publish_fail), 0).show();

									}
								} else {
									Toast.makeText(ManageYdAct.this, getString(R.string.manage_yd_publish_fail),0).show();
								}

							}
						}.exc();
					} catch (Exception e) {

						e.printStackTrace();

					}
				}
			} else if (requestCode == XC_CODE) {

				// With no "filePath", the picker is expected to return a "files" list, which is
				// uploaded in sequence. A single path is uploaded directly.
				if (path == null) {
					ArrayList<String> files = data.getStringArrayListExtra("files");
					if (files != null && !files.isEmpty())
						upXcs(files);

				} else {
					upOneImg(path);
				}

			} else if (requestCode == DW_CODE) {
				String bean = data.getStringExtra("dqbm");
				// Location values are applied only when the picker returned "dqbm", which becomes
				// cityCode.
				if (bean != null) {
					jd = data.getStringExtra("lon");
					wd = data.getStringExtra("lat");
					cityCode = bean;
					jdTv.setText(jd);
					wdTv.setText(wd);
					setvalue();
				}
			}
		}
	}

	private void upOneImg(String path) {
		if (path != null) {
			FileUtils fu = new FileUtils();
			try {
				final String bh = "" + System.currentTimeMillis();
				// The cover dialog stays up until the upload callback's finally block cancels it.
				final CoverDialog cd = CoverDialog.showCoverDialog(this);
				Parameter pa = Kk1_f2_pack.pack_addXc(GlobalVar.selfDd,
						GlobalVar.ssu, bh, bh + ".jpg", ydCode);
				new MTBaseTask(pa, path) {

					@Override
					public void onResult(ArrayList<HashMap<String, String>> rs) {
						try {
							if (rs != null && !rs.isEmpty()) {
								HashMap<String, String> row = rs.get(0);
								String p1 = row.get("p1");
								if (p1.length() > 10) {
									String p2 = row.get("p2");
									if (p2 != null && p2.length() > 5) {
										String[] b_s = new String[] { p1, p2 };
										String xc = info.get("p8");
										while (xc.endsWith(",")) {
											xc = xc.substring(0,
													xc.length() - 1);
										}
										info.put("p8", xc + "," + b_s[0]
												+ "|" + b_s[1]);

									} else {
										p1.split("[|]");
										info.put("p1", p1);
									}
									Toast.makeText(ManageYdAct.this,
											getString(R.string.manage_yd_operation_success), 0)
											.show();
									initDataUi();
									setvalue();
								} else {
									Toast.makeText(ManageYdAct.this,
											getString(R.string.manage_yd_publish_fail), 0).show();

								}
							} else {
								Toast.makeText(ManageYdAct.this, getString(R.string.manage_yd_publish_fail)
										, 0).show();
							}
						} finally {
							// The finally block ensures the "clubupxc" broadcast goes out after
							// failures too, so a queued batch keeps moving. For a single upload
							// with no UpXc registered, the broadcast has no effect.
							cd.cancel();
							// signals UpXc to start the next queued upload
							sendBroadcast(new Intent("clubupxc"));
						}

					}
				}.exc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setvalue() {
		nameTv.setText(name);
		addTv.setText(add);
		tellTv.setText(tell);
		// Longitude and latitude share one view, for example "116.4 | 39.9".
		jdTv.setText(jd + " | " + wd);
		actTv.setText(act);
		dateTv.setText(date);

	}

	private void upXcs(ArrayList<String> files) {
		if (files != null && !files.isEmpty()) {
			// The first file is uploaded here, so UpXc starts counting at index 0 and uploads from
			// index 1 onward.
			upOneImg(files.get(0));
			registerReceiver(new UpXc(files),
					new IntentFilter("clubupxc"));

		}
	}

	/** Uploads the queued files one after another, each after the previous finished. */
	class UpXc extends BroadcastReceiver {
		ArrayList<String> files;
		/**
		 * Index of the file whose upload last started. Each "clubupxc" broadcast advances it by
		 * one.
		 */
		int index = 0;

		UpXc(ArrayList<String> files) {
			this.files = files;
		}

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// With 3 files, the broadcasts move index to 1 and then 2, uploading each. The third
			// broadcast moves it to 3, which equals the size, so the receiver unregisters itself.
			index++;
			if (index < files.size())
				upOneImg(files.get(index));
			else {
				unregisterReceiver(this);
			}

		}

	}
}
