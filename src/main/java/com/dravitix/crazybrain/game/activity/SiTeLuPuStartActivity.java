/*
 * Start screen for the Stroop game. Two mode buttons store GameMode 1 or 2 in a reused Intent to
 * ColorGameActivity and swap their pressed images; the play button launches that intent.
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
 * 斯特鲁普游戏开始界面
 */
public class SiTeLuPuStartActivity extends BaseActivity{
	@ViewInject(id=R.id.back,click="onclick")ImageView back;
	@ViewInject(id=R.id.sitelupuSample,click="onclick")ImageView sitelupuSample;
	@ViewInject(id=R.id.sitelupuDifficult,click="onclick")ImageView sitelupuDifficult;
	@ViewInject(id=R.id.game_sitelupu_play,click="onclick")ImageView game_sitelupu_play;
	
	/**
	 * This is set to true at creation and by both mode buttons, so play starts the game in normal
	 * mode unless crazy mode was picked.
	 */
	private boolean modeChosen=true;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sitelupu);
		intent=new Intent(this,ColorGameActivity.class);
		modeChosen=true;
		sitelupuSample.setImageResource(R.drawable.game_type_putong_press);
		sitelupuDifficult.setImageResource(R.drawable.game_type_crazy_normal);
		intent.putExtra("GameMode", 1);
	}
	
	
	public void onclick(View v){
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.sitelupuSample:
			modeChosen=true;
			sitelupuSample.setImageResource(R.drawable.game_type_putong_press);
			sitelupuDifficult.setImageResource(R.drawable.game_type_crazy_normal);
			intent.putExtra("GameMode", 1);
			break;
		case R.id.sitelupuDifficult:
			modeChosen=true;
			sitelupuSample.setImageResource(R.drawable.game_type_putong_normal);
			sitelupuDifficult.setImageResource(R.drawable.game_type_crazy_press);
			intent.putExtra("GameMode", 2);
			break;
		case R.id.game_sitelupu_play:
			// The reused intent carries whichever mode was tapped last. This screen is not
			// finished, so Back from the game returns here.
			if(modeChosen)startActivity(intent);
			else showToast("请选择游戏难度");
			break;
		}
	}
}
