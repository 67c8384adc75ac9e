/*
 * Shows the result of a finished mahjong round. onCreate reads the score string and mode number
 * from the launching Intent, picks the mode image and label, draws the score as two digit images,
 * and fills in the stored best score for that mode and the player name. onclick handles the three
 * buttons: closing the page, starting MaJiangActivity again in the same mode, or sharing a text
 * built from modeStr and score. Mode 12 counts as crazy mode; any other value, including the
 * missing-extra default -1, counts as general mode.
 */
package com.dravitix.crazybrain.majiang;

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
 * 疯狂麻将成绩
 * 
 * 
 */
public class MaJiangScoreActivity extends BaseActivity {

	@ViewInject(id = R.id.majiang_score1)
	TextView majiang_score1;

	@ViewInject(id = R.id.majiang_score2)
	TextView majiang_score2;
	
	@ViewInject(click = "onclick", id = R.id.goGameHome)
	LinearLayout goGameHome;// 回到游戏首页

	@ViewInject(click = "onclick", id = R.id.restartGame)
	LinearLayout restartGame;// 重新开始游戏

	@ViewInject(click = "onclick", id = R.id.goShare)
	LinearLayout goShare;// 炫耀一下

	@ViewInject(id = R.id.bestScore)
	TextView bestScore;// 最好成绩

	@ViewInject(id = R.id.majiang_result_name)
	TextView majiang_result_name;// 玩家姓名

	@ViewInject(id = R.id.majiang_mode)
	ImageView majiang_mode;// 游戏模式

	private int mode;
	private String score;
	private String modeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_majiang_result);
		this.score = getIntent().getStringExtra("GameScore");
		this.mode = getIntent().getIntExtra("GameMode", -1);
		
		// modeStr is set here because the share text in onclick reads it later.
		if (mode == 12) {
			majiang_mode.setImageResource(R.drawable.selector_majiang_crazy);
			modeStr = "疯狂模式";
		} else {
			majiang_mode.setImageResource(R.drawable.selector_majiang_general);
			modeStr = "普通模式";
		}
		// GameScore must be a decimal integer string for Integer.valueOf to succeed; for example
		// "7" is drawn as 0 and 7.
		setTimeOrScore(majiang_score1, majiang_score2,
				Integer.valueOf(score));
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this, "MaJiangScore");
		// The best score is looked up by the same mode number that chose the image above.
		bestScore.setText(sharePreferenceUtil.getMaJiangScore(mode));
		majiang_result_name.setText(MySharePreference.getuserName(this));
	}

	public void onclick(View v) {

		switch (v.getId()) {
		case R.id.goGameHome:// 回到游戏首页
			finish();
			break;
		case R.id.restartGame:// 重新开始游戏,直接再进行游戏
			Intent intent = new Intent(this, MaJiangActivity.class);
			// Only 12 or 4 is ever passed on, so a page opened with mode -1 restarts in general
			// mode (4).
			if (mode == 12) {
				intent.putExtra("GameMode", 12);
			} else {
				intent.putExtra("GameMode", 4);
			}
			startActivity(intent);
			// The result page closes itself, so the new game does not stack on top of it.
			finish();
			break;
		case R.id.goShare:// 炫耀一下
      
			ShareUtil.showShare("疯狂麻将" + modeStr + "，得了" + score + "分" + getResources().getString(R.string.share_down_text3), 2, 3,
					this, true, null, true);
			break;
		}

	}

	/**
	 * 设置成绩
	 * 
	 * @param view1
	 * @param view2
	 * @param timeOrScore
	 */
	private void setTimeOrScore(View view1, View view2,
			int timeOrScore) {

		// Single digits get a fixed zero image on the left, so a score of 5 reads as 05.
		if (timeOrScore < 10) {
			view1.setBackgroundResource(R.drawable.majiang_score_0);

			setBackgroundFromName(view2, timeOrScore + "");
		}

		if (timeOrScore >= 10) {
			// Only the first two characters are drawn; for example 42 becomes images 4 and 2, and
			// 123 shows as 1 and 2.
			char[] digits = (String.valueOf(timeOrScore)).toCharArray();
			setBackgroundFromName(view1, digits[0] + "");
			setBackgroundFromName(view2, digits[1] + "");
		}

	}

	/**
	 * 设置图片
	 * 
	 * @param view
	 * @param name
	 */
	private void setBackgroundFromName(View view, String name) {

		// The drawable is found by the name majiang_score_ plus the digit. getIdentifier returns 0
		// when no such drawable exists.
		int resid = getResources().getIdentifier("majiang_score_" + name,
				"drawable", "com.dravitix.crazybrain");

		view.setBackgroundResource(resid);
	}

}
