package com.dravitix.crazybrain.request;

/**
 * Base of every request sent to the server. It carries no field, so on its own it is sent as {}.
 */
public class BaseRequestEntity {

	public BaseRequestEntity() {
	}
}
