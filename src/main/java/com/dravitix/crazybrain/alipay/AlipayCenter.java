/*
 * Stores the activity passed to its constructor in a private field.
 */
package com.dravitix.crazybrain.alipay;

import android.app.Activity;

/**
 * 支付宝支付的入口：记下发起支付的界面
 */
public class AlipayCenter {
	private Activity activity;

	public AlipayCenter(Activity activity) {
		this.activity = activity;
	}
}
