/*
 * Displays rows of string maps as a single-choice list with a checkbox per row. Each row shows an
 * image, two texts and a distance in kilometres. The distance is computed from the "lat"/"lon"
 * values held in Setting and the row's "p4"/"p3" values. selectIndex is the one shared piece of
 * state: setData clamps it, a checkbox click or setSelectItem moves it and redraws, and
 * getselectData reads the row it points at.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.util.LocateUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Adp_NightClub extends BaseAdapter {
	/**
	 * Owned list: setData copies rows into it, so later changes to the caller's list do not reach
	 * the adapter.
	 */
	private  ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private  Context ct;
	
	/**
	 * Starts at 0, so the first row shows as checked until something else is chosen.
	 */
	private int selectIndex;
	public Adp_NightClub(Context ct){
		this.ct = ct;
	}
	
	@Override
	public int getCount() {
			return data.size();
	}
	/**
	 * A null argument is ignored and the old rows stay. If the old selection falls past the new
	 * end (for example, index 5 with 3 new rows), it resets to 0.
	 */
	public void setData(ArrayList<HashMap<String,String>> data){
		if(data != null){
			this.data.clear();
			this.data.addAll(data);
			if(selectIndex >= this.data.size()){
				selectIndex = 0;
			}
			this.notifyDataSetChanged();
		}
		
	}
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}
	
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(ct).inflate(R.layout.adp_nightclub, null);
		}
		Map<String, String> item = data.get(position);
		TextView ly_na = (TextView) convertView.findViewById(R.id.ly_na);
		TextView ly_nr = (TextView) convertView.findViewById(R.id.ly_nr);
		TextView jl = (TextView) convertView.findViewById(R.id.jl);
		ImageView ly_tx= (ImageView) convertView.findViewById(R.id.ly_tx);
		String p1 = item.get("p1");
		MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), ly_tx,p1, R.drawable.erroimg);
		CheckBox check_box = (CheckBox) convertView.findViewById(R.id.check);
		// Re-attached on every bind so the captured position matches the row a recycled view now
		// shows.
		check_box.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectIndex = position;
				notifyDataSetChanged();
				
			}
		});
		// A focusable checkbox inside a list row would take the row's item clicks, so focus is
		// turned off.
		check_box.setFocusable(false);
		// Set on every bind because a recycled checkbox keeps the state of the row it showed
		// before.
		check_box.setChecked(position==selectIndex?true:false);
		ly_na.setText(item.get("p2"));
		ly_nr.setText(item.get("p5"));
		// Falls back to "0" when no location is stored.
		String lat1=Setting.getString(ct, "lat", "0");
		String lon1=Setting.getString(ct, "lon", "0");
		String lat2=item.get("p4");
		String lon2=item.get("p3");
		if(lat1!=null&&lat2!=null&&lon1!=null&&lon2!=null){
			try {
				// Arguments go in the order lat1, lat2, lon1, lon2. A value that cannot be parsed
				// throws NumberFormatException, which the catch turns into the unknown text.
				double eightLocation = LocateUtil.getDistatce(Double.valueOf(lat1), Double.valueOf(lat2), Double.valueOf(lon1), Double.valueOf(lon2));
				DecimalFormat df= new DecimalFormat("0.00");
				// The result is treated as metres: 2500 becomes "2.50km". When an item coordinate
				// is missing, this text view is not updated at all.
				jl.setText(df.format(eightLocation/1000)+"km");
			} catch (Exception e) {
				jl.setText(ct.getResources().getString(R.string.unknow));
			}
		}
		return convertView;
	}
	/**
	 * The index is stored as given and later used by getselectData to index the list, so it must
	 * be in range.
	 */
	public void setSelectItem(int currentIndex) {
		selectIndex=currentIndex;
		notifyDataSetChanged();
		
	}
	/**
	 * Returns the stored map itself rather than a copy, or null when there are no rows.
	 */
	public HashMap<String, String> getselectData(){
		if(data==null||data.isEmpty()){
			return null;
		}else {
			return data.get(selectIndex);
		}
	}
}
