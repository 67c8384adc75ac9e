/*
 * Names the item whose comments are wanted, by detailType and detailId, and the page to fetch.
 * pageNum and pageSize are strings, so nothing here checks that they are numeric or positive.
 */
package com.dravitix.crazybrain.request;

/**
 * Asks for one page of the comments on a news item or tutorial.
 */
public class DiscussListRequestEntity extends BaseRequestEntity {

	private String detailType;

	private String detailId;

	private String pageNum;

	private String pageSize;

	public DiscussListRequestEntity() {
	}

	/**
	 * The argument order here is detailType then detailId, the reverse of DiscussRequestEntity's
	 * constructor. Both are strings, so swapping them still compiles but sends the wrong values.
	 */
	public DiscussListRequestEntity(String detailType, String detailId, String pageNum, String pageSize) {
		this.detailType = detailType;
		this.detailId = detailId;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public String getDetailType() {
		return detailType;
	}

	public void setDetailType(String detailType) {
		this.detailType = detailType;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
