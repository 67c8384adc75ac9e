/*
 * Has a single static sign call. Any failure while decoding the key, building it or signing is
 * caught, logged as a warning and returned as an empty string.
 */
package com.dravitix.crazybrain.alipay;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单签名：用商户私钥（PKCS8，Base64）对订单串做 SHA1withRSA 签名，结果为 Base64。
 * 私钥为空或无效时没有签名，返回空串。
 */
public class SignUtils {
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	public static String sign(String content, String privateKey) {
		try {
			// Base64.decode throws IllegalArgumentException on malformed input, and the catch
			// below turns that into the empty result too.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(priPKCS8);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));
			// NO_WRAP keeps the encoded signature on one line, without line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.w("SignUtils", "no signature: " + e);
		}
		return "";
	}
}
