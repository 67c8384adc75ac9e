package com.dravitix.crazybrain.result;

/**
 * One ranking row. rank is text, since it is shown as it is.
 */
public class RankResult {

	private String rank;

	private String userName;

	private String score;

	public RankResult() {
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
