// Stand-in for the WeChat SDK's IWXAPI: keeps the last request sent; no WeChat app is reached.
package com.tencent.mm.sdk.openapi;

public class IWXAPI {
	/** The last request sent, for a test or run to read. */
	public static SendMessageToWX.Req sent;

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		sent = req;
		return true;
	}
}
