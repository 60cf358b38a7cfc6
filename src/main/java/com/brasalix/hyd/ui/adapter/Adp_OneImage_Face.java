/*
 * Fills a grid of icons decoded from asset paths, followed by one extra delete cell, all editing a
 * shared EditText. Tapping an icon inserts a spannable, built from characters 1 to 3 of its path,
 * at the cursor. The delete cell removes either a six-character "|ue" token or a single character.
 * Cells are plain square ImageViews sized from the total width and the column count, with press
 * highlighting handled by a touch listener.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;

import java.io.InputStream;
import java.util.List;

import lu.calnerel.mhd.R;

public class Adp_OneImage_Face extends BaseAdapter {
	private List<String> urls;
	private LayoutInflater inflater;
	
	private EditText et;
	private int width;
	private Context ct;
	public Adp_OneImage_Face(List<String> urls, Context ct, int row,EditText et,int width){
		inflater = LayoutInflater.from(ct);
		this.et = et;
		this.width = width;
		this.ct = ct;
		// Subtracts (row+1) gaps of 20 dp, then divides by the column count using integer
		// division. For example, if the gap converts to 320 px, 720 px across 7 columns gives
		// (720-320)/7 = 57.
		this.width=(width-LocalUtil.dip2px(ct,(row+1)*20))/row;
		
		this.urls = urls;
	}
	@Override
	public int getCount() {
		// The extra position at urls.size() is the delete cell.
		return urls.size()+1;
	}
	
	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		if(null==view){
			view = new ImageView(ct);
			view.setPadding(0, 5, 0, 0);
			AbsListView.LayoutParams lp=new AbsListView.LayoutParams(width,width);
			view.setLayoutParams(lp);
			// Returning true consumes every event. Clicks therefore happen only through
			// performClick on ACTION_UP, after the highlight is cleared, and a cancel clears it
			// without clicking.
			view.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						v.setBackgroundResource(R.drawable.face_bg);
					}else if(event.getAction()==MotionEvent.ACTION_UP){
						v.setBackgroundResource(0);
						v.performClick();
					}else if(event.getAction()==MotionEvent.ACTION_CANCEL){
						v.setBackgroundResource(0);
					}
					return true;
				}
			});
			
		}
		ImageView iv =(ImageView) view;
		if(pos==urls.size()){
			iv.setImageResource(R.drawable.del_btn_nor);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the selection start is used. Nothing happens at position 0.
					int index=et.getSelectionStart();
					if(index>0){
						Editable editable = et.getText();
						if(index<6){//如果光标点不足6第一个取消
							editable.delete(index-1, index);
						}else{
							// Example: text "ab|ue123" with the cursor at 8 gives subSequence(2,8)
							// = "|ue123", so all six characters go and "ab" remains.
							if(editable.subSequence(index-6, index).toString().startsWith("|ue")){
								editable.delete(index-6, index);
							}else{
								editable.delete(index-1, index);
							}
							
						}
					}
				}
			});
		}else{
			try {
				String url = urls.get(pos);
				// The stream is closed in finally even if decoding throws. A missing asset is
				// caught below, and the cell then keeps whatever image it had.
				InputStream in = ct.getAssets().open(url);
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
				iv.setImageBitmap(bitmap);
				iv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.loge("click iv", "");
						String repex = (String) getItem(pos);
						// Characters at indices 1 to 3 of the asset path are passed on. For a path
						// "xabc.png", that is "abc".
						et.getText().insert(et.getSelectionStart(), SpecificStringUtil.getSpannableString(repex.substring(1, 4), v.getContext()));
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}
	/**
	 * All positions report disabled, so the grid's own item clicks do not fire and only the
	 * per-view listeners act.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
