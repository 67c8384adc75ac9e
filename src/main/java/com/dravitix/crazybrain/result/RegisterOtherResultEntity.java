/*
 * Extends SkipRegisterResult with one login status string, set by the constructor or setLogin.
 */
package com.dravitix.crazybrain.result;

/**
 * 游客登陆
 */
public class RegisterOtherResultEntity extends SkipRegisterResult {


	private String login;            //提交游客操作的状态

	public RegisterOtherResultEntity(String login) {
		this.login = login;
	}

	public RegisterOtherResultEntity() {
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}
}
