/*
 * Asks for one page by two strings, the page number and the page size. A caller working with ints
 * must convert them, for example String.valueOf(1) and String.valueOf(10).
 */
package com.dravitix.crazybrain.request;

/**
 * Asks for one page of the memory-palace articles.
 */
public class GdianListRequestEntity extends BaseRequestEntity {

	private String pageNum;

	private String pageSize;

	public GdianListRequestEntity() {
	}

	public GdianListRequestEntity(String pageNum, String pageSize) {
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
