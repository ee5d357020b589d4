/*
 * WeChat app id that WXPayEntryActivity passes to WXAPIFactory.
 */
package com.zenralix.wxapi;

public class Constants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
