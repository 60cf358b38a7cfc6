/*
 * Declares a static method that takes a URI string and has an empty body, so calling it has no
 * effect.
 */
package com.brasalix.hyd.util;

public class Map3Handle {
	
	public static void satrt(String uri){
	}
}
