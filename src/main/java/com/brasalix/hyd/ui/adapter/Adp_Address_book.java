/*
 * Feeds a contact list in which position 0 always shows the user's own profile block and every
 * other position shows a contact row from a list of string-keyed maps. getView inflates one layout
 * holding both blocks, and pos1 or poss toggles which block is visible. Contact rows supply
 * nickname "p2", age "p3", sex "p4", avatar "p33", region code "p37", status "p34", coordinates
 * "p24"/"p23" and signature "p5". The distance from the coordinates read from Setting at
 * construction is computed once and cached back into the row. Tapping a contact's avatar opens
 * Personalhomepage with that row and the distance text.
 */
package com.brasalix.hyd.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.ContactInfoPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.util.DqbmUtil;
import com.brasalix.hyd.util.LocateUtil;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class Adp_Address_book extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> data;
	private Activity ct;
	/**
	 * Passed to Personalhomepage inside the "protocol" map under key "f".
	 */
	private String from;
	/**
	 * The user's own coordinates, read once at construction with "0" as the default. Later changes
	 * in Setting do not reach this adapter.
	 */
	private String lat1;
	private String lon1;
	private View vvView;
	public Adp_Address_book(Activity ct,ArrayList<HashMap<String, String>> data,String from) {
		this.ct = ct;
		this.data = data;
		this.from=from;
		lat1 = Setting.getString(ct,"lat", "0");
		lon1 = Setting.getString(ct,"lon", "0");
		inflater = LayoutInflater.from(ct);
		vvView=new View(ct);
	}

	/**
	 * Appends the rows as given, with no duplicate check, unlike resetData and addData.
	 */
	public void setData(ArrayList<HashMap<String, String>> result) {
         data.addAll(result);
         notifyDataSetChanged();
	}
	public void resetData(ArrayList<HashMap<String, String>> result) {
        for(HashMap<String, String> row:result){
        	// indexOf compares with HashMap.equals, so a row counts as present only when every key
        	// and value matches an existing row, including any cached "jl_str". Unmatched rows are
        	// appended at the end.
        	int index=data.indexOf(row);
        	LogUtil.logi("hash","index"+index+"    "+ row.hashCode());
        	if(index>=0){
        		data.get(index).putAll(row);
        		LogUtil.logi("hash",row);
        		continue;
        	}
        	data.add(row);
        }
        notifyDataSetChanged();
}
	public void addData(HashMap<String, String> row){
		// Inserts at index 1, just below the own-profile row at 0. The isEmpty check guarantees
		// that index 1 is a valid insert position. Nothing happens when the list is null, empty or
		// already holds an equal map.
		if (data != null && !data.isEmpty() && !data.contains(row)) {
			data.add(1,row);
			notifyDataSetChanged();
		}
	}
	public void del(String dd){
		if(data!=null){
			// Removes only the first row whose "p1" equals dd, then returns. dd must not be null,
			// since equals is called on it.
			for(int i=0;i<data.size();i++){
		    	HashMap<String, String> row=data.get(i);
		    	// 第0行是自己的资料，可能还没加载（null）
		    	if(row!=null&&dd.equals(row.get("p1"))){
		    		data.remove(row);
		    		notifyDataSetChanged();
					return;
		    	}
			}
		}
	}
	public void clear(int sel){
		// Resets the list to a single entry, GlobalVar.selfinfoHash, so position 0 keeps its role.
		// It does not call notifyDataSetChanged itself.
		data.clear();
		data.add(GlobalVar.selfinfoHash);
	}
	@Override
	public int getCount() {
		return (data != null) ? data.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return (data != null) ? data.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	private void pos1(ViewHolder vh,final int pos){
		vh.contactlist_all.setVisibility(View.GONE);
		vh.my_all.setVisibility(View.VISIBLE);
		// Falls back to a map holding only "p1" = GlobalVar.selfDd when the own profile has not
		// been loaded yet.
		HashMap<String, String> row=GlobalVar.selfinfoHash;
		if(row==null){
			row=new HashMap<String, String>();
			row.put("p1", GlobalVar.selfDd);
		}
		// 昵称
		String nc=row.get("p2"); 
		if(nc!=null&&nc.length()>0)
			nc=nc.trim();
		if(nc==null) nc="";
		vh.my_nc.setText(nc);
		// 性别
		String sex=row.get("p4"); 
		// Any value that isMan does not accept falls into the women branch.
		if(SpecificStringUtil.isMan(sex)){
			vh.my_sex_age.setText(ct.getString(R.string.men)+"   "+ row.get("p3"));
			vh.my_sex_age.setBackgroundResource(R.drawable.border_man);
		}else{
			vh.my_sex_age.setBackgroundResource(R.drawable.border_woman);
			vh.my_sex_age.setText(ct.getString(R.string.women)+"   "+ row.get("p3"));
		}
		// The avatar is first set to the default head for the sex. Then loads are requested from
		// the "p33" path, replaced by GlobalVar.tempHead when that is set, and finally from the
		// local file in ContactInfoPartVar.tmpicon.
		if (SpecificStringUtil.isMan(sex))
			MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), vh.myTx, R.drawable.mr_head);
		else
			MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), vh.myTx, R.drawable.mr_headnv);
		// 头像
		String txlj=row.get("p33");
		if(GlobalVar.tempHead!=null)
			txlj=GlobalVar.tempHead;
		if(txlj!=null){
			String[] dzx=txlj.split("[|]");
			// Only a three-part "a|b|c" value is used, and its third part is what gets loaded.
			if(dzx.length==3) {
				MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(),MyImageLoaderHelper.defOption, vh.myTx, dzx[2]);
			}
		}
		
		if (ContactInfoPartVar.tmpicon != null) {
			ImageLoader.getInstance().displayImage("file://" +ContactInfoPartVar.tmpicon, vh.myTx);
		}
		String dd=GlobalVar.selfDd;
		vh.myDd.setText(dd);
	}
    private void poss(ViewHolder vh,final int pos){
		vh.contactlist_all.setVisibility(View.VISIBLE);
		vh.my_all.setVisibility(View.GONE);
		
		// 源
		if(data== null||data.size()<=pos) return;
		final HashMap<String, String> row=data.get(pos);
		// Returns early on a missing or empty row, so a recycled view keeps whatever its contact
		// block last showed.
		if (row.size() <= 0) return;
		// 昵称
		String nc=row.get("p2"); 
		if(nc!=null&&nc.length()>0)
			nc=nc.trim();
		if(nc==null) nc="";
		vh.contactlist_nc.setText(nc);
		// 性别
		String sex=row.get("p4"); 
		if(SpecificStringUtil.isMan(sex)){
			vh.contactlist_sex_age.setText(ct.getResources().getString(R.string.men) +"   "+ row.get("p3"));
			vh.contactlist_sex_age.setBackgroundResource(R.drawable.border_man);
		}else{
			vh.contactlist_sex_age.setText(ct.getResources().getString(R.string.women) +"   "+ row.get("p3"));
			vh.contactlist_sex_age.setBackgroundResource(R.drawable.border_woman);
		}
		// 头像
		String txlj=row.get("p33");
		MyImageLoaderHelper.loadTx(ct, txlj, sex, 2, vh.contactlist_tx);
	
		// 地区代码
		String code = row.get("p37");
		DqbmUtil.setDqStr(row,code,vh.contactlist_dq);
		// 类别
		String qmc=ct.getResources().getString(R.string.find_tcjy);
		vh.contactlist_qmc.setText(qmc);
		// 交流
		String statues=row.get("p34");
		// A non-empty status "p34" hides the distance text.
		if(statues!=null&&statues.length()>0)
			vh.contactlist_jl.setVisibility(View.GONE);
		else
			vh.contactlist_jl.setVisibility(View.VISIBLE);
		
		// 经纬度
		final String lat2 = row.get("p24");
		final String lon2 = row.get("p23");
		String jl_str=row.get("jl_str");
		// The computed text is cached in the row under "jl_str". "Unknown" is not cached when a
		// coordinate is missing or blank.
		if (jl_str == null) {
			if (lon2 != null && lat2 != null && lon2.trim().length() > 0 && lat2.trim().length() > 0) {
				if (lat1 != null && lat2 != null && lon1 != null && lon2 != null) {
					// A 0,0 coordinate pair is shown as unknown and, unlike a blank coordinate,
					// that text is cached in the row.
					if((Double.valueOf(lon2)==0)&&(Double.valueOf(lat2)==0)){
						jl_str=ct.getResources().getString(R.string.unknow);
					}else{
						// The result of getDistatce is divided by 1000 and formatted to two
						// decimals, so 1500 becomes "1.50km".
						double jl = LocateUtil.getDistatce(
								Double.valueOf(lat1), Double.valueOf(lat2),
								Double.valueOf(lon1), Double.valueOf(lon2)) / 1000;
						DecimalFormat digits = new DecimalFormat("0.00");
						jl_str=digits.format(jl) + "km";
					}
					row.put("jl_str", jl_str);
				}
			} else {
				jl_str=ct.getResources().getString(R.string.unknow);
			}
		}
		// Copied into a final local so the click listener can hand the same distance text to
		// click_tx.
		final String jl=jl_str;
		vh.contactlist_jl.setText(jl_str);
		
		vh.contactlist_tx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				click_tx(row,jl);
			}
		});
		String qm=row.get("p5");
		if(qm!=null&&qm.length()>0)
			qm=qm.trim();
		// A missing signature becomes a single space.
		if(qm==null)
			qm=" ";
		vh.contactlist_sign.setText(qm);
	}
	@Override
	public View getView(int pos, View cView, ViewGroup arg2) {
		ViewHolder vh;
		if(cView==null){
			vh=new ViewHolder();
			cView = inflater.inflate(R.layout.act_address_book_content, null);
			vh.myTx = (ImageView) cView.findViewById(R.id.tx_my);
			vh.my_nc = (TextView) cView.findViewById(R.id.my_nc);
			vh.my_sex_age = (TextView) cView.findViewById(R.id.my_sex_age);
	    	vh.myDd= (TextView) cView.findViewById(R.id.my_dd);

			vh.contactlist_tx = (ImageView) cView.findViewById(R.id.tx_tx);
			vh.contactlist_nc = (TextView) cView.findViewById(R.id.tx_nc);
			vh.contactlist_dq = (TextView) cView.findViewById(R.id.tx_dq);
			vh.contactlist_qmc = (TextView) cView.findViewById(R.id.tx_qmc);
	    	vh.contactlist_sex_age = (TextView) cView.findViewById(R.id.tx_sex_age);
	    	vh.contactlist_sign = (TextView) cView.findViewById(R.id.tx_qm);
	    	vh.contactlist_jl= (TextView) cView.findViewById(R.id.tx_jl);
	    	vh.contactlist_all=(LinearLayout) cView.findViewById(R.id.all_other);
	    	vh.my_all=(LinearLayout) cView.findViewById(R.id.tx_all);
	    	cView.setTag(vh);
		}else{
			vh=(ViewHolder) cView.getTag();
		}
		// Position 0 always renders the own-profile block, whatever data holds at index 0.
		if(pos==0){
			pos1(vh,pos);
		}else
			poss(vh,pos);
		return cView;
	}
	/**
	 * Holds the views of both blocks so that a recycled row reuses them without another
	 * findViewById.
	 */
	private class ViewHolder {
		public TextView contactlist_dd;
		public TextView contactlist_nc;
		public TextView contactlist_qmc;
		public TextView contactlist_jl;
		public ImageView contactlist_tx;
		public TextView contactlist_sex_age;
		public TextView contactlist_dq;
		public TextView contactlist_sign;
		public LinearLayout contactlist_all,my_all;
		public ImageView myTx;
		public TextView my_nc;
		public TextView my_sex_age;
		public TextView myDd;

	}
	
	/**
	 * Sends the contact's "p1" as "dd", the whole row as "userinfo", GlobalVar.gco as "code", the
	 * adapter's from value under "f" inside "protocol", and the distance text as "jl".
	 */
	public void click_tx(HashMap<String, String> row,String jl) {
		Intent i = new Intent(ct, Personalhomepage.class);
		i.putExtra("dd", row.get("p1"));
		i.putExtra("userinfo", row);
		i.putExtra("code", GlobalVar.gco);
		HashMap<String, String> protocol = new HashMap<>();
		protocol.put("f", from);
		i.putExtra("protocol", protocol);
		i.putExtra("jl", jl);
		
		ct.startActivity(i);
	}

}
