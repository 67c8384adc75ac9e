/*
 * Runs one round of a number-ordering game: a grid of gameLevel × gameLevel numbers is shown, and
 * the player must tap them in ascending order. In mode 1 the numbers are 1 to n²; in mode 2 they
 * are n² distinct random values from 1 to 100. onCreate reads the level and mode from the intent
 * and starts the elapsed-time loop. For mode 1 at levels 3 to 5 it also starts a countdown, then
 * builds the grid through startGame. Both loops run on the shared handler and read pauseFlag,
 * which the pause menu and the lifecycle methods toggle. A last correct tap passes the score to
 * saveSharePerference and opens ShuErTeScoreActivity, while a countdown reaching zero opens the
 * same screen with another end flag.
 */
package com.dravitix.crazybrain.game.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.game.adapter.GameAdapter;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 从最小的数字开始按顺序点击所有数字
 */
public class GameActivity extends BaseActivity {
	private String TAG = "GameActivity";
	@ViewInject(id = R.id.clock)
	TextView clock;
	@ViewInject(id = R.id.game_gridview)
	GridView game_gridview;
	@ViewInject(id = R.id.temp8)
	LinearLayout countdownArea;
	/**
	 * Next number expected in mode 1; it runs from 1 up to gameLevel² and is reset to 1 on restart
	 * or completion.
	 */
	private int nextNumber = 1;// 游标
	/**
	 * Position in intLSort of the value expected next in mode 2.
	 */
	private int index = 0;
	@ViewInject(id = R.id.pause_rl)
	RelativeLayout pause_rl;
	@ViewInject(id = R.id.pause_rl_show)
	RelativeLayout pause_rl_show;
	@ViewInject(click = "onclick", id = R.id.continueGame)
	LinearLayout continueGame;
	@ViewInject(click = "onclick", id = R.id.restartGame)
	LinearLayout restartGame;
	@ViewInject(click = "onclick", id = R.id.game_pause)
	ImageView game_pause;
	@ViewInject(click = "onclick", id = R.id.goGameHome)
	LinearLayout goGameHome;
	/**
	 * True while play is running; the countdown and the elapsed-time count only advance while it
	 * is true.
	 */
	private boolean pauseFlag = true;
	/**
	 * Seconds left, set by setCountDown and lowered by one on each myTimer tick.
	 */
	int theCountdown;// 倒计时
	int countdownInterval = 1000;

	// 参数：同时播放的最大流数、流类型、声音质量
	private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

	// 用时
	private long period;// 将period按照格式进行转化为s和ms
	private long lastTick;// uptime of the last myRun tick
	// Runs myTimer and myRun; onDestroy removes them.
	private Handler handler = new Handler();

	private int gameLevel;// 游戏等级类型3——9
	private int gameMode;// 游戏模式 1为1到n²的数字，2为1到100的随机数字
	/**
	 * Mode 2 only: the grid's numbers sorted ascending, which is the order the player must tap
	 * them in.
	 */
	private int intLSort[];

	// 暂停菜单及返回按钮的点击处理
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.goGameHome:
			finish();
			break;
		case R.id.continueGame:
			pauseFlag = true;
			pause_rl.setVisibility(View.VISIBLE);
			game_pause.setVisibility(View.VISIBLE);
			pause_rl_show.setVisibility(View.INVISIBLE);
			break;
		case R.id.restartGame:
			pauseFlag = true;
			if (gameMode == 1) {
				nextNumber = 1;
			}
			if (gameMode == 2) {
				index = 0;
			}
			pause_rl.setVisibility(View.VISIBLE);
			game_pause.setVisibility(View.VISIBLE);
			pause_rl_show.setVisibility(View.INVISIBLE);
			// Reads the level from the intent again; when the extra was given this equals the
			// field set in onCreate.
			int gameLevel = getIntent().getIntExtra("GameLevel", -1);

			// startGame zeroes period, resets theCountdown and deals a new grid; the loops already
			// running keep going and simply pick up the reset values.
			startGame(gameLevel);
			break;
		case R.id.game_pause:
			// Showing the pause menu freezes both timers until continueGame or restartGame sets
			// the flag back.
			pauseFlag = false;
			pause_rl.setVisibility(View.INVISIBLE);
			game_pause.setVisibility(View.INVISIBLE);
			pause_rl_show.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both timers check pauseFlag, so stopping the screen freezes elapsed time and the
		// countdown; onResume restarts them unless the pause menu is shown.
		pauseFlag = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes counting only if the player had not opened the pause menu before leaving the
		// screen.
		pauseFlag = pause_rl_show.getVisibility() != View.VISIBLE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The sample ids 1 and 2 played below refer to these two loads in this order: 1 for a
		// correct tap, 2 for a wrong one.
		soundPool.load(this, R.raw.button13, 1); // 1
		soundPool.load(this, R.raw.button4, 1); // 2

		// Without the extra the field keeps its default of 0.
		if (getIntent().getIntExtra("GameLevel", -1) != -1) {
			gameLevel = getIntent().getIntExtra("GameLevel", -1);
		}
		if (getIntent().getIntExtra("GameMode", -1) != -1) {
			gameMode = getIntent().getIntExtra("GameMode", -1);
		}

		setContentView(R.layout.activity_game);

		start();
		// theCountdown must be set here, before startTimer below reads it.
		setCountDown(gameLevel);

		switch (gameLevel) {

		case 3:

			if (gameMode == 1) {
				startTimer(clock, theCountdown);
			} else {
				countdownArea.setVisibility(View.INVISIBLE);
			}

			break;

		case 4:

			if (gameMode == 1) {
				startTimer(clock, theCountdown);
			} else {
				countdownArea.setVisibility(View.INVISIBLE);
			}

			break;

		case 5:

			if (gameMode == 1) {
				startTimer(clock, theCountdown);
			} else {
				countdownArea.setVisibility(View.INVISIBLE);
			}

			break;

		default:
			countdownArea.setVisibility(View.INVISIBLE);
			break;
		}

		startGame(gameLevel);
		game_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's item is the number shown in the cell, so it can be compared
				// directly with the expected value.
				int autonum = (Integer) parent.getItemAtPosition(position);
				Log.i(TAG, "" + autonum);
				/**
				 * 闪烁效果beginning 模式的不同点击事件也不同
				 */

				if (gameMode == 1) {
					// In mode 1, nextNumber is the number expected next. It stops at gameLevel², so
					// the last correct click leaves nextNumber unchanged and the completion check below
					// fires instead.
					if (nextNumber == autonum) {

						if (!(nextNumber == (gameLevel * gameLevel))) {
							nextNumber++;

							final TextView textView = (TextView) view.findViewById(R.id.btn);

							textView.setWidth(getButtonWidth());
							textView.setHeight(getButtonWidth());
							textView.setGravity(Gravity.CENTER);
							textView.setBackgroundResource(R.drawable.my_yuan);

							// Highlights the tapped cell with my_yuan for 100 ms and then clears
							// it again.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									textView.setBackgroundResource(android.R.color.transparent);
								}
							}, 100);

							if (MyApplication.isVoice()) {
								soundPool.play(1, 1, 1, 0, 0, 1);
							}

						}
					}

					else {
						// 点错时播放错误提示音
						if (MyApplication.isVoice()) {
							soundPool.play(2, 1, 1, 0, 0, 1);
						}
					}

					// 当所有的数字点击完成，不能再点击，关闭页面
					if (autonum == (gameLevel * gameLevel) && nextNumber == (gameLevel * gameLevel)) {
						if (MyApplication.isVoice()) {
							soundPool.play(1, 1, 1, 0, 0, 1);
						}
						nextNumber = 1;
						String score = elapsedTime();

						// 保存成绩到sharePerference
						saveSharePerference(gameMode, gameLevel, score, true);

						Intent intent = new Intent(GameActivity.this, ShuErTeScoreActivity.class);
						// 将分数传递给下一个页面
						intent.putExtra("GameScore", score);
						intent.putExtra("GameMode", gameMode);
						intent.putExtra("GameLevel", gameLevel);
						intent.putExtra("GameEndFlag", "GameEndGameOver");
						startActivity(intent);
						finish();
					}
				} else {
					/**
					 * 模式2的逻辑部分：按排序后的随机数字依次点击
					 */
					if (intLSort[index] == autonum) {
						// As in mode 1, index stops at the last position, n² − 1; the final
						// correct tap therefore skips this block and is handled by the completion
						// check below.
						if (!(index + 1 == (gameLevel * gameLevel))) {
							index++;

							final TextView textView = (TextView) view.findViewById(R.id.btn);

							textView.setWidth(getButtonWidth());
							textView.setHeight(getButtonWidth());
							textView.setGravity(Gravity.CENTER);
							textView.setBackgroundResource(R.drawable.my_yuan);

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									textView.setBackgroundResource(android.R.color.transparent);
								}
							}, 100);

							if (MyApplication.isVoice()) {
								soundPool.play(1, 1, 1, 0, 0, 1);
							}

						}
					}

					else {
						// 点错时播放错误提示音
						if (MyApplication.isVoice()) {
							soundPool.play(2, 1, 1, 0, 0, 1);
						}
					}

					// 当所有的数字点击完成，不能再点击，关闭页面
					if (autonum == intLSort[intLSort.length - 1] && index + 1 == (gameLevel * gameLevel)) {
						nextNumber = 1;
						if (MyApplication.isVoice()) {
							soundPool.play(1, 1, 1, 0, 0, 1);
						}

						String score = elapsedTime();

						// 保存成绩到sharePerference
						saveSharePerference(gameMode, gameLevel, score, true);

						Intent intent = new Intent(GameActivity.this, ShuErTeScoreActivity.class);
						// 将分数传递给下一个页面
						intent.putExtra("GameScore", score);
						intent.putExtra("GameMode", gameMode);
						intent.putExtra("GameLevel", gameLevel);
						intent.putExtra("GameEndFlag", "GameEndGameOver");
						startActivity(intent);
						finish();
					}
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every callback stops the self-reposting myTimer and myRun loops, which would
		// otherwise keep running after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		soundPool.release();

	}

	/**
	 * 开始（或重新开始）一局游戏
	 * 
	 * @param gameLevel 游戏等级
	 */
	private void startGame(int gameLevel) {
		// Resetting period here makes elapsedTime measure only the current round.
		period = 0;
		setCountDown(gameLevel);
		game_gridview.setNumColumns(gameLevel);

		// 计算宽度
		game_gridview.getLayoutParams().width = getButtonWidth() * gameLevel;
		// The height allows one extra row of space; for example, a width of 1080 at level 3 gives
		// 270-pixel buttons and an 810 × 1080 grid.
		game_gridview.getLayoutParams().height = getButtonWidth() * (gameLevel + 1);
		if (gameMode == 1) {
			GameAdapter gameAdapter = new GameAdapter(this, auto(gameLevel * gameLevel), gameLevel);
			game_gridview.setAdapter(gameAdapter);
		}
		if (gameMode == 2) {
			GameAdapter gameAdapter = new GameAdapter(this, autoMaxFrom100(gameLevel * gameLevel), gameLevel);
			game_gridview.setAdapter(gameAdapter);
			// clone() makes a separate array, so sorting it leaves the array returned by getAuto
			// in its own order.
			intLSort = gameAdapter.getAuto().clone();
			Arrays.sort(intLSort);
		}

	}

	/**
	 * 生成1到lengthRandom之间不重复的随机数
	 * 
	 * @param lengthRandom 数字个数
	 * @return 随机的数字
	 */
	private int[] auto(int lengthRandom) {
		int[] intRandom = new int[lengthRandom];

		Random rand = new Random();
		List<Integer> myList = new ArrayList<Integer>();
		// Draws from 1 to lengthRandom and discards repeats until every value is taken, so the
		// result is a shuffle of 1 to lengthRandom; for example, 9 gives some order of 1 to 9.
		while (myList.size() < lengthRandom) {
			int num = rand.nextInt(lengthRandom) + 1;
			if (!myList.contains(num)) {
				myList.add(num);
			}
		}

		for (int i = 0; i < myList.size(); i++) {
			intRandom[i] = myList.get(i);
			System.out.println(intRandom[i] + " ");
		}
		System.out.println(myList.size() + "-------" + intRandom.length);

		return intRandom;
	}

	/**
	 * 生成1到100之间不重复的随机数
	 * 
	 * @param lengthRandom 数字个数
	 * @return 随机的数字
	 */
	private int[] autoMaxFrom100(int lengthRandom) {
		int[] intRandom = new int[lengthRandom];
		Random rand = new Random(System.currentTimeMillis());
		List<Integer> myList = new ArrayList<Integer>();
		// lengthRandom must be at most 100, or there are not enough distinct values for the loop
		// to finish; level 9 asks for 81.
		while (myList.size() < lengthRandom) {
			int num = rand.nextInt(100) + 1;
			if (!myList.contains(num)) {
				myList.add(num);
			}
		}

		for (int i = 0; i < myList.size(); i++) {
			intRandom[i] = myList.get(i);
			System.out.println(intRandom[i] + " ");
		}
		System.out.println(myList.size() + "-------" + intRandom.length);

		return intRandom;
	}

	/**
	 * 设定倒计时的时间
	 * 
	 * @param level 关卡等级
	 */
	private void setCountDown(int level) {
		// Levels 3 to 5 get n² seconds, for example 16 for level 4; any other level leaves
		// theCountdown unchanged.
		switch (level) {
		case 3:
			theCountdown = 9;
			break;
		case 4:
			theCountdown = 4 * 4;
			break;
		case 5:
			theCountdown = 5 * 5;
			break;
		case 6:
			theCountdown = 50;
			break;
		case 7:
			theCountdown = 90;
			break;
		case 8:
			theCountdown = 150;
			break;
		case 9:
			theCountdown = 240;
			break;
		default:
			break;
		}
	}

	/**
	 * 根据屏幕宽度和游戏等级设定按钮宽度
	 * 
	 * @return 所需按钮的宽度
	 */
	private int getButtonWidth() {
		int buttonWidth = 0;
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		// The divisor per level sets how much of the screen the grid takes; for example, a width
		// of 1080 at level 6 gives 1080 / 8 = 135 pixels.
		switch (gameLevel) {

		case 3:
			buttonWidth = width / (gameLevel + 1);
			break;
		case 4:
			buttonWidth = width / (gameLevel + 1);
			break;
		case 5:
			buttonWidth = width / (gameLevel + 1);
			break;
		case 6:
			buttonWidth = width / (gameLevel + 2);
			break;
		case 7:
			buttonWidth = width / (gameLevel + 2);
			break;
		case 8:
			buttonWidth = width / (gameLevel + 1);
			break;
		case 9:
			buttonWidth = width / gameLevel;
			break;
		default:
			break;
		}
		return buttonWidth;
	}

	/**
	 * 设定倒计时初值并启动计时器，倒计时结束时关闭页面
	 */
	public void startTimer(final TextView id_clock, int theCountdown) {
		this.theCountdown = theCountdown;
		myTimer();
	}

	/**
	 * Reschedules itself every countdownInterval ms even while paused; only the countdown step is
	 * skipped when pauseFlag is false.
	 */
	private void myTimer() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// While paused the tick is skipped but still reposted, so play continues on the
				// next tick after pauseFlag turns true.
				if (pauseFlag) {
					GameActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Once theCountdown has reached zero the guard stops further
							// decrements, so the end screen is started only once.
							if (theCountdown > 0) {// 倒计时
								theCountdown--;

								// 倒计时结束，关闭页面
								if (theCountdown == 0) {
									Intent intent = new Intent(GameActivity.this, ShuErTeScoreActivity.class);
									intent.putExtra("GameMode", gameMode);
									intent.putExtra("GameLevel", gameLevel);
									intent.putExtra("GameEndFlag", "GameEndGameOverKill");
									startActivity(intent);
									finish();
								}
							}
							clock.setText(theCountdown + "");
						}

					});
				}
				// Reposts even when paused; only onDestroy's removeCallbacksAndMessages ends the
				// loop.
				myTimer();
			}
		}, countdownInterval);

	}

	/**
	 * 启动用时计时，使用handler
	 */
	public void start() {
		// Setting lastTick first means the first add() counts only time since the round started.
		lastTick = SystemClock.uptimeMillis();
		myRun();
	}

	/**
	 * Reposts itself every 1 ms; each tick adds the milliseconds really passed since the last one
	 * to period. It keeps running while paused, but add() only counts while pauseFlag is true.
	 */
	private void myRun() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				add();
				myRun();
			}
		}, 1);

	}

	private void add() {
		long now = SystemClock.uptimeMillis();
		if (pauseFlag) {
			period += now - lastTick;
		}
		// lastTick moves on even while paused, so the paused time is never counted; a tick at
		// 1000, a pause until 5000, and a tick at 5001 adds 1 ms, not 4001.
		lastTick = now;
	}

	/**
	 * 转化时间
	 * 
	 * @return 以秒为单位，保留两位小数
	 */
	public String elapsedTime() {

		// Turns the elapsed milliseconds into seconds with two decimals, e.g. period 12345 gives
		// "12.35".
		DecimalFormat df = new DecimalFormat("0.00");
		// Multiplying by 1.0 first keeps the fraction, whereas integer division would turn 12345
		// into 12.
		double d = period * 1.0 / 1000; // convert to seconds
		return df.format(d);
	}

}
