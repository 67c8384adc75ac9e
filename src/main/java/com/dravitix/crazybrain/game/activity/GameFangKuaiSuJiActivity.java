/*
 * Runs a grid-memory game driven by broadcasts: fangkuai builds a random grid and hands it to
 * GameFangkuaiSujiAdapter, and the two receivers registered in onCreate react to round results and
 * score changes. A right or wrong round changes chang, kuan and greenCount and then calls fangkuai
 * again. A score broadcast either bumps the shown score or saves it and moves to
 * SuJiFangKuaiScoreActivity. onDestroy releases the adapter that fangkuai built in onCreate and
 * unregisters both receivers.
 */
package com.dravitix.crazybrain.game.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.game.adapter.GameFangkuaiSujiAdapter;
import com.dravitix.crazybrain.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Memory-grid game: greenCount cells of a chang x kuan grid turn green each round, and the grid
 * grows on a right answer and shrinks on a wrong one.
 */
public class GameFangKuaiSuJiActivity extends BaseActivity{
	/**
	 * Colour per cell index, either "orange" or "green"; the map is reused across rounds and
	 * rewritten from index 0 each time fangkuai runs.
	 */
	@SuppressLint("UseSparseArrays") private Map<Integer, String> data = new HashMap<Integer, String>();
	/**
	 * Indices of the green cells for the current round, as drawn by getAutos.
	 */
	private List<Integer> change = new ArrayList<Integer>();
	private int greenCount = 3;
	/**
	 * chang is the row count and kuan the column count, since kuan is set as the GridView column
	 * count; the receivers keep chang equal to kuan or one less.
	 */
	int chang = 3;
	int kuan = 3;
	@ViewInject(id = R.id.game_fangkuai_gridview)
	GridView game_fangkuai_gridview;
	@ViewInject(id = R.id.game_sujifangkuai_background)
	RelativeLayout game_sujifangkuai_background;
	@ViewInject(id = R.id.defen_txt)
	TextView defen_txt;
	@ViewInject(id = R.id.score)
	TextView score;
	private int scoreCount = 0;
	private GameFangKuaiSuJiRefreshScoreReceiver gameFangKuaiSuJiRefreshScoreReceiver;
	private GameFangKuaiSuJiReceiver gameFangKuaiSuJiReceiver;
	private GameFangkuaiSujiAdapter gameFangkuaiSujiAdapter;
	@ViewInject(id = R.id.pause_rl)
	RelativeLayout pause_rl;
	@ViewInject(id = R.id.pause_rl_show)
	RelativeLayout pause_rl_show;
	@ViewInject(click = "onclick", id = R.id.continueGame)
	LinearLayout continueGame;
	@ViewInject(click = "onclick", id = R.id.restartGame)
	LinearLayout restartGame;
	@ViewInject(click = "onclick", id = R.id.goGameHome)
	LinearLayout goGameHome;
	@ViewInject(click = "onclick", id = R.id.game_pause)
	ImageView game_pause;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_fangkuai_suji);
		fangkuai();
		setFonts(score);
		setFonts(defen_txt);
		
		gameFangKuaiSuJiReceiver = new GameFangKuaiSuJiReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.GameFangKuaiSuJiReceiverAction");
		// Registered here and unregistered in onDestroy; the action string must match whatever
		// sends the round results.
		registerReceiver(gameFangKuaiSuJiReceiver, intentFilter);
		
		gameFangKuaiSuJiRefreshScoreReceiver = new GameFangKuaiSuJiRefreshScoreReceiver();
		IntentFilter intentFilterScore = new IntentFilter();
		intentFilterScore.addAction("GameFangKuaiSuJiRefreshScoreReceiverAction");
		registerReceiver(gameFangKuaiSuJiRefreshScoreReceiver, intentFilterScore);
	}
	
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.goGameHome:
			finish();
			break;
		case R.id.continueGame:
			// While playing, pause_rl and the pause button are shown and the pause overlay
			// pause_rl_show is hidden; the game_pause case swaps these.
			pause_rl.setVisibility(View.VISIBLE);
			game_pause.setVisibility(View.VISIBLE);
			pause_rl_show.setVisibility(View.INVISIBLE);
			break;
		case R.id.restartGame:
			pause_rl.setVisibility(View.VISIBLE);
			game_pause.setVisibility(View.VISIBLE);
			pause_rl_show.setVisibility(View.INVISIBLE);
			// Back to the starting 3x3 grid with three green cells and a zero score before
			// redrawing.
			chang = 3;
			kuan = 3;
			greenCount = 3;
			scoreCount = 0;
			score.setText(scoreCount + "");
			fangkuai();
			break;
		case R.id.game_pause:
			pause_rl.setVisibility(View.INVISIBLE);
			game_pause.setVisibility(View.INVISIBLE);
			pause_rl_show.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		gameFangkuaiSujiAdapter.realease();
		unregisterReceiver(gameFangKuaiSuJiReceiver);
		unregisterReceiver(gameFangKuaiSuJiRefreshScoreReceiver);
	}
	// 画出随机方块
	private void fangkuai() {
		// This local is the larger grid side and is used only for sizing.
		int max;
		if (chang > kuan) {
			max = chang;
		} else if (chang == kuan) {
			max = chang;
		} else {
			max = kuan;
		}
		// getAutos reads greenCount, so callers update it together with chang and kuan before
		// calling this.
		change = getAutos(chang, kuan);
		for (int i = 0; i < chang * kuan; i++) {
			data.put(i, "orange");
			
		}
		for (int i = 0; i < change.size(); i++) {
			data.put(change.get(i), "green");
		}
		game_fangkuai_gridview.setNumColumns(kuan);
		gameFangkuaiSujiAdapter = new GameFangkuaiSujiAdapter(this, data, chang * kuan, chang, kuan, change);
		game_fangkuai_gridview.setAdapter(gameFangkuaiSujiAdapter);
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) game_fangkuai_gridview.getLayoutParams();
		// Integer division in this order gives square cells: with a 1080 px screen and a 3x4 grid,
		// 1080/4*3 = 810, 810/4 = 202 per cell, so the grid is 808 px wide and 606 px high.
		lParams.width = getScreenWidth() / 4 * 3 / max * kuan;
		lParams.height = getScreenWidth() / 4 * 3 / max * chang;
		game_sujifangkuai_background.setBackgroundResource(R.color.game_sujifangkuai_background);
	}
	
	private List<Integer> getAutos(int chang, int kuan) {
		Random rand = new Random();
		List<Integer> ran = new ArrayList<Integer>();
		// Draws until greenCount distinct indices are found, so greenCount must stay below
		// chang*kuan or this loop never ends.
		while (ran.size() < greenCount) {
			// Indices run from 0 to chang*kuan-1, matching the keys filled in fangkuai.
			int cell = rand.nextInt(chang * kuan);
			if (!ran.contains(cell)) {
				ran.add(cell);
			}
		}
		return ran;
	}
	
	
	private class GameFangKuaiSuJiRefreshScoreReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// ScoreAdd only updates the label; ScoreDelete ends the game by saving the score,
			// opening SuJiFangKuaiScoreActivity with it as the GameScore string extra and
			// finishing this activity.
			if ("ScoreAdd".equals(intent.getStringExtra("ScoreAddOrDelete"))) {
				scoreCount++;
				score.setText(scoreCount+"");
			}
			if ("ScoreDelete".equals(intent.getStringExtra("ScoreAddOrDelete"))) {
				saveSuJiFangKuaiScoreSharePerference(scoreCount + "", true);
				Intent intent2 = new Intent(GameFangKuaiSuJiActivity.this, SuJiFangKuaiScoreActivity.class);
				intent2.putExtra("GameScore", scoreCount + "");
				startActivity(intent2);
				finish();
			}
		}
	}
	
	private class GameFangKuaiSuJiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A wrong round shrinks the grid one step: a square grid loses a row, otherwise it
			// loses a column, so 4x4 with 5 green becomes 3x4 with 4, and 3x4 becomes 3x3 with 3;
			// the floors of 3 stop it at the starting grid.
			if (intent.getStringExtra("GameFangKuaiSuJiReceiverActionErrorOrRight").equals("GameFangKuaiSuJiReceiverActionError")) {
				if (chang == kuan) {
					if (chang > 3 && greenCount > 3) {
						chang = chang - 1;
						greenCount = greenCount - 1;
					}
				} else {
					if (kuan > 3 && greenCount > 3) {
						kuan = kuan - 1;
						greenCount = greenCount - 1;
					}
				}
				fangkuai();
			} else if (intent.getStringExtra("GameFangKuaiSuJiReceiverActionErrorOrRight").equals("GameFangKuaiSuJiReceiverActionRight")) {
				
				// A right round grows the grid one step: a square grid gains a column, otherwise
				// it gains a row, giving 3x3, 3x4, 4x4 and so on up to 6x6 and then 6x7 with 10
				// green; at 6x7 kuan is 7, so neither branch grows it further.
				if (chang == kuan) {
					if (kuan < 7) {
						kuan = kuan + 1;
						greenCount = greenCount + 1;
					}
				} else {
					if (kuan < 7) {
						chang = chang + 1;
						greenCount = greenCount + 1;
					}
				}
				fangkuai();
			}
		}
	}
}
