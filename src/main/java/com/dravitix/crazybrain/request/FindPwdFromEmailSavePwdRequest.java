package com.dravitix.crazybrain.request;

/**
 * Saves a new password after a reset code was accepted. The password comes first.
 */
public class FindPwdFromEmailSavePwdRequest extends BaseRequestEntity {

	private String newPwd;

	private String userId;

	public FindPwdFromEmailSavePwdRequest() {
	}

	public FindPwdFromEmailSavePwdRequest(String newPwd, String userId) {
		this.newPwd = newPwd;
		this.userId = userId;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
