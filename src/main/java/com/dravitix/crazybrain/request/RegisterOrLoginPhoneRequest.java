package com.dravitix.crazybrain.request;

/**
 * Registers by phone with the SMS code and a password. userId is the one returned with the code, or "".
 */
public class RegisterOrLoginPhoneRequest extends BaseRequestEntity {

	private String phone;

	private String code;

	private String password;

	private String userId;

	public RegisterOrLoginPhoneRequest() {
	}

	public RegisterOrLoginPhoneRequest(String phone, String code, String password, String userId) {
		this.phone = phone;
		this.code = code;
		this.password = password;
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
