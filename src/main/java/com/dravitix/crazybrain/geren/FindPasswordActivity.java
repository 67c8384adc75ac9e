/*
 * Runs the two-step password recovery flow: the user asks for a verification code by phone or by
 * email, then submits that code to be checked. A successful check opens ResettingPwdActivity with
 * the returned user id. The byPhone flag, set only through switchType, picks the validation rule,
 * the request type and the endpoint for both steps. After a code is sent, getAutoBtn stays
 * disabled while a Timer counts down once a second on its own thread. Each tick posts a message to
 * message_handler, which updates the button on the main thread. onDestroy stops any countdown that
 * is still running.
 */
package com.dravitix.crazybrain.geren;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.FindPwdFromEmailCompareRequest;
import com.dravitix.crazybrain.request.FindPwdFromEmailRequest;
import com.dravitix.crazybrain.request.FindPwdFromPhoneCompareRequest;
import com.dravitix.crazybrain.request.FindPwdFromPhoneRequest;
import com.dravitix.crazybrain.result.FindPwdFromEmailCompareResult;
import com.dravitix.crazybrain.result.FindPwdFromPhoneResult;
import com.dravitix.crazybrain.util.StringUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class FindPasswordActivity extends BaseActivity{
	@ViewInject(id=R.id.yourPhoneOrEmail)
	EditText yourPhoneOrEmail;
	@ViewInject(id=R.id.auto_et)
	EditText auto_et;
	@ViewInject(click="onclick",id=R.id.gotoResetPwd)
	TextView gotoResetPwd;
	@ViewInject(click="onclick",id=R.id.getAutoBtn)
	Button getAutoBtn;
	@ViewInject(click="onclick",id=R.id.switchPhone)
	Button switchPhone;
	@ViewInject(click="onclick",id=R.id.switchEmail)
	Button switchEmail;
	
	/**
	 * True selects phone mode. It is assigned only from switchType's return value, so it always
	 * matches which switch button is shown as selected.
	 */
	private boolean byPhone;
	
	private FinalHttp finalHttp;
	
	/**
	 * Decremented by the timer thread and read by message_handler on the main thread to build the
	 * button label. It goes back to 60 only when a countdown finishes.
	 */
	private int times = 60;//定义倒计时的秒数和值
	private Timer timer;//倒计时的定时器，离开界面时停止
	/**
	 * Message codes sent from the timer thread: 0 means show the remaining seconds, and 1 means
	 * the countdown is over.
	 */
	private static final int please_auth_code_number=0;
	private static final int please_auth_code_wenzi=1;
	
	
	
	
	/**
	 * Loading dialog used only by the two send-code requests. It is created in onStart and
	 * dismissed in onFailure or onSuccess.
	 */
	protected Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		// Starts in phone mode. This runs after setContentView so the switch buttons and input
		// field already exist.
		byPhone = switchType(true);
		finalHttp = new FinalHttp();
	}

	/**
	 * Bound by name through the ViewInject click attributes. It dispatches on the id of the
	 * clicked view.
	 */
	public void onclick(View view){
		switch (view.getId()) {
		case R.id.getAutoBtn:
			if(byPhone){
				//发送获取短信验证码请求
				if(yourPhoneOrEmail.getText().toString().trim().equals("")){
					showToast("请输入手机号");
				}else if(!StringUtils.isPhoneNum(yourPhoneOrEmail.getText().toString().trim())){
					showToast("您输入的不是手机号");
				}else{
					// initEntity turns the request object into the body, and it is posted as JSON.
					// The callbacks below drive the button and the dialog.
					finalHttp.post("http://www.service.example:8080/cbr/rest/cb/findpwdNum", initEntity(new FindPwdFromPhoneRequest(yourPhoneOrEmail.getText().toString().trim())), "application/json", new AjaxCallBack<String>(){

						@Override
						public void onStart() {
							super.onStart();
							// Disabling the button blocks a second send while this one is in
							// flight. It is enabled again on failure, on some refusals, or when
							// the countdown ends.
							getAutoBtn.setClickable(false);
							dialog = createLoadingDialog(FindPasswordActivity.this,"请稍等...");
							dialog.show();
						}
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dialog.dismiss();
							getAutoBtn.setClickable(true);
						}
						@Override
						public void onSuccess(String t) {
						super.onSuccess(t);
						Log.i("LoginActivity",t);
						dialog.dismiss();
						FindPwdFromPhoneResult result = JSON.parseObject(t, FindPwdFromPhoneResult.class);
						if(result != null){
							// The flags are strings compared to "true" and "false". The checks are
							// separate ifs, so more than one can fire. For example, isphone "true"
							// with state "true" and isSend "false" starts the countdown and also
							// makes the button clickable again.
							if(result.getIsphone().equals("false")){
								showToast("账号不存在");
								getAutoBtn.setClickable(true);
							}
							if(result.getIsphone().equals("true")){
								if(result.getState().equals("true")){
									showToast("短信发送成功");
									timer =new Timer();
									// First tick after 1000 ms, then one every 1000 ms. Starting
									// from 60, ticks 1 to 60 show 59 down to 0. Tick 61 sends the
									// finish message, resets times to 60 and cancels the timer.
									// The TimerTask runs off the main thread, so it only posts
									// messages and never touches the button itself.
									timer.schedule(new TimerTask() {
										@Override
										public void run() {
											if (times > 0) {
												times--;
												message_handler.sendEmptyMessage(please_auth_code_number);
											} else {
												message_handler.sendEmptyMessage(please_auth_code_wenzi);
												times = 60;
												timer.cancel();
											}
										}
									}, 1000, 1000);
								}
								if(result.getIsSend().equals("false")){
									getAutoBtn.setClickable(true);
									showToast("短信验证码已经发送过了");
								}
								if(result.getState().equals("false")){
									showToast("短信次数超过5次！");
									getAutoBtn.setClickable(true);
								}
							}
						}
					}
				});
				}
				
			}else{
				if(yourPhoneOrEmail.getText().toString().trim().equals("")){
					showToast("请输入邮箱");
				}else if(!StringUtils.isEmail(yourPhoneOrEmail.getText().toString().trim())){
					showToast("您输入的不是邮箱号");
				}else{
					finalHttp.post("http://www.service.example:8080/cbr/rest/cb/fpe", initEntity(new FindPwdFromEmailRequest(yourPhoneOrEmail.getText().toString().trim())), "application/json", new AjaxCallBack<String>(){

					@Override
					public void onStart() {
						super.onStart();
						getAutoBtn.setClickable(false);
						dialog = createLoadingDialog(FindPasswordActivity.this,"请稍等...");
						dialog.show();
					}
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
						getAutoBtn.setClickable(true);
					}
				
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						dialog.dismiss();
						Log.i("LoginActivity",t);
						if(t != null){
							// The email reply is read as a generic map, and only its "state" value
							// is compared.
							Map<String, Object> map = JSON.parseObject(t);
							if(map.get("state").equals("true")){
								showToast("邮件发送成功，请注意查收");
								timer =new Timer();
								timer.schedule(new TimerTask() {
									@Override
									public void run() {
										if (times > 0) {
											times--;
											message_handler.sendEmptyMessage(please_auth_code_number);
										} else {
											message_handler.sendEmptyMessage(please_auth_code_wenzi);
											times = 60;
											timer.cancel();
										}
									}
								}, 1000, 1000);
							}
							if(map.get("state").equals("false")){
								getAutoBtn.setClickable(true);
								showToast("您未在疯狂大脑注册该邮箱");
							}
						}
					}
				});
				}
			}
			break;
		case R.id.gotoResetPwd:
			// The verify step needs both the account and a code. It shows no loading dialog and
			// does not disable any button.
			if(byPhone){
				//发送手机校验请求
				if(yourPhoneOrEmail.getText().toString().trim().equals("")){
					showToast("请输入手机号");
				}else if(!StringUtils.isPhoneNum(yourPhoneOrEmail.getText().toString().trim())){
					showToast("您输入的不是手机号");
				}else if(auto_et.getText().toString().trim().equals("")){
					showToast("请输入验证码");
				}else{
				
					finalHttp.post("http://www.service.example:8080/cbr/rest/cb/findpwd", initEntity(new FindPwdFromPhoneCompareRequest(yourPhoneOrEmail.getText().toString().trim(),auto_et.getText().toString().trim())), "application/json", new AjaxCallBack<String>(){

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.i("LoginActivity",t);
						// The phone reply is parsed with the same result class as the email check.
						// On "true", the user id travels under the "FindPwdUserId" extra, and
						// finish() removes this screen from the back stack.
						FindPwdFromEmailCompareResult result = JSON.parseObject(t, FindPwdFromEmailCompareResult.class);
						if(result !=  null){
							if(result.getState().equals("false")){
								showToast("验证码错误");
							
							}if(result.getState().equals("true")){
								Intent intent = new Intent(FindPasswordActivity.this,ResettingPwdActivity.class);
								intent.putExtra("FindPwdUserId", result.getUserId());
								startActivity(intent);
								FindPasswordActivity.this.finish();
							}
						}
					}
				});
				}
			}else{
				//发送邮箱校验请求
				if(yourPhoneOrEmail.getText().toString().trim().equals("")){
					showToast("请输入邮箱");
				}else if(!StringUtils.isEmail(yourPhoneOrEmail.getText().toString().trim())){
					showToast("您输入的不是邮箱号");
				}else if(auto_et.getText().toString().trim().equals("")){
					showToast("请输入验证码");
				}else{
				
					finalHttp.post("http://www.service.example:8080/cbr/rest/cb/cen", initEntity(new FindPwdFromEmailCompareRequest(yourPhoneOrEmail.getText().toString().trim(),auto_et.getText().toString().trim())), "application/json", new AjaxCallBack<String>(){

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.i("LoginActivity",t);
						FindPwdFromEmailCompareResult result = JSON.parseObject(t, FindPwdFromEmailCompareResult.class);
						if(result !=  null){
							if(result.getState().equals("false")){
								showToast("验证码错误");
							
							}if(result.getState().equals("true")){
								Intent intent = new Intent(FindPasswordActivity.this,ResettingPwdActivity.class);
								intent.putExtra("FindPwdUserId", result.getUserId());
								startActivity(intent);
								FindPasswordActivity.this.finish();
							}
						}
					}
				});
				}
			}
			break;
		// Switching modes changes only the selection state and the hint. Text already typed stays
		// in the field.
		case R.id.switchPhone:
			byPhone = switchType(true);
			break;
		case R.id.switchEmail:
			byPhone = switchType(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * can safely change getAutoBtn.
	 */
	private Handler message_handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case please_auth_code_number:
				getAutoBtn.setText(times+"秒后可发送");
				getAutoBtn.setBackgroundResource(R.drawable.getauto_bg_gray);
				break;
			// Restores the label, clickability and background that were in place before the
			// countdown.
			case please_auth_code_wenzi:
				getAutoBtn.setText("获取验证码");
				getAutoBtn.setClickable(true);
				getAutoBtn.setBackgroundResource(R.drawable.selector_get_auto);
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Returns its argument so callers can update the views and assign byPhone in one statement.
	 */
	private boolean switchType(boolean byPhone){
		if(byPhone){
			switchPhone.setSelected(true);
			switchEmail.setSelected(false);
			yourPhoneOrEmail.setHint("输入手机号码");
		} else{
			switchPhone.setSelected(false);
			switchEmail.setSelected(true);
			yourPhoneOrEmail.setHint("输入邮箱号码");
		}
		return byPhone;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer stays null until a code has been sent. Cancelling it stops ticks from posting to
		// the handler once the screen is gone.
		if(timer != null){
			timer.cancel();
		}
	}
}
