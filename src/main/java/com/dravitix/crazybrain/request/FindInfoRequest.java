/*
 * Holds only the id of the user to look up. It is stored as given, with no check for null or empty
 * text.
 */
package com.dravitix.crazybrain.request;

/**
 * Asks for one user's profile.
 */
public class FindInfoRequest extends BaseRequestEntity {

	private String userId;

	public FindInfoRequest() {
	}

	public FindInfoRequest(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
