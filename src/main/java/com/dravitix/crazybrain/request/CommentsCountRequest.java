package com.dravitix.crazybrain.request;

/**
 * Asks how many comments one news item or tutorial has.
 */
public class CommentsCountRequest extends BaseRequestEntity {

	private String detailId;

	public CommentsCountRequest() {
	}

	public CommentsCountRequest(String detailId) {
		this.detailId = detailId;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
}
