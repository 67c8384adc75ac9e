/*
 * Shows the end of a direction game. It reads GameMode and GameScore from the intent, labels mode
 * 2 as timed and any other value as level mode, and shows the score. It also shows the best score
 * that SharePreferenceUtil keeps under "FXScore" for this mode, and the user name. Restart opens a
 * new ActivityFXGame with the same mode and closes this screen; share sends the score text through
 * ShareUtil.
 */
package com.dravitix.crazybrain.fangxiang;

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

public class ActivityFXResult extends BaseActivity {

	//高层参数
	@ViewInject(id = R.id.mode_tv)
	TextView mode_tv;
	@ViewInject(id = R.id.game_score)
	TextView game_score;
	@ViewInject(id = R.id.bestScore)
	TextView bestScore;
	@ViewInject(id = R.id.restartGame,click="onclick")
	LinearLayout restartGame;
	@ViewInject(id = R.id.goGameHome,click="onclick")
	LinearLayout goGameHome;
	@ViewInject(id = R.id.goShare,click="onclick")
	LinearLayout goShare;
	@ViewInject(id = R.id.user)
	TextView user;
	
	//内部参数
	private int gameMode;//游戏模式
	private String score;//游戏成绩
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fx_result);
		
		/*初始化内部参数*/
		gameMode=getIntent().getIntExtra("GameMode", -1);
		// getStringExtra returns null when the extra is absent, and that null then reaches the
		// score view and the share text.
		score=getIntent().getStringExtra("GameScore");
		
		/*初始化高层参数*/
		if(gameMode==2){
			mode_tv.setText("限时模式");
		}else{
			mode_tv.setText("闯关模式");
		}
		game_score.setText(score);
		//初始化历史最佳
		getHistoryBestScore();
		//初始化用户名
		user.setText(MySharePreference.getuserName(this));
		
	}
	private void getHistoryBestScore() {
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,
				"FXScore");
		// The best score is looked up per mode, so timed and level results are kept apart.
		bestScore.setText("历史最佳："
				+ sharePreferenceUtil.getFXScore(gameMode));
	}
	
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.goGameHome:
			finish();
			break;
		case R.id.restartGame:
			// Passing gameMode on keeps the player in the same mode.
			Intent intent = new Intent(ActivityFXResult.this, ActivityFXGame.class);
			intent.putExtra("GameMode", gameMode);
			startActivity(intent);
			finish();
			break;
		case R.id.goShare:
			ShareUtil.showShare("方向达人游戏，得了"+score+"分"+getResources().getString(R.string.share_down_text3), 2, 3, this, true, null, true);
			break;
		default:
			break;
		}
	}
}
