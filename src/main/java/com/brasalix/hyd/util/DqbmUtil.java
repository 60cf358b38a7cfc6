/*
 * Fills a TextView with a region name looked up from a code, caching the text in the row map so a
 * later call for the same row shows it with no new lookup. Each method first checks its cache key
 * and uses the "unknown" string when the code is null. Otherwise it runs the lookup on an
 * AsyncTask and writes the result into the row and the view on the UI thread. setShi and setDqStr
 * share the key __dqStr__, so whichever runs first fills the text the other will show.
 */
package com.brasalix.hyd.util;

import android.os.AsyncTask;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;

import java.util.Map;

import lu.calnerel.mhd.R;

public class DqbmUtil {
	
	private static Map<String, String> new_old;
	private static Map<String, String> old_new;
	
	/**
	 * Caches the province name under __sheng__. A null lookup result is stored as an empty string,
	 * so that row is never looked up again.
	 */
	static public void setSheng(final Map<String, String> row,final String code,final TextView tv)
	{
		String dq=row.get("__sheng__");
		if(dq==null)
		{
			if(code==null)
			{
				dq=tv.getContext().getString(R.string.unknow);
				row.put("__sheng__", dq);
				tv.setText(dq);
			}
			else
			{
				new AsyncTask<Object, Object, String>()
				{
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						row.put("__sheng__", result);
						tv.setText(result);
					}

					@Override
					protected String doInBackground(Object... arg0) {
						String s=HiydApplication.manageLocateData.getProvinceStr(code);
						if(s==null)s="";
						return s;
					}
				}.execute(code);
			}
		}
		else
		{
			tv.setText(dq);
		}
	}
	/**
	 * Caches the city name under __dqStr__, the same key setDqStr uses.
	 */
	static public void setShi(final Map<String, String> row,final String code,final TextView tv)
	{
		String dq=row.get("__dqStr__");
		if(dq==null)
		{
			if(code==null)
			{
				dq=tv.getContext().getString(R.string.unknow);
				row.put("__dqStr__", dq);
				tv.setText(dq);
			}
			else
			{
				new AsyncTask<Object, Object, String>()
				{
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						row.put("__dqStr__", result);
						tv.setText(result);
					}

					@Override
					protected String doInBackground(Object... arg0) {
						String s=HiydApplication.manageLocateData.getCityStr(code);
						if(s==null)s="";
						return s;
					}
				}.execute(code);
			}
		}
		else
		{
			tv.setText(dq);
		}
	}
	/**
	 * Builds a "province-city" string. Province A with city B gives "A-B", province A with no city
	 * gives "A", and no province gives a single space whatever the city is.
	 */
	static public void setDqStr(final Map<String, String> row,final String code,final TextView tv)
	{
		String dq=row.get("__dqStr__");
		if(dq==null)
		{
			if(code==null)
			{
				dq=tv.getContext().getString(R.string.unknow);
				row.put("__dqStr__", dq);
				tv.setText(dq);
			}
			else
			{
				new AsyncTask<Object, Object, String>()
				{
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						row.put("__dqStr__", result);
						tv.setText(result);
					}

					@Override
					protected String doInBackground(Object... arg0) {
						String c=HiydApplication.manageLocateData.getProvinceStr(code);
						String p=HiydApplication.manageLocateData.getCityStr(code);
						
						if(c==null)c=" ";
						else
						if(p!=null)c=c+"-"+p;
						return c;
					}
				}.execute(code);
			}
		}
		else
		{
			tv.setText(dq);
		}
	}
}
