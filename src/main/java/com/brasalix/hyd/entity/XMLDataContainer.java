package com.brasalix.hyd.entity;

import java.util.ArrayList;

/**
 * 解析结果的所有x
 */
public class XMLDataContainer {
	private ArrayList<XMLDataOFX> body = new ArrayList<XMLDataOFX>();

	public ArrayList<XMLDataOFX> getBody() {
		return body;
	}
}
