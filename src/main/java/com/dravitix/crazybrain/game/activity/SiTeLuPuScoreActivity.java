/*
 * Result screen for the Stroop game. It shows the score passed in as the GameScore extra, the
 * stored best for the mode played and the user's name, and offers home, replay and share. Replay
 * and share are disabled at creation, and a delayed task re-enables them two seconds later.
 */
package com.dravitix.crazybrain.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
 * 斯特鲁普游戏成绩界面
 */
public class SiTeLuPuScoreActivity extends BaseActivity{

	@ViewInject(id=R.id.game_sitelupu_score)TextView game_sitelupu_score;
	@ViewInject(id=R.id.bestScore)TextView bestScore;
	@ViewInject(id=R.id.user)TextView user;
	@ViewInject(id=R.id.goGameHome,click="onclick")LinearLayout goGameHome;
	@ViewInject(id=R.id.restartGame,click="onclick")LinearLayout restartGame;
	@ViewInject(id=R.id.goShare,click="onclick")LinearLayout goShare;
	@ViewInject(id=R.id.sitelupuSample)ImageView sitelupuSample;
	private String score;
	private String modeStr;
	private int mode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sitelupu_score);
		restartGame.setClickable(false);
		goShare.setClickable(false);
		score=getIntent().getStringExtra("GameScore");
		// Any mode other than 2 is shown and replayed as normal mode, including the -1 default
		// when the extra is missing.
		mode=getIntent().getIntExtra("GameMode", -1);
		if(mode==2){
			sitelupuSample.setImageResource(R.drawable.selector_type_crazy);
			modeStr="疯狂模式";
		}
		else{
			sitelupuSample.setImageResource(R.drawable.selector_type_putong);
			modeStr="普通模式";
		}
		//修改字体
		setFonts(game_sitelupu_score);
		setFonts(bestScore);
		
		game_sitelupu_score.setText(score);
		SharePreferenceUtil sp=new SharePreferenceUtil(SiTeLuPuScoreActivity.this, "SiTeLuPu");
		// The best score comes from the SiTeLuPu preferences for the same mode value.
		bestScore.setText("历史最佳："+sp.getSiTeLuPuScore(mode));
		user.setText(MySharePreference.getuserName(SiTeLuPuScoreActivity.this));
		// The 2000 ms delay stops a quick tap from restarting or sharing as soon as the result
		// appears. Going home stays clickable the whole time.
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				restartGame.setClickable(true);
				goShare.setClickable(true);
				
			}
			
		}, 2000);
	}
	public void onclick(View v){
		switch(v.getId()){
		case R.id.goGameHome:
			finish();
			break;
		case R.id.restartGame:
			// Replays with the same mode. Calling finish removes this result screen, so Back from
			// the new game does not return to it.
			Intent intent=new Intent(SiTeLuPuScoreActivity.this,ColorGameActivity.class);
			if(mode==2)
				intent.putExtra("GameMode",2);
			else 
				intent.putExtra("GameMode",1);
			startActivity(intent);
			finish();
			break;
		case R.id.goShare:
			ShareUtil.showShare("斯特鲁普"+modeStr+"，得了"+score+"分"+getResources().getString(R.string.share_down_text3), 2, 3, this, true, null, true);
			break;
		}
	}
}
