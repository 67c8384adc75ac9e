/*
 * Uses a single tappable line of text as its whole screen. A tap opens MainActivity and closes
 * this screen.
 */
package com.dravitix.crazybrain.shuoming;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravitix.crazybrain.activity.MainActivity;

/**
 * 使用说明：点击进入主页
 */
public class ShuoMingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("疯狂大脑：练习记忆，挑战脑力游戏。点击进入");
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShuoMingActivity.this, MainActivity.class));
				// Calling finish removes this screen from the back stack, so pressing Back in
				// MainActivity does not return here.
				finish();
			}
		});
		setContentView(text);
	}
}
