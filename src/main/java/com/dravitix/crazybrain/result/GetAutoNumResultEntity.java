package com.dravitix.crazybrain.result;

/**
 * Result of asking for a sign-up SMS code. Every flag is the text "true" or "false"; userId is kept for the sign-up.
 */
public class GetAutoNumResultEntity {

	private String error;

	private String isphone;

	private String isregister;

	private String state;

	private String isSend;

	private String userId;

	public GetAutoNumResultEntity() {
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getIsphone() {
		return isphone;
	}

	public void setIsphone(String isphone) {
		this.isphone = isphone;
	}

	public String getIsregister() {
		return isregister;
	}

	public void setIsregister(String isregister) {
		this.isregister = isregister;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsSend() {
		return isSend;
	}

	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
