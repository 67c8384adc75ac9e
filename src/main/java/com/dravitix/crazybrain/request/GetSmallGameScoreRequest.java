/*
 * Carries only the user id. The no-argument constructor leaves it null, so a request built that
 * way has no id until setUserId is called.
 */
package com.dravitix.crazybrain.request;

/**
 * Asks for one user's best small-game scores.
 */
public class GetSmallGameScoreRequest extends BaseRequestEntity {

	private String userId;

	public GetSmallGameScoreRequest() {
	}

	public GetSmallGameScoreRequest(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
