/*
 * Runs a spot-the-difference puzzle: nextMofang builds a square grid of cells, each holding nine
 * random colours 0–5, shows it in one GridView, and shows a copy in a second GridView where one
 * position of one randomly chosen cell has a different colour. Tapping that cell's index in either
 * grid scores a point and resets the 30-second countdown, while a wrong tap costs one of five
 * lives. After three hits at sizes 2, 3 and 4, the grid grows by one, up to 5×5. A
 * self-rescheduling one-second runnable on the update Handler advances elapsedSeconds while
 * pauseFlag is true and ends the game at 30; running out of lives ends it the same way, by saving
 * the score and opening the score screen. Pause, continue, restart and the lifecycle callbacks all
 * act on the shared fields pauseFlag, elapsedSeconds, scoreCount, lifeCount and the two size
 * counters.
 */
package com.dravitix.crazybrain.game.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.game.adapter.GameFangGeAdapter;
import com.dravitix.crazybrain.game.adapter.GameFangGeTestAdapter;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 方格强
 */
public class GameFangGeActivity extends BaseActivity {
	@ViewInject(id = R.id.game_fangge_gridview)
	GridView game_fangge_gridview;// 题目gridview
	@ViewInject(id = R.id.game_fangge_gridview_test)
	GridView game_fangge_gridview_test;// 多选的gridview
	@ViewInject(click = "onclick", id = R.id.game_pause)
	ImageView game_pause;// 暂停按钮
	@ViewInject(id = R.id.pause_ll)
	LinearLayout pause_ll;// 暂停时的其它布局
	@ViewInject(id = R.id.pause_rl_show)
	RelativeLayout pause_rl_show;// 暂停时候要显示的布局
	@ViewInject(click = "onclick", id = R.id.continueGame)
	LinearLayout continueGame;// 继续游戏
	@ViewInject(click = "onclick", id = R.id.restartGame)
	LinearLayout restartGame;// 重新开始
	@ViewInject(click = "onclick", id = R.id.goGameHome)
	LinearLayout goGameHome;// 回首页
	@ViewInject(id = R.id.textView_score)
	TextView textView_score;// 分数

	@ViewInject(id = R.id.life1)
	ImageView life1;// 1
	@ViewInject(id = R.id.life2)
	ImageView life2;// 2
	@ViewInject(id = R.id.life3)
	ImageView life3;// 3
	@ViewInject(id = R.id.life4)
	ImageView life4;// 4
	@ViewInject(id = R.id.life5)
	ImageView life5;// 5

	/**
	 * Message codes the timer runnable sends to update: COUNTDOWN redraws the bar, COUNTDOWN_OVER
	 * ends the game.
	 */
	private static final int COUNTDOWN = 100;// 倒数
	private static final int COUNTDOWN_OVER = 101;// 倒数结束
	/**
	 * Cell index in 0..mofangSize²-1 that holds the changed colour; both click listeners compare
	 * the tapped position with its value at tap time.
	 */
	private int auto;// 点哪个的随机整数
	private int autoChild;// 哪个进行变换颜色的随机整数
	private int autoChangeColor;// 变换成什么颜色的随机整数

	/**
	 * pauseFlag true means the countdown runs, so pausing sets it false and continuing sets it
	 * true.
	 */
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.goGameHome:
			finish();
			break;
		case R.id.continueGame:
			pauseFlag = true;
			// The pause panel is shown or hidden in the opposite way to the game controls.
			pause_ll.setVisibility(View.VISIBLE);
			game_pause.setVisibility(View.VISIBLE);
			pause_rl_show.setVisibility(View.INVISIBLE);
			break;
		// Restart goes back to the 2×2 grid and clears the progress counter; scoreCount is set to
		// -1 so that refreshScore's increment shows 0.
		case R.id.restartGame:
			pause_ll.setVisibility(View.VISIBLE);
			game_pause.setVisibility(View.VISIBLE);
			pause_rl_show.setVisibility(View.INVISIBLE);
			mofangSize = 2;
			scoreCount = -1;
			refreshScore();

			lifeCount = 5;
			refreshLife(lifeCount);
			pauseFlag = true;
			// nextMofang does not touch the timer, so this is set to -1 and the next tick raises
			// it to 0, leaving the bar empty.
			elapsedSeconds = -1;
			mofangSizeCount = 0;

			// Builds a fresh 2×2 puzzle and replaces both adapters and both listeners.
			nextMofang();
			break;
		case R.id.game_pause:
			pauseFlag = false;
			pause_ll.setVisibility(View.INVISIBLE);
			game_pause.setVisibility(View.INVISIBLE);
			pause_rl_show.setVisibility(View.VISIBLE);
			break;
		}
	}

	// 表示进度的变量
	int progressbarMax = 0;
	/**
	 * Seconds spent on the current puzzle, 0 to 30; every correct tap resets it to 0, so the limit
	 * applies per puzzle, not per game.
	 */
	int elapsedSeconds = 0;

	// 找到progressbar控件
	private void findViewsProgressBar() {
		progressbar = (ProgressBar) findViewById(R.id.progressbar2);
		// With a max of 30 and one tick per second, the bar fills in 30 seconds; progressbarMax
		// copies this limit for the runnable. This is called once from onCreate, so one timer loop
		// exists.
		progressbar.setMax(30);// 设置进度条的最大值
		progressbarMax = progressbar.getMax();
		myTimer();
	}

	// 执行线程
	private void myTimer() {
		// The runnable runs on update's thread, the same one that delivers clicks, so a tick never
		// interleaves with a click resetting elapsedSeconds.
		update.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The timer only advances while pauseFlag is true and fewer than 30 seconds have
				// passed on the current puzzle. After 30 unpaused ticks, elapsedSeconds reaches 30 and
				// the game ends by timeout.
				if (elapsedSeconds < progressbarMax && pauseFlag) {
					elapsedSeconds = doWork();
					update.sendEmptyMessage(COUNTDOWN);
					// The guard above allows no increment once 30 is reached, so this equality
					// fires once per puzzle timeout.
					if (elapsedSeconds == 30) {
						update.sendEmptyMessage(COUNTDOWN_OVER);
					}
				}

				// This reschedules itself every time, whether or not a tick was counted, so it
				// keeps polling once a second even while paused, until onDestroy removes it.
				myTimer();
			}
		}, 1000);
	}

	private ProgressBar progressbar;

	// 进度条动态的方法
	public int doWork() {
		// Pre-increment returns the new value, which the caller writes back to the same field.
		return ++elapsedSeconds;
	}

	// 接收handler消息
	Handler update = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNTDOWN:
				progressbar.setProgress(elapsedSeconds);
				break;
			case COUNTDOWN_OVER:
				// Timeout ends the game like losing the last life: the displayed score text is
				// saved, passed as the GameScore extra, and this activity finishes.
				saveMofangQiangScoreSharePerference(
						textView_score.getText().toString(), true);
				Intent intent = new Intent(GameFangGeActivity.this,
						MoFangQiangScoreActivity.class);
				intent.putExtra("GameScore", textView_score.getText()
						.toString());
				startActivity(intent);
				finish();
				break;

			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token clears every queued runnable and message on update, including a pending
		// COUNTDOWN_OVER that would otherwise open the score screen after this activity is gone.
		update.removeCallbacksAndMessages(null);
		soundPool.release();
	}

	private SoundPool soundPool;
	/**
	 * True while the countdown runs; false while paused or stopped.
	 */
	private boolean pauseFlag = true;// 控制倒计时的变量
	private int scoreCount = 0;// 游戏的分数
	private int lifeCount = 5;// 生命值
	private int mofangSize = 2;// 默认显示2*2，之后依次3*3、4*4、5*5
	private int mofangSizeCount = 0;// 正确的次数记数

	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_fangge);

		// Up to 10 streams on the system stream. The click listeners play the two samples by ID, 1
		// for a correct tap and 2 for a wrong one.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(this, R.raw.button13, 1);
		soundPool.load(this, R.raw.button4, 1);

		findViewsProgressBar();
		setFonts(textView_score);
		// 下一个模坊
		nextMofang();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the countdown while the screen is not visible. onResume lets it run again unless
		// the pause panel is shown.
		pauseFlag = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		pauseFlag = pause_rl_show.getVisibility() != View.VISIBLE;
	}

	// 下一个题目的模坊
	private void nextMofang() {
		// 存储题目的数据
		List<int[]> dataL = new ArrayList<int[]>();

		// 存储一下答案的数据,目的是为了改变答案中的一个变成另一个颜色，成变色
		List<int[]> targetL = new ArrayList<int[]>();

		int i = 0;
		int[] dataSource;
		int[] dataTarget;
		// 一个方格9个小格，共有6种颜色可供选择
		for (i = 0; i < mofangSize * mofangSize; i++) {
			// Each cell gets its own nine colours; the clone keeps the answer arrays apart from
			// the arrays given to the question adapter.
			dataSource = getAutos(9);
			dataTarget = dataSource.clone();
			dataL.add(dataSource);// 题目
			targetL.add(dataTarget);// 题目
		}

		// 哪个显示变了色的随机数
		auto = getAuto(mofangSize * mofangSize);
		// 哪个位置进行变色的随机数
		autoChild = getAuto(9);
		// 该位置原来的颜色
		int targetL_of_position = targetL.get(auto)[autoChild];

		// 变成什么色的随机数，必须与原来的颜色不同
		do {
			// With six colours and one excluded, each draw succeeds with probability 5/6, so the
			// loop ends quickly.
			autoChangeColor = getAuto(6);
		} while (targetL_of_position == autoChangeColor);

		// 以上是生成答案

		GameFangGeAdapter gameFangGeAdapter = new GameFangGeAdapter(this, dataL,
				mofangSize);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) game_fangge_gridview
				.getLayoutParams();
		// Both grids are equal squares. For example, screen height 1920 and status bar 72 give
		// (1920 - 216 - 10) / 2 = 847 px per side. If the reflective lookup fails, the status bar
		// counts as 0.
		params.width = (getScreenHeight() - getStatusBarHeight(GameFangGeActivity.this)
				* 3 - 10) / 2;
		params.height = (getScreenHeight() - getStatusBarHeight(GameFangGeActivity.this)
				* 3 - 10) / 2;
		game_fangge_gridview.setNumColumns(mofangSize);
		game_fangge_gridview.setAdapter(gameFangGeAdapter);
		// Listeners are rebuilt with each puzzle but read auto, mofangSize and mofangSizeCount
		// from the fields at tap time.
		game_fangge_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 == auto) {
					if (MyApplication.isVoice()) {
						soundPool.play(1, 1, 1, 0, 0, 1);
					}
					elapsedSeconds = 0;
					// 刷新分数
					refreshScore();

					// At sizes 2, 3 and 4 the count goes 1, 2, then 3, which resets it to 0 and
					// raises the size. Since it never passes 3, the <= 3 checks always hold. At
					// size 5 no branch matches, so the size stays 5.
					if (mofangSizeCount <= 3 && mofangSize == 2) {
						mofangSizeCount++;
						if (mofangSizeCount == 3) {
							mofangSizeCount = 0;
							mofangSize = 3;
						}
					} else if (mofangSizeCount <= 3 && mofangSize == 3) {
						mofangSizeCount++;
						if (mofangSizeCount == 3) {
							mofangSizeCount = 0;
							mofangSize = 4;
						}
					} else if (mofangSizeCount <= 3 && mofangSize == 4) {
						mofangSizeCount++;
						if (mofangSizeCount == 3) {
							mofangSizeCount = 0;
							mofangSize = 5;
						}
					}

					// 重新取得下一拳题目
					nextMofang();
				} else {
					if (MyApplication.isVoice()) {
						soundPool.play(2, 1, 1, 0, 0, 1);
					}
					// Life icons are redrawn only while lives remain; at 0 the game ends directly
					// with the displayed score.
					lifeCount--;
					if (lifeCount > 0) {
						refreshLife(lifeCount);
					} else {

						saveMofangQiangScoreSharePerference(
								textView_score.getText().toString(), true);

						Intent intent = new Intent(GameFangGeActivity.this,
								MoFangQiangScoreActivity.class);
						intent.putExtra("GameScore", textView_score.getText()
								.toString());
						startActivity(intent);
						finish();
					}

				}
			}
		});
		Log.i("GameFangGeActivity", auto + "--" + autoChild + "-targetL-"
				+ targetL.get(auto)[autoChild] + "--" + autoChangeColor);
		Map<Integer, Map<Integer, Integer>> dataMap = new HashMap<Integer, Map<Integer, Integer>>();
		// dataMap maps cell index to a map from position 0..8 to colour, copying targetL except at
		// position autoChild of cell auto, which gets autoChangeColor. For example, auto 2 and
		// autoChild 4 change only dataMap.get(2).get(4).
		for (i = 0; i < targetL.size(); i++) {
			Map<Integer, Integer> data = new HashMap<Integer, Integer>();

			for (int x = 0; x < 9; x++) {
				if (i == auto && x == autoChild) {
					data.put(autoChild, autoChangeColor);
				} else {
					data.put(x, targetL.get(i)[x]);
				}

			}

			dataMap.put(i, data);
		}
		Log.i("GameFangGeActivity",
				auto + "--" + autoChild + "-targetL-"
						+ dataMap.get(auto).get(autoChild) + "--"
						+ autoChangeColor);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) game_fangge_gridview_test
				.getLayoutParams();
		params1.width = (getScreenHeight() - getStatusBarHeight(GameFangGeActivity.this)
				* 3 - 10) / 2;
		params1.height = (getScreenHeight() - getStatusBarHeight(GameFangGeActivity.this)
				* 3 - 10) / 2;
		// The answer grid gets the same square size and column count as the question grid, plus a
		// 10 px top margin.
		params1.topMargin = 10;
		game_fangge_gridview_test.setNumColumns(mofangSize);
		game_fangge_gridview_test.setAdapter(new GameFangGeTestAdapter(this,
				dataMap, mofangSize));
		game_fangge_gridview_test
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Same scoring, sizing and life rules as the question grid's listener, so
						// a tap on the changed cell counts in either grid.
						if (arg2 == auto) {
							elapsedSeconds = 0;
							if (MyApplication.isVoice()) {
								soundPool.play(1, 1, 1, 0, 0, 1);
							}
							refreshScore();

							if (mofangSizeCount <= 3 && mofangSize == 2) {
								mofangSizeCount++;
								if (mofangSizeCount == 3) {
									mofangSizeCount = 0;
									mofangSize = 3;
								}
							} else if (mofangSizeCount <= 3 && mofangSize == 3) {
								mofangSizeCount++;
								if (mofangSizeCount == 3) {
									mofangSizeCount = 0;
									mofangSize = 4;
								}
							} else if (mofangSizeCount <= 3 && mofangSize == 4) {
								mofangSizeCount++;
								if (mofangSizeCount == 3) {
									mofangSizeCount = 0;
									mofangSize = 5;
								}
							}

							nextMofang();
						} else {
							if (MyApplication.isVoice()) {
								soundPool.play(2, 1, 1, 0, 0, 1);
							}
							lifeCount--;
							if (lifeCount > 0) {
								refreshLife(lifeCount);
							} else {
								saveMofangQiangScoreSharePerference(
										textView_score.getText().toString(),
										true);
								// 跳转到分数页
								Intent intent = new Intent(
										GameFangGeActivity.this,
										MoFangQiangScoreActivity.class);
								intent.putExtra("GameScore", textView_score
										.getText().toString());
								startActivity(intent);
								finish();
							}

						}
					}
				});
	}

	/**
	 * Each call adds exactly one point; callers set scoreCount to -1 first when the display must
	 * read 0.
	 */
	private void refreshScore() {
		scoreCount++;
		textView_score.setText(String.valueOf(scoreCount));
	}

	// 剩余生命
	private void refreshLife(int l) {
		// Icons are greyed from the left: l lives leave the first 5 - l as mofang_life_kill, so l
		// = 3 greys life1 and life2. Values outside 0..5 change nothing.
		switch (l) {
		case 5:
			life1.setImageResource(R.drawable.mofang_life);
			life2.setImageResource(R.drawable.mofang_life);
			life3.setImageResource(R.drawable.mofang_life);
			life4.setImageResource(R.drawable.mofang_life);
			life5.setImageResource(R.drawable.mofang_life);
			break;
		case 4:
			life1.setImageResource(R.drawable.mofang_life_kill);
			life2.setImageResource(R.drawable.mofang_life);
			life3.setImageResource(R.drawable.mofang_life);
			life4.setImageResource(R.drawable.mofang_life);
			life5.setImageResource(R.drawable.mofang_life);
			break;
		case 3:
			life1.setImageResource(R.drawable.mofang_life_kill);
			life2.setImageResource(R.drawable.mofang_life_kill);
			life3.setImageResource(R.drawable.mofang_life);
			life4.setImageResource(R.drawable.mofang_life);
			life5.setImageResource(R.drawable.mofang_life);
			break;
		case 2:
			life1.setImageResource(R.drawable.mofang_life_kill);
			life2.setImageResource(R.drawable.mofang_life_kill);
			life3.setImageResource(R.drawable.mofang_life_kill);
			life4.setImageResource(R.drawable.mofang_life);
			life5.setImageResource(R.drawable.mofang_life);
			break;
		case 1:
			life1.setImageResource(R.drawable.mofang_life_kill);
			life2.setImageResource(R.drawable.mofang_life_kill);
			life3.setImageResource(R.drawable.mofang_life_kill);
			life4.setImageResource(R.drawable.mofang_life_kill);
			life5.setImageResource(R.drawable.mofang_life);
			break;
		case 0:
			life1.setImageResource(R.drawable.mofang_life_kill);
			life2.setImageResource(R.drawable.mofang_life_kill);
			life3.setImageResource(R.drawable.mofang_life_kill);
			life4.setImageResource(R.drawable.mofang_life_kill);
			life5.setImageResource(R.drawable.mofang_life_kill);
			break;
		}
	}

	// 得到随机的一个动数，目的是点击哪个
	private int getAuto(int maxSize) {
		// Returns 0..maxSize-1; maxSize must be positive or nextInt throws.
		Random rand = new Random();
		return rand.nextInt(maxSize);
	}

	// 生成maxSize个0到5之间的随机颜色值
	private int[] getAutos(int maxSize) {
		// Colours may repeat within a cell, since each of the maxSize values is drawn
		// independently from 0..5.
		int[] intRandom = new int[maxSize];
		Random rand = new Random();
		List<Integer> myList = new ArrayList<Integer>();
		while (myList.size() < maxSize) {
			int num = rand.nextInt(6);
			myList.add(num);
		}
		for (int i = 0; i < myList.size(); i++) {
			intRandom[i] = myList.get(i);
			System.out.println(intRandom[i] + " ");
		}
		System.out.println(myList.size() + "-------" + intRandom.length);
		return intRandom;
	}

	/**
	 * 得到屏的实际尺寸
	 * 
	 * @return
	 */
	private int getScreenRealHeight() {
		// Pixel height taken from the default display's metrics.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels; // 屏幕低度
	}

	/**
	 * 得到屏幕的高度
	 * 
	 * @return
	 */
	private int getScreenHeight() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * 得到状态条的高度
	 * 
	 * @return
	 */
	private int getStatusBarHeight() {
		Rect rect = new Rect();
		// The top edge of the visible window frame is taken as the status bar height.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/**
	 * 得到除了状态条的高度
	 * 
	 * @return
	 */
	private int getScreenDeleteStatusBarHeight() {
		Rect rect = new Rect();
		// Height of the visible window frame, the area not covered by the status bar.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.height();
	}

	// 通过反射读取系统的状态条高度
	public int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// Looks up the platform's internal status_bar_height resource ID by reflection and
			// converts it to pixels. Any failure is logged and leaves 0, which the grid size
			// formula then treats as no status bar.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources()
					.getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

}
