/*
 * Pairs a playId with its score, both as strings. To compare scores a caller must parse them
 * first, because as text "900" sorts after "1000".
 */
package com.dravitix.crazybrain.result;

/**
 * One best score of one small game (playId).
 */
public class GetSmallGameResult {

	private String playId;

	private String score;

	public GetSmallGameResult() {
	}

	public String getPlayId() {
		return playId;
	}

	public void setPlayId(String playId) {
		this.playId = playId;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
