/*
 * First step of creating a GdInfo: the user types a name and an optional introduction and picks an
 * address count from a 1-to-100 wheel. Tapping the count row makes the wheel visible. When
 * scrolling stops, the chosen text is copied into gd_address_count, which starts at "0", and
 * validation reads that label rather than the wheel. Next builds a GdInfo from the three values,
 * hands it to CreateGdNextActivity under the "GdInfo" extra and finishes this screen.
 */
package com.dravitix.crazybrain.gd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import net.tsz.afinal.annotation.view.ViewInject;

public class CreateGdActivity extends BaseActivity {
	@ViewInject(id = R.id.choose_address_count, click = "onclick")
	RelativeLayout choose_address_count;
	@ViewInject(id = R.id.gd_name)
	EditText gd_name;
	@ViewInject(id = R.id.gd_introduction)
	EditText gd_introduction;
	@ViewInject(id = R.id.gd_address_count)
	TextView gd_address_count;
	@ViewInject(id = R.id.create_gd_next, click = "onclick")
	Button create_gd_next;
	@ViewInject(id = R.id.create_gd_next_header, click = "onclick")
	TextView create_gd_next_header;
	private WheelView countWheel;
	private AddressCountAdapter addressCountAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_gd);
		countWheel = (WheelView) findViewById(R.id.city);
		countWheel.setVisibleItems(5);
		countWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		countWheel.setWheelForeground(R.drawable.wheel_val_holo);
		addressCountAdapter = new AddressCountAdapter(CreateGdActivity.this);
		countWheel.setViewAdapter(addressCountAdapter);
		// Index 3 shows "4", but gd_address_count stays "0" until a scroll finishes, so the user
		// must scroll once before Next is accepted.
		countWheel.setCurrentItem(3);
		gd_address_count.setText("0");
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolled = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolled = false;
				// getItemText(i) returns the text for i + 1, so stopping on index 9 shows "10".
				gd_address_count.setText(addressCountAdapter.getItemText(countWheel
						.getCurrentItem()));

			}
		};
		countWheel.addScrollingListener(scrollListener);
	}

	/**
	 * Set true when the wheel starts scrolling and false when it stops.
	 */
	protected boolean scrolled;

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.choose_address_count:
			shutImm(this);
			countWheel.setVisibility(View.VISIBLE);
			break;
		case R.id.create_gd_next:
		case R.id.create_gd_next_header:
			// The name is checked first; the count check only passes once a scroll has replaced
			// the initial "0".
			if (gd_name.getText().toString().trim().equals("")) {
				showToast("您还未输入宫殿名称");
			} else if (gd_address_count.getText().toString().trim().equals("0")) {
				showToast("您还未选择宫殿地址数量");
			} else {
				Intent intent = new Intent(CreateGdActivity.this,
						CreateGdNextActivity.class);
				Bundle extras = new Bundle();
				// The count text is "0", rejected above, or one of the adapter's "1" to "100", so
				// valueOf yields 1 to 100.
				GdInfo gdInfo = new GdInfo(gd_name.getText().toString().trim(),
						gd_introduction.getText().toString().trim(), Integer
								.valueOf(gd_address_count.getText().toString()
										.trim()));
				extras.putSerializable("GdInfo", gdInfo);
				intent.putExtras(extras);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so leaving the next screen
				// does not come back here.
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adapter for the address counts 1 to 100
	 */
	private class AddressCountAdapter extends AbstractWheelTextAdapter {
		// Address count texts
		final List<String> counts = new ArrayList<String>();

		/**
		 * Rows use city_holo_layout with their text written into city_name; the list holds "1"
		 * through "100", so getItemsCount is always 100.
		 */
		protected AddressCountAdapter(Context context) {
			super(context, R.layout.city_holo_layout, NO_RESOURCE);
			setItemTextResource(R.id.city_name);
			for (int i = 1; i < 101; i++) {
				counts.add(i + "");
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return counts.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return counts.get(index);
		}
	}

}
