/*
 * A serializable holder for one user number, which is set only by the constructor.
 */
package com.dravitix.crazybrain.db4o;

import java.io.Serializable;

/**
 * 已分享过的用户，按用户号存入db4o
 */
public class SharedUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	// 用户号
	private String userNumber;

	public SharedUserInfo(String userNumber) {
		this.userNumber = userNumber;
	}
}
