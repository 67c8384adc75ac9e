package com.dravitix.crazybrain.result;

/**
 * Result of asking for an order: state "true" and the new order number.
 */
public class GetOrderInfoResult {

	private String state;

	private String orderNo;

	public GetOrderInfoResult() {
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
