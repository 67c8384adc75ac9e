/*
 * Plain bean carrying six profile fields, all strings, including userAge. Values go in together
 * through the six-argument constructor, in the order id, name, sex, email, city, age, or one at a
 * time after the empty constructor.
 */
package com.dravitix.crazybrain.request;

/**
 * Saves one user's profile. An empty userSex leaves the stored one as it is.
 */
public class AddUserInfoRequest extends BaseRequestEntity {

	private String userId;

	private String userName;

	private String userSex;

	private String userEmail;

	private String userCity;

	/**
	 * Text like the other fields, so an age is passed as a string such as "25".
	 */
	private String userAge;

	public AddUserInfoRequest() {
	}

	/**
	 * All six arguments are strings, so two swapped arguments still compile without error.
	 */
	public AddUserInfoRequest(String userId, String userName, String userSex, String userEmail, String userCity, String userAge) {
		this.userId = userId;
		this.userName = userName;
		this.userSex = userSex;
		this.userEmail = userEmail;
		this.userCity = userCity;
		this.userAge = userAge;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserAge() {
		return userAge;
	}

	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}
}
