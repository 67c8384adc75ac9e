/*
 * Binds a phone number to the stored user id in two server steps: first requesting an SMS code,
 * then submitting the number together with that code. Both steps check the phone field first and
 * post a JSON entity built by initEntity through one shared FinalHttp client. Once the server
 * reports the code as sent, a Timer ticks every second on a background thread and posts messages
 * to message_handler, which updates getAutoBtn on the main thread. The timer stops when the
 * countdown reaches zero or in onDestroy.
 */
package com.dravitix.crazybrain.geren;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.BangdingPhoneGetAutoRequest;
import com.dravitix.crazybrain.request.BangdingPhoneRequest;
import com.dravitix.crazybrain.result.BangdingPhoneGetAutoResult;
import com.dravitix.crazybrain.result.BangdingPhoneResult;
import com.dravitix.crazybrain.util.CheckNet;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class BangdingPhoneActivity extends BaseActivity {

	/** 手机号输入框 */
	@ViewInject(id = R.id.phone)
	EditText phone;

	/** 获得验证码按钮 */
	@ViewInject(id = R.id.getAutoBtn, click = "onclick")
	Button getAutoBtn;

	/** 输入验证码输入框 */
	@ViewInject(id = R.id.auto_et)
	EditText auto_et;

	/** 绑定按钮 */
	@ViewInject(id = R.id.bangdingPhone, click = "onclick")
	Button bangdingPhone;

	protected Dialog dialog;

	private FinalHttp finalHttp;

	/**
	 * Seconds left before another code may be requested. It is reset to 60 when the countdown
	 * finishes.
	 */
	private int times = 60;
	// 倒计时的定时器，离开界面时停止
	private Timer timer;
	/**
	 * Message codes for message_handler: 0 redraws the countdown text, and 1 restores the button
	 * to its clickable state.
	 */
	private static final int please_auth_code_wenzi = 1;
	private static final int please_auth_code_number = 0;

	/**
	 * Timer callbacks run off the main thread, so every change to the button goes through this
	 * handler.
	 */
	private Handler message_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case please_auth_code_number:
				// The text comes from the current value of times. Clickability was already turned
				// off when the countdown started.
				getAutoBtn.setText(times + "秒后可发送");
				getAutoBtn.setBackgroundResource(R.drawable.getauto_bg_gray);
				break;
			case please_auth_code_wenzi:
				getAutoBtn.setText("获取验证码");
				getAutoBtn.setClickable(true);
				getAutoBtn.setBackgroundResource(R.drawable.selector_get_auto);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bangding_phone);
		finalHttp = new FinalHttp();
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.getAutoBtn:

			// The empty check runs before the format check so that each case gets its own message.
			if (phone.getText().toString().trim().equals("")) {
				showToast("请输入手机号");
			} else if (!StringUtils.isPhoneNum(phone.getText().toString().trim())) {
				showToast("您输入的不是手机号");
			} else {
				if (CheckNet.checkNet(BangdingPhoneActivity.this)) {
					// url
					String url = "http://api.host.example:8080/cbr/rest/cb/bind";
					// 实体
					BangdingPhoneGetAutoRequest getAutoRequest = new BangdingPhoneGetAutoRequest(MySharePreference.getUserId(BangdingPhoneActivity.this), phone.getText()
							.toString().trim());
					// The loading dialog created in onStart is dismissed in both onFailure and
					// onSuccess.
					finalHttp.post(url, initEntity(getAutoRequest), "application/json", new AjaxCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							dialog = createLoadingDialog(BangdingPhoneActivity.this, "请稍等...");
							dialog.show();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dialog.dismiss();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							dialog.dismiss();
							Log.i("LoginActivity", t);
							BangdingPhoneGetAutoResult result = JSON.parseObject(t, BangdingPhoneGetAutoResult.class);
							if (result != null) {
								// These checks are separate ifs, not else-if, so one response can
								// show more than one toast.
								if (result.getState().equals("false")) {
									showToast("短信次数已超过5次");
									getAutoBtn.setClickable(true);
								}
								if (result.getIsSend().equals("false")) {
									showToast("短信验证码已经发送过了");
									getAutoBtn.setClickable(true);
								}
								if (result.getState().equals("true")) {
									if (result.getMode().equals("1")) {
										showToast("此号码已被使用");
										getAutoBtn.setClickable(true);
									}
									// Mode "2" is the only path that disables the button and
									// starts the countdown.
									if (result.getMode().equals("2")) {
										getAutoBtn.setClickable(false);
										showToast("手机验证码已发送");
										timer = new Timer();
										// The first tick comes after 1000 ms, then one every 1000
										// ms. Starting from 60, the first tick shows 59 and the
										// sixtieth shows 0. The sixty-first tick restores the
										// button, resets times to 60 and cancels the timer.
										timer.schedule(new TimerTask() {

											@Override
											public void run() {
												if (times > 0) {
													--times;
													message_handler.sendEmptyMessage(please_auth_code_number);
												} else {
													message_handler.sendEmptyMessage(please_auth_code_wenzi);
													times = 60;
													timer.cancel();
												}
											}
										}, 1000, 1000);
									}
								}
							}

						}
					});
				} else {
					showToast("无可用网络");
				}
			}
			break;
		case R.id.bangdingPhone:

			if (phone.getText().toString().trim().equals("")) {
				showToast("请输入手机号");
			} else if (!StringUtils.isPhoneNum(phone.getText().toString().trim())) {
				showToast("您输入的不是手机号");
			} else {
				// Unlike the code request, this step does not check for a network or show a
				// loading dialog.
				if (auto_et.getText().toString().trim().equals("")) {
					showToast("请输入验证码");
				} else {
					// url
					String url = "http://api.host.example:8080/cbr/rest/cb/savebind";
					// 实体
					BangdingPhoneRequest bdPhone = new BangdingPhoneRequest(MySharePreference.getUserId(BangdingPhoneActivity.this), phone.getText().toString().trim(), auto_et
							.getText().toString().trim());
					finalHttp.post(url, initEntity(bdPhone), "application/json", new AjaxCallBack<String>() {
						@Override
						public void onLoading(long count, long current) {
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Log.i("LoginActivity", t);
							BangdingPhoneResult result = JSON.parseObject(t, BangdingPhoneResult.class);
							if (result != null) {

								// Only an isbind of "true" closes the screen. Any other value
								// leaves the user on it to retry.
								if (result.getIsbind().equals("true")) {
									showToast("绑定成功");
									finish();
								}
								if (result.getIsbind().equals("false")) {
									showToast("绑定失败（验证码错误）");
								}
							}
						}
					});
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is created only after a code is sent, so it may still be null here.
		if (timer != null) {
			timer.cancel();
		}
	}
}
