/*
 * Lets the user pick how many digits a test uses from a wheel of multiples of 40, shows the pick
 * in a label, and starts the next screen with it. LevelAdapter supplies the wheel's texts; the
 * scroll listener copies the selected text into the label when scrolling stops. submit parses that
 * label as ShuziLevel and forwards the ShuZiType extra this screen was started with.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import net.tsz.afinal.annotation.view.ViewInject;

public class ShuziLevelSelectActivity extends BaseActivity {

	@ViewInject(id = R.id.level)
	TextView level;

	private WheelView levelWheel;
	/**
	 * True while the wheel is moving, false once it stops.
	 */
	protected boolean scrolled;
	private LevelAdapter levelAdapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuzi_jiyi_level_select);

		levelWheel = (WheelView) findViewById(R.id.city);

		levelWheel.setVisibleItems(5);
		levelWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		levelWheel.setWheelForeground(R.drawable.wheel_val_holo);
		levelAdapter = new LevelAdapter(ShuziLevelSelectActivity.this);
		levelWheel.setViewAdapter(levelAdapter);

		// Item 3 is "160", so the label matches the wheel before any scroll.
		levelWheel.setCurrentItem(3);
		level.setText("160");
		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolled = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolled = false;
				// The label is updated only when scrolling stops, so submit sees the settled
				// value.
				level.setText(levelAdapter.getItemText(levelWheel.getCurrentItem()));
			}
		};
		levelWheel.addScrollingListener(scrolledListener);
	}

	public void submit(View view) {
		// An empty label starts nothing; otherwise the label is always one of the wheel's numeric
		// texts.
		if (!level.getText().toString().equals("")) {
			Intent intent = new Intent(this, ShuziJiyiActivity2.class);
			intent.putExtra("ShuziLevel", Integer.parseInt(level.getText().toString()));
			// Passes on the type this screen received; null if none was given.
			intent.putExtra("ShuZiType", getIntent().getStringExtra("ShuZiType"));
			startActivity(intent);
			finish();
		}
	}

	private class LevelAdapter extends AbstractWheelTextAdapter {

		final List<String> levels = new ArrayList<String>();

		protected LevelAdapter(Context context) {
			super(context, R.layout.city_holo_layout, NO_RESOURCE);
			setItemTextResource(R.id.city_name);
			// i from 1 to 25 gives the 25 texts "40", "80" … "1000".
			for (int i = 1; i < 26; i++) {
				levels.add(i * 40 + "");
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return levels.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return levels.get(index);
		}
	}
}
