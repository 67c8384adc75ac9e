/*
 * Carries a reply that quotes an earlier one. tieId names the post and huifuid the reply being
 * quoted, followed by the replier's id and name and the text.
 */
package com.dravitix.crazybrain.request;

/**
 * Replies to a post quoting the reply huifuid.
 */
public class HuiTieYingyongRequest extends BaseRequestEntity {

	private String tieId;

	private String huifuid;

	private String userId;

	private String userName;

	private String content;

	public HuiTieYingyongRequest() {
	}

	/**
	 * tieId and huifuid are both strings and come first and second, so passing them in the wrong
	 * order still compiles but makes the quote point at the wrong item.
	 */
	public HuiTieYingyongRequest(String tieId, String huifuid, String userId, String userName, String content) {
		this.tieId = tieId;
		this.huifuid = huifuid;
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

	public String getHuifuid() {
		return huifuid;
	}

	public void setHuifuid(String huifuid) {
		this.huifuid = huifuid;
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
