/*
 * Carries a question's text and the asker's id as two plain strings, set by the two-argument
 * constructor or the setters. Neither value is checked, so empty or null text is kept as given.
 */
package com.dravitix.crazybrain.request;

/**
 * Sends a user's question.
 */
public class AskQuestionsRequestEntity extends BaseRequestEntity {

	private String content;

	private String userId;

	public AskQuestionsRequestEntity() {
	}

	public AskQuestionsRequestEntity(String content, String userId) {
		this.content = content;
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
