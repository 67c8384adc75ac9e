/*
 * Result holder for two status strings, one for the user-name change and one for the email change.
 */
package com.dravitix.crazybrain.result;

public class AddUserInfoResult {

	private String useNameState;            //用户名修改状态

	private String emailState;                //email修改状态

	public AddUserInfoResult() {
	}

	/**
	 * The user-name state comes first and the email state second; both are strings, so swapped
	 * arguments compile unnoticed.
	 */
	public AddUserInfoResult(String useNameState, String emailState) {
		this.useNameState = useNameState;
		this.emailState = emailState;
	}

	public String getUseNameState() {
		return useNameState;
	}

	public void setUseNameState(String useNameState) {
		this.useNameState = useNameState;
	}

	public String getEmailState() {
		return emailState;
	}

	public void setEmailState(String emailState) {
		this.emailState = emailState;
	}
}
