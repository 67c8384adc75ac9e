/*
 * Start screen for the MoFangQiang game: tapping the play image opens GameFangGeActivity.
 */
package com.dravitix.crazybrain.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @ClassName: MoFangQiangStartActivity
 * @Package: com.dravitix.crazybrain.game.activity
 * @Description: 游戏开始页面
 *
 */
public class MoFangQiangStartActivity extends BaseActivity {

	@ViewInject(id = R.id.game_play, click = "onclick")
	ImageView game_play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_mofangqiang_start);
		
	}

	/**
	 * Only game_play is bound here. This page stays open underneath, so leaving the game returns
	 * to it.
	 */
	public void onclick(View v) {
		Intent intent = new Intent(this, GameFangGeActivity.class);
		startActivity(intent);
	}

}
