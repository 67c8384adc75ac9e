/*
 * Result screen for the NewFind game. It shows the integer "GameScore" extra, the best score from
 * the "NewFindScore" preferences file and the stored user name. It offers finish, restart through
 * Game2Activity, or share.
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
 * 
 * @ClassName: NewFindScoreActivity
 * @Package: com.dravitix.crazybrain.game.activity
 * @Description: 新发现游戏结算页面
 *
 */
public class NewFindScoreActivity extends BaseActivity {

	@ViewInject(id = R.id.game_sitelupu_score)
	TextView game_sitelupu_score;
	@ViewInject(id = R.id.user)
	TextView user;
	@ViewInject(id = R.id.bestScore)
	TextView bestScore;
	@ViewInject(id = R.id.miao)
	TextView miao;
	
	@ViewInject(id = R.id.goGameHome, click = "onclick")
	LinearLayout goGameHome;
	@ViewInject(id = R.id.restartGame, click = "onclick")
	LinearLayout restartGame;
	@ViewInject(id = R.id.goShare, click = "onclick")
	LinearLayout goShare;
	
	
	private int score;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_newfind_score);
		
		// A missing extra gives -1, which is then displayed and shared as "-1".
		score = getIntent().getIntExtra("GameScore", -1);
		
		setFonts(game_sitelupu_score);
		setFonts(bestScore);

		game_sitelupu_score.setText(score+"");
		
		getHistoryBestScore();
		
		user.setText(MySharePreference.getuserName(NewFindScoreActivity.this));

		
	}
	
	/**
	 * Reads the stored best score only to display it behind the history label; nothing here
	 * updates it.
	 */
	private void getHistoryBestScore() {

		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(NewFindScoreActivity.this, "NewFindScore");
		bestScore.setText("历史最佳："+sharePreferenceUtil.getNewFindScore());
		
	}

	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.goGameHome:
				finish();
				break;
			case R.id.restartGame:
				// Starts a fresh Game2Activity and finishes this page, so Back from the new round
				// skips this result.
				Intent intent = new Intent(this, Game2Activity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.goShare:
				
				ShareUtil.showShare("新发现游戏，得了"+score+"分"+getResources().getString(R.string.share_down_text3), 2, 3, NewFindScoreActivity.this, true, null, true);
				
				break;
			default:
				break;
		}
	}

}
