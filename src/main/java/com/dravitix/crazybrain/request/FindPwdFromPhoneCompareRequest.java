/*
 * Pairs the phone number that got the reset SMS with the code the user entered. Both are stored as
 * given, so the phone's format is not checked here the way StringUtils.isPhoneNum would check it.
 */
package com.dravitix.crazybrain.request;

/**
 * Checks the password-reset code sent to a phone.
 */
public class FindPwdFromPhoneCompareRequest extends BaseRequestEntity {

	private String phone;

	private String code;

	public FindPwdFromPhoneCompareRequest() {
	}

	public FindPwdFromPhoneCompareRequest(String phone, String code) {
		this.phone = phone;
		this.code = code;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
