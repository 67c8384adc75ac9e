/*
 * Splits the raw result on semicolons and keeps the resultStatus and result values found between
 * braces. A null input leaves both fields null.
 */
package com.dravitix.crazybrain.alipay;

/**
 * 支付结果：解析 "resultStatus={9000};memo={...};result={...}"
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String field : rawResult.split(";")) {
			if (field.startsWith("resultStatus")) {
				resultStatus = getValue(field, "resultStatus");
			} else if (field.startsWith("result")) {
				result = getValue(field, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
