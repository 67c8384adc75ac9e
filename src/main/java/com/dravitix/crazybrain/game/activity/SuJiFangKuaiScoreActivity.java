/*
 * Result screen for the memory-block game. It shows the score from the GameScore extra, the stored
 * best from the SuJiFangKuaiScore preferences and the user's name, with buttons to go home, replay
 * or share the score.
 */
package com.dravitix.crazybrain.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.SharePreferenceUtil;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.util.ShareUtil;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 速记方块游戏成绩界面
 */
public class SuJiFangKuaiScoreActivity extends BaseActivity{

	@ViewInject(id=R.id.game_sitelupu_score)TextView game_sitelupu_score;
	@ViewInject(id=R.id.bestScore)TextView bestScore;
	@ViewInject(id=R.id.user)TextView user;
	@ViewInject(id=R.id.goGameHome,click="onclick")LinearLayout goGameHome;
	@ViewInject(id=R.id.restartGame,click="onclick")LinearLayout restartGame;
	@ViewInject(id=R.id.goShare,click="onclick")LinearLayout goShare;
	@ViewInject(id=R.id.miao)TextView miao;
	private String score;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_sujifangkuai_score);
		// The score arrives as a string and is shown exactly as given, the same as in the share
		// text.
		score=getIntent().getStringExtra("GameScore");
		//修改字体
		setFonts(game_sitelupu_score);
		setFonts(bestScore);
		game_sitelupu_score.setText(score);
		getHistoryBestScore();
		user.setText(MySharePreference.getuserName(SuJiFangKuaiScoreActivity.this));
	}
	/**
	 * This is read only during onCreate, so a record saved while this screen is open does not show
	 * here.
	 */
	private void getHistoryBestScore(){
		SharePreferenceUtil sp=new SharePreferenceUtil(SuJiFangKuaiScoreActivity.this, "SuJiFangKuaiScore");
		bestScore.setText("历史最佳："+sp.getSuJiFangKuaiScore());
	}
	public void onclick(View v){
		switch(v.getId()){
		case R.id.goGameHome:
			finish();
			break;
		case R.id.restartGame:
			// Launches a fresh game with no extras, and finishes this screen so Back from that
			// game skips the old result.
			Intent intent=new Intent(SuJiFangKuaiScoreActivity.this,GameFangKuaiSuJiActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.goShare:
			// The share text embeds the same score string that is shown on screen.
			ShareUtil.showShare("速记方块游戏，得了"+score+"分"+getResources().getString(R.string.share_down_text3), 2, 3, this, true, null, true);
			break;
		}
	}
}
