/*
 * Mode selection page shown before the game. onCreate builds one Intent aimed at MaJiangActivity
 * and preselects general mode. Each mode tap swaps the two button images and overwrites the
 * Intent's GameMode extra (4 for general, 12 for crazy), so the start button launches with
 * whichever mode was tapped last.
 */
package com.dravitix.crazybrain.majiang;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 麻将游戏启动页面
 * 
 * 
 */
public class MaJiangStartActivity extends BaseActivity {

	@ViewInject(click = "onclick", id = R.id.sample)
	ImageView sample;// 普通模式

	@ViewInject(click = "onclick", id = R.id.difficult)
	ImageView difficult;// 疯狂模式

	@ViewInject(click = "onclick", id = R.id.majiang_start)
	ImageView majiang_start;// 开始游戏

	private Intent intent;
	
	private boolean modeChosen;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, and only its first press (repeat count 0) closes the page; other keys
		// (volume and the like) get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		// Returning true for Back stops the default Back handling from running as well as the
		// finish above.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_majiang_start);
		// The same Intent is reused across taps; putExtra replaces the earlier GameMode value
		// instead of adding a second one.
		intent = new Intent(this, MaJiangActivity.class);
		modeChosen = true;
		// 默认选择普通模式
		sample.setImageResource(R.drawable.majiang_mode_general_press);
		difficult.setImageResource(R.drawable.majiang_mode_crazy_normal);
		intent.putExtra("GameMode", 4);
	}

	public void onclick(View v) {
		switch (v.getId()) {

		case R.id.sample:
			// Exactly one button shows the pressed image at a time, matching the mode stored in
			// the Intent.
			sample.setImageResource(R.drawable.majiang_mode_general_press);
			difficult.setImageResource(R.drawable.majiang_mode_crazy_normal);
			intent.putExtra("GameMode", 4);
			modeChosen = true;
			break;
		case R.id.difficult:
			sample.setImageResource(R.drawable.majiang_mode_general_normal);
			difficult.setImageResource(R.drawable.majiang_mode_crazy_press);
			intent.putExtra("GameMode", 12);
			modeChosen = true;
			break;
		case R.id.majiang_start:// 开始游戏
			if (modeChosen) {
				// This page is not finished, so leaving the game returns here with the last chosen
				// mode still set.
				startActivity(intent);
			}else {
				showToast("请选择游戏难度");
			}
			break;
		}
	}

}
