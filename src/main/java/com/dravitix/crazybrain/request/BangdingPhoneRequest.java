/*
 * Holds the three strings for binding a phone: the user's id, the phone number, and the SMS code
 * received for that number. The constructor stores them in that order as given, and nothing here
 * checks the phone's format or the code.
 */
package com.dravitix.crazybrain.request;

/**
 * Binds a phone to a user with the SMS code.
 */
public class BangdingPhoneRequest extends BaseRequestEntity {

	private String userId;

	private String phone;

	private String code;

	public BangdingPhoneRequest() {
	}

	public BangdingPhoneRequest(String userId, String phone, String code) {
		this.userId = userId;
		this.phone = phone;
		this.code = code;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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
