/*
 * Carries a user id with the current and the new password. oldPwd and newPwd are both strings,
 * second and third in the constructor, so swapping them compiles. Nothing here compares them or
 * checks their length.
 */
package com.dravitix.crazybrain.request;

/**
 * Changes a user's password, given the current one.
 */
public class UpdatePwdRequest extends BaseRequestEntity {

	private String userId;

	private String oldPwd;

	private String newPwd;

	public UpdatePwdRequest() {
	}

	public UpdatePwdRequest(String userId, String oldPwd, String newPwd) {
		this.userId = userId;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
