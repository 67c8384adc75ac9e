package com.dravitix.crazybrain.result;

/**
 * Result holder for a single bind-status string.
 */
public class BangdingPhoneResult {
	private String isbind;

	public BangdingPhoneResult() {

	}

	public BangdingPhoneResult(String isbind) {
		this.isbind = isbind;
	}

	public String getIsbind() {
		return isbind;
	}

	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}
}
