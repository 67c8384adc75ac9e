package com.dravitix.crazybrain.request;

/**
 * Asks for an SMS code to register the given phone number.
 */
public class GetAutoNumRequestEntity extends BaseRequestEntity {

	private String phone;

	public GetAutoNumRequestEntity() {
	}

	public GetAutoNumRequestEntity(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
