/*
 * Start screen for the Schulte game, where the player picks normal or crazy mode and then one of
 * seven grid levels from 3 to 9. One Intent to GameActivity is built in onCreate and kept in a
 * field. The mode buttons overwrite its GameMode extra, and the level buttons add GameLevel and
 * then launch it. GameMode also serves as the screen's current mode: onResume reads it back to
 * choose which stored best times to show.
 */
package com.dravitix.crazybrain.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.SharePreferenceUtil;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 舒尔特游戏开始界面
 */
public class ShuErTeStartActivity extends BaseActivity{
	
	/**
	 * The click attribute sends taps on these buttons to onclick by name, so renaming that method
	 * breaks the binding.
	 */
	@ViewInject(id=R.id.shuerteSample,click="onclick")ImageView shuerteSample;
	@ViewInject(id=R.id.shuerteDifficult,click="onclick")ImageView shuerteDifficult;
	@ViewInject(id=R.id.shuerte3,click="onclick")ImageView shuerte3;
	@ViewInject(id=R.id.shuerte4,click="onclick")ImageView shuerte4;
	@ViewInject(id=R.id.shuerte5,click="onclick")ImageView shuerte5;
	@ViewInject(id=R.id.shuerte6,click="onclick")ImageView shuerte6;
	@ViewInject(id=R.id.shuerte7,click="onclick")ImageView shuerte7;
	@ViewInject(id=R.id.shuerte8,click="onclick")ImageView shuerte8;
	@ViewInject(id=R.id.shuerte9,click="onclick")ImageView shuerte9;
	/**
	 * There is one label per level, filled with the best time for the mode currently selected.
	 */
	@ViewInject(id=R.id.shuerte_score3)TextView shuerte_score3;
	@ViewInject(id=R.id.shuerte_score4)TextView shuerte_score4;
	@ViewInject(id=R.id.shuerte_score5)TextView shuerte_score5;
	@ViewInject(id=R.id.shuerte_score6)TextView shuerte_score6;
	@ViewInject(id=R.id.shuerte_score7)TextView shuerte_score7;
	@ViewInject(id=R.id.shuerte_score8)TextView shuerte_score8;
	@ViewInject(id=R.id.shuerte_score9)TextView shuerte_score9;
	/**
	 * The same Intent is reused for every launch, and earlier extras stay on it until overwritten.
	 * GameLevel from a previous round remains until the next level button replaces it.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_shuerte);
		intent=new Intent(this,GameActivity.class);
		// Normal mode (1) is the default, which matches the pressed image set on the next line.
		intent.putExtra("GameMode", 1);
		shuerteSample.setImageResource(R.drawable.shuerte_putong_press);
	}
	@Override
	public void onResume(){
		super.onResume();
			// This runs on first display and again on each return from a game, so a new record
			// appears without reopening the screen.
			if(intent.getIntExtra("GameMode", -1)==1)
				simpleHistoryScore();
			if(intent.getIntExtra("GameMode", -1)==2)
				difficutHistoryScore();
	}
	/**
	 *获取普通模式每个level的历史最高成绩
	 */
	private void simpleHistoryScore(){
		// Scores live in the ShuErTeScore preferences, keyed by mode and level. A stored "0" means
		// there is no record yet and blanks the label; any other value gets the seconds suffix, so
		// "12" becomes "12秒".
		SharePreferenceUtil sp=new SharePreferenceUtil(ShuErTeStartActivity.this, "ShuErTeScore");
		if(sp.getShuErteScore(1, 3).equals("0"))shuerte_score3.setText("");
		else shuerte_score3.setText(sp.getShuErteScore(1, 3)+"秒");
		if(sp.getShuErteScore(1, 4).equals("0"))shuerte_score4.setText("");
		else shuerte_score4.setText(sp.getShuErteScore(1, 4)+"秒");
		if(sp.getShuErteScore(1, 5).equals("0"))shuerte_score5.setText("");
		else shuerte_score5.setText(sp.getShuErteScore(1, 5)+"秒");
		if(sp.getShuErteScore(1, 6).equals("0"))shuerte_score6.setText("");
		else shuerte_score6.setText(sp.getShuErteScore(1, 6)+"秒");
		if(sp.getShuErteScore(1, 7).equals("0"))shuerte_score7.setText("");
		else shuerte_score7.setText(sp.getShuErteScore(1, 7)+"秒");
		if(sp.getShuErteScore(1, 8).equals("0"))shuerte_score8.setText("");
		else shuerte_score8.setText(sp.getShuErteScore(1, 8)+"秒");
		if(sp.getShuErteScore(1, 9).equals("0"))shuerte_score9.setText("");
		else shuerte_score9.setText(sp.getShuErteScore(1, 9)+"秒");
	}
	/**
	 * 获取疯狂模式每个level的历史最高成绩
	 */
	private void difficutHistoryScore(){
		// This matches the normal-mode reader but uses mode 2, so the two must change together if
		// the storage keys change.
		SharePreferenceUtil sp=new SharePreferenceUtil(ShuErTeStartActivity.this, "ShuErTeScore");
		if(sp.getShuErteScore(2, 3).equals("0"))shuerte_score3.setText("");
		else shuerte_score3.setText(sp.getShuErteScore(2, 3)+"秒");
		if(sp.getShuErteScore(2, 4).equals("0"))shuerte_score4.setText("");
		else shuerte_score4.setText(sp.getShuErteScore(2, 4)+"秒");
		if(sp.getShuErteScore(2, 5).equals("0"))shuerte_score5.setText("");
		else shuerte_score5.setText(sp.getShuErteScore(2, 5)+"秒");
		if(sp.getShuErteScore(2, 6).equals("0"))shuerte_score6.setText("");
		else shuerte_score6.setText(sp.getShuErteScore(2, 6)+"秒");
		if(sp.getShuErteScore(2, 7).equals("0"))shuerte_score7.setText("");
		else shuerte_score7.setText(sp.getShuErteScore(2, 7)+"秒");
		if(sp.getShuErteScore(2, 8).equals("0"))shuerte_score8.setText("");
		else shuerte_score8.setText(sp.getShuErteScore(2, 8)+"秒");
		if(sp.getShuErteScore(2, 9).equals("0"))shuerte_score9.setText("");
		else shuerte_score9.setText(sp.getShuErteScore(2, 9)+"秒");
	}
	public void onclick(View v){
		switch(v.getId()){
		// Switching mode refreshes the labels, swaps the pressed and normal images of the two
		// buttons, and records the mode in the shared intent for the next launch.
		case R.id.shuerteSample:
			simpleHistoryScore();
			shuerteSample.setImageResource(R.drawable.shuerte_putong_press);
			shuerteDifficult.setImageResource(R.drawable.shuerte_crazy_normal);
			intent.putExtra("GameMode", 1);
			break;
		case R.id.shuerteDifficult:
			difficutHistoryScore();
			shuerteSample.setImageResource(R.drawable.shuerte_putong_normal);
			shuerteDifficult.setImageResource(R.drawable.shuerte_crazy_press);
			intent.putExtra("GameMode", 2);
			break;
		case R.id.shuerte3:
			goStartActivity(3);
			break;
		case R.id.shuerte4:
			goStartActivity(4);
			break;
		case R.id.shuerte5:
			goStartActivity(5);
			break;
		case R.id.shuerte6:
			goStartActivity(6);
			break;
		case R.id.shuerte7:
			goStartActivity(7);
			break;
		case R.id.shuerte8:
			goStartActivity(8);
			break;
		case R.id.shuerte9:
			goStartActivity(9);
			break;
		}
	}
	/**
	 * Adds the chosen level to the shared intent, which already carries the current mode, then
	 * starts the game. This screen stays on the back stack.
	 */
	private void goStartActivity(int gameLevel){
		intent.putExtra("GameLevel", gameLevel);
		startActivity(intent);
	}
}
