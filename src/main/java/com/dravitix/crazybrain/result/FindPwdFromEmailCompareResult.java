package com.dravitix.crazybrain.result;

/**
 * Result of checking a reset code: state "true" or "false", and the id of the user whose password may be reset.
 */
public class FindPwdFromEmailCompareResult {

	private String state;

	private String userId;

	public FindPwdFromEmailCompareResult() {
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
