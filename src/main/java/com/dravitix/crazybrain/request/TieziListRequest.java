/*
 * Carries a page request for posts as strings. Which constructor is used decides whether the
 * optional userId filter is set.
 */
package com.dravitix.crazybrain.request;

/**
 * Asks for one page of forum posts; with a userId, only that user's posts.
 */
public class TieziListRequest extends BaseRequestEntity {

	private String pageNum;

	private String pageSize;

	private String userId;

	public TieziListRequest() {
	}

	/**
	 * The two-argument form leaves userId null, which is the unfiltered case. The three-argument
	 * form adds the user whose posts alone are wanted.
	 */
	public TieziListRequest(String pageNum, String pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public TieziListRequest(String pageNum, String pageSize, String userId) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.userId = userId;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
