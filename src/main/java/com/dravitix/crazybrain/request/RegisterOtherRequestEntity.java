/*
 * Carries an identity from another platform: the user name and id used there, plus registerType,
 * whose code picks the platform. The constructor takes the name first and the id second, and both
 * are strings, so a swap compiles unnoticed.
 */
package com.dravitix.crazybrain.request;

/**
 * Sign-in through another platform: its user name and user id, and registerType "1" QZone, "2" Renren, "3" SinaWeibo.
 */
public class RegisterOtherRequestEntity extends BaseRequestEntity {

	private String userName;

	private String userId;

	/**
	 * Any code other than the three listed is stored unchecked.
	 */
	private String registerType;

	public RegisterOtherRequestEntity() {
	}

	public RegisterOtherRequestEntity(String userName, String userId, String registerType) {
		this.userName = userName;
		this.userId = userId;
		this.registerType = registerType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRegisterType() {
		return registerType;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}
}
