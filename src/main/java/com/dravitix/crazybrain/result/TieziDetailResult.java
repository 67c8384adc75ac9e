package com.dravitix.crazybrain.result;

import java.util.List;

/**
 * Result wrapping a post's reply count string and its list of TieziDetailItem replies.
 */
public class TieziDetailResult {

	private String count ;          //帖子回复总数

	private List<TieziDetailItem> dis ;    //帖子明细

	public TieziDetailResult() {
	}

	/**
	 * Keeps the given list reference, so later changes to that list show through getDis.
	 */
	public TieziDetailResult(String count, List<TieziDetailItem> dis) {
		this.count = count;
		this.dis = dis;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<TieziDetailItem> getDis() {
		return dis;
	}

	public void setDis(List<TieziDetailItem> dis) {
		this.dis = dis;
	}
}
