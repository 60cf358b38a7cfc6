// Stand-in for the WeChat SDK: the app-side API handle.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	// 0 表示没有安装微信
	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);
}
