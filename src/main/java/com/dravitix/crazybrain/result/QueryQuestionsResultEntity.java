package com.dravitix.crazybrain.result;

/**
 * One answered question: its title and the path of its answer page.
 */
public class QueryQuestionsResultEntity {

	private String answerTitle;

	private String answerContent;

	public QueryQuestionsResultEntity() {
	}

	public String getAnswerTitle() {
		return answerTitle;
	}

	public void setAnswerTitle(String answerTitle) {
		this.answerTitle = answerTitle;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
}
