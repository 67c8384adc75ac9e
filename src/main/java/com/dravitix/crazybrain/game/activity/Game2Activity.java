/*
 * Runs a timed tap round on a GridView backed by Game2Adapter. intL holds positions from the
 * adapter; a tap on its last entry counts as a hit, and a tap on any earlier entry ends the game.
 * One second after each hit the code calls addOneData, re-reads intL and restarts the ten-second
 * countdown, so the score is intL.size()-1. A Runnable on the update Handler reposts itself and
 * advances elapsedSeconds while pauseFlag is true; reaching 10 saves the score and opens the score
 * screen, as a wrong tap also does.
 */
package com.dravitix.crazybrain.game.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.game.adapter.Game2Adapter;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class Game2Activity extends BaseActivity {

	@ViewInject(id=R.id.continueGame,click="onclick")
	LinearLayout continueGame;
	
	@ViewInject(id=R.id.goGameHome,click="onclick")
	LinearLayout goGameHome;
	
	@ViewInject(id=R.id.restartGame,click="onclick")
	LinearLayout restartGame;
	
	/**
	 * Shown while playing and hidden while paused, the opposite of pause_rl_show.
	 */
	@ViewInject(id = R.id.pause_ll)
	LinearLayout pause_ll;
	
	@ViewInject(click = "onclick", id = R.id.game_pause)
	ImageView game_pause;
	
	@ViewInject(id = R.id.game_gridview)
	GridView game_gridview;
	private Game2Adapter game2Adapter;
	
	@ViewInject(id = R.id.pause_rl_show)
	RelativeLayout pause_rl_show;
	
	private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
	
	private ProgressBar progressbar;
	
	/**
	 * Its last element is the position a tap must hit, and its size minus one is the score.
	 */
	private List<Integer> intL;
	
	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.goGameHome:
				this.finish();
				break;
			case R.id.continueGame:
				pauseFlag = true;
				pause_ll.setVisibility(View.VISIBLE);
				game_pause.setVisibility(View.VISIBLE);
				pause_rl_show.setVisibility(View.INVISIBLE);
				break;
			case R.id.restartGame:
				pause_ll.setVisibility(View.VISIBLE);
				game_pause.setVisibility(View.VISIBLE);
				pause_rl_show.setVisibility(View.INVISIBLE);
				// -1 so the next tick sets the bar to 0. reStartNewFind then builds a new adapter
				// and list.
				elapsedSeconds=-1;
				pauseFlag = true;
				reStartNewFind();
				break;
			case R.id.game_pause:
				pauseFlag = false;
				pause_ll.setVisibility(View.INVISIBLE);
				game_pause.setVisibility(View.INVISIBLE);
				pause_rl_show.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	private void findViewsProgressBar() {
		progressbar = (ProgressBar) findViewById(R.id.progressbar2);
		// Ten one-second ticks per find. The elapsedSeconds == 10 check in myTimer depends on this
		// value.
		progressbar.setMax(10);
		progressbarMax = progressbar.getMax();
		myTimer();
	}
	
	// Ticks once per second while the game is not paused
	private void myTimer() {
		// Reposts itself every second until onDestroy removes it.
		update.postDelayed(new Runnable() {
			public void run() {
				if (elapsedSeconds < progressbarMax && pauseFlag) {
					elapsedSeconds = doWork();
					update.sendEmptyMessage(COUNTDOWN);
					// Sent once, because the guard above stops counting at 10.
					if (elapsedSeconds == 10) {
						update.sendEmptyMessage(COUNTDOWN_OVER);
					}
				}
				myTimer();
			}

		}, 1000);
	}

	public int doWork() {
		return ++elapsedSeconds;
	}

	int elapsedSeconds = 0;
	int progressbarMax = 0;
	private boolean pauseFlag = true;
	
	private static final int COUNTDOWN = 100;
	private static final int COUNTDOWN_OVER = 101;
	
	Handler update = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case COUNTDOWN:
					progressbar.setProgress(elapsedSeconds);
					break;
				case COUNTDOWN_OVER:
					// The score is intL.size()-1, so four entries give 3. It is saved as a string
					// and passed as an int extra.
					saveNewFindScoreSharePerference(String.valueOf(intL.size()-1), true);
					Intent intent  = new Intent(Game2Activity.this, NewFindScoreActivity.class);
					intent.putExtra("GameScore", intL.size()-1);
					startActivity(intent );
					finish();
					break;
					
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game2);
		soundPool.load(this, R.raw.button13, 1);
		soundPool.load(this, R.raw.button4, 1);
		// The timer starts first, but its first tick runs a second later, after onCreate has set
		// intL, which COUNTDOWN_OVER reads.
		findViewsProgressBar();
		reStartNewFind();

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		pauseFlag = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes only while the pause overlay is hidden.
		pauseFlag = pause_rl_show.getVisibility() != View.VISIBLE;
	}
	
	private void reStartNewFind() {
		// Builds a new adapter on each call, so a restart drops every position collected so far.
		game2Adapter = new Game2Adapter(this);
		game_gridview.setAdapter(game2Adapter);
		intL = game2Adapter.getIntL();
		game_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				Intent coverIntent = new Intent(Game2Activity.this,MyCoverActivity.class);
				// Holds the count before this hit is added.
				coverIntent.putExtra("SucessAccount", intL.size()-1);
				if(position==intL.get(intL.size()-1)){
					startActivity(coverIntent);
					if ( MyApplication.isVoice()) {
						soundPool.play(1, 1, 1, 0, 0, 1);
					}
					
					// After one second, calls addOneData and re-reads intL so later taps and the
					// score see the change, then resets the countdown to 0.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							game2Adapter.addOneData();
							intL = game2Adapter.getIntL();
							elapsedSeconds=0;
							progressbar.setProgress(elapsedSeconds);
						}
					}, 1000);
				}else if(intL.contains(position)){
					game2Adapter.setSeclection(intL.get(intL.size()-1));
					game2Adapter.notifyDataSetChanged();
					if ( MyApplication.isVoice()) {
						soundPool.play(2, 1, 1, 0, 0, 1);
					}
					saveNewFindScoreSharePerference(String.valueOf(intL.size()-1), true);
					Intent intent  = new Intent(Game2Activity.this, NewFindScoreActivity.class);
					intent.putExtra("GameScore", intL.size()-1);
					startActivity(intent );
					finish();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-reposting timer and frees the sounds.
		update.removeCallbacksAndMessages(null);
		soundPool.release();
	}

}
