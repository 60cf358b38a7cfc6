/*
 * Masks long digit runs: "call 12345678" becomes "call *", while "123" stays as it is.
 */
package com.brasalix.hyd.util;

public class FiltrationString {
	/**
	 * 将4到14位的连续数字替换为*
	 */
	public static String filtrationFigures (String str){
		String str1 = str.replaceAll("[0-9][0-9]{2,12}[0-9]",  "*");
		return str1;
		 
	}
}
