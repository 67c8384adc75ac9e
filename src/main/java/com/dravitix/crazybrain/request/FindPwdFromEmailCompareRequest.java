/*
 * Pairs the email address the reset code went to with the code the user typed. Both are plain
 * strings stored unchanged, so trimming, case and matching are left to the receiver.
 */
package com.dravitix.crazybrain.request;

/**
 * Checks the password-reset code sent to an email address.
 */
public class FindPwdFromEmailCompareRequest extends BaseRequestEntity {

	private String email;

	private String code;

	public FindPwdFromEmailCompareRequest() {
	}

	public FindPwdFromEmailCompareRequest(String email, String code) {
		this.email = email;
		this.code = code;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
