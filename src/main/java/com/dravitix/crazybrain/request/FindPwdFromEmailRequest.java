/*
 * Request entity holding a single email string, set by the one-argument constructor or setEmail,
 * and extending BaseRequestEntity.
 */
package com.dravitix.crazybrain.request;

public class FindPwdFromEmailRequest extends BaseRequestEntity {

	private String email;				//email

	public FindPwdFromEmailRequest(String email) {
		this.email = email;
	}

	public FindPwdFromEmailRequest() {
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
