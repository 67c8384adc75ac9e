package com.dravitix.crazybrain.alipay;

/**
 * 商户的签约信息。此处不放任何账号与密钥：没有密钥就没有签名，支付不会成功。
 */
public class PartnerConfig {
	// 合作者身份ID
	public static final String PARTNER = "";
	// 卖家支付宝账号
	public static final String SELLER = "";
	// 商户私钥（PKCS8，Base64）
	public static final String RSA_PRIVATE = "";
}
