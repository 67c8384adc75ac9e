/*
 * Shows the finished MoFangQiang round: the "GameScore" string extra, the best score read from the
 * "MofangQiangScore" preferences file, and the stored user name. The buttons finish the page,
 * restart through GameFangGeActivity, or share a message built from the same score string.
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
 * @ClassName: MoFangQiangScoreActivity <br>
 * @Package: com.dravitix.crazybrain.game.activity <br>
 * @Description: 魔方墙游戏结算页面
 *
 */
public class MoFangQiangScoreActivity extends BaseActivity {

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
	
	
	/**
	 * Kept as the String received, so it is shown and shared without parsing. It is null when the
	 * extra is absent, and Java string concatenation turns that into "null" in the share text.
	 */
	private String score;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_mofangqiang_score);
		
		score = getIntent().getStringExtra("GameScore");
		
		setFonts(game_sitelupu_score);
		setFonts(bestScore);

		game_sitelupu_score.setText(score);
		
		getHistoryBestScore();
		
		user.setText(MySharePreference.getuserName(MoFangQiangScoreActivity.this));

		
	}
	
	/**
	 * Reads the stored best score only to display it behind the history label; this class writes
	 * nothing back.
	 */
	private void getHistoryBestScore() {

		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(MoFangQiangScoreActivity.this, "MofangQiangScore");
		bestScore.setText("历史最佳："+sharePreferenceUtil.getMofangQiangScore());
		
	}

	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.goGameHome:
				finish();
				break;
			case R.id.restartGame:
				// Starts a new round and finishes this page, so the old result does not stay on
				// the back stack.
				Intent intent = new Intent(this, GameFangGeActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.goShare:
				ShareUtil.showShare("魔方墙游戏，得了"+score+"分"+getResources().getString(R.string.share_down_text3), 2, 3, this, true, null, true);
				break;
			default:
				break;
		}
	}

}
