package com.dravitix.crazybrain.result;

/**
 * Result of a guest sign-up: error is "true" or "error"; the new user's id and name.
 */
public class SkipRegisterResult {

	private String error;

	private String userId;

	private String userName;

	public SkipRegisterResult() {
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
