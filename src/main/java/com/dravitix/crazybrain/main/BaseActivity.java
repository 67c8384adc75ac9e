/*
 * Base class for the game screens. It locks portrait orientation, pairs the analytics agent with
 * resume and pause, and registers a receiver so that a "FinishAllActivit_Action" broadcast closes
 * each registered instance; onDestroy unregisters it. A one-second Timer feeds a minutes:seconds
 * clock into a TextView and MyApplication. The save...SharePerference methods keep per-game best
 * scores in separate SharePreferenceUtil files: with netFlag true they overwrite and post to the
 * score service only when the new score beats the stored one, and with false they write
 * unconditionally. initNetSmallGameScore zeroes every stored score through that unconditional
 * path, then restores what the server returns, mapping each playId back to its game and mode.
 */
package com.dravitix.crazybrain.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.request.GetSmallGameScoreRequest;
import com.dravitix.crazybrain.request.SaveSmallGameScoreRequest;
import com.dravitix.crazybrain.result.GetSmallGameResult;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.view.SafeProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;

public abstract class BaseActivity extends FinalActivity implements Handler.Callback
{
	// 输出logcat用
	protected String TAG = BaseActivity.class.getSimpleName();
	// 声明接受广播（FinishAllActivit_Action）
	private FinishAllActivityReceiver finishAllActivityReceiver;

	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below; a subclass that overrides either method must
		// call super to keep the pair intact.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//声明FinalHttp
		finalHttp = new FinalHttp();
		// 初始化接受广播
		this.finishAllActivityReceiver = new FinishAllActivityReceiver();
		// Each instance registers its own receiver, so the unregister call in onDestroy must stay
		// paired with this one.
		registerReceiver(finishAllActivityReceiver, new IntentFilter("FinishAllActivit_Action"));
	}

	/**
	 * 获得屏幕宽度
	 *
	 * @return screenWidth
	 */
	public int getScreenWidth()
	{
		DisplayMetrics metric = new DisplayMetrics();
		// Reads the default display's current metrics, so the width is in physical pixels for the
		// current orientation.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度（像素）
	}

	/**
	 * 判断category是否为可回收的类别
	 *
	 * @param category 0或1时返回true，其他返回false
	 */
	public boolean isRecyclable(int category) {

		// Cases 0 and 1 break out to the shared return true, while every other value, including
		// negatives, returns false early.
		switch (category) {
		case 0:

			break;
		case 1:

			break;
		default:
			return false;
		}

		return true;
	}

	/** 按一次返回键即关闭当前界面；其他按键（音量等）照常由系统处理 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first down event of a back press finishes the screen; repeat events from
		// holding the key do nothing further.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		// Returning true for back, including repeats, stops the default back handling from running
		// as well.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/** 返回 */
	public void back(View view) {

		// The View parameter gives this the signature a layout's onClick attribute expects.
		finish();
	}

	public void showToast(String toastString) {

		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Empty hook for subclasses; nothing in this class calls it.
	 */
	public void initClickView() {
	}

	/**
	 * Null whenever no clock is running; startTimer assigns it and stopTimer clears it.
	 */
	Timer timer;
	/**
	 * Elapsed seconds. It is only changed on the UI thread and is reset to 0 only by stopTimer.
	 */
	int clockSeconds;
	/**
	 * Used as both the first delay and the period of the clock, in milliseconds.
	 */
	int clockInterval = 1000;
	int mHaoScrollTime = 1;
	/**
	 * Cancels the task, zeroes the count and nulls the timer so the next startTimer begins again
	 * at 0:00; a second call finds timer null and does nothing.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			clockSeconds = 0;
			timer = null;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer here keeps ticks from updating views of a destroyed screen.
		stopTimer();
		// 注销
		unregisterReceiver(this.finishAllActivityReceiver);
	}

	/**
	 * The first tick comes one interval after the call, so the display first reads 0:01 after one
	 * second; after 75 ticks it shows "1:15".
	 */
	public void startTimer(final TextView clock) {

		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Ticks arrive on the Timer's thread, so both the counter update and the view
				// change are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						clockSeconds++;
						clock.setText(getMin(clockSeconds) + ":" + getSec(clockSeconds));
						MyApplication.setClockStr( getMin(clockSeconds) + ":" + getSec(clockSeconds));
					}
				});
			}
		}, clockInterval, clockInterval);
	}
	public CharSequence getMin(int sectotal) {
		// Integer division with no padding: 125 gives "2", 600 gives "10".
		return String.valueOf(sectotal / 60);
	}

	public CharSequence getSec(int sectotal) {
		int sec = sectotal % 60;
		// Pads to two digits: 65 gives "05", 119 gives "59".
		return sec < 10 ? "0" + sec : String.valueOf(sec);
	}
	public CharSequence getSec2(int sectotal) {
		// Like getSec but without padding: 65 gives "5".
		return String.valueOf(sectotal % 60);
	}

	public int getForSec(int haoSectotal) {
		// Integer division by 100: 1234 gives 12.
		return haoSectotal / 100;
	}

	public CharSequence getHaoSec(int haoSectotal) {
		// Keeps the last two digits, padded: 1234 gives "34", 1205 gives "05".
		int hao = haoSectotal % 100;
		return hao < 10 ? "0" + hao : String.valueOf(hao);
	}


	//根据编码名字显示图片
	public void setImageFromPicName(ImageView imageview, String picName) {
		// The drawable is looked up by the name "bianma_" plus picName in this package;
		// getIdentifier returns 0 when no drawable has that name.
		int id=getResources().getIdentifier("bianma_"+picName, "drawable","com.dravitix.crazybrain");
		imageview.setImageResource(id);
	}

	//通用初始化Entity
	public StringEntity initEntity(Object object) {
		// Serializes the request object to JSON with fastjson and wraps it as a UTF-8 body. If the
		// entity cannot be built, the stack trace is printed and null is returned to the caller.
		String requestParamsStr=JSON.toJSONString(object);
		StringEntity stringHttpEntity=null;
		try {
			stringHttpEntity = new StringEntity(
					requestParamsStr, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringHttpEntity;
	}

	/**
	 * 设置标志字体
	 *
	 * @param textView
	 */
	public void setFonts(TextView textView) {
		// The typeface is loaded from assets again on every call.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ttf.ttf");
		textView.setTypeface(tf);
	}

	/**
	 * 存储舒尔特最高分（分数越小越好）
	 * @param mode 模式 1或2
	 * @param level:
	 *            级别 3 4 5 6 7 8 9
	 * @param score
	 * @param netFlag 为true时仅在刷新纪录时保存并上传，为false时直接保存到本地
	 */
	public void saveSharePerference(int mode, int level, String score, boolean netFlag) {

		// Each (mode, level) pair has its own entry in the "ShuErTeScore" file. With netFlag true,
		// both strings must parse as numbers or Double.valueOf throws NumberFormatException.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,"ShuErTeScore");
		String bestScore = sharePreferenceUtil.getShuErteScore(mode,level);

		if(netFlag){
			// Lower is better, and 0 means no record yet. With best "12.5", a score of "10.3" is
			// saved and posted, while "13" changes nothing.
			if (Double.valueOf(bestScore) == 0  //尚无记录
					|| Double.valueOf(score) < Double.valueOf(bestScore) //分数小于之前
					) {
				sharePreferenceUtil.setShuErteScore(mode,level, score);
				String playId=null;
				// Mode 1 levels 3 to 9 map to playIds "1" to "7", and mode 2 maps to "13" to "19".
				// These are the same codes initNetSmallGameScore maps back; any other mode leaves
				// playId null.
				if (mode==1){
					playId=""+(level-2);
				}
				if (mode==2){
					playId="1"+(level);
				}
				// The post is asynchronous and the response is ignored. The local best was already
				// written, so a failed upload leaves it in place.
				finalHttp.post("http://scores.example:8080/cbr/rest/cb/score", initEntity(new SaveSmallGameScoreRequest(playId, MySharePreference.getUserId(this),score)),
						"application/json",

						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
							}
						});
			}
		}else{
			// Writes without comparing, even a worse score; initNetSmallGameScore relies on this
			// to reset and restore values.
			sharePreferenceUtil.setShuErteScore(mode,level, score);
		}


	}

	//存储思特鹿谱本地最高分
	public void saveSiTeLuPuScoreSharePerference(int mode, String score, boolean netFlag) {

		// Higher is better here, and both strings must parse as integers. Mode 1 posts playId
		// "11", mode 2 posts "10", and any other mode posts an empty playId.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,"SiTeLuPu");
		String bestScore = sharePreferenceUtil.getSiTeLuPuScore(mode);

		if(netFlag){
			if (Integer.valueOf(bestScore) == 0  //尚无记录
					|| Integer.valueOf(score) > Integer.valueOf(bestScore))  //分数大于之前
			{
				sharePreferenceUtil.setSiTeLuPuScore(mode, score);


				String playId="";
				if (mode==1){
					playId="11";
				}
				if (mode==2){
					playId="10";
				}

				finalHttp.post("http://scores.example:8080/cbr/rest/cb/score", initEntity(new SaveSmallGameScoreRequest(playId, MySharePreference.getUserId(this),score)),
						"application/json",

						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
							}
						});


			}
		}else {
			sharePreferenceUtil.setSiTeLuPuScore(mode, score);

		}



	}

	//存储新的发现本地最高分
	public void saveNewFindScoreSharePerference(String score, boolean netFlag) {

		// Single entry with no mode, uploaded as playId "8"; a higher integer wins.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,"NewFindScore");
		String bestScore = sharePreferenceUtil.getNewFindScore();

		if(netFlag){
			if (Integer.valueOf(bestScore) == 0  //尚无记录
					|| Integer.valueOf(score) > Integer.valueOf(bestScore)) {  //分数大于之前
				sharePreferenceUtil.setNewFindScore(score);
				finalHttp.post("http://scores.example:8080/cbr/rest/cb/score", initEntity(new SaveSmallGameScoreRequest("8", MySharePreference.getUserId(this),score)),
						"application/json",

						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {

								super.onSuccess(t);
							}
						});

			}
		}else{
			sharePreferenceUtil.setNewFindScore(score);
		}

	}

	//存储魔方墙本地最高分
	public void saveMofangQiangScoreSharePerference(String score, boolean netFlag) {

		// Single entry uploaded as playId "9"; a higher integer wins.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,"MofangQiangScore");
		String bestScore = sharePreferenceUtil.getMofangQiangScore();

		if(netFlag){
			if (Integer.valueOf(bestScore) == 0  //尚无记录
					|| Integer.valueOf(score) > Integer.valueOf(bestScore)) {  //分数大于之前
				sharePreferenceUtil.setMofangQiangScore(score);
				finalHttp.post("http://scores.example:8080/cbr/rest/cb/score", initEntity(new SaveSmallGameScoreRequest("9", MySharePreference.getUserId(this),score)),
						"application/json",

						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {

								super.onSuccess(t);
							}
						});

			}
		}else{
			sharePreferenceUtil.setMofangQiangScore(score);
		}

	}

	//存储麻将魔方本地最高分
	public void saveMaJiangScoreSharePerference(int mode, String score, boolean netFlag) {

		// Modes 4 and 12 map to playIds "20" and "21"; any other mode posts an empty playId.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,"MaJiangScore");
		String bestScore = sharePreferenceUtil.getMaJiangScore(mode);

		if(netFlag){
			if (Integer.valueOf(bestScore) == 0  //尚无记录
					|| Integer.valueOf(score) > Integer.valueOf(bestScore))  //分数大于之前
			{
				sharePreferenceUtil.setMaJiangScore(mode, score);


				String playId="";
				if (mode==4){
					playId="20";
				}
				if (mode==12){
					playId="21";
				}

				finalHttp.post("http://scores.example:8080/cbr/rest/cb/score", initEntity(new SaveSmallGameScoreRequest(playId, MySharePreference.getUserId(this),score)),
						"application/json",

						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
							}
						});


			}
		}else {
			sharePreferenceUtil.setMaJiangScore(mode, score);
		}



	}

	//存储翻形本地最高分
	public void saveFXScoreSharePerference(int mode, String score, boolean netFlag) {

		// Mode 1 maps to playId "26" and mode 2 to "27"; a higher integer wins.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,"FXScore");
		String bestScore = sharePreferenceUtil.getFXScore(mode);

		if(netFlag){
			if (Integer.valueOf(bestScore) == 0  //尚无记录
					|| Integer.valueOf(score) > Integer.valueOf(bestScore))  //分数大于之前
			{
				sharePreferenceUtil.setFXScore(mode, score);


				String playId="";
				if (mode==1){
					playId="26";
				}
				if (mode==2){
					playId="27";
				}

				finalHttp.post("http://scores.example:8080/cbr/rest/cb/score", initEntity(new SaveSmallGameScoreRequest(playId, MySharePreference.getUserId(this),score)),
						"application/json",

						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
							}
						});


			}
		}else {
			sharePreferenceUtil.setFXScore(mode, score);
		}



	}

	//存储大小本地最高分
	public void saveDaXiaoScoreSharePerference(int mode, String score, boolean netFlag) {

		// Mode 1 maps to playId "22" and mode 2 to "23"; a higher integer wins.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,"DaXiaoScore");
		String bestScore = sharePreferenceUtil.getDaXiaoScore(mode);

		if(netFlag){
			if (Integer.valueOf(bestScore) == 0  //尚无记录
					|| Integer.valueOf(score) > Integer.valueOf(bestScore))  //分数大于之前
			{
				sharePreferenceUtil.setDaXiaoScore(mode, score);


				String playId="";
				if (mode==1){
					playId="22";
				}
				if (mode==2){
					playId="23";
				}

				finalHttp.post("http://scores.example:8080/cbr/rest/cb/score", initEntity(new SaveSmallGameScoreRequest(playId, MySharePreference.getUserId(this),score)),
						"application/json",

						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
							}
						});


			}
		}else {
			sharePreferenceUtil.setDaXiaoScore(mode, score);
		}



	}

	//存储踹拳本地最高分
	public void saveChaiQuanScoreSharePerference(int mode, String score, boolean netFlag) {

		// Stored in the "ChuaiQuanScore" file; mode 1 maps to playId "24" and mode 2 to "25".
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,"ChuaiQuanScore");
		String bestScore = sharePreferenceUtil.getChuaiQuanScore(mode);

		if(netFlag){
			if (Integer.valueOf(bestScore) == 0  //尚无记录
					|| Integer.valueOf(score) > Integer.valueOf(bestScore))  //分数大于之前
			{
				sharePreferenceUtil.setChuaiQuanScore(mode, score);


				String playId="";
				if (mode==1){
					playId="24";
				}
				if (mode==2){
					playId="25";
				}

				finalHttp.post("http://scores.example:8080/cbr/rest/cb/score", initEntity(new SaveSmallGameScoreRequest(playId, MySharePreference.getUserId(this),score)),
						"application/json",

						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
							}
						});


			}
		}else {
			sharePreferenceUtil.setChuaiQuanScore(mode, score);
		}



	}

	//存储速记方块本地最高分
	public void saveSuJiFangKuaiScoreSharePerference(String score, boolean netFlag) {

		// Single entry uploaded as playId "12"; a higher integer wins.
		SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this,"SuJiFangKuaiScore");
		String bestScore = sharePreferenceUtil.getSuJiFangKuaiScore();

		if(netFlag){
			if (Integer.valueOf(bestScore) == 0  //尚无记录
					|| Integer.valueOf(score) > Integer.valueOf(bestScore)) {  //分数大于之前
				sharePreferenceUtil.setSuJiFangKuaiScore(score);
				finalHttp.post("http://scores.example:8080/cbr/rest/cb/score", initEntity(new SaveSmallGameScoreRequest("12", MySharePreference.getUserId(this),score)),
						"application/json",

						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {

								super.onSuccess(t);
							}
						});

			}
		}else{
			sharePreferenceUtil.setSuJiFangKuaiScore(score);
		}

	}

	@Override
	public boolean handleMessage(Message arg0) {
		// Returning false marks the message as unhandled here; subclasses override it to act on
		// messages.
		return false;
	}

	/**
	 * 得到自定义的progressDialog
	 * 
	 * @param context
	 * @param msg
	 * @return
	 */
	public Dialog createLoadingDialog(Context context, String msg)
	{
		// Inflates the loading layout, sets the tip text and starts the loading animation. The
		// caller must still show the returned dialog.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView loadingImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		tipTextView.setText(msg);
		// 加载动画
		Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		// 使用ImageView显示动画
		loadingImage.startAnimation(loadingAnimation);
		SafeProgressDialog loadingDialog = new SafeProgressDialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		// Not cancelable, so the back key cannot dismiss it; the caller must dismiss it itself.
		loadingDialog.setCancelable(false);// 是否可以按返回键取消
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The content is a square one fifth of the screen width: on a 1080-pixel-wide screen it is
		// 216 by 216.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(metrics.widthPixels / 5, metrics.widthPixels / 5));

		return loadingDialog;

	}


	public void openOrShutImm(Activity context) {
		// Acts only when the activity is non-null and its decor view is attached to a window,
		// which is when it has a window token.
		if (context != null) {
			View v = context.getWindow().peekDecorView();
			if (v != null && v.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggles the keyboard's current state, then requests it shown with SHOW_FORCED.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			}
		}
	}

	public void shutImm(Activity context) {
		View v = context.getWindow().peekDecorView();
		// Acts only when isOpen reports an active input view and the decor view has a window
		// token; the hide uses the token of the currently focused view.
		if (isOpen(context) && v != null &&  v.getWindowToken() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		}
	}

	public void openImm(Activity context){
		View v = context.getWindow().peekDecorView();
		// Requests the keyboard only when isOpen reports no active input view.
		if (!isOpen(context) && v != null &&  v.getWindowToken() != null) {
			InputMethodManager inputMethodManager=(InputMethodManager)   context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		}
	}

	public boolean isOpen(Activity context){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no arguments tells whether any view is active in the input method, not
		// whether the keyboard is on screen.
		return imm.isActive();
	}

	/**
	 * Created in onCreate and shared by every score upload and by initNetSmallGameScore, so those
	 * may only run after onCreate.
	 */
	private FinalHttp finalHttp;

	/**
	 * 初始化最高分：先清零本地记录，再写入服务器返回的分数
	 */
	protected void initNetSmallGameScore() {
			// Requests all scores for the stored user id. All local changes happen in onSuccess,
			// so if the request fails the stored scores stay as they were.
			finalHttp.post("http://scores.example:8080/cbr/rest/cb/getScore", initEntity(new GetSmallGameScoreRequest(MySharePreference.getUserId(this))),
					"application/json",

					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);

							// Resets every key to "0" first, so any game missing from the response
							// ends at 0. Levels 3 to 9 for both modes make 14 keys.
							for (int i = 3; i <= 9; i++) {
								saveSharePerference(1, i, "0", false);
								saveSharePerference(2, i, "0", false);
							}
							saveNewFindScoreSharePerference("0",false);
							saveMofangQiangScoreSharePerference("0",false);
							saveSiTeLuPuScoreSharePerference(2, "0", false);
							saveSiTeLuPuScoreSharePerference(1, "0", false);
							saveSuJiFangKuaiScoreSharePerference("0", false);
							saveMaJiangScoreSharePerference(4, "0", false);
							saveMaJiangScoreSharePerference(12, "0", false);
							saveFXScoreSharePerference(1, "0", false);
							saveFXScoreSharePerference(2, "0", false);
							saveDaXiaoScoreSharePerference(1, "0", false);
							saveDaXiaoScoreSharePerference(2, "0", false);
							saveChaiQuanScoreSharePerference(1, "0", false);
							saveChaiQuanScoreSharePerference(2, "0", false);


							// "[]" means the server holds no scores; everything stays at 0 and the
							// raw response is logged.
							if (!t.equals("[]")) {
								List<GetSmallGameResult> getSmallGameResultL = JSON.parseArray(t, GetSmallGameResult.class); //获得json数据得到每组数据
								for (GetSmallGameResult getSmallGameResult : getSmallGameResultL) {
									// Switching on a String needs a non-null playId. Codes with no
									// case are skipped because there is no default branch; the
									// cases reverse the playIds the save methods upload.
									switch (getSmallGameResult.getPlayId()) {
										case "1":
											Log.i(TAG, "1");
											saveSharePerference(1, 3, getSmallGameResult.getScore(), false);
											break;
										case "2":
											Log.i(TAG, "2");
											saveSharePerference(1, 4, getSmallGameResult.getScore(), false);
											break;
										case "3":
											Log.i(TAG, "3");
											saveSharePerference(1, 5, getSmallGameResult.getScore(), false);
											break;
										case "4":
											Log.i(TAG, "4");
											saveSharePerference(1, 6, getSmallGameResult.getScore(), false);
											break;
										case "5":
											Log.i(TAG, "5");
											saveSharePerference(1, 7, getSmallGameResult.getScore(), false);
											break;
										case "6":
											Log.i(TAG, "6");
											saveSharePerference(1, 8, getSmallGameResult.getScore(), false);
											break;
										case "7":
											Log.i(TAG, "7");
											saveSharePerference(1, 9, getSmallGameResult.getScore(), false);
											break;
										case "8":
											Log.i(TAG, "8");
											saveNewFindScoreSharePerference(getSmallGameResult.getScore(),false);
											break;
										case "9":
											Log.i(TAG, "9");
											saveMofangQiangScoreSharePerference(getSmallGameResult.getScore(), false);
											break;
										case "10":
											Log.i(TAG, "10");
											saveSiTeLuPuScoreSharePerference(2, getSmallGameResult.getScore(), false);
											break;
										case "11":
											Log.i(TAG, "11");
											saveSiTeLuPuScoreSharePerference(1, getSmallGameResult.getScore(), false);
											break;
										case "12":
											Log.i(TAG, "12");
											saveSuJiFangKuaiScoreSharePerference(getSmallGameResult.getScore(), false);
											break;
										case "13":
											saveSharePerference(2, 3, getSmallGameResult.getScore(), false);
											break;
										case "14":
											saveSharePerference(2, 4, getSmallGameResult.getScore(), false);
											break;
										case "15":
											saveSharePerference(2, 5, getSmallGameResult.getScore(), false);
											break;
										case "16":
											saveSharePerference(2, 6, getSmallGameResult.getScore(), false);
											break;
										case "17":
											saveSharePerference(2, 7, getSmallGameResult.getScore(), false);
											break;
										case "18":
											saveSharePerference(2, 8, getSmallGameResult.getScore(), false);
											break;
										case "19":
											saveSharePerference(2, 9, getSmallGameResult.getScore(), false);
											break;
										case "20":
											saveMaJiangScoreSharePerference(4, getSmallGameResult.getScore(), false);
											break;
										case "21":
											saveMaJiangScoreSharePerference(12, getSmallGameResult.getScore(), false);
											break;
										case "22":
											saveDaXiaoScoreSharePerference(1, getSmallGameResult.getScore(), false);
											break;
										case "23":
											saveDaXiaoScoreSharePerference(2, getSmallGameResult.getScore(), false);
											break;
										case "24":
											saveChaiQuanScoreSharePerference(1, getSmallGameResult.getScore(), false);
											break;
										case "25":
											saveChaiQuanScoreSharePerference(2, getSmallGameResult.getScore(), false);
											break;
										case "26":
											saveFXScoreSharePerference(1, getSmallGameResult.getScore(), false);
											break;
										case "27":
											saveFXScoreSharePerference(2, getSmallGameResult.getScore(), false);
											break;

									}
								}
							} else {
								Log.i("WelcomeActivity", t);
							}


						}
					});
	}
	// 在onCreate中注册，在onDestroy中注销
	private class FinishAllActivityReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Finishes the enclosing activity whatever the intent carries.
			BaseActivity.this.finish();

		}

	}
}
