/*
 * Holds the page number and page size as strings. It can be filled by the two-argument
 * constructor, or by the setters after the no-argument constructor.
 */
package com.dravitix.crazybrain.paihangbang;

import com.dravitix.crazybrain.request.BaseRequestEntity;

/**
 * Asks for one page of the ranking comments.
 */
public class PhbDiscussListRequest extends BaseRequestEntity {

	private String pageNum;

	private String pageSize;

	public PhbDiscussListRequest() {
	}

	public PhbDiscussListRequest(String pageNum, String pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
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
