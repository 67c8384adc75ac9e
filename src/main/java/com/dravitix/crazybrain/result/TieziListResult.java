package com.dravitix.crazybrain.result;

import java.util.List;

/**
 * Result wrapping a post count string and a list of TieziInfo posts.
 */
public class TieziListResult {

	private String count;

	private List<TieziInfo> tieInfos;

	public TieziListResult() {
	}

	/**
	 * Keeps the given list reference, so later changes to that list show through getTieInfos.
	 */
	public TieziListResult(String count, List<TieziInfo> tieInfos) {
		this.count = count;
		this.tieInfos = tieInfos;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<TieziInfo> getTieInfos() {
		return tieInfos;
	}

	public void setTieInfos(List<TieziInfo> tieInfos) {
		this.tieInfos = tieInfos;
	}
}
