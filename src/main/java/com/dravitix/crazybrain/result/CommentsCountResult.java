/*
 * Holds the count as a string, so a caller needs Integer.parseInt before doing arithmetic with it.
 */
package com.dravitix.crazybrain.result;

/**
 * A comment count, as text.
 */
public class CommentsCountResult {

	private String count;

	public CommentsCountResult() {
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
