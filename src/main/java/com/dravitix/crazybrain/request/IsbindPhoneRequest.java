package com.dravitix.crazybrain.request;

/**
 * Asks whether a user has a bound phone.
 */
public class IsbindPhoneRequest extends BaseRequestEntity {

	private String userId;

	public IsbindPhoneRequest() {
	}

	public IsbindPhoneRequest(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
