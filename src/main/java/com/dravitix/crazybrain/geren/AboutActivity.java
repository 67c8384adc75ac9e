/*
 * Builds the about screen in code: one padded text view holding the app name, a blank line and a
 * fixed description, set as the whole content.
 */
package com.dravitix.crazybrain.geren;

import android.os.Bundle;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

/**
 * 关于疯狂大脑
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		text.setText(getString(R.string.app_name) + "\n\n记忆训练（扑克、数字、词汇、听记）、脑力游戏、教程、交流区与排行榜。");
		setContentView(text);
	}
}
