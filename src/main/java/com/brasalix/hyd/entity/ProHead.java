package com.brasalix.hyd.entity;

/**
 * 请求头：kk, f, ss, j(发送者dd), m(接收者), h, ssu(会话)
 */
public class ProHead {
	private String kk;
	private String f;
	private String ss;
	private String j;
	private String m;
	private String h;
	private String ssu;

	public ProHead(String kk, String f, String ss, String j, String m, String h, String ssu) {
		this.kk = kk;
		this.f = f;
		this.ss = ss;
		this.j = j;
		this.m = m;
		this.h = h;
		this.ssu = ssu;
	}

	public String getKk() {
		return kk;
	}

	public String getF() {
		return f;
	}

	public String getSs() {
		return ss;
	}

	public String getJ() {
		return j;
	}

	public String getM() {
		return m;
	}

	public String getH() {
		return h;
	}

	public String getSsu() {
		return ssu;
	}
}
