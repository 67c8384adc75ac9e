/*
 * Request entity carrying one score id, set by the constructor or setId, extending
 * BaseRequestEntity.
 */
package com.dravitix.crazybrain.request;

public class DeleteScoreRequestEntity extends BaseRequestEntity {

	private String id;              //成绩id

	public DeleteScoreRequestEntity(String id) {
		this.id = id;
	}

	public DeleteScoreRequestEntity() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
