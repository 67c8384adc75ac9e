/*
 * Holds the user name and the comment text as plain strings. It can be filled by the two-argument
 * constructor, or field by field with the setters after the empty constructor.
 */
package com.dravitix.crazybrain.paihangbang;

import com.dravitix.crazybrain.request.BaseRequestEntity;

/**
 * Posts a ranking comment under a user name.
 */
public class PhbDiscussRequest extends BaseRequestEntity {

	private String userName;

	private String content;

	public PhbDiscussRequest() {
	}

	public PhbDiscussRequest(String userName, String content) {
		this.userName = userName;
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
