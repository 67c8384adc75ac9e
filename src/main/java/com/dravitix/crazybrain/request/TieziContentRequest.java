/*
 * Request entity holding one post id string, set by the constructor or setTieId, extending
 * BaseRequestEntity.
 */
package com.dravitix.crazybrain.request;

public class TieziContentRequest extends BaseRequestEntity {

	private String tieId;

	public TieziContentRequest() {
	}

	public TieziContentRequest(String tieId) {
		this.tieId = tieId;
	}

	public String getTieId() {
		return tieId;
	}

	public void setTieId(String tieId) {
		this.tieId = tieId;
	}
}
