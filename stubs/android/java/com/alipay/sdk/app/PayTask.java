/*
 * Stand-in for the old Alipay SDK (not served by any registry): no payment is made here, so pay
 * answers unpaid (resultStatus 4000). Only a test's own call to setNextResultForTest makes the
 * next pay answer another status, such as "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile String nextResultStatus;

	public PayTask(Activity activity) {
	}

	/** Test-only: the resultStatus the next pay answers, once. */
	public static void setNextResultForTest(String resultStatus) {
		nextResultStatus = resultStatus;
	}

	/** Answers "resultStatus={..};memo={..};result={..}"; result echoes the order when paid. */
	public synchronized String pay(String payInfo) {
		String status = nextResultStatus;
		nextResultStatus = null;
		if (status == null) {
			return "resultStatus={4000};memo={unpaid: no payment service};result={}";
		}
		return "resultStatus={" + status + "};memo={};result={" + ("9000".equals(status) ? payInfo : "") + "}";
	}

	/** No Alipay account exists on this device. */
	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}
}
