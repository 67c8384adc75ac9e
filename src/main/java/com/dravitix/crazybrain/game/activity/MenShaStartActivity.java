/*
 * Entry screen for the Mensa test: it applies setFonts to the introduction text and starts
 * GameMenShaActivity when the play image is tapped.
 */
package com.dravitix.crazybrain.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @ClassName: MenShaStartActivity
 * @Package: com.dravitix.crazybrain.game.activity
 * @Description: 游戏开始页面
 *
 */
public class MenShaStartActivity extends BaseActivity {

	@ViewInject(id = R.id.game_play, click = "onclick")
	ImageView game_play;
	@ViewInject(id = R.id.mensha_jianjie)
	TextView mensha_jianjie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_mensha_start);
		setFonts(mensha_jianjie);
	}

	/**
	 * Only game_play is bound here, so the view is not checked. This page is not finished, so Back
	 * from the test returns here.
	 */
	public void onclick(View v) {
		Intent intent = new Intent(MenShaStartActivity.this, GameMenShaActivity.class);
		startActivity(intent);
	}

}
