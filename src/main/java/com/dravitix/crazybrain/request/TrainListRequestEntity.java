/*
 * Holds the page number and page size as strings. Nothing converts or checks them, so a value such
 * as "0" or "-1" is passed on exactly as given.
 */
package com.dravitix.crazybrain.request;

/**
 * Asks for one page of the tutorial list.
 */
public class TrainListRequestEntity extends BaseRequestEntity {

	private String pageNum;

	private String pageSize;

	public TrainListRequestEntity() {
	}

	public TrainListRequestEntity(String pageNum, String pageSize) {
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
