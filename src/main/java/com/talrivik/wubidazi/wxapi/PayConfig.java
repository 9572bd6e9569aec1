/*
 * Constants for WeChat Pay (app ID, merchant number, API key, unified-order endpoint URL) and
 * Alipay signing (app ID, PKCS8 merchant private key), held as static finals.
 */
package com.talrivik.wubidazi.wxapi;

public class PayConfig {
	/**
	 * 微信支付主要几个参数
	 */
	// 应用ID
	public static final String wxa = "YOUR_WX_APP_ID";
	// 商户号
	public static final String wxm = "YOUR_WX_MCH_ID";
	// API密钥

	public static final String wxk = "YOUR_WX_API_KEY";

	// 统一下单url
	public static final String wxu = "https://api.mch.weixin.qq.com/pay/unifiedorder";

	/**
	 * 支付宝签名相关
	 */

	public static final String zfa = "YOUR_ALIPAY_APP_ID";
	// 商户私钥，pkcs8格式
	public static final String zfr = "YOUR_ALIPAY_PRIVATE_KEY";
}
