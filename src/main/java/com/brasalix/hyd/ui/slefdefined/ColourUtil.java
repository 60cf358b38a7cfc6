/*
 * Returns one shared static list of ten Android holo colour resource IDs, not colour values. Each
 * call clears and refills that same list, so every caller holds the same instance, and it is reset
 * on the next call.
 */
package com.brasalix.hyd.ui.slefdefined;

import java.util.ArrayList;

public class ColourUtil {

	static ArrayList<Integer> colourArray=new ArrayList<Integer>();
	/**
	 * 获取系统颜色列表
	 * @return
	 */
	public static ArrayList<Integer> getColourArray(){
		// Clearing first keeps the list at exactly ten entries however often this is called.
		colourArray.clear();
		colourArray.add(android.R.color.holo_blue_bright);
		colourArray.add(android.R.color.holo_blue_dark);
		colourArray.add(android.R.color.holo_blue_light);
		colourArray.add(android.R.color.holo_green_dark);
		colourArray.add(android.R.color.holo_green_light);
		colourArray.add(android.R.color.holo_orange_dark);
		colourArray.add(android.R.color.holo_orange_light);
		colourArray.add(android.R.color.holo_purple);
		colourArray.add(android.R.color.holo_red_dark);
		colourArray.add(android.R.color.holo_red_light);
		
		return colourArray;
		
		
	}
}
