/*
 * Runs the direction game: it shows a random arrow image, turns each swipe into a Direction,
 * checks it with FXContorl, and adds or removes a point. GameMode from the intent picks the
 * ending. Mode 1 ends 200 ms after a wrong swipe, and mode 2 shows a 60-second clock driven by
 * updateDate and ends when elapsedSeconds reaches 60. Both endings save the score with
 * saveFXScoreSharePerference, open ActivityFXResult with GameScore and GameMode, and finish. The
 * pause buttons, the swipe handler and the timer all share pauseFlag.
 */
package com.dravitix.crazybrain.fangxiang;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.BuileGestureExt;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityFXGame extends BaseActivity {
	
	// 高层参数
	@ViewInject(id = R.id.fx_arrow)
	ImageView fx_arrow;
	@ViewInject(id = R.id.score_tv)
	TextView score_tv;

	/**
	 * Current points; it never drops below 0 because a wrong swipe only subtracts when the score
	 * is positive.
	 */
	private int score;

	// 中间参数
	private int index;
	/**
	 * Built in onCreate; onTouchEvent forwards every touch to it.
	 */
	private GestureDetector gestureDetector;
	private Handler hanlder;

	// 内部参数
	private int gameMode;// 游戏模式
	/**
	 * play(1, …) and play(2, …) rely on the two load calls in onCreate returning sound IDs 1 and
	 * 2, in that order.
	 */
	private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM,
			5);
	private long vibrateMillis = 200;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing both handlers stops the self-rescheduling timer and any pending mode-1 result
		// launch, so neither fires after the activity is gone.
		updateDate.removeCallbacksAndMessages(null);
		hanlder.removeCallbacksAndMessages(null);
		soundPool.release();
	}

	/******************** 倒计时的变量声明区域start *************************/
	private static final int COUNTDOWN = 100;
	/**
	 * Seconds elapsed in timed mode. The clock shows 60 - elapsedSeconds.
	 */
	private int elapsedSeconds;
	private static final int COUNTDOWN_OVER = 101;
	@ViewInject(id = R.id.theClock)
	TextView theClock;
	@ViewInject(id = R.id.time_ll)
	LinearLayout time_ll;
	@ViewInject(id = R.id.pause_rl_show)
	RelativeLayout pause_rl_show;
	@ViewInject(id = R.id.continueGame, click = "onclick")
	LinearLayout continueGame;
	@ViewInject(id = R.id.restartGame, click = "onclick")
	LinearLayout restartGame;
	@ViewInject(id = R.id.game_pause, click = "onclick")
	ImageView game_pause;
	private boolean pauseFlag = false;
	@ViewInject(id = R.id.goGameHome, click = "onclick")
	LinearLayout goGameHome;

	private Handler updateDate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread; for example, COUNTDOWN with elapsedSeconds 15 shows 45.
			switch (msg.what) {
			case COUNTDOWN:
				theClock.setText((60 - elapsedSeconds) + "");
				break;
			case COUNTDOWN_OVER:
				// This is the mode-2 ending, reached from the tick that sets elapsedSeconds to 60.
				saveFXScoreSharePerference(gameMode, String.valueOf(score), true);
				Intent intent = new Intent(ActivityFXGame.this,
						ActivityFXResult.class);
				intent.putExtra("GameScore", String.valueOf(score));
				intent.putExtra("GameMode", gameMode);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Bound through the click attributes of the injected views; goGameHome leaves without saving a
	 * score.
	 */
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.goGameHome:
			finish();
			break;
		case R.id.continueGame:
			game_pause.setImageResource(R.drawable.fx_game_pause_press);
			fx_arrow.setVisibility(View.VISIBLE);
			pause_rl_show.setVisibility(View.GONE);
			pauseFlag = false;
			break;
		case R.id.restartGame:
			game_pause.setImageResource(R.drawable.fx_game_pause_press);
			fx_arrow.setVisibility(View.VISIBLE);
			pause_rl_show.setVisibility(View.INVISIBLE);
			pauseFlag = false;
			// With -1, the next tick raises elapsedSeconds to 0, so the clock shows 60 again before
			// counting down.
			elapsedSeconds = -1;
			score = 0;
			score_tv.setText(0 + "");
			gameAgain();
			break;
		case R.id.game_pause:
			// Toggles pause: while pauseFlag is true the arrow is hidden, swipes are ignored and
			// the clock holds.
			if (pauseFlag) {
				game_pause.setImageResource(R.drawable.fx_game_pause_press);
				fx_arrow.setVisibility(View.VISIBLE);
				pause_rl_show.setVisibility(View.GONE);
				pauseFlag = false;
			} else {
				game_pause.setImageResource(R.drawable.game_continue_white);
				fx_arrow.setVisibility(View.GONE);
				pause_rl_show.setVisibility(View.VISIBLE);
				pauseFlag = true;
			}
			break;
		default:
			break;
		}
	}

	/******************** 倒计时的变量声明区域end *************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fx_game);
		gameMode = getIntent().getIntExtra("GameMode", -1);
		// Only mode 2 shows the clock and the pause button and starts the timer.
		if (gameMode == 2) {
			/********************* 倒计时 ***************************/
			// 控制现实与隐藏
			time_ll.setVisibility(View.VISIBLE);
			game_pause.setVisibility(View.VISIBLE);
			theClock();
			/******************** 倒计时 **************************/

		} else {
			time_ll.setVisibility(View.GONE);
		}
		soundPool.load(this, R.raw.button13, 1);
		soundPool.load(this, R.raw.button4, 1);

		// Created before any swipe can arrive, because the mode-1 ending posts its delayed launch
		// on it.
		hanlder = new Handler();
		gestureDetector = new BuileGestureExt(ActivityFXGame.this,
				getScreenWidth(), new BuileGestureExt.OnGestureResult() {
					@Override
					public void onGestureResult(int direction) {
						if (!pauseFlag) {
							// Maps gesture codes 0 to 3 onto UP, DOWN, LEFT and RIGHT and ignores
							// any other code.
							switch (direction) {
							case 0:
								gameResult(FXContorl.contorlResult(index,
										Direction.UP));
								break;
							case 1:
								gameResult(FXContorl.contorlResult(index,
										Direction.DOWN));
								break;
							case 2:
								gameResult(FXContorl.contorlResult(index,
										Direction.LEFT));
								break;
							case 3:
								gameResult(FXContorl.contorlResult(index,
										Direction.RIGHT));
								break;

							default:
								break;
							}
						}
					}
				}).Buile();
		gameAgain();
	}

	/**
	 * getAutoFrom8 returns 0..7 and never repeats the previous draw, so two arrows in a row always
	 * differ.
	 */
	private void gameAgain() {
		index = FXContorl.getAutoFrom8();
		setImageFromPicName(fx_arrow, ColorAndArrowName.getName(index));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);

	}

	@Override
	public void setImageFromPicName(ImageView imageview, String picName) {
		int id = getResources().getIdentifier(picName, "drawable",
				"com.dravitix.crazybrain");
		imageview.setImageResource(id);
	}

	/**
	 * A correct swipe adds a point, plays sound 1 and draws a new arrow. A wrong one keeps the
	 * same arrow, takes a point if the score is above 0 (3 becomes 2), vibrates, flashes the arrow
	 * and plays sound 2.
	 */
	private void gameResult(boolean result) {
		if (result && !pauseFlag) {// 继续
			score_tv.setText((++score) + "");
			soundPool.play(1, 1, 1, 0, 0, 1);
			gameAgain();
		} else if (!result && !pauseFlag) {// 停止
			if (score > 0) {
				score_tv.setText((--score) + "");
			}
			VibratorUtil.Vibrate(this, vibrateMillis);
			flash(fx_arrow);
			soundPool.play(2, 1, 1, 0, 0, 1);
			if (gameMode == 1) {
				// The score is read when the runnable runs, 200 ms after the wrong swipe.
				hanlder.postDelayed(new Runnable() {

					@Override
					public void run() {
						saveFXScoreSharePerference(gameMode,
								String.valueOf(score), true);
						Intent intent = new Intent(ActivityFXGame.this,
								ActivityFXResult.class);
						intent.putExtra("GameScore", String.valueOf(score));
						intent.putExtra("GameMode", gameMode);
						startActivity(intent);
						finish();
					}
				}, 200);
			}
		}
	}

	private void flash(ImageView iv) {
		// 加alpha动画
		AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation1.setDuration(200);// 设置动画持续时间
		alphaAnimation1.setRepeatCount(1);// 设置重复次数
		alphaAnimation1.setRepeatMode(Animation.REVERSE);
		iv.startAnimation(alphaAnimation1);
	}

	// ************* 做一个倒计时器 start**********
	/** 做一个倒计时器 */
	private void theClock() {
		myTimer();
	}

	/** 倒计时具体实现 */
	private void myTimer() {
		// Reschedules itself every second, including while paused and after elapsedSeconds reaches
		// 60, until onDestroy removes it. Pausing only stops elapsedSeconds from advancing.
		updateDate.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (elapsedSeconds < 60) {
					if (!pauseFlag) {
						elapsedSeconds = doWork();
						// COUNTDOWN_OVER is sent once, on the tick that makes elapsedSeconds 60.
						if (elapsedSeconds == 60) {
							updateDate.sendEmptyMessage(COUNTDOWN_OVER);
						}
					}
				}
				myTimer();
			}
		}, 1000);
	}

	/** 倒计时每次执行的操作 */
	public int doWork() {
		// Advances the count and asks the handler to redraw; going from 59 to 60 shows 0 and
		// returns 60.
		elapsedSeconds++;
		updateDate.sendEmptyMessage(COUNTDOWN);
		return elapsedSeconds;
	}
	// ************* 做一个倒计时器 end**********
}
