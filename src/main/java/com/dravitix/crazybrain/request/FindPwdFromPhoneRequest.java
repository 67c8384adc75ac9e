package com.dravitix.crazybrain.request;

/**
 * Asks for an SMS code to reset the password of the account with this phone.
 */
public class FindPwdFromPhoneRequest extends BaseRequestEntity {

	private String phone;

	public FindPwdFromPhoneRequest() {
	}

	public FindPwdFromPhoneRequest(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
