/*
 * Request entity holding one play id string, set by the constructor or setPlayId, extending
 * BaseRequestEntity.
 */
package com.dravitix.crazybrain.request;

/**
 * 排行榜
 */
public class RankRequest extends BaseRequestEntity {

	private String playId;		//游戏id

	public RankRequest() {
	}

	public RankRequest(String playId) {
		this.playId = playId;
	}

	public String getPlayId() {
		return playId;
	}

	public void setPlayId(String playId) {
		this.playId = playId;
	}
}
