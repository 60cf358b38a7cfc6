/*
 * Stores and reads strings in the private "mhd" preferences file. Each instance keeps one editor
 * and commits synchronously after every put; a missing key reads back as an empty string.
 */
package com.brasalix.hyd.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasalix.hyd.common.HiydApplication;

public class MySharedPreferences 
{

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	public MySharedPreferences()
	{
		sharedPreferencesInit();
	}
	
	private void sharedPreferencesInit(){
		sharedPreferences = HiydApplication.context.getSharedPreferences("mhd",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}
	
	public void putStringToSharedPreferences(String Key,String Values){
		editor.putString(Key, Values);
		editor.commit();
	}
	
	public String getStringToSharedPreferences(String Key){
		return sharedPreferences.getString(Key, "");
	}
	
}
