/*
 * Result holder with four status strings: phone, state, mode and send flag, each read and written
 * through plain accessors.
 */
package com.dravitix.crazybrain.result;

public class BangdingPhoneGetAutoResult {
	private String isphone;

	private String state;

	private String mode;
	private String isSend;

	public BangdingPhoneGetAutoResult() {
	}

	/**
	 * The arguments are isphone, state, mode, isSend, which differs from the getter order where
	 * isSend is listed first. All are strings, so a misordered call compiles.
	 */
	public BangdingPhoneGetAutoResult(String isphone, String state, String mode,String isSend) {
		this.isphone = isphone;
		this.state = state;
		this.mode = mode;
		this.isSend = isSend;
	}

	public String getIsSend() {
		return isSend;
	}

	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}

	public String getIsphone() {
		return isphone;
	}

	public void setIsphone(String isphone) {
		this.isphone = isphone;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
