/*
 * Request entity pairing a play mode id with a user id, both plain strings, on top of
 * BaseRequestEntity.
 */
package com.dravitix.crazybrain.request;

public class QueryScoreRequestEntity extends BaseRequestEntity {

	private String playmodeId ;           //游戏模式ID

	private String userId;              //用户ID

	public QueryScoreRequestEntity() {
	}

	/**
	 * The mode id comes first and the user id second; both are strings, so swapped arguments still
	 * compile.
	 */
	public QueryScoreRequestEntity(String playmodeId, String userId) {
		this.playmodeId = playmodeId;
		this.userId = userId;
	}

	public String getPlaymodeId() {
		return playmodeId;
	}

	public void setPlaymodeId(String playmodeId) {
		this.playmodeId = playmodeId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
