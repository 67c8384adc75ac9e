/*
 * Start screen for the memory-block game; its only wired button, the play image, launches
 * GameFangKuaiSuJiActivity.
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
 * 速记方块游戏开始界面
 */
public class SuJiFangKuaiStartActivity extends BaseActivity{
	@ViewInject(id=R.id.game_play,click="onclick")ImageView game_play;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_sujifangkuai_start);
	}
	/**
	 * This does not check the view id, so any view routed here starts a new game. This screen
	 * stays on the back stack.
	 */
	public void onclick(View v){
		Intent intent=new Intent(SuJiFangKuaiStartActivity.this,GameFangKuaiSuJiActivity.class);
		startActivity(intent);
	}
}
