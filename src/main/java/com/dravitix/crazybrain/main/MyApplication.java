/*
 * Serves as the Android Application entry point and as a process-wide store. Most fields are
 * static, so any screen can read or write shared state: cached news, training and ad lists, word
 * lists, list-view cell data, a clock string, the voice switch and prices. onCreate starts the
 * push service and the share SDK when the process starts. Activities register through addActivity
 * so that clearActivity can later finish them all at once. Getters return the stored objects
 * themselves, so a change made through a returned list is seen by every other reader.
 */
package com.dravitix.crazybrain.main;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.dravitix.crazybrain.result.NewsListResultEntity;
import com.dravitix.crazybrain.result.TrainListResultEntity;
import com.dravitix.crazybrain.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application  implements Handler.Callback {

	/* 装入控件上的数据User */
	private static Map<Integer, Map<Integer, String>> listviewItemsMap = new HashMap<Integer, Map<Integer, String>>();

	/* 装入控件上的数据Data刷新 */
	private static List<List<String>> listviewItemsData;
	/* 滚动走了几个了 */
	private static int listviewOnScrollStateChanged;
	private static String clockStr;
	/**
	 * This boxed Double starts as null. getTingjiTime unboxes it, so calling the getter before any
	 * setTingjiTime throws NullPointerException.
	 */
	private static Double tingjiTime;
	private static List<TrainListResultEntity> trainListResultEntityL;
	private static List<NewsListResultEntity> newsListResultEntityL;
	private static List<Object> guanggaoLan;
	/* 声音开关是否打开 */
	private static boolean isVoice = true;
	private static List<Activity> activityList;
	private static boolean skip = false;
	private static List<String> jutiWordsL;
	private static List<String> chouxiangWordsL;
	private static List<String> zongheWordsL;
	/* 分享的10组牌内容 */
	List<List<String>> tenTeamCards;
	
	/*当前的价格*/
	public static Double  preGamePrice;
	/*所有游戏联合的价格*/
	public static Double  AllGamePrice;

	public static double getTingjiTime() {
		return tingjiTime;
	}

	public static void setTingjiTime(double tingjiTime) {
		MyApplication.tingjiTime = tingjiTime;
	}

	public static List<TrainListResultEntity> getTrainListResultEntityL() {
		return trainListResultEntityL;
	}

	public static void setTrainListResultEntityL(
			List<TrainListResultEntity> trainListResultEntityL) {
		MyApplication.trainListResultEntityL = trainListResultEntityL;
	}

	public static List<NewsListResultEntity> getNewsListResultEntityL() {
		return newsListResultEntityL;
	}

	public static void setNewsListResultEntityL(
			List<NewsListResultEntity> newsListResultEntityL) {
		MyApplication.newsListResultEntityL = newsListResultEntityL;
	}

	public static List<Object> getGuanggaoLan() {
		return guanggaoLan;
	}

	public static void setGuanggaoLan(List<Object> list) {
		MyApplication.guanggaoLan = list;
	}

	public static boolean isVoice() {
		return isVoice;
	}

	public static void setVoice(boolean isVoice) {
		MyApplication.isVoice = isVoice;
	}

	/**
	 * The list is created on first use. An activity added twice is held twice, and clearActivity
	 * then calls finish on it twice.
	 */
	public static void addActivity(Activity activity) {
		if (activityList == null) {
			activityList = new ArrayList<Activity>();
		}
		activityList.add(activity);
	}

	/**
	 * Finishes every registered activity and empties the list.
	 */
	public static void clearActivity() {
		// Does nothing if no activity was ever added. Otherwise it finishes them in the order they
		// were added and keeps the emptied list for later registrations.
		if (activityList != null) {
			for (Activity activity : activityList) {
				activity.finish();
			}
			activityList.clear();
		}
	}

	public static boolean isSkip() {
		return skip;
	}

	public static void setSkip(boolean skip) {
		MyApplication.skip = skip;
	}

	public static List<String> getJutiWordsL() {
		return jutiWordsL;
	}

	public static void setJutiWordsL(List<String> jutiWordsL) {
		MyApplication.jutiWordsL = jutiWordsL;
	}

	public static List<String> getChouxiangWordsL() {
		return chouxiangWordsL;
	}

	public static void setChouxiangWordsL(List<String> chouxiangWordsL) {
		MyApplication.chouxiangWordsL = chouxiangWordsL;
	}

	public static List<String> getZongheWordsL() {
		return zongheWordsL;
	}

	/**
	 * The combined list is the first argument itself, extended in place. Whoever holds that list,
	 * such as the stored juti list if it was passed in, sees the second list's words appended to
	 * it; a null first argument throws.
	 */
	public static void setZongheWordsL(List<String> jutiWordsL,
			List<String> chouxiangWordsL) {
		zongheWordsL = jutiWordsL;
		zongheWordsL.addAll(chouxiangWordsL);
	}

	public static void clearNullListViewItemsMap() {
		// Rows are reset, not removed, and the row keys are taken to run from 0 to size minus one.
		// For a map of 3 rows, keys 0, 1 and 2 each get a fresh map of 40 empty strings keyed 0 to
		// 39.
		if (listviewItemsMap.size() > 0) {
			for (int i = 0; i < listviewItemsMap.size(); i++) {
				Map<Integer, String> emptyRow = new HashMap<Integer, String>();
				for (int x = 0; x < 40; x++) {
					emptyRow.put(x, "");
				}
				listviewItemsMap.put(i, emptyRow);
			}
		}

	}

	public static Map<Integer, Map<Integer, String>> getListviewItemsMap() {
		return listviewItemsMap;
	}

	public static void setListviewItemsMap(
			Map<Integer, Map<Integer, String>> listviewItemsMap) {
		MyApplication.listviewItemsMap = listviewItemsMap;
	}

	public static int getListviewOnScrollStateChanged() {
		return listviewOnScrollStateChanged;
	}

	public static void setListviewOnScrollStateChanged(
			int listviewOnScrollStateChanged) {
		MyApplication.listviewOnScrollStateChanged = listviewOnScrollStateChanged;
	}

	public static List<List<String>> getListviewItemsData() {
		return listviewItemsData;
	}

	public static void setListviewItemsData(
			List<List<String>> listviewItemsData) {
		MyApplication.listviewItemsData = listviewItemsData;
	}

	public static String getClockStr() {
		return clockStr;
	}

	public static void setClockStr(String clockStr) {
		MyApplication.clockStr = clockStr;
	}

	public static void clearClock() {
		// Clearing stores an empty string rather than null, so getClockStr returns a non-null
		// value afterwards.
		clockStr = "";
	}

	@Override
	public void onCreate() {
		// 初始化极光推送
		JPushInterface.setDebugMode(true);
		// Debug logging is set on the push SDK before init runs. The share setup then receives
		// this application twice, once as the context and once as the Handler.Callback.
		JPushInterface.init(this);
		// 初始化分享SDK
		ShareUtil.shareSdkInit(this, this);
		super.onCreate();
	}

	@Override
	public boolean handleMessage(Message arg0) {
		// Returning false marks every message as unhandled, so the Handler that delivers it goes
		// on to its own handleMessage.
		return false;
	}

	/**
	 * Unlike the other state, tenTeamCards is an instance field, so it is reached through the
	 * Application object and starts as null.
	 */
	public List<List<String>> getTenTeamCards() {
		return tenTeamCards;
	}

	public void setTenTeamCards(List<List<String>> tenTeamCards) {
		this.tenTeamCards = tenTeamCards;
	}
}
