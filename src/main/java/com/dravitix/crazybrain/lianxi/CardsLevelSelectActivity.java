/*
 * Lets the user choose a level from 1 to 10 on a wheel and starts CardsLianxiActivity4 with it.
 * The level label follows the wheel only when a scroll finishes, so onCreate sets item 0 and the
 * label "1" together by hand. submit reads the number back from the label, passes it as the
 * "CardsLevel" extra and closes this screen.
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

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import net.tsz.afinal.annotation.view.ViewInject;

public class CardsLevelSelectActivity extends BaseActivity {
	@ViewInject(id = R.id.level)
	TextView level;
	private WheelView levelWheel;
	/**
	 * Set while the wheel is scrolling and cleared when it stops. Nothing in this class reads it.
	 */
	protected boolean scrolled;
	private LevelAdapter levelAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_jiyi_level_select);
		levelWheel = (WheelView) findViewById(R.id.city);
		levelWheel.setVisibleItems(5);
		levelWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		levelWheel.setWheelForeground(R.drawable.wheel_val_holo);

		levelAdapter = new LevelAdapter(this);
		levelWheel.setViewAdapter(levelAdapter);
		levelWheel.setCurrentItem(0);
		level.setText("1");

		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolled = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolled = false;
				// Each wheel index maps to level index + 1, so item 4 gives "5".
				level.setText(levelAdapter.getItemText(levelWheel.getCurrentItem()));
			}
		};
		levelWheel.addScrollingListener(scrolledListener);

	}

	public void submit(View v) {
		// The labels are always digit strings, so parseInt cannot fail on them. Finishing keeps
		// this screen out of the back stack.
		if (!level.getText().toString().equals("")) {
			Intent intent = new Intent(this, CardsLianxiActivity4.class);
			intent.putExtra("CardsLevel",
					Integer.parseInt(level.getText().toString()));
			startActivity(intent);
			this.finish();
		}
	}

	private class LevelAdapter extends AbstractWheelTextAdapter {
		final String levels[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10" };

		protected LevelAdapter(Context context) {
			// The item layout has its text in city_name, so NO_RESOURCE plus setItemTextResource
			// points the adapter at that child view.
			super(context, R.layout.city_holo_layout, AbstractWheelTextAdapter.NO_RESOURCE);
			setItemTextResource(R.id.city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return levels.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return levels[index];
		}
	}

}
