// Stand-in for ShareSDK: a sharing platform, known by its name.
package cn.sharesdk.framework;

public class Platform {
	private String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// 各平台的分享参数
	public static class ShareParams {
	}
}
