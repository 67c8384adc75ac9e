/*
 * Shows the numbers of an int array as a grid of square text cells whose size and text size depend
 * on the level. The cell width is the screen width divided by a level-specific factor; the
 * one-argument helper also sets the text size, while the plain helper gives the same value for the
 * height. getView keeps a passed-in view only when its tag matches the number at that position.
 */
package com.dravitix.crazybrain.game.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravitix.crazybrain.R;

public class  GameAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Held and exposed as the same array, so getCount, getItem and getView read whatever values it
	 * holds at that moment.
	 */
	private int[] auto;
	private int level;
	public int[] getAuto() {
		return auto;
	}


	public GameAdapter(Activity activity,int[] auto,int level){
		this.activity = activity;
		this.auto = auto;
		this.level = level;
	}
	private int getButtonWidth() {
		int buttonWidth = 0;
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		// Divisors per level: 3→4, 4→5, 5→6, 6→8, 7 to 9→9; e.g. level 5 on a 1080-pixel screen
		// gives 180. Any other level returns 0.
		switch (level) {
		case 3:
			buttonWidth = width/4;
			break;
		case 4:
			buttonWidth = width/5;
			break;
		case 5:
			buttonWidth = width/6;
			break;
		case 6:
			buttonWidth = width/8;
			break;
		case 7:
			buttonWidth = width/9;
			break;
		case 8:
			buttonWidth = width/9;
			break;
		case 9:
			buttonWidth = width/9;
			break;



		default:
			break;
		}
		return buttonWidth;
	}

	/**
	 * Same width rule as the plain helper, so cells stay square, and the text size shrinks from 30
	 * to 15 or 16 as the level rises.
	 */
	private int getButtonWidth(TextView btn) {
		int buttonWidth = 0;
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		switch (level) {
		case 3:
			buttonWidth = width/4;
			btn.setTextSize(30f);
			break;
		case 4:
			buttonWidth = width/5;
			btn.setTextSize(30f);
			break;
		case 5:
			buttonWidth = width/6;
			btn.setTextSize(20f);
			break;
		case 6:
			buttonWidth = width/8;
			btn.setTextSize(20f);
			break;
		case 7:
			buttonWidth = width/9;
			btn.setTextSize(15f);
			break;
		case 8:
			buttonWidth = width/9;
			btn.setTextSize(15f);
			break;
		case 9:
			buttonWidth = width/9;
			btn.setTextSize(16f);
			break;



		default:
			break;
		}
		return buttonWidth;
	}



	@Override
	public int getCount() {
		return auto.length;
	}

	@Override
	public Object getItem(int position) {
		return auto[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View storeView, ViewGroup parent) {
		if (storeView == null) {
			View view = View.inflate(this.activity, R.layout.game_button, null);
			TextView btn = (TextView)view.findViewById(R.id.btn);
			btn.setWidth(getButtonWidth(btn));
			btn.setHeight(getButtonWidth());
			btn.setText(auto[position]+"  ");
			// The number stored as text lets a later call tell whether a recycled view already
			// shows the right value.
			view.setTag(auto[position]+"");
			return view;
		}else {
			// A matching tag means the view already shows this number at this level's size, so it
			// is returned unchanged; otherwise a new view is built instead of updating the old
			// one.
			if (storeView.getTag().toString().equals(auto[position]+"")) {
				return storeView;
			}else {
				View view = View.inflate(this.activity, R.layout.game_button, null);
				TextView btn = (TextView)view.findViewById(R.id.btn);
				btn.setWidth(getButtonWidth(btn));
				btn.setHeight(getButtonWidth());
				btn.setText(auto[position]+"  ");
				view.setTag(auto[position]+"");
				return view;
			}
		}
	}
}
