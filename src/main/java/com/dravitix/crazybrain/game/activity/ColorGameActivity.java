/*
 * Runs a one-minute color-word round. textView1 shows a color word drawn in an ink color, and the
 * player taps whichever of textView3 or textView4 names that ink color. Mode 2 builds each
 * question with autoColor, from three possible pairs; any other mode uses autoColorSample, which
 * draws only red and green. Either one returns the ink color, which is kept in color; onclick
 * checks a tap against it and then draws a new question. A Runnable on the update Handler reposts
 * itself and advances elapsedSeconds once a second while pauseFlag is true, and at 60 the Handler
 * saves count and opens the score screen.
 */
package com.dravitix.crazybrain.game.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

public class ColorGameActivity extends BaseActivity {
	
	/**
	 * Shows error_count, the number of wrong taps this round.
	 */
	@ViewInject(id = R.id.error)
	TextView error;
	
	@ViewInject(id=R.id.continueGame,click="onclick")
	LinearLayout continueGame;
	@ViewInject(id=R.id.goGameHome,click="onclick")
	LinearLayout goGameHome;
	@ViewInject(id=R.id.restartGame,click="onclick")
	LinearLayout restartGame;
	
	/**
	 * textView1 is the prompt. It and textView2 (the score display) have the click binding, but
	 * onclick has no case for either, so taps on them do nothing.
	 */
	@ViewInject(click = "onclick", id = R.id.textView1)
	TextView textView1;
	@ViewInject(click = "onclick", id = R.id.textView2)
	TextView textView2;
	/**
	 * textView3 and textView4 are the two answer options; onclick scores a tap by comparing their
	 * text with the Chinese name of color.
	 */
	@ViewInject(click = "onclick", id = R.id.textView3)
	TextView textView3;
	@ViewInject(click = "onclick", id = R.id.textView4)
	TextView textView4;

	@ViewInject(click = "onclick", id = R.id.game_pause)
	ImageView game_pause;

	/**
	 * Pause overlay. onResume reads its visibility to decide whether the countdown may run again.
	 */
	@ViewInject(id = R.id.pause_rl_show)
	RelativeLayout pause_rl_show;
	@ViewInject(id = R.id.pause_rl)
	RelativeLayout pause_rl;
	
	/**
	 * Ink color of the current prompt, as one of the English keys used by setTextViewColor.
	 */
	private String color;
	/**
	 * Each row is the pair of colors one mode-2 question uses. Both options show the two words of
	 * one row, so exactly one option can name the prompt's ink color.
	 */
	private String[][] dataTotal = { {"red","green" },{"yellow","purple" },{"orange","blue" } } ;
	/**
	 * onclick plays sound ID 1 on a right answer and ID 2 on a wrong one; onDestroy releases the
	 * pool.
	 */
	private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);  
	
	/**
	 * Only 2 selects autoColor; any other value, including -1 for a missing extra, gives red/green
	 * questions.
	 */
	private int mode;
	private int error_count;
	/**
	 * count is the score; a wrong tap lowers it by one but never below 0.
	 */
	private int count;

	/**
	 * Consumes the back key, which closes the game without saving a score; other keys (volume and
	 * the like) get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
			default:
				break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	};
	

	private ProgressBar progressbar = null;
	private static final int COUNTDOWN = 100;
	private static final int COUNTDOWN_OVER = 101;
	/**
	 * elapsedSeconds goes to -1 so the next tick makes it 0 and empties the bar, which means a
	 * restarted round reaches 60 after 61 ticks. pauseFlag is set so the countdown runs even if it
	 * was paused.
	 */
	private void reMyStart() {
		elapsedSeconds = -1;
		pauseFlag = true;
		count = 0;
		textView2.setText("0");
		error_count = 0;
		error.setText("0");
		if (mode == 2) {
			color = autoColor();
		} else {
			color = autoColorSample();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_game);

		soundPool.load(this, R.raw.button13, 1);
		soundPool.load(this, R.raw.button4, 1);
		setFonts(textView2);
		setFonts(textView1);
		setFonts(textView3);
		setFonts(textView4);
		Intent intent = getIntent();
		mode = intent.getIntExtra("GameMode", -1);
		if (mode == 2) {
			color = autoColor();
		} else {
			color = autoColorSample();
		}
		// Starts the countdown only after the first question is on screen; the first tick comes a
		// second later.
		findViewsProgressBar();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping freezes the countdown, and onResume lets it run again unless the pause menu is shown.
		pauseFlag = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Lets the countdown run only while the pause overlay is hidden, so a game the player
		// paused stays paused after returning.
		pauseFlag=pause_rl_show.getVisibility()!=View.VISIBLE;
	}
	private String autoColorSample() {
		Random rand = new Random(System.currentTimeMillis());
		String [] dataItem = { "red","green" };
		
		// The prompt's ink color and word are drawn separately, so they may differ: for example,
		// 红色 drawn in green ink.
		String color = dataItem[auto(2)];
		this.setTextViewColor(textView1, color);

		String word = dataItem[auto(rand,2)];
		this.setTextViewWord(textView1, word);
		
		
		Random optionRandom = new Random();
		int colorIndex = optionRandom.nextInt(2);
		int wordIndex = optionRandom.nextInt(2);
		Log.i("ColorGameActivity", "colorIndex  "+colorIndex+"-----wordIndex   "+wordIndex);
		int colorindex2;
		// Option 4 takes the other index for both color and word, so the options never share a
		// word or an ink color. Example: colorIndex 1 and wordIndex 0 give option 3 green ink
		// reading 红色, and option 4 red ink reading 绿色.
		if(colorIndex==0){
			colorindex2=1;
		}else {
			colorindex2=0;
		}
		int wordIndex2;
		if(wordIndex==0){
			wordIndex2=1;
		}else {
			wordIndex2=0;
		}
		
		String color3 = dataItem[colorIndex];
		String word3 = dataItem[wordIndex];
		this.setTextViewColor(textView3, color3);
		this.setTextViewWord(textView3, word3);
		
		String color4 = dataItem[colorindex2];
		String word4 = dataItem[wordIndex2];
		this.setTextViewColor(textView4, color4);
		this.setTextViewWord(textView4, word4);
		
		// The prompt's ink color; the caller stores it in color for scoring.
		return color;
	}

	private String autoColor() {
		Random rand = new Random(System.currentTimeMillis());
		// Picks one of the three rows; the rest of the question uses only that pair, in the same
		// way autoColorSample uses red/green.
		String[] dataItem = dataTotal[auto(rand,3)];
		Random wordRandom = new Random(System.currentTimeMillis());
		
		String color = dataItem[auto(2)];
		this.setTextViewColor(textView1, color);

		String word = dataItem[auto(wordRandom,2)];
		this.setTextViewWord(textView1, word);
		
		Random optionRandom = new Random();
		int colorIndex = optionRandom.nextInt(2);
		int wordIndex = optionRandom.nextInt(2);
		Log.i("ColorGameActivity", "colorIndex  "+colorIndex+"-----wordIndex   "+wordIndex);
		int colorindex2;
		if(colorIndex==0){
			colorindex2=1;
		}else {
			colorindex2=0;
		}
		int wordIndex2;
		if(wordIndex==0){
			wordIndex2=1;
		}else {
			wordIndex2=0;
		}
		
		String color3 = dataItem[colorIndex];
		String word3 = dataItem[wordIndex];
		this.setTextViewColor(textView3, color3);
		this.setTextViewWord(textView3, word3);
		
		String color4 = dataItem[colorindex2];
		String word4 = dataItem[wordIndex2];
		this.setTextViewColor(textView4, color4);
		this.setTextViewWord(textView4, word4);
		
		return color;
	}

	/**
	 * A name outside the six colors leaves the text color unchanged.
	 */
	private void setTextViewColor(TextView textView, String color) {
		switch (color) {
			case "red":
				textView.setTextColor(this.getResources().getColor(R.color.game_red));
				break;
			case "green":
				textView.setTextColor(this.getResources().getColor(R.color.game_green));
				break;
			case "blue":
				textView.setTextColor(this.getResources().getColor(R.color.game_blue));
				break;
			case "yellow":
				textView.setTextColor(this.getResources().getColor(R.color.game_yellow));
				break;
			case "purple":
				textView.setTextColor(this.getResources().getColor(R.color.game_purple));
				break;
			case "orange":
				textView.setTextColor(this.getResources().getColor(R.color.game_orange));
				break;
			default:
				break;
		}
	}

	/**
	 * These strings must match switchEnglishToChinise exactly, because onclick compares the option
	 * text with its result.
	 */
	private void setTextViewWord(TextView textView, String word) {
		switch (word) {
			case "red":
				textView.setText("红色");
				break;
			case "green":
				textView.setText("绿色");
				break;
			case "blue":
				textView.setText("蓝色");
				break;
			case "yellow":
				textView.setText("黄色");
				break;
			case "purple":
				textView.setText("紫色");
				break;
			case "orange":
				textView.setText("橙色");
				break;
			default:
				break;
		}
	}
	
	/**
	 * Returns an empty string for a name outside the six colors.
	 */
	private String switchEnglishToChinise(String word) {
		String str = "";
		switch (word) {
			case "red":
				str="红色";
				break;
			case "green":
				str="绿色";
				break;
			case "blue":
				str="蓝色";
				break;
			case "yellow":
				str="黄色";
				break;
			case "purple":
				str="紫色";
				break;
			case "orange":
				str="橙色";
				break;
			default:
				break;
		}
		return str;
	}
	
	
	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.textView3:
				// Right when the option reads the Chinese name of the prompt's ink color; for
				// example, a prompt of 红色 in green ink makes 绿色 the answer.
				if(textView3.getText().toString().equals(switchEnglishToChinise(color))){
					textView2.setText(String.valueOf(++count));
					if (MyApplication.isVoice()) {
						soundPool.play(1, 1, 1, 0, 0, 1);
					}
				}else {
					if (MyApplication.isVoice()) {
						soundPool.play(2, 1, 1, 0, 0, 1);
					}
					error.setText(String.valueOf(++error_count));
					// Keeps the score at 0 or above: from 3 a miss gives 2, and from 0 it stays 0.
					if(count>=1){
						textView2.setText(String.valueOf(--count));
					}
				}
				// Every tap on an option, right or wrong, replaces the question.
				if (mode == 2) {
					color = autoColor();
				} else {
					color = autoColorSample();
				}
				break;
			case R.id.goGameHome:
				this.finish();
				break;
			case R.id.continueGame:
				// Resumes the countdown and hides the overlay.
				pauseFlag = true;
				pause_rl.setVisibility(View.VISIBLE);
				game_pause.setVisibility(View.VISIBLE);
				pause_rl_show.setVisibility(View.INVISIBLE);
				break;
			case R.id.restartGame:
				pause_rl.setVisibility(View.VISIBLE);
				game_pause.setVisibility(View.VISIBLE);
				pause_rl_show.setVisibility(View.INVISIBLE);
				// reMyStart sets pauseFlag itself, so the countdown resumes.
				reMyStart();
				break;
			case R.id.game_pause:
				// Stops the countdown and shows the pause overlay.
				pauseFlag = false;
				pause_rl.setVisibility(View.INVISIBLE);
				game_pause.setVisibility(View.INVISIBLE);
				pause_rl_show.setVisibility(View.VISIBLE);
				break;
			case R.id.textView4:
				// Scored the same way as textView3.
				if(textView4.getText().toString().equals(switchEnglishToChinise(color))){
					textView2.setText(String.valueOf(++count));
					if (MyApplication.isVoice()) {
						soundPool.play(1, 1, 1, 0, 0, 1);
					}
				}else {
					if (MyApplication.isVoice()) {
						soundPool.play(2, 1, 1, 0, 0, 1);
					}
					error.setText(String.valueOf(++error_count));
					if(count>=1){
						textView2.setText(String.valueOf(--count));
					}
				}
				if (mode == 2) {
					color = autoColor();
				} else {
					color = autoColorSample();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Uses a new Random on each call.
	 */
	private int auto(int i) {
		return new Random().nextInt(i);
	}
	private int auto(Random rand,int i) {
		return rand.nextInt(i);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing all callbacks stops the timer Runnable, which otherwise reposts itself each
		// second.
		update.removeCallbacksAndMessages(null);
		soundPool.release();
	}
	
	int elapsedSeconds = 0;
	int progressbarMax = 0;
	private boolean pauseFlag = true;
	
	/**
	 * Created on the main thread, so handleMessage and the timer Runnable both run there and read
	 * the same fields in turn.
	 */
	Handler update = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case COUNTDOWN:
					progressbar.setProgress(elapsedSeconds);
					break;
				case COUNTDOWN_OVER:
					// Saves the score under the current mode, then replaces this screen with the
					// score screen, passing the score as a string along with the mode.
					saveSiTeLuPuScoreSharePerference(mode,String.valueOf(count), true);
					Intent intent  = new Intent(ColorGameActivity.this, SiTeLuPuScoreActivity.class);
					intent.putExtra("GameScore", String.valueOf(count));
					intent.putExtra("GameMode", mode);
					startActivity(intent );
					finish();
					break;
					
				default:
					break;
			}
		}
	};

	private void findViewsProgressBar() {
		progressbar = (ProgressBar) findViewById(R.id.progressbar2);
		// 60 ticks at one per second give a one-minute round. progressbarMax and the
		// elapsedSeconds==60 check in myTimer depend on this value.
		progressbar.setMax(60);
		progressbarMax = progressbar.getMax();
		myTimer();
	}

	// Ticks once per second while the game is not paused
	private void myTimer() {
		update.postDelayed(new Runnable() {
			public void run() {
				// This reschedules itself every second, paused or not, until onDestroy. Once
				// elapsedSeconds reaches progressbarMax the guard stops counting, so COUNTDOWN_OVER is
				// sent once per run.
				if (elapsedSeconds < progressbarMax && pauseFlag)
				{
					elapsedSeconds = doWork();
					update.sendEmptyMessage(COUNTDOWN);
					if(elapsedSeconds==60){
						update.sendEmptyMessage(COUNTDOWN_OVER);
					}
				}
				myTimer();
			}

		}, 1000);
	}
	
	/**
	 * Increments and returns elapsedSeconds; myTimer assigns the result back to the same field.
	 */
	public int doWork() {
		return ++elapsedSeconds;
	}
}
