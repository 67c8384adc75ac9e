/*
 * Result screen for the Schulte grid game. onCreate reads the time string "GameScore", "GameMode"
 * and "GameLevel". It sets the mode image and label, shows the grid size and either the time or
 * "Game Over", then fetches the best time for that mode and size from the "ShuErTeScore"
 * preferences file. The fields it fills are reused by onclick, which restarts with the same mode
 * and size or shares a summary.
 */
package com.dravitix.crazybrain.game.activity;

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

/**
 * 
 * @ClassName: ShuErTeScoreActivity
 * @Package: com.dravitix.crazybrain.game.activity
 * @Description: 舒尔特游戏结算页面
 *
 */
public class ShuErTeScoreActivity extends BaseActivity {

	@ViewInject(id = R.id.sitelupuSample)
	ImageView sitelupuSample;
	@ViewInject(id = R.id.game_sitelupu_score)
	TextView game_sitelupu_score;
	@ViewInject(id = R.id.user)
	TextView user;
	@ViewInject(id = R.id.bestScore)
	TextView bestScore;
	@ViewInject(id = R.id.miao)
	TextView miao;
	@ViewInject(id = R.id.shuerte_score_level)
	TextView shuerte_score_level;
	
	@ViewInject(id = R.id.goGameHome, click = "onclick")
	LinearLayout goGameHome;
	@ViewInject(id = R.id.restartGame, click = "onclick")
	LinearLayout restartGame;
	@ViewInject(id = R.id.goShare, click = "onclick")
	LinearLayout goShare;
	
	/**
	 * Set in onCreate and read again by getHistoryScore and the share action. For the image and
	 * label, mode 2 means crazy and any other value means normal.
	 */
	private int mode;
	private int level;
	private String score;
	private String modeStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuerte_score);
		
		score = getIntent().getStringExtra("GameScore");
		mode = getIntent().getIntExtra("GameMode", -1);//1普通 2疯狂
		
		if (mode == 2) {
			sitelupuSample.setImageResource(R.drawable.selector_type_shuerte_crazy);
			modeStr = "疯狂模式";
		}else{
			sitelupuSample.setImageResource(R.drawable.selector_type_shuerte_putong);
			modeStr = "普通模式";
		}
		setFonts(game_sitelupu_score);
		setFonts(bestScore);
		setFonts(shuerte_score_level);

		// The grid size is shown as level*level, so 5 becomes "5*5" and a missing extra shows
		// "-1*-1".
		level = getIntent().getIntExtra("GameLevel", -1);
		shuerte_score_level.setText(level+"*"+level);
		
		// The "GameEndGameOverKill" flag replaces the time with "Game Over" at size 40 and hides
		// the seconds unit. Any other flag shows the received time.
		if (getIntent().getStringExtra("GameEndFlag").equals("GameEndGameOverKill")) {
			game_sitelupu_score.setText("Game Over");
			game_sitelupu_score.setTextSize(40);
			miao.setVisibility(View.GONE);
		}else{
			game_sitelupu_score.setText(score);
		}
		
		
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(ShuErTeScoreActivity.this, "ShuErTeScore");
		
		// Only sizes 3 through 9 look up a best time; any other level leaves bestScore with its
		// layout text.
		switch (level) {
			case 3:
				getHistoryScore(sharePreferenceUtil, 3);
				break;
			case 4:
				getHistoryScore(sharePreferenceUtil, 4);
				break;
			case 5:
				getHistoryScore(sharePreferenceUtil, 5);
				break;
			case 6:
				getHistoryScore(sharePreferenceUtil, 6);
				break;
			case 7:
				getHistoryScore(sharePreferenceUtil, 7);
				break;
			case 8:
				getHistoryScore(sharePreferenceUtil, 8);
				break;
			case 9:
				getHistoryScore(sharePreferenceUtil, 9);
				break;
			default:
				break;
		}
		
		user.setText(MySharePreference.getuserName(ShuErTeScoreActivity.this));

		
	}
	
	/**
	 * Mode 1 reads slot 1, and every other mode value, including -1, reads slot 2. A stored "0"
	 * means no record and is shown as none; otherwise the stored time gets a seconds suffix.
	 */
	private void getHistoryScore(SharePreferenceUtil sharePreferenceUtil,int level) {
		if (mode == 1) {
			if(sharePreferenceUtil.getShuErteScore(1, level).equals("0")){
				bestScore.setText("历史最佳：无");
			}else{
				bestScore.setText("历史最佳："+sharePreferenceUtil.getShuErteScore(1, level)+"秒");
			}
		}else{
			if(sharePreferenceUtil.getShuErteScore(2, level).equals("0")){
				bestScore.setText("历史最佳：无");
			}else{
				bestScore.setText("历史最佳："+sharePreferenceUtil.getShuErteScore(2, level)+"秒");
			}
		}
	}

	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.goGameHome:
				finish();
				break;
			case R.id.restartGame:
				Intent intent = new Intent(this, GameActivity.class);
				// Forwards the incoming mode and level unchanged, so the next round repeats the
				// same settings.
				intent.putExtra("GameMode", getIntent().getIntExtra("GameMode", -1));
				intent.putExtra("GameLevel", getIntent().getIntExtra("GameLevel", -1));
				startActivity(intent);
				finish();
				break;
			// The message joins the mode label and grid size, e.g. 疯狂模式5*5，用了12秒 for a crazy 5*5
			// round finished in 12 seconds.
			case R.id.goShare:
				// A countdown loss has no score: it is shared as a timeout.
				ShareUtil.showShare("舒尔特游戏"+modeStr+level+"*"+level+(score == null ? "，超时未完成" : "，用了"+score+"秒")+getResources().getString(R.string.share_down_text3), 2, 3, ShuErTeScoreActivity.this, true, null, true);
				break;
			default:
				break;
		}
	}

}
