/*
 * Orders maps by their "tim" value so that lists of these records sort by that text.
 */
package com.brasalix.hyd.util.comparator;

import java.util.Comparator;
import java.util.HashMap;

public class wbComparator implements Comparator<HashMap<String, String>> {

	@Override
	public int compare(HashMap<String, String> com1, HashMap<String, String> com2) {
		String tim1 = com1.get("tim");
		String tim2 = com2.get("tim");
		// This is plain string order, so "10" sorts before "9"; a map without "tim" makes this
		// throw NullPointerException.
		return tim1.compareTo(tim2);
	}
}
