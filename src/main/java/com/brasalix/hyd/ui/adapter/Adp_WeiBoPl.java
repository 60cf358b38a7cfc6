/*
 * Backs a list showing one post and its comments, each row a string-keyed map in data. Row 0 is
 * drawn as the post when its map has "dir", a last row without "dir" is drawn as a footer with a
 * more-comments button, and any other row is drawn as a comment. setData replaces the rows, addRow
 * inserts one, and addedData drops the footer before appending the next page. Up to 12 post images
 * are tiled from two- and three-image row layouts sized from width, so setWidth must run before
 * rows are drawn; tapping an image opens ImageListActivity at that image.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class Adp_WeiBoPl extends BaseAdapter {

	@Override
	public int getCount() {
		return data.size();
	}

	public void setData(ArrayList<HashMap<String, String>> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void addRow(HashMap<String, String> row, int index) {
		data.add(index, row);
		notifyDataSetChanged();
	}

	/**
	 * Drops the current last row, taken to be the footer, then appends the new rows. A lone row
	 * carrying "dir" is the post and is kept, so [post, c1, footer] plus [c2, c3] becomes [post,
	 * c1, c2, c3].
	 */
	public void addedData(ArrayList<HashMap<String, String>> data) {
		if (this.data.size() == 1) {
			if (!(this.data.get(0).get("dir") != null))
				this.data.remove(this.data.size() - 1);
		} else
			this.data.remove(this.data.size() - 1);
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	/**
	 * Reply target shown on comments whose map has no "to" entry.
	 */
	private String bzName = "";

	public void setName(String name) {
		bzName = name;
	}

	/**
	 * Base of every image tile size; it stays 0 until setWidth runs.
	 */
	private int width;

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// The footer test runs first, so a last row without "dir" is never drawn as a comment. A
		// list holding only the post reaches the post branch because that row has "dir".
		if (position == data.size() - 1//全载完成 加一个底部
				&& data.get(position).get("dir") == null) {

			view = LayoutInflater.from(GlobalVar.hiydapp).inflate(
					R.layout.adp_weibo_comment_more, null);

			// 查看是否显示更多评论按钮
			String count = data.get(position).get("pages");
			String curr = data.get(position).get("curr");
			// Needs both counters: pages "3" with curr "3" hides the button, while curr "2" shows
			// it. A non-numeric value makes parseInt throw.
			if (count != null && curr != null)// 已是最后一页时隐藏更多按钮
				if (Integer.parseInt(count) == Integer.parseInt(curr))
					view.findViewById(R.id.weibo_pl_more).setVisibility(
							View.GONE);
				else
					view.findViewById(R.id.weibo_pl_more).setVisibility(
							View.VISIBLE);

		} else if (position == 0
				&& data.get(0).get("dir") != null)
		{
			view = LayoutInflater.from(GlobalVar.hiydapp).inflate(
					R.layout.adp_weibo_nr, null);// 微薄内容
			ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_weibo = (TextView) view.findViewById(R.id.tv_weibo);
			TextView tv_day = (TextView) view.findViewById(R.id.tv_day);
			TextView tv_month = (TextView) view.findViewById(R.id.tv_month);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			LinearLayout ll_img = (LinearLayout) view.findViewById(R.id.ll_img);
			String s = data.get(0).get("dd");
			String con = data.get(0).get("det");
			String head = data.get(0).get("icon");
			String sex = data.get(0).get("sex");
			MyImageLoaderHelper.loadTx(GlobalVar.hiydapp, head, sex, 1,
					iv_head);
			String name = data.get(0).get("nik");
			tv_name.setText(name);
			String urls = (data.get(0).get("dir"));
			String time = data.get(0).get("tim");
			// tim is split on the space into date and time, and the date is split on "-". For a
			// value shaped yyyy-MM-dd HH:mm:ss, the day label gets dd, the month label gets MM,
			// and the time label gets HH:mm, cut at the last colon.
			String[] dt = time.split(" ");
			String[] nyr = dt[0].split("-");
			tv_day.setText(nyr[2] + "日");
			tv_month.setText(nyr[1] + "月");
			tv_time.setText(dt[1].substring(0, dt[1].lastIndexOf(":")));
			tv_weibo.setText(con);
			String[] urlAry = urls.split(",");
			// Splitting an empty string still yields one element, so a blank dir counts as zero
			// images. More than 12 are cut to 12, the most doTypeImg lays out.
			int len = urls.trim().isEmpty() ? 0 : urlAry.length;
			if (len > 12) {
				len = 12;
			}
			doTypeImg(len, ll_img, urlAry);
		} else {
			// 评论行
			view = LayoutInflater.from(GlobalVar.hiydapp).inflate(
					R.layout.adp_weibo_comment, null);
			HashMap<String, String> row = data.get(position);
			String icon = row.get("icon");
			String s = row.get("dd");
			String name = row.get("nik");
			String time = row.get("tim");
			String sex = row.get("sex");
			String s1 = row.get("sno");
			String det = row.get("det");
			String to = row.get("to");
			String nik1 = row.get("nik1");
			ImageView iv = ViewHolder.get(view, R.id.iv_head);
			MyImageLoaderHelper.loadTx(GlobalVar.hiydapp, icon, sex, 1, iv);
			TextView nameTv = ViewHolder.get(view, R.id.tv_name);
			nameTv.setText(name);
			TextView tv_hfdx = ViewHolder.get(view, R.id.tv_hfdx);
			// Without "to", the name from setName is shown. With it, nik1 is preferred over the
			// raw "to" value when present.
			if (to == null)
				tv_hfdx.setText(bzName);
			else {
				if (nik1 != null) {
					to = nik1;
				}
				tv_hfdx.setText(to);
			}
			TextView tv_tim = ViewHolder.get(view, R.id.tv_tim);
			// Keeps the text from after the first "-" to before the last ":", so yyyy-MM-dd
			// HH:mm:ss becomes MM-dd HH:mm. A null time, or one with no colon, throws and is shown
			// as empty.
			try {
				time = time.substring(time.indexOf("-") + 1,
						time.lastIndexOf(":"));
			} catch (Exception e) {
				time = "";
			}
			tv_tim.setText(time);
			TextView tv_plnr = ViewHolder.get(view, R.id.tv_plnr);
			SpecificStringUtil.setFaceText(tv_plnr, det);

		}
		return view;
	}

	/**
	 * Stacks row layouts into v. Each helper's last argument is the 1-based number of the first
	 * image in that row, so every case covers 1..len without gaps: for 10 images, rows of 3, 2, 3
	 * and 2 start at 1, 4, 6 and 9. Lengths outside 1..12, including 0, add nothing.
	 */
	private void doTypeImg(final int len, LinearLayout v,final String[] urls) {
		View.OnClickListener lis = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tag 为图片序号 1-12
				Object tag = ((ImageView) v).getTag();
				// Turns the 1-based number stored as the tag by doImageView into a 0-based index;
				// a tag that matches nothing gives 0.
				int index = 0;
				for(int i = 1;i <13;i++)
				{
					if(("" + i).equals(tag))
					{
						index = i -1;
						break;
					}
				}
				ArrayList<String> us = new ArrayList<String>();
				// Every entry of urls is passed, including any beyond the 12 shown, each with
				// everything up to its first "|" removed, so a|b|c is sent as b|c.
				for (String url : urls) {
					us.add(url.substring(url.indexOf("|") + 1, url.length()));
				}
				Intent i = new Intent(v.getContext(), ImageListActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("index", index);
				i.putExtra("imgs", us);
				v.getContext().startActivity(i);
			}
		};
		switch (len) {
		case 1:
			doImg1(v, urls, lis, 1);
			break;
		case 2:
			doImg2(v, urls, lis, 1);
			break;
		case 3:
			doImg3_1(v, urls, lis, 1);
			break;
		case 4:
			doImg2(v, urls, lis, 1);
			doImg2(v, urls, lis, 3);
			break;
		case 5:
			doImg3_1(v, urls, lis, 1);
			doImg2(v, urls, lis, 4);
			break;
		case 6:
			doImg3_1(v, urls, lis, 1);
			doImg3_2(v, urls, lis, 4);
			break;
		case 7:
			doImg3_1(v, urls, lis, 1);
			doImg2(v, urls, lis, 4);
			doImg2(v, urls, lis, 6);
			break;
		case 8:
			doImg3_1(v, urls, lis, 1);
			doImg3_2(v, urls, lis, 4);
			doImg2(v, urls, lis, 7);
			break;
		case 9:
			doImg3_1(v, urls, lis, 1);
			doImg3_2(v, urls, lis, 4);
			doImg3_1(v, urls, lis, 7);
			break;
		case 10:
			doImg3_1(v, urls, lis, 1);
			doImg2(v, urls, lis, 4);
			doImg3_1(v, urls, lis, 6);
			doImg2(v, urls, lis, 9);
			break;
		case 11:
			doImg3_1(v, urls, lis, 1);
			doImg3_2(v, urls, lis, 4);
			doImg3_1(v, urls, lis, 7);
			doImg2(v, urls, lis, 10);
			break;
		case 12:
			doImg3_1(v, urls, lis, 1);
			doImg3_2(v, urls, lis, 4);
			doImg3_1(v, urls, lis, 7);
			doImg3_2(v, urls, lis, 10);
			break;
		default:
			break;
		}
	}

	private void doImg1(LinearLayout v, String[] urls,
			android.view.View.OnClickListener lis, int start) {
		View v_img = LayoutInflater.from(v.getContext()).inflate(
				R.layout.view_weibo1, null);
		v.addView(v_img);
		// A single image becomes one square whose side is width minus
		// LocalUtil.dip2px(GlobalVar.hiydapp, 100).
		doImageView(start, v_img, width - LocalUtil.dip2px(GlobalVar.hiydapp, 100),
				urls, lis, 1);
	}

	/**
	 * Returns the middle part of an entry that has exactly three "|" parts, so a|b|c gives b. An
	 * index past the end, or any other part count, gives an empty string.
	 */
	private String getUlr(int index, String[] ary) {
		if (index >= ary.length)
			return "";
		// 每项按 | 分成三段，中间一段为地址
		String[] t = ary[index].split("[|]");
		if (t.length != 3)
			return "";
		return t[1];
	}

	private void doImg2(LinearLayout v, String[] urls,
			android.view.View.OnClickListener lis, int start) {
		View v_img = LayoutInflater.from(v.getContext()).inflate(
				R.layout.view_weibo2, null);
		v.addView(v_img);
		// Two equal squares share width minus dip2px(103). If 771 remains, each side is 385, since
		// integer division drops the remainder. The row height matches the side, and a top margin
		// of 6 separates this row from the one above.
		int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 2;
		v_img.getLayoutParams().height = wh;
		((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
		doImageView(start, v_img, wh, urls, lis, 1);
		doImageView(start + 1, v_img, wh, urls, lis, 2);
	}

	private void doImg3_1(LinearLayout v, String[] urls,
			android.view.View.OnClickListener lis, int start) {
		View v_img = LayoutInflater.from(v.getContext()).inflate(
				R.layout.view_weibo31, null);
		v.addView(v_img);
		// With 771 left, wh is 257 and the first slot's side is 514, which is also the row height.
		// The other two slots get side 257.
		int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
		int wh2 = wh * 2;
		((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
		v_img.getLayoutParams().height = wh2;
		doImageView(start, v_img, wh2, urls, lis, 1);
		doImageView(start + 1, v_img, wh, urls, lis, 2);
		doImageView(start + 2, v_img, wh, urls, lis, 3);
	}

	private void doImg3_2(LinearLayout v, String[] urls,
			android.view.View.OnClickListener lis, int start) {
		View v_img = LayoutInflater.from(v.getContext()).inflate(
				R.layout.view_weibo32, null);
		v.addView(v_img);
		// Same sizes as doImg3_1, but here the third slot is the large one.
		int wh = (width - LocalUtil.dip2px(GlobalVar.hiydapp, 103)) / 3;
		int wh2 = wh * 2;
		((LinearLayout.LayoutParams) v_img.getLayoutParams()).topMargin = 6;
		v_img.getLayoutParams().height = wh2;
		doImageView(start, v_img, wh, urls, lis, 1);
		doImageView(start + 1, v_img, wh, urls, lis, 2);
		doImageView(start + 2, v_img, wh2, urls, lis, 3);
	}

	private void doImageView(int res, View v, int w, String[] urls,
			android.view.View.OnClickListener lis, int img_id) {
		// Slots are found by the resource names iv1, iv2 and iv3 through getIdentifier, looked up
		// under the package string given here. Every row layout must therefore define views with
		// those names.
		int img1Res = GlobalVar.hiydapp.getResources().getIdentifier("iv"+img_id, "id",
				"wen.ddsjw.mhd");
		ImageView iv1 = ViewHolder.get(v, img1Res);
		iv1.setOnClickListener(lis);
		// The 1-based image number is stored as the tag for the click listener, and the image is
		// forced into a w by w square that is cropped to fill.
		iv1.setTag(""+res);
		iv1.getLayoutParams().width = w;
		iv1.getLayoutParams().height = w;
		iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// res is 1-based, so image 1 reads urls[0]. A path starting with /wb goes to
		// loadImage_self with R.drawable.load. Any other value, including an empty one, goes to
		// loadImage with defOption.
		String ulr1 = getUlr(res-1, urls);
		if(ulr1.startsWith("/wb"))
		{
			MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(),
					 iv1, ulr1,R.drawable.load);
			
		}
		else 
		{
			MyImageLoaderHelper.loadImage(ImageLoader.getInstance(),
					MyImageLoaderHelper.defOption, iv1,ulr1 );
			
		}

	}
}
