package com.dravitix.crazybrain.request;

/**
 * Asks for a new order number to unlock a paid section (game) on this device.
 */
public class GetOrderInfoRequest extends BaseRequestEntity {

	private int game;

	private Integer userId;

	private String uuid;

	public GetOrderInfoRequest() {
	}

	public GetOrderInfoRequest(int game, Integer userId, String uuid) {
		this.game = game;
		this.userId = userId;
		this.uuid = uuid;
	}

	public int getGame() {
		return game;
	}

	public void setGame(int game) {
		this.game = game;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
