package com.dravitix.crazybrain.request;

/**
 * Log in with an account (phone, email or name) and its password.
 */
public class LoginRequestEntity extends BaseRequestEntity {

	private String account;

	private String password;

	public LoginRequestEntity() {
	}

	public LoginRequestEntity(String account, String password) {
		this.account = account;
		this.password = password;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
