/*
 * Lays out a grid of small 3×3 color patterns, one per int array in dataL. Each array holds nine
 * color codes, which setAutoColors applies in order to the nine text views of the my_fangge2
 * layout through a fixed code-to-drawable table. Every cell is a square sized from the screen
 * height minus three status-bar heights and 10 pixels, halved, then split across mofangSize cells
 * per side. The status-bar height is read by reflection and falls back to 0.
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

import java.lang.reflect.Field;
import java.util.List;

public class  GameFangGeAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Each entry needs at least nine elements, since setAutoColors reads indexes 0 to 8.
	 */
	private List<int[]> dataL;
	/**
	 * Cells per side; it divides the available height, so it must not be 0.
	 */
	private int mofangSize;
	public List<int[]> getDataL() {
		return dataL;
	}

	public GameFangGeAdapter(Activity activity,List<int[]> dataL,int mofangSize){
		this.activity = activity;
		this.dataL = dataL;
		this.mofangSize = mofangSize;

	}
	@Override
	public int getCount() {
		return dataL.size();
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
			View view = View.inflate(this.activity, R.layout.my_fangge2, null);
			LinearLayout my_fangge_ll = (LinearLayout) view.findViewById(R.id.my_fangge_ll);
			setAutoColors(view, dataL.get(position));
			// Example: height 1920, status bar 72, mofangSize 3 gives (1920-216-10)/2/3 = 282
			// pixels per side.
			my_fangge_ll.setLayoutParams(new RelativeLayout.LayoutParams((getScreenHeight()-getStatusBarHeight(activity)*3-10)/2/mofangSize,(getScreenHeight()-getStatusBarHeight(activity)*3-10)/2/mofangSize));
			return view;
		}else {
			View view = convertView;
			LinearLayout my_fangge_ll = (LinearLayout) view.findViewById(R.id.my_fangge_ll);
			// A recycled view keeps its old backgrounds except where the new codes 0 to 5
			// overwrite them.
			setAutoColors(view, dataL.get(position));
			my_fangge_ll.setLayoutParams(new RelativeLayout.LayoutParams((getScreenHeight()-getStatusBarHeight(activity)*3-10)/2/mofangSize,(getScreenHeight()-getStatusBarHeight(activity)*3-10)/2/mofangSize));
			return view;
		}
	}
	private void setAutoColors(View view, int[] colors) {
		TextView textView1 = (TextView) view.findViewById(R.id.TextView1);
		setTextViewColor(textView1, colors[0]);
		TextView textView2 = (TextView) view.findViewById(R.id.TextView2);
		setTextViewColor(textView2, colors[1]);
		TextView textView3 = (TextView) view.findViewById(R.id.TextView3);
		setTextViewColor(textView3, colors[2]);
		TextView textView4 = (TextView) view.findViewById(R.id.TextView4);
		setTextViewColor(textView4, colors[3]);
		TextView textView5 = (TextView) view.findViewById(R.id.TextView5);
		setTextViewColor(textView5, colors[4]);
		TextView textView6 = (TextView) view.findViewById(R.id.TextView6);
		setTextViewColor(textView6, colors[5]);
		TextView textView7 = (TextView) view.findViewById(R.id.TextView7);
		setTextViewColor(textView7, colors[6]);
		TextView textView8 = (TextView) view.findViewById(R.id.TextView8);
		setTextViewColor(textView8, colors[7]);
		TextView textView9 = (TextView) view.findViewById(R.id.TextView9);
		setTextViewColor(textView9, colors[8]);
	}

	private void setTextViewColor(TextView textView, int color) {
		// Codes 0 to 5 map to red, green, yellow, white, orange and blue drawables; any other code
		// leaves the current background untouched.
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
	private int getScreenWidth(){
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}
	private int getScreenHeight(){
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}
	/**
	 * Looks up the platform's internal status_bar_height dimension id by reflection and converts
	 * it to pixels for this context; any exception along the way is printed and 0 is returned.
	 */
	public int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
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
