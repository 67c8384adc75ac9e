/*
 * Carries just one string, the user's id. The no-argument constructor leaves it null until
 * setUserId is called.
 */
package com.dravitix.crazybrain.request;

/**
 * Sent when a user logs out.
 */
public class CheckAcountRequest extends BaseRequestEntity {

	private String userId;

	public CheckAcountRequest() {
	}

	public CheckAcountRequest(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
