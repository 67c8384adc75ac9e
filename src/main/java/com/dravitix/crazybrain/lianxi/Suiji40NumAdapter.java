/*
 * Grid adapter that shows each string of the list in a centred text view, one cell per entry.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 随机数字的格子，一格一个数字
 */
public class Suiji40NumAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> nums;

	public Suiji40NumAdapter(Activity activity, List<String> nums) {
		this.activity = activity;
		this.nums = nums;
	}

	@Override
	public int getCount() {
		return nums.size();
	}

	@Override
	public Object getItem(int position) {
		return nums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are cast back to TextView. Only new cells get gravity, size and padding,
		// because recycled ones already have them.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(activity);
			textView.setGravity(Gravity.CENTER);
			// 22 is in scale-independent pixels, the default unit of setTextSize.
			textView.setTextSize(22);
			textView.setPadding(0, 8, 0, 8);
		}
		textView.setText(nums.get(position));
		return textView;
	}
}
