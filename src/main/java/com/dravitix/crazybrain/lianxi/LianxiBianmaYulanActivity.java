/*
 * Shows a grid of the code images. Tapping a cell opens LianxiBianmaZhanshiActivity with the
 * tapped position as an extra. The adapter is rebuilt on each resume, so the grid reads the
 * replacement flags and images again when the user returns from another screen.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.Constants;

import net.tsz.afinal.annotation.view.ViewInject;

public class LianxiBianmaYulanActivity extends BaseActivity {
	@ViewInject(id = R.id.gridview1)
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lianxi_bainma_yulan);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new adapter per resume makes every cell reload its image and text from the current
		// preferences.
		gridView.setAdapter(new LianxiBianmaYulanAdapter(this));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent intent = new Intent(LianxiBianmaYulanActivity.this,
						LianxiBianmaZhanshiActivity.class);
				// Carries the grid position (0–135), which the detail screen can use to pick the
				// same code.
				intent.putExtra(Constants.Constant.BianmaPosition, position);
				startActivity(intent);
			}
		});
	}
}
