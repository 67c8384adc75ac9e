package com.dravitix.crazybrain.request;

/**
 * Asks for an SMS code to bind a phone to a user.
 */
public class BangdingPhoneGetAutoRequest extends BaseRequestEntity {

	private String userId;

	private String phone;

	public BangdingPhoneGetAutoRequest() {
	}

	public BangdingPhoneGetAutoRequest(String userId, String phone) {
		this.userId = userId;
		this.phone = phone;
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
}
