/*
 * Like the list-based color-pattern adapter, but the grid always has mofangSize squared cells and
 * each cell's nine color codes come from a nested map keyed by position and then by index 0 to 8.
 * getView recolors and resizes the cell view and inflates one only when none is recycled, using
 * the same square size formula built on screen height and status-bar height. getAutos builds
 * random arrays of codes in the range setTextViewColor handles.
 */
package com.dravitix.crazybrain.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameFangGeTestAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Outer keys must cover 0 to mofangSize²-1 and each inner map keys 0 to 8, since every map.get
	 * result is unboxed to int and a missing key throws a NullPointerException there.
	 */
	private Map<Integer, Map<Integer, Integer>> dataMap;
	private int mofangSize;

	public GameFangGeTestAdapter(Activity activity,
			Map<Integer, Map<Integer, Integer>> map, int mofangSize) {
		this.activity = activity;
		this.dataMap = map;
		this.mofangSize = mofangSize;

	}

	@Override
	public int getCount() {
		// For mofangSize 3 this gives 9 cells, positions 0 to 8, each looked up in dataMap.
		return mofangSize * mofangSize;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			View view = View
					.inflate(this.activity, R.layout.my_fangge2, null);
			LinearLayout my_fangge_ll = (LinearLayout) view
					.findViewById(R.id.my_fangge_ll);
			setAutoColors(view, dataMap.get(position));
			// Side length is (screen height - 3 × status bar - 10) / 2 / mofangSize; e.g. 1920, 72
			// and 4 give 1694/2/4 = 211 pixels.
			my_fangge_ll.setLayoutParams(new RelativeLayout.LayoutParams(
					(getScreenHeight() - getStatusBarHeight(activity) * 3 - 10)
							/ 2 / mofangSize,
					(getScreenHeight() - getStatusBarHeight(activity) * 3 - 10)
							/ 2 / mofangSize));
			return view;
		} else {
			View view = convertView;
			LinearLayout my_fangge_ll = (LinearLayout) view
					.findViewById(R.id.my_fangge_ll);
			// In a recycled view only codes 0 to 5 replace the old backgrounds; any other code
			// keeps the previous cell's color.
			setAutoColors(view, dataMap.get(position));
			my_fangge_ll.setLayoutParams(new RelativeLayout.LayoutParams(
					(getScreenHeight() - getStatusBarHeight(activity) * 3 - 10)
							/ 2 / mofangSize,
					(getScreenHeight() - getStatusBarHeight(activity) * 3 - 10)
							/ 2 / mofangSize));
			return view;
		}
	}

	/**
	 * Draws max values from 0 to 5, one per slot, and echoes each and the final sizes to standard
	 * output; with max 9 it yields as many codes as setAutoColors reads.
	 */
	private int[] getAutos(int max) {
		int[] intRandom = new int[max];
		Random rand = new Random();
		List myList = new ArrayList();
		while (myList.size() < max) {
			int num = rand.nextInt(6);
			myList.add(num);
		}
		for (int i = 0; i < myList.size(); i++) {
			intRandom[i] = (Integer) myList.get(i);
			System.out.println(intRandom[i] + " ");
		}
		System.out.println(myList.size() + "-------" + intRandom.length);
		return intRandom;
	}

	private void setAutoColors(View view, Map<Integer, Integer> map) {
		TextView textView1 = (TextView) view.findViewById(R.id.TextView1);
		setTextViewColor(textView1, map.get(0));
		TextView textView2 = (TextView) view.findViewById(R.id.TextView2);
		setTextViewColor(textView2, map.get(1));
		TextView textView3 = (TextView) view.findViewById(R.id.TextView3);
		setTextViewColor(textView3, map.get(2));
		TextView textView4 = (TextView) view.findViewById(R.id.TextView4);
		setTextViewColor(textView4, map.get(3));
		TextView textView5 = (TextView) view.findViewById(R.id.TextView5);
		setTextViewColor(textView5, map.get(4));
		TextView textView6 = (TextView) view.findViewById(R.id.TextView6);
		setTextViewColor(textView6, map.get(5));
		TextView textView7 = (TextView) view.findViewById(R.id.TextView7);
		setTextViewColor(textView7, map.get(6));
		TextView textView8 = (TextView) view.findViewById(R.id.TextView8);
		setTextViewColor(textView8, map.get(7));
		TextView textView9 = (TextView) view.findViewById(R.id.TextView9);
		setTextViewColor(textView9, map.get(8));
	}

	/**
	 * Same table as the list-based adapter: 0 red, 1 green, 2 yellow, 3 white, 4 orange, 5 blue,
	 * and other codes change nothing.
	 */
	private void setTextViewColor(TextView textView, int color) {
		switch (color) {
		case 0:
			textView.setBackgroundResource(R.drawable.my_red);
			break;
		case 1:
			textView.setBackgroundResource(R.drawable.my_green);
			break;
		case 2:
			textView.setBackgroundResource(R.drawable.my_yellow);
			break;
		case 3:
			textView.setBackgroundResource(R.drawable.my_white);
			break;
		case 4:
			textView.setBackgroundResource(R.drawable.my_orange);
			break;
		case 5:
			textView.setBackgroundResource(R.drawable.my_blue);
			break;

		default:
			break;
		}
	}

	private int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

	private int getScreenHeight() {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}

	/**
	 * Resolves the status_bar_height dimension through reflection on the platform's internal
	 * resource class; if the class, field or resource lookup throws, the stack trace is printed
	 * and the size formulas treat the status bar as 0 pixels.
	 */
	public int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		java.lang.reflect.Field field = null;
		int x = 0, sbar = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}
}
