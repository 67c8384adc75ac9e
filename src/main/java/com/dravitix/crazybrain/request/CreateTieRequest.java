/*
 * Carries four strings for a new post: the author's id and name, the title (tieTitle) and the body
 * (content). The four-argument constructor takes them in that order. No value is trimmed or
 * checked, so empty or null text is kept unchanged.
 */
package com.dravitix.crazybrain.request;

/**
 * Creates a forum post.
 */
public class CreateTieRequest extends BaseRequestEntity {

	private String userId;

	private String userName;

	private String tieTitle;

	private String content;

	public CreateTieRequest() {
	}

	public CreateTieRequest(String userId, String userName, String tieTitle, String content) {
		this.userId = userId;
		this.userName = userName;
		this.tieTitle = tieTitle;
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTieTitle() {
		return tieTitle;
	}

	public void setTieTitle(String tieTitle) {
		this.tieTitle = tieTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
