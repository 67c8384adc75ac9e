/*
 * Holds five profile strings: name, age, sex, city and email. The age is text too, so a caller
 * parsing it must first exclude the "null" text, since Integer.parseInt("null") throws
 * NumberFormatException.
 */
package com.dravitix.crazybrain.result;

/**
 * A user's profile. A value that was never set is the text "null".
 */
public class FindInfoResult {

	private String userName;

	private String userAge;

	private String userSex;

	private String userCity;

	private String userEmail;

	public FindInfoResult() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserAge() {
		return userAge;
	}

	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
