/*
 * Result entry with the same seven string fields and accessors as NewsListResultEntity: id, title,
 * subtitle, picture URL, time, page URL and count. It is a separate class with no shared parent,
 * so a change to one class is not reflected in the other. The time and the count stay unparsed
 * strings, left for callers to convert.
 */
package com.dravitix.crazybrain.result;

public class TrainListResultEntity {

	private String newId;           //新闻ID

	private String newTitle;        //新闻标题

	private String newSubTitle;     //新闻子标题

	private String newPicUrl;       //新闻图片地址

	private String newTime;         //新闻时间

	private String newHtmlUrl;      //新闻H5地址

	/**
	 * Stored per entry, so each item repeats the count string.
	 */
	private String count ;           //条数

	public TrainListResultEntity() {
	}

	/**
	 * The parameters follow field order: id, title, subtitle, picture URL, time, page URL, count.
	 * All are strings, so swapped arguments compile.
	 */
	public TrainListResultEntity(String newId, String newTitle, String newSubTitle, String newPicUrl, String newTime, String newHtmlUrl, String count) {
		this.newId = newId;
		this.newTitle = newTitle;
		this.newSubTitle = newSubTitle;
		this.newPicUrl = newPicUrl;
		this.newTime = newTime;
		this.newHtmlUrl = newHtmlUrl;
		this.count = count;
	}

	public String getNewId() {
		return newId;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}

	public String getNewTitle() {
		return newTitle;
	}

	public void setNewTitle(String newTitle) {
		this.newTitle = newTitle;
	}

	public String getNewSubTitle() {
		return newSubTitle;
	}

	public void setNewSubTitle(String newSubTitle) {
		this.newSubTitle = newSubTitle;
	}

	public String getNewPicUrl() {
		return newPicUrl;
	}

	public void setNewPicUrl(String newPicUrl) {
		this.newPicUrl = newPicUrl;
	}

	public String getNewTime() {
		return newTime;
	}

	public void setNewTime(String newTime) {
		this.newTime = newTime;
	}

	public String getNewHtmlUrl() {
		return newHtmlUrl;
	}

	public void setNewHtmlUrl(String newHtmlUrl) {
		this.newHtmlUrl = newHtmlUrl;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
