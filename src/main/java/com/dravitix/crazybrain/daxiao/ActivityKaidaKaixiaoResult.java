/*
 * Shows the end of a game: the mode label, the score passed in GameScore, the stored best score
 * for that mode and the user name. Its buttons go back, replay the same mode or share the score.
 */
package com.dravitix.crazybrain.daxiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.SharePreferenceUtil;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.util.ShareUtil;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityKaidaKaixiaoResult extends BaseActivity {
	@ViewInject(click ="onclick", id = R.id.goGameHome)
	LinearLayout goGameHome;
	@ViewInject(click ="onclick", id = R.id.restartGame)
	LinearLayout restartGame;
	@ViewInject(click ="onclick", id = R.id.goShare)
	LinearLayout goShare;
	@ViewInject(id = R.id.game_score)
	TextView game_score;
	@ViewInject(id = R.id.user)
	TextView user;
	@ViewInject(id = R.id.bestScore)
	TextView bestScore;
	@ViewInject(id = R.id.mode_tv)
	TextView mode_tv;
	@ViewInject(id = R.id.imageView1)
	ImageView imageView1;
	private int gameMode;
	private String score;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fx_result);
		imageView1.setImageResource(R.drawable.daxiao_start_logo);
		
		gameMode = getIntent().getIntExtra("GameMode", -1);
		// The score arrives as a String because both senders in ActivityDaXiaoGame put it with
		// String.valueOf.
		score= getIntent().getStringExtra("GameScore");
		
		// Any mode other than 2, including the -1 default when the extra is missing, gets the
		// non-timed label.
		if(gameMode==2){
			mode_tv.setText("限时模式");
		}else{
			mode_tv.setText("闯关模式");
		}
		game_score.setText(score);
		getHistoryBestScore();
		user.setText(MySharePreference.getuserName(this));

	}

	private void getHistoryBestScore() {
		// The best score comes from preferences named DaXiaoScore, looked up by game mode, which
		// ActivityDaXiaoGame updates before opening this screen.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this, "DaXiaoScore");
		bestScore.setText("历史最佳："+sharePreferenceUtil.getDaXiaoScore(gameMode));
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.goGameHome:
			finish();
			break;
		case R.id.restartGame:
			// Replay starts a new game in the same mode and finishes this screen, so pressing back
			// later skips it.
			Intent intent = new Intent(this,ActivityDaXiaoGame.class);
			intent.putExtra("GameMode", gameMode);
			startActivity(intent);
			finish();
			break;
		case R.id.goShare:
			// The shared text puts the score between the game name and a string resource.
			ShareUtil.showShare("开大开小游戏，得了"+score+"分"+getResources().getString(R.string.share_down_text3),2,3,this,true,null,true);
			break;
		default:
			break;
		}

	}

}
