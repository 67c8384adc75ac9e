package com.dravitix.crazybrain.result;

/**
 * Result holder for one discussion entry: author name, text and time, all kept as strings.
 */
public class DiscussionResult {
	private String userName;
	private String countent;
	private String time;

	public DiscussionResult() {
	}

	/**
	 * The argument order is user name, content, time. The content field and its accessors keep the
	 * countent spelling.
	 */
	public DiscussionResult(String userName, String countent, String time) {
		this.userName = userName;
		this.countent = countent;
		this.time = time;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCountent() {
		return countent;
	}

	public void setCountent(String countent) {
		this.countent = countent;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
