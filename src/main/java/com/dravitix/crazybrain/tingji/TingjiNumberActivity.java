/*
 * Plays a random sequence of spoken digits one after another, then lets the user open a recall
 * test. onCreate reads the count and the interval from the intent and builds the digit list with
 * getAutoList, which also stores the digits in rows of 40 on MyApplication. It then posts the
 * first playLocalAudio call, and each clip's completion handler waits and calls playLocalAudio
 * again until playId reaches num. playId is the shared cursor: back, the back key and the recall
 * button set it to num, so the next pending check stops the chain.
 */
package com.dravitix.crazybrain.tingji;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.lianxi.ShuziJiyiTestActivity;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 听记数字播放页面
 * 
 */
public class TingjiNumberActivity extends BaseActivity {

	@ViewInject(id = R.id.tingji_number_count)
	TextView tingji_number_count;

	@ViewInject(id = R.id.tingji_number_time)
	TextView tingji_number_time;

	@ViewInject(id = R.id.tingji_start_logo)
	ImageView tingji_start_logo;

	@ViewInject(id = R.id.tingji_state_txt)
	TextView tingji_state_txt;

	private MediaPlayer player;

	@ViewInject(click = "onclick", id = R.id.start_huiyi)
	Button start_huiyi;

	/**
	 * Number of digits to play, taken from the "num" extra; 0 when the extra is missing.
	 */
	private int num;
	/**
	 * Index of the next digit to play; once it equals num, no further clip is started.
	 */
	private int playId = 0;
	/**
	 * Seconds value from the "time" extra; it scales the pause between clips.
	 */
	private Double time;
	private String TAG = "TingjiNumberActivity";
	private Handler handler = new Handler();
	private boolean playbackStarted = false;
	/**
	 * Digits grouped 40 per row as strings, handed to MyApplication by getAutoList.
	 */
	private List<List<String>> listviewItemsData = new ArrayList<List<String>>();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Marking every digit as played stops any queued playLocalAudio call from starting
			// another clip.
			playId = num;
			finish();
		}
		// 其他键（音量等）照常由系统处理
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	public void onclick(View v) {
		// playbackStarted becomes true only once the first digit has started, so recall cannot open before
		// playback begins.
		if (playbackStarted) {
			playId = num;
			Intent intent = new Intent(this, ShuziJiyiTestActivity.class);
			intent.putExtra("ShuziLevel", num);
			intent.putExtra("ShuZiType", "NoErJinZhiShuZi");
			startActivity(intent);
			finish();
		} else
			showToast("还未开始播放");

	}

	@Override
	public void back(View v) {
		playId = num;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tingji_number);

		time = getIntent().getDoubleExtra("time", 0);
		MyApplication.setTingjiTime(time);
		// 听记没有计时：结果页据此显示播放间隔
		MyApplication.setClockStr(null);
		num = getIntent().getIntExtra("num", 0);
		tingji_number_count.setText("个数：" + num + "个数字");
		tingji_number_time.setText("播放间隔：" + time + "秒");

		final List<Integer> autoList = getAutoList(num);

		// The first digit starts 100 ms after onCreate, unless the screen was left before (playId
		// is then num). playbackStarted is set right after that call returns.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (playId < num)
					playLocalAudio(autoList);
				playbackStarted = true;
			}
		}, 100);
	}

	/**
	 * Fills size random digits 0–9, duplicates allowed, then splits them into rows of 40 using
	 * num. For num = 80 this gives two rows (indices 0–39 and 40–79), while digits past the last
	 * full multiple of 40 get no row, so 50 digits give one row. With 0 nothing is added.
	 */
	private List<Integer> getAutoList(int size) {
		Random rand = new Random();
		List<Integer> myList = new ArrayList<Integer>();
		while (myList.size() < size) {
			int digit = rand.nextInt(10);
			myList.add(digit);
		}
		for (int i = 0; i < (num / 40); i++) {
			List<String> strdataList = new ArrayList<String>();
			for (int y = i * 40; y < (i + 1) * 40; y++) {
				strdataList.add(String.valueOf(myList.get(y)));
			}
			listviewItemsData.add(strdataList);
		}
		MyApplication.setListviewItemsData(listviewItemsData);
		return myList;
	}

	private int getIdentifier(Integer digit) {
		// Looks up a raw resource by name, so digit 7 resolves to tingji_number_7; a name that
		// does not exist yields 0.
		return getResources().getIdentifier("tingji_number_" + digit, "raw",
				"com.dravitix.crazybrain");
	}

	private void playLocalAudio(final List<Integer> autoList) {
		Log.i(TAG,
				"playId  =  " + playId + " value = "
						+ String.valueOf(autoList.get(playId)));
		// Reads the digit at playId, then advances playId so the completion check sees how many
		// clips have started.
		player = MediaPlayer.create(this, getIdentifier(autoList.get(playId++)));
		player.start();

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				// Each digit gets its own MediaPlayer, so the finished one is released before the
				// next is created.
				player.release();
				// The pause is 250 * time / 2 milliseconds, truncated to int: time 1 gives 125 ms
				// and time 3 gives 375 ms.
				handler.postDelayed(new Runnable() {
					public void run() {
						if (playId < num)
							playLocalAudio(autoList);
						else {
							// Reached after the last digit: the logo and the state text switch to
							// the finished state.
							tingji_start_logo
									.setImageResource(R.drawable.tingji_end_logo);
							tingji_state_txt.setText("播放完毕");
						}
					}
				}, (int) (250 * time / 2));

			}
		});
	}
}
