/*
 * Carries one comment: who writes it (userId), its text, and the item it is on, named by detailId
 * plus the detailType code. The class checks neither the code nor the id.
 */
package com.dravitix.crazybrain.request;

/**
 * Posts a comment on a news item (detailType "1") or a tutorial (detailType "2").
 */
public class DiscussRequestEntity extends BaseRequestEntity {

	private String userId;

	private String content;

	private String detailId;

	private String detailType;

	public DiscussRequestEntity() {
	}

	/**
	 * The argument order is userId, content, detailId, detailType. The last two are both strings,
	 * so passing them swapped still compiles.
	 */
	public DiscussRequestEntity(String userId, String content, String detailId, String detailType) {
		this.userId = userId;
		this.content = content;
		this.detailId = detailId;
		this.detailType = detailType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getDetailType() {
		return detailType;
	}

	public void setDetailType(String detailType) {
		this.detailType = detailType;
	}
}
