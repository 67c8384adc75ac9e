package com.dravitix.crazybrain.result;

/**
 * One banner item: its picture path and its caption.
 */
public class BookResultEntity {

	private String itemPicUrl;

	private String itemTime;

	public BookResultEntity() {
	}

	public String getItemPicUrl() {
		return itemPicUrl;
	}

	public void setItemPicUrl(String itemPicUrl) {
		this.itemPicUrl = itemPicUrl;
	}

	public String getItemTime() {
		return itemTime;
	}

	public void setItemTime(String itemTime) {
		this.itemTime = itemTime;
	}
}
