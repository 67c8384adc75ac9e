/*
 * Lets the user pick how many digits (40 to 400) and which interval setting (1 to 3) to use, then
 * starts TingjiNumberActivity with them. Both labels share one WheelView. Tapping a label swaps in
 * a LevelAdapter holding that label's choices and sets editingLevel. When scrolling stops, the
 * wheel's current item is copied into the label that editingLevel selects. submit parses the two
 * labels into the "num" and "time" extras.
 */
package com.dravitix.crazybrain.tingji;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择听记个数、时间间隔页面
 * 
 */
public class TingjiSelectActivity extends BaseActivity {

	@ViewInject(click = "onclick", id = R.id.level)
	TextView level;
	@ViewInject(click = "onclick", id = R.id.timelevel)
	TextView timelevel;

	private WheelView levelWheel;
	/**
	 * True while the wheel is being scrolled; the scroll listener sets and clears it.
	 */
	protected boolean scrolled;

	/**
	 * Chooses which label the wheel writes to: true for level (the count), false for timelevel.
	 */
	private boolean editingLevel = true;
	private LevelAdapter levelAdapter;

	public void onclick(View v) {
		switch (v.getId()) {
		// Rebuilding the adapter and resetting the wheel to item 0 leaves the label unchanged; it
		// keeps its old text until the wheel is scrolled.
		case R.id.level:
			levelWheel.setVisibility(View.VISIBLE);
			editingLevel = true;
			levelAdapter = new LevelAdapter(this, getNum());
			levelWheel.setViewAdapter(levelAdapter);
			levelWheel.setCurrentItem(0);
			break;
		case R.id.timelevel:
			levelWheel.setVisibility(View.VISIBLE);
			editingLevel = false;
			levelAdapter = new LevelAdapter(this, getTime());
			levelWheel.setViewAdapter(levelAdapter);
			levelWheel.setCurrentItem(0);
			break;
		}
	}

	/**
	 * Counts in steps of 40, ten entries: 40, 80, … 400.
	 */
	private List<String> getNum() {
		List<String> num = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			num.add(String.valueOf((i + 1) * 40));
		}
		return num;
	}

	/**
	 * Interval choices "1", "2" and "3".
	 */
	private List<String> getTime() {
		List<String> time = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			time.add(String.valueOf(i + 1));
		}
		return time;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tingji_level_select);

		// These defaults are shown until the wheel is first scrolled: the wheel's first entries.
		level.setText("40");
		timelevel.setText("1");

		levelWheel = (WheelView) findViewById(R.id.city);
		levelWheel.setVisibleItems(5);
		levelWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		levelWheel.setWheelForeground(R.drawable.wheel_val_holo);
		levelAdapter = new LevelAdapter(this, getNum());
		levelWheel.setViewAdapter(levelAdapter);
		levelWheel.setCurrentItem(0);

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolled = true;
			}

			// Copies the chosen item into whichever field editingLevel currently selects.
			public void onScrollingFinished(WheelView wheel) {
				scrolled = false;
				if (editingLevel)
					level.setText(levelAdapter.getItemText(levelWheel
							.getCurrentItem()));
				else
					timelevel.setText(levelAdapter.getItemText(levelWheel
							.getCurrentItem()));
			}
		};
		levelWheel.addScrollingListener(scrollListener);
	}

	/**
	 * The labels are set only in onCreate and by the scroll listener, both from numeric strings,
	 * so they parse as numbers. If either label is empty, nothing happens. A timelevel of "2" is
	 * sent as 2.0.
	 */
	public void submit(View view) {
		if (!level.getText().toString().equals("")
				&& !timelevel.getText().toString().equals("")) {
			Intent intent = new Intent(this, TingjiNumberActivity.class);
			intent.putExtra("num", Integer.parseInt(level.getText().toString()));
			intent.putExtra("time",
					Double.parseDouble(timelevel.getText().toString()));
			startActivity(intent);
			finish();
		}

	}

	/**
	 * 时间保留1 位小数
	 * */
	public String formatTime(double time) {
		// The pattern "0.0" keeps exactly one decimal, so 1 becomes "1.0".
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(time);
	}

	/**
	 * Adapter for the wheel items
	 */
	private class LevelAdapter extends AbstractWheelTextAdapter {
		private List<String> data = null;

		/**
		 * Constructor
		 */
		protected LevelAdapter(Context context, List<String> data) {
			super(context, R.layout.city_holo_layout, NO_RESOURCE);
			setItemTextResource(R.id.city_name);
			this.data = data;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// The wheel shows exactly as many entries as the list holds.
			return data.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return data.get(index);
		}

	}
}
