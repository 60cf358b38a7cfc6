/*
 * Binds a list of post rows, each a map of string fields, to list items inflated from
 * R.layout.adp_weibo1. getView reads the text, comma-separated image entries, timestamp, author
 * and counts from the row. It then hands the fresh item view to helpers that fill it: doTypeImg
 * stacks two- and three-image strip layouts into ll_all to show up to 12 images, load sets the
 * avatar and nickname, and doUp and doPl wire the like and comment controls. Like state is kept in
 * the row map itself, so a change made by a tap or a server reply persists when the item is
 * rebuilt.
 */
package com.brasalix.hyd.ui.adapter;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.UperActivity;
import com.brasalix.hyd.ui.activity.WeiboActivity;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class WebListAdp extends BaseAdapter {
	// 微博List列表
	private ArrayList<HashMap<String, String>> data;

	/**
	 * Screen width in pixels, from which every image side length is derived.
	 */
	private int width;

	// 是否总是显示头像和昵称，并可点击头像跳转到个人主页
	private boolean isToWb = false;

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null && data.size() > position ? data.get(position)
				: null;
	}
	/***
	 * @param data
	 * 动态增加某个List
	 */
	public void addData(ArrayList<HashMap<String, String>> data) {this.data.addAll(data);notifyDataSetChanged();}
	/**
	 * @param width
	 *            屏幕的宽度
	 * @param data
	 *            微博List列表
	 * @param b
	 *            是否总是显示头像并可点击跳转
	 */
	public WebListAdp(int width,
			ArrayList<HashMap<String, String>> data,boolean  b) {
		this.width = width;
		this.data = data;
		this.isToWb=b;
	}

	public String getSno(int id) {
		// Returns the "sno" field of a row, or null when the list is missing or the index is past
		// the end.
		return data != null && data.size() > id ? data.get(id).get("sno")
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new item view through getTypeView and does not reuse convertView,
		// so the image strips added by doTypeImg start from an empty ll_all every time.
		final HashMap<String, String> row = data.get(position);
		
		//得到微博的主人
		String ddh = row.get("dd");
		// 获取微博内容
		final String con = row.get("det");
		// 获取图片
		String urls = row.get("dir");
		// 获取微博时间
		String time = row.get("tim");
		// 拆分图片列表
		final String[] urlAry = urls.split(",");
		// A blank "dir" value yields no images even though split still returns one element. More
		// than 12 entries are cut to 12, the largest layout doTypeImg handles.
		int len = urls.trim().isEmpty() ? 0 : urlAry.length;
		len = len > 12 ? 12 : len;
		// 加载Item布局
		View view = getTypeView(len);
		// 加载内容
		TextView conTv = (TextView) ViewHolder.get(view, R.id.tv_weibo);
		conTv.setText(con);
		// 初始化图片布局
		doTypeImg(len, view, urlAry);
		// 加载时间
		doTime(time, view);
		// 获取/加载头像位置和 昵称
		load(row, ddh, view, position);

		// 赞和赞数
		doUp(row, view);

		// 评论and数量
		doPl(row, view);
		return view;
	}

	private void doPl(final HashMap<String, String> row, View v) {
		View ll_pl = ViewHolder.get(v, R.id.ll_pl);
		String num = row.get("bcc");
		// A missing "bcc" count is shown as 0.
		num = num == null ? "0" : num;
		TextView tv_comments = (TextView) ViewHolder.get(v, R.id.tv_comments);
		tv_comments.setText(num);

		ll_pl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The whole row map is passed to WeiboActivity. The NEW_TASK flag lets the start
				// succeed even when the context is not an Activity.
				Intent i = new Intent(view.getContext(), WeiboActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("data", row);
				view.getContext().startActivity(i);
			}

		});
	}

	private void doUp(final HashMap<String, String> row, View v) {
		String upNum = row.get("up");
		final TextView tvUpNum = (TextView) ViewHolder.get(v, R.id.tv_up);
		// The TextView is tagged with the row's sno so that the server reply below can check the
		// TextView still belongs to the same row before writing the new count.
		tvUpNum.setTag(row.get("sno"));
		if (upNum != null) {
			tvUpNum.setText(upNum);
		} else {
			tvUpNum.setText("0");
		}
		View ll_up = ViewHolder.get(v, R.id.ll_up);

		final View ll_zan = ViewHolder.get(v, R.id.ll_zan);
		// The like popup ll_zan starts hidden. Tapping ll_up toggles it, and each action inside
		// the popup closes it.
		ll_zan.setVisibility(View.GONE);
		ll_up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (ll_zan.getVisibility() == View.GONE) {
					ll_zan.setVisibility(View.VISIBLE);
				} else {
					ll_zan.setVisibility(View.GONE);
				}
			}
		});
		View ll_show_zan = ViewHolder.get(v, R.id.ll_show_zan);

		ll_show_zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String sno = row.get("sno");
				Intent i = new Intent(GlobalVar.hiydapp, UperActivity.class);
				i.putExtra("sno", sno);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				GlobalVar.hiydapp.startActivity(i);
				ll_zan.setVisibility(View.GONE);
			}
		});

		final View ll_send_zan = ViewHolder.get(v, R.id.ll_send_zan);
		ll_send_zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// 没有sno时直接显示点赞成功，不发送请求
				String sno = row.get("sno");

				if (sno == null) {
					tvUpNum.setText("1");
					Toast.makeText(view.getContext(), "成功点赞", 0).show();
					ll_zan.setVisibility(View.GONE);
				} else {
					// The "upsend" key marks a like request as sent. It is set before the request
					// so repeated taps send nothing, removed on failure so the user can retry, and
					// kept after success.
					if (row.get("upsend") == null) {
						Parameter pa = Kk5_pack.UpOrDown("12", GlobalVar.selfDd,
								GlobalVar.ssu, row.get("sno"), 1);
						row.put("upsend", "");
						new MTBaseTask(pa, 0) {
							@Override
							public void onResult(
									ArrayList<HashMap<String, String>> result) {
								// Success requires a non-empty result whose first row has p1 equal
								// to "1". Anything else, including null, counts as a failure.
								if (result == null || result.isEmpty()
										|| !"1".equals(result.get(0).get("p1"))) {
									row.remove("upsend");
									Toast.makeText(getApplication(), "点赞失败",
											0).show();
									return;
								}
								String upNum = row.get("up");
								// The count is read from the row rather than the TextView and
								// written back, so the incremented value survives the item being
								// rebuilt. For example, an "up" of "4" becomes "5".
								int num =SpecificStringUtil.getIntSafely(upNum, 0);
								++num;
								row.put("up", num + "");
								Object tag = tvUpNum.getTag();
								// 保证达到的数字就是用户的显示的数字
								if (row.get("sno").equals(tag)) {
									tvUpNum.setText(num + "");
								}
								Toast.makeText(getApplication(), "成功点赞", 0)
										.show();
							}
						}.exc();
					}
					// The popup closes right away; the reply arrives later through onResult.
					ll_zan.setVisibility(View.GONE);
				}
			}
		});
	}

	// 获取加载Item Layout
	private View getTypeView(int pro) {
		return LayoutInflater.from(GlobalVar.hiydapp).inflate(
				R.layout.adp_weibo1, null);
	}

	// 为ImageView 加载图片
	private void doTypeImg(final int len, final View v, final String[] urls) {
		// One listener is shared by every image in the item, and the tapped image's tag tells
		// which one was pressed.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				int index = 0;
				// The tag holds the image's 1-based number, "1" to "12". index stays 0 when none
				// match.
				for (int i = 1; i < 13; i++) {
					if (("" + i).equals(view.getTag())) {
						index = i - 1;
						break;
					}
				}
				// 构建出获取图片的URL
				ArrayList<String> us = new ArrayList<String>();
				for (String url : urls) {
					// Each entry keeps the text after its first "|": "a|b|c" becomes "b|c". An
					// entry without "|" is kept whole, because indexOf returns -1.
					us.add(url.substring(url.indexOf("|") + 1, url.length()));
				}
				Intent i = new Intent(view.getContext(), ImageListActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("index", index);
				i.putExtra("imgs", us);
				view.getContext().startActivity(i);
			}

		};

		// 加载图片
		switch (len) {
		// Strips are stacked top to bottom with consecutive starting numbers, so the images are
		// numbered 1 to len in order. For example, 10 images use strips of 3, 2, 3 and 2 starting
		// at 1, 4, 6 and 9. A len of 0 adds no strip.
		case 1:
			doImg1(v, urls, listener, 1);
			break;
		case 2:
			doImg2(v, urls, listener, 1);
			break;
		case 3:
			doImg3_1(v, urls, listener, 1);
			break;
		case 4:
			doImg2(v, urls, listener, 1);
			doImg2(v, urls, listener, 3);
			break;
		case 5:
			doImg3_1(v, urls, listener, 1);
			doImg2(v, urls, listener, 4);
			break;
		case 6:
			doImg3_1(v, urls, listener, 1);
			doImg3_2(v, urls, listener, 4);
			break;
		case 7:
			doImg3_1(v, urls, listener, 1);
			doImg2(v, urls, listener, 4);
			doImg2(v, urls, listener, 6);
			break;
		case 8:
			doImg3_1(v, urls, listener, 1);
			doImg3_2(v, urls, listener, 4);
			doImg2(v, urls, listener, 7);
			break;
		case 9:
			doImg3_1(v, urls, listener, 1);
			doImg3_2(v, urls, listener, 4);
			doImg3_1(v, urls, listener, 7);
			break;
		case 10:
			doImg3_1(v, urls, listener, 1);
			doImg2(v, urls, listener, 4);
			doImg3_1(v, urls, listener, 6);
			doImg2(v, urls, listener, 9);
			break;
		case 11:
			doImg3_1(v, urls, listener, 1);
			doImg3_2(v, urls, listener, 4);
			doImg3_1(v, urls, listener, 7);
			doImg2(v, urls, listener, 10);
			break;
		case 12:
			doImg3_1(v, urls, listener, 1);
			doImg3_2(v, urls, listener, 4);
			doImg3_1(v, urls, listener, 7);
			doImg3_2(v, urls, listener, 10);
			break;
		}
	}

	/**
	 * 加载单个图片布局
	 * 
	 * @param v
	 * @param urls
	 * @param listener
	 * @param start
	 */
	private void doImg1(View v, String[] urls, OnClickListener listener,
			int start) {
		LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
		View v_img = LayoutInflater.from(v.getContext()).inflate(
				R.layout.view_weibo1, null);
		ll.addView(v_img);
		// A single image gets a square whose side is the screen width less 100dp.
		int wh = width - LocalUtil.dip2px(GlobalVar.hiydapp, 100);
		doImageView(start, v_img, wh, urls, listener, 1);
	}

	/**
	 * 获取一张图片的URL
	 * 
	 * @param index
	 * @param urls
	 * @return
	 */
	private String getUlr(int index, String urls[]) {
		// An entry must split into exactly three "|"-separated parts, and the middle part is
		// returned, so "x|y|z" gives "y". Out-of-range indexes and entries of any other shape give
		// an empty string.
		if (index >= urls.length) {
			return "";
		}
		String[] parts = urls[index].split("[|]");
		if (parts.length != 3)
			return "";
		return parts[1];
	}

	/**
	 * 加载 2 张图片
	 * 
	 * @param v
	 * @param urls
	 * @param listener
	 * @param start
	 */
	private void doImg2(View v, String[] urls, OnClickListener listener,
			int start) {
		LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
		View v_img = LayoutInflater.from(v.getContext()).inflate(
				R.layout.view_weibo2, null);
		ll.addView(v_img);
		// Two squares share the width less 103dp, and the strip's height is set to one square.
		int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 2;
		v_img.getLayoutParams().height = wh;
		((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
		doImageView(start++, v_img, wh, urls, listener, 1);
		doImageView(start, v_img, wh, urls, listener, 2);
	}

	/**
	 * 排布方式1， 加载3张图片
	 */
	private void doImg3_1(View v, String[] urls, OnClickListener listener,
			int start) {
		LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
		View v_img = LayoutInflater.from(v.getContext()).inflate(
				R.layout.view_weibo31, null);
		ll.addView(v_img);
		// The first image is a double-size square (wh2) beside two small ones, and the strip is
		// wh2 tall. For example, if the width less 103dp is 900 pixels, wh is 300 and wh2 is 600.
		int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
		int wh2 = 2 * wh;
		((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
		v_img.getLayoutParams().height = wh2;
		doImageView(start++, v_img, wh2, urls, listener, 1);
		doImageView(start++, v_img, wh, urls, listener, 2);
		doImageView(start++, v_img, wh, urls, listener, 3);
	}

	/**
	 * 排布方式2， 加载3张图片
	 */
	private void doImg3_2(View v, String[] urls, OnClickListener listener,
			int start) {
		LinearLayout ll = (LinearLayout) ViewHolder.get(v, R.id.ll_all);
		View v_img = LayoutInflater.from(v.getContext()).inflate(
				R.layout.view_weibo32, null);
		ll.addView(v_img);
		int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
		int wh2 = 2 * wh;
		((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
		v_img.getLayoutParams().height = wh2;
		// Mirror of doImg3_1: the two small squares come first and the large one is image 3.
		doImageView(start++, v_img, wh, urls, listener, 1);
		doImageView(start++, v_img, wh, urls, listener, 2);
		doImageView(start++, v_img, wh2, urls, listener, 3);
	}

	/**
	 * 设置排布中某个ImageView的尺寸、点击监听并加载图片
	 * 
	 * @param index
	 *            图片在url列表中的序号（从1开始）
	 * @param v
	 *            排布布局
	 * @param w
	 *            图片边长
	 * @param urls
	 *            图片url列表
	 * @param listener
	 *            图片监听器
	 * @param imageId
	 *            图片在排布中的id序号
	 */
	private void doImageView(int index, View v, int w, String[] urls,
			OnClickListener listener, int imageId) {
		// The view id is resolved by name, so each strip layout must contain ImageViews with ids
		// iv1, iv2 and so on, matching imageId.
		int imageResId = GlobalVar.hiydapp.getResources().getIdentifier(
				"iv" + imageId, "id", HiydApplication.context.getPackageName());
		ImageView imageView = (ImageView) ViewHolder.get(v, imageResId);
		imageView.setOnClickListener(listener);
		// The 1-based index is stored as text; the shared click listener maps it back to a
		// position.
		imageView.setTag("" + index);

		imageView.getLayoutParams().width = w;
		imageView.getLayoutParams().height = w;
		imageView.setScaleType(ScaleType.CENTER_CROP);
		// index is 1-based, while getUlr takes a 0-based array index.
		String url = getUlr(index - 1, urls);
		//以/wb开头的路径用loadImage_self加载
		if (url.startsWith("/wb"))
			MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(),
					imageView, url, R.drawable.load);
		else
			MyImageLoaderHelper.loadImage(ImageLoader.getInstance(),
					MyImageLoaderHelper.defOption, imageView, url);
	}

	private void load(final Map<String, String> row, String dd,
			View v, final int position) {
		String icon = row.get("icon");
		TextView nameTv = (TextView) ViewHolder.get(v, R.id.tv_name);
		// 获取用户性别
		String sex = row.get("sex");
		ImageView headIv = (ImageView) ViewHolder.get(v, R.id.iv_head);
		MyImageLoaderHelper.loadTx(GlobalVar.hiydapp, icon, sex, 1,
				headIv);

		String name = row.get("nik");
		nameTv.setText(name);
		// 如果跳转
		if (isToWb) {
			// With isToWb set, every item shows the avatar and name, and tapping the avatar opens
			// a home page.
			nameTv.setVisibility(View.VISIBLE);
			headIv.setVisibility(View.VISIBLE);
			ViewHolder.get(v, R.id.iv_head).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The author's dd decides the target: the user's own dd opens
							// Personalhomepage, and any other dd opens
							// PersonalHomePage_OtherActivity. Both receive the same extras.
							if (row.get("dd").equals(GlobalVar.selfDd)) {
								Intent i = new Intent(v.getContext(),
										Personalhomepage.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								HashMap<String, String> pro = new HashMap<String, String>();
								pro.put("f", "12");
								i.putExtra("protocol", pro);
								i.putExtra("dd", row.get("dd"));
								i.putExtra("code", GlobalVar.gco);
								i.putExtra("showWb", true);
								i.putExtra("name",row.get("nik"));
								v.getContext().startActivity(i);
							} else {
								Intent i = new Intent(v.getContext(),
										PersonalHomePage_OtherActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								HashMap<String, String> pro = new HashMap<String, String>();
								pro.put("f", "12");
								i.putExtra("protocol", pro);
								i.putExtra("dd", row.get("dd"));
								i.putExtra("code", GlobalVar.gco);
								i.putExtra("showWb", true);
								i.putExtra("name", row.get("nik"));
								v.getContext().startActivity(i);
							}
						}
					});
		} else {
			// Without isToWb, only the first item shows the avatar and name; later items hide
			// them.
			if(position!=0){nameTv.setVisibility(View.GONE);
			headIv.setVisibility(View.GONE);
			}else{
				nameTv.setVisibility(View.VISIBLE);
				headIv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置Item Time
	 * 
	 * @param time
	 * @param v
	 */
	private void doTime(String time, View v) {
		// Expects a date and a time separated by a space, with a dash-separated date. The day
		// comes from the third date part and the month from the second. The time is cut at its
		// last colon, so 14:25:30 shows as 14:25. A value of any other shape throws from the array
		// indexing.
		String[] dt = time.split(" ");
		String[] nyr = dt[0].split("-");
		TextView tvd = (TextView) ViewHolder.get(v, R.id.tv_day);
		TextView tvm = (TextView) ViewHolder.get(v, R.id.tv_month);
		TextView tvTime = (TextView) ViewHolder.get(v, R.id.tv_time);
		tvd.setText(nyr[2] + "日");
		tvm.setText(nyr[1] + "月");
		tvTime.setText(dt[1].substring(0, dt[1].lastIndexOf(":")));
	}
}
