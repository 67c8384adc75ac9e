/*
 * Carries the paging values and the post id as strings. The constructor takes pageNum and pageSize
 * first and tieId last, while the HuiTie reply requests put tieId first. All are strings, so a
 * misordered call still compiles.
 */
package com.dravitix.crazybrain.request;

/**
 * Asks for one page of the replies to a post.
 */
public class TieziDetailRequest extends BaseRequestEntity {

	private String pageNum;

	private String pageSize;

	private String tieId;

	public TieziDetailRequest() {
	}

	public TieziDetailRequest(String pageNum, String pageSize, String tieId) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.tieId = tieId;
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

	public String getTieId() {
		return tieId;
	}

	public void setTieId(String tieId) {
		this.tieId = tieId;
	}
}
