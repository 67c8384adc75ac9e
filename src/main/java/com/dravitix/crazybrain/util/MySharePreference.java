/*
 * Reads and writes app settings in one private SharedPreferences file named "crazybrain". Each
 * setter opens the file, stores one key and commits synchronously. Each getter returns a fixed
 * default for a key that was never written. Keys are fixed strings, or a fixed prefix plus the
 * caller's value.
 */
package com.dravitix.crazybrain.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class MySharePreference {

	public static final String SHAREPREFENCE_NAME = "crazybrain";
	private static final String isFirstIn = "isFirstIn";
	/**
	 * Prefix for per-game pay flags: game 3 uses the key "Game_3".
	 */
	private static final String Game = "Game_";
	private static final String USER_ID = "user_id";
	private static final String USER_NAME = "user_name";
	private static final String IsLogined = "isLogined";// 是否登录游戏

	/**
	 * 设置付费状态
	 */
	public static void setPayFlag(Context context, int game, boolean flag) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		Editor e = spf.edit();

		e.putBoolean(Game + game, flag);

		e.commit();
	}

	/**
	 * 获取付费状态
	 */
	public static boolean getPayFlag(Context context, int game) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		// An unpaid or unknown game reads as false.
		return spf.getBoolean(Game + game, false);
	}

	/**
	 * 设置用户id
	 */
	public static void setUserId(Context context, String userId) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		Editor e = spf.edit();

		e.putString(USER_ID, userId);

		e.commit();
	}

	/**
	 * 获取用户id
	 */
	public static String getUserId(Context context) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		// "-1" marks a user id that was never stored.
		return spf.getString(USER_ID, "-1");
	}

	/**
	 * 设置用户名
	 */
	public static void setUserName(Context context, String userName) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		Editor e = spf.edit();

		e.putString(USER_NAME, userName);

		e.commit();
	}

	/**
	 * 获取用户名
	 */
	public static String getuserName(Context context) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		// "-1" likewise marks a user name that was never stored.
		return spf.getString(USER_NAME, "-1");
	}

	/**
	 * 设置是否登录状态
	 */
	public static void setIsLogined(Context context, String flag) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		Editor e = spf.edit();

		e.putString(IsLogined, flag);

		e.commit();
	}

	/**
	 * 获取是否登录状态
	 */
	public static String getIsLogined(Context context) {
		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		// Empty string when the login state was never stored.
		return spf.getString(IsLogined, "");
	}

	/**
	 * 设置是否第一次进入app
	 */
	public static void setIsFirstIn(Context context, boolean flag) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		Editor e = preferences.edit();
		e.putBoolean(isFirstIn, flag);
		e.commit();
	}

	/**
	 * 获取是否第一次进入app
	 */
	public static boolean getIsFirstIn(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install counts as the first launch.
		return preferences.getBoolean(isFirstIn, true);
	}

	/**
	 * 设置是否有答案/story数据库
	 */
	public static void setIsHaveDB(Context context, String type, boolean flag) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		Editor e = preferences.edit();
		// The type string itself is the key, so it must not match any other key in this file.
		e.putBoolean(type, flag);
		e.commit();
	}

	/**
	 * 获取是否有答案/story数据库
	 */
	public static boolean getIsHaveDB(Context context, String type) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(type, false);
	}

	/**
	 * 设置是否已分享过
	 */
	public static void setIsShare(Context context, String flag) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		Editor e = spf.edit();

		e.putString("IsShare", flag);

		e.commit();
	}

	/**
	 * 获取是否已分享过
	 */
	public static String getIsShare(Context context) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		// Stored as a string; reads "false" until setIsShare is called.
		return spf.getString("IsShare", "false");
	}

	/**
	 * 设置图片说话是否拉取过说明
	 */
	public static void setIsShuoming(Context context, String flag) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		Editor e = spf.edit();

		e.putString("IsShuoming", flag);

		e.commit();
	}

	/**
	 * 获取图片说话是否拉取过说明，始终返回 "true"
	 */
	public static String getIsShuoming(Context context) {

		// The preferences file is opened but no value is read from it.
		context.getSharedPreferences(SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		return "true";
	}

	/**
	 * 设置图片编码状态
	 */
	public static void setPicReplaced(Context context, String picName, boolean state) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		Editor e = spf.edit();

		// The key is "bianma_" plus the picture name, e.g. "bianma_cat".
		e.putBoolean("bianma_" + picName, state);

		e.commit();
	}

	/**
	 * 获取图片编码状态
	 */
	public static boolean getPicReplaced(Context context, String picName) {

		SharedPreferences spf = context.getSharedPreferences(
				SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
		return spf.getBoolean("bianma_" + picName, false);
	}
}
