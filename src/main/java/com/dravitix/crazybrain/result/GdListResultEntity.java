package com.dravitix.crazybrain.result;

/**
 * Result entry with four strings: an id, a name, a picture URL and an HTML value, each exposed
 * through plain getters and setters.
 */
public class GdListResultEntity {

	private String gdId;

	private String gdName ;

	private String gdPicUrl ;

	private String gdHtml ;

	public GdListResultEntity() {
	}

	/**
	 * The argument order is id, name, picture URL, HTML. All are strings, so a misordered call
	 * compiles and swaps the values.
	 */
	public GdListResultEntity(String gdId, String gdName, String gdPicUrl, String gdHtml) {
		this.gdId = gdId;
		this.gdName = gdName;
		this.gdPicUrl = gdPicUrl;
		this.gdHtml = gdHtml;
	}

	public String getGdId() {
		return gdId;
	}

	public void setGdId(String gdId) {
		this.gdId = gdId;
	}

	public String getGdName() {
		return gdName;
	}

	public void setGdName(String gdName) {
		this.gdName = gdName;
	}

	public String getGdPicUrl() {
		return gdPicUrl;
	}

	public void setGdPicUrl(String gdPicUrl) {
		this.gdPicUrl = gdPicUrl;
	}

	public String getGdHtml() {
		return gdHtml;
	}

	public void setGdHtml(String gdHtml) {
		this.gdHtml = gdHtml;
	}
}
