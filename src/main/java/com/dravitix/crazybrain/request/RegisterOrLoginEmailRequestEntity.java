/*
 * Pairs an email address with a password, both strings stored as given. The email's form is not
 * checked here; StringUtils.isEmail can be used before the request is built.
 */
package com.dravitix.crazybrain.request;

/**
 * Registers by email with a password.
 */
public class RegisterOrLoginEmailRequestEntity extends BaseRequestEntity {

	private String email;

	private String password;

	public RegisterOrLoginEmailRequestEntity() {
	}

	public RegisterOrLoginEmailRequestEntity(String email, String password) {
		this.email = email;
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
