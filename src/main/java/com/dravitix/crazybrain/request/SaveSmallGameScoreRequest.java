/*
 * Carries a score upload as three strings: the small game (playId), the user and the score.
 * Because the score is text, a caller must convert it; for example, String.valueOf(1250) gives
 * "1250". The constructor order is playId, userId, score.
 */
package com.dravitix.crazybrain.request;

/**
 * Uploads a new best score of one small game (playId) for one user.
 */
public class SaveSmallGameScoreRequest extends BaseRequestEntity {

	private String playId;

	private String userId;

	private String score;

	public SaveSmallGameScoreRequest() {
	}

	public SaveSmallGameScoreRequest(String playId, String userId, String score) {
		this.playId = playId;
		this.userId = userId;
		this.score = score;
	}

	public String getPlayId() {
		return playId;
	}

	public void setPlayId(String playId) {
		this.playId = playId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
