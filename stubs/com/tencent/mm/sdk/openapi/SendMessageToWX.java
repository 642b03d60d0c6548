// Stand-in for the WeChat SDK's SendMessageToWX: the share request.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		/** 0 for a chat, 1 for Moments. */
		public int scene;
	}
}
