/*
 * Carries a plain reply: the post it belongs to (tieId), the replier's id and name, and the reply
 * text. It has the same fields as HuiTieYingyongRequest except huifuid, which names a quoted reply
 * and is the only difference between the two.
 */
package com.dravitix.crazybrain.request;

/**
 * Replies to a post without a quote.
 */
public class HuiTieNOYingyongRequest extends BaseRequestEntity {

	private String tieId;

	private String userId;

	private String userName;

	private String content;

	public HuiTieNOYingyongRequest() {
	}

	public HuiTieNOYingyongRequest(String tieId, String userId, String userName, String content) {
		this.tieId = tieId;
		this.userId = userId;
		this.userName = userName;
		this.content = content;
	}

	public String getTieId() {
		return tieId;
	}

	public void setTieId(String tieId) {
		this.tieId = tieId;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
