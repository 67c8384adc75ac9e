package com.dravitix.crazybrain.result;

/**
 * Result holder with three status strings: state, phone and send flag.
 */
public class FindPwdFromPhoneResult {
	private String state;

	private String isphone;
	private String isSend;

	public FindPwdFromPhoneResult() {
	}

	/**
	 * The argument order is state, isphone, isSend, which differs from the field order where
	 * isphone comes before isSend. All are strings, so a swap compiles silently.
	 */
	public FindPwdFromPhoneResult(String state, String isphone, String isSend) {
		this.state = state;
		this.isphone = isphone;
		this.isSend = isSend;
	}

	public String getIsSend() {
		return isSend;
	}

	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsphone() {
		return isphone;
	}

	public void setIsphone(String isphone) {
		this.isphone = isphone;
	}
}
