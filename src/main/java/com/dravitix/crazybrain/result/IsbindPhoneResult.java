package com.dravitix.crazybrain.result;

/**
 * Whether a user has a bound phone ("true"/"false"), and that phone.
 */
public class IsbindPhoneResult {

	private String isbind;

	private String phone;

	public IsbindPhoneResult() {
	}

	public String getIsbind() {
		return isbind;
	}

	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
