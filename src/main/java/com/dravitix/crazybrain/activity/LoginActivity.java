/*
 * Runs the login screen, which offers four ways in: account and password, an anonymous "skip"
 * registration, and third-party sign-in through ShareSDK platforms. Each server call is a JSON
 * POST through the shared FinalHttp instance. After a successful login the user id and name go
 * into MySharePreference, initNetSmallGameScore pulls that user's saved scores, and either
 * ShuoMingActivity or MainActivity opens before this activity finishes. For third-party sign-in,
 * onclick registers this activity as the platform's listener and calls showUser. The SDK callbacks
 * wrap the outcome in a Message for UIHandler, and handleMessage then posts the platform user to
 * register_other.
 */
package com.dravitix.crazybrain.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.ShareCore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.geren.FindPasswordActivity;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.request.BaseRequestEntity;
import com.dravitix.crazybrain.request.GetSmallGameScoreRequest;
import com.dravitix.crazybrain.request.LoginRequestEntity;
import com.dravitix.crazybrain.request.RegisterOtherRequestEntity;
import com.dravitix.crazybrain.result.GetSmallGameResult;
import com.dravitix.crazybrain.result.LoginResultEntity;
import com.dravitix.crazybrain.result.RegisterOtherResultEntity;
import com.dravitix.crazybrain.result.SkipRegisterResult;
import com.dravitix.crazybrain.shuoming.ShuoMingActivity;
import com.dravitix.crazybrain.util.CheckNet;
import com.dravitix.crazybrain.util.MySharePreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener
{
	@ViewInject(click = "onclick", id = R.id.fast_register)
	Button fast_register;
	@ViewInject(id = R.id.account)
	EditText account;
	@ViewInject(id = R.id.password)
	EditText password;
	@ViewInject(click = "onclick", id = R.id.skip)
	LinearLayout skip;
	/**
	 * One client shared by every request in this class, including the score download that runs
	 * after login.
	 */
	private FinalHttp finalHttp;
	/**
	 * Loading dialog created in onCreate; the login and skip requests replace it with a new
	 * instance in onStart, and every later dismiss acts on whichever instance the field holds at
	 * that moment.
	 */
	private Dialog dialog;
	/**
	 * Used by some log calls; others pass the literal class name instead.
	 */
	protected String TAG = "LoginActivity";
	@ViewInject(id = R.id.sina_ll)
	LinearLayout sina_ll;
	@ViewInject(click = "onclick", id = R.id.button1)
	Button button1;
	@ViewInject(click = "onclick", id = R.id.button2)
	Button button2;
	@ViewInject(click = "onclick", id = R.id.button3)
	Button button3;
	@ViewInject(click = "onclick", id = R.id.login_btn)
	Button login_btn;
	@ViewInject(click = "onclick", id = R.id.findPwd)
	TextView findPwd;
	/**
	 * 平台列表
	 */
	private ArrayList<Platform> platforms;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_login);
		// Created before any click so the platform branches can show it without building their
		// own.
		dialog = createLoadingDialog(this, "请稍等...");
		finalHttp = new FinalHttp();
		// The SDK must be initialised before getPlatformList can return the configured platforms.
		ShareSDK.initSDK(this);
		Platform[] allPlatforms = ShareSDK.getPlatformList();
		platforms = new ArrayList<Platform>();
		// With no platform list, platforms stays empty and the three third-party buttons do
		// nothing, showing no dialog and no message.
		if (allPlatforms != null)
		{
			for (Platform p : allPlatforms)
			{
				String name = p.getName();
				// Custom platforms are skipped, and only platforms ShareCore.canAuthorize accepts
				// are kept; a button whose platform is missing from this list silently does
				// nothing.
				if (!(p instanceof CustomPlatform))
				{
					if(ShareCore.canAuthorize(p.getContext(), name)) {
						platforms.add(p);
					}
				}
			}
		}
	}

	/**
	 * Click handler bound by the click = "onclick" attribute on each annotated view; it branches
	 * on the view id.
	 */
	public void onclick(View view)
	{
		switch (view.getId())
		{
		// Before starting Weibo sign-in, the code asks the server's sina endpoint whether the
		// feature is on; the string "false" in the "sina" field shows a "coming soon" toast
		// instead.
		case R.id.button1:
			Log.i("LoginActivity", "新浪");
			if(CheckNet.checkNet(LoginActivity.this)){
			finalHttp.post("http://www.brainapp.example:8080/cbr/rest/cb/sina",
					initEntity(new BaseRequestEntity()),
					"application/json", new AjaxCallBack<String>()
					{
						@Override
						public void onSuccess(String str)
						{
							super.onSuccess(str);
							Log.i(TAG, str);
							JSONObject jsonObject = (JSONObject) JSONObject
									.parse(str);
							if (jsonObject != null)
							{
								if (jsonObject.get("sina").toString()
										.equals("false"))
								{
									showToast("微博登陆即将推出");
								}
								else
								{
									// The dialog is shown only when a matching platform exists; it
									// is dismissed later in handleMessage, either by the
									// register_other callbacks or by the error and cancel cases.
									for (Platform plat : platforms)
									{
										if ("SinaWeibo".equals(plat.getName()))
										{
											plat.setPlatformActionListener(LoginActivity.this);
											plat.showUser(null);
											dialog.show();
										}
									}

								}
							}
						}
					});
			}else {
                showToast("无可用网络");
            }
			break;
		// Unlike Weibo, QZone and Renren sign-in start straight away with no server check.
		case R.id.button2:
			Log.i("LoginActivity", "QQ");
			if(CheckNet.checkNet(LoginActivity.this)){
				for (Platform plat : platforms)
				{
					if ("QZone".equals(plat.getName()))
					{
						plat.setPlatformActionListener(LoginActivity.this);
						plat.showUser(null);
						dialog.show();
					}
				}
			}else {
                showToast("无可用网络");
            }
			break;
		case R.id.button3:
			if(CheckNet.checkNet(LoginActivity.this)){
				for (Platform plat : platforms)
				{
					if ("Renren".equals(plat.getName()))
					{
						plat.setPlatformActionListener(LoginActivity.this);
						plat.showUser(null);
						dialog.show();
					}
				}
			}else {
                showToast("无可用网络");
            }
			Log.i("LoginActivity", "人人");
			break;
		// Both fields are trimmed before the empty check, and the trimmed values are what gets
		// sent, so "  bob " logs in as "bob".
		case R.id.login_btn:
			if (account.getText().toString().trim().equals(""))
			{
				showToast("请输入账号");
			}
			else if (password.getText().toString().trim().equals(""))
			{
				showToast("请输入密码");
			}
			else
			{
				if(CheckNet.checkNet(LoginActivity.this)){
				finalHttp.post("http://www.brainapp.example:8080/cbr/rest/cb/login", initEntity(new LoginRequestEntity(account.getText().toString().trim(), password.getText().toString().trim())), "application/json", new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// Replaces the dialog with a fresh instance; the one from onCreate is not
						// dismissed here.
						dialog = createLoadingDialog(LoginActivity.this, "请稍等...");
						dialog.show();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
					}

					@Override
					public void onSuccess(String str) {
						super.onSuccess(str);
						dialog.dismiss();
						Log.i("LoginActivity", str);
						LoginResultEntity loginResultEntity = JSON.parseObject(str,LoginResultEntity.class);
						// Success needs a parsed entity whose login field is the string "true";
						// any other value shows the wrong account or password toast.
						if (loginResultEntity != null && loginResultEntity.getLogin().equals("true")) {
							MySharePreference.setUserId(LoginActivity.this, loginResultEntity.getUserId());
							MySharePreference.setUserName(LoginActivity.this, loginResultEntity.getUserName());
							// The score download is asynchronous, so it finishes after the next
							// screen has opened and this activity has called finish.
							initNetSmallGameScore();
							// When the stored flag reads "false", the instructions screen opens;
							// any other value goes straight to MainActivity.
							if(MySharePreference.getIsShuoming(LoginActivity.this).equals("false")){
								startActivity(new Intent(LoginActivity.this,ShuoMingActivity.class));
							}else {
								startActivity(new Intent(LoginActivity.this,MainActivity.class));
							}
							// The logged-in marker is written before finish, on every successful
							// path in this class.
							MySharePreference.setIsLogined(LoginActivity.this,"Logined");
							finish();
						}else {
							showToast("账号或密码错误");
						}
								
					}
				});
				}else {
                    showToast("无可用网络");
                }
			}
			break;
		// Anonymous login: register_null creates a server-side user without credentials, and the
		// result follows the same store, score, navigate and finish sequence as a password login.
		case R.id.skip:
			if(CheckNet.checkNet(LoginActivity.this)){
			finalHttp.post("http://www.brainapp.example:8080/cbr/rest/cb/register_null", initEntity(new BaseRequestEntity()), "application/json", new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					dialog = createLoadingDialog(LoginActivity.this, "请稍等...");
					dialog.show();
				}

				@Override
				public void onLoading(long count, long current) {
					// The button is blocked only from the first progress report until success or
					// failure, so taps before any progress arrives can still send another request.
					skip.setClickable(false);
				}

				@Override
				public void onFailure(Throwable t, int errorNo,
									  String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					skip.setClickable(true);
					dialog.dismiss();
				}

				@Override
				public void onSuccess(String str) {
					super.onSuccess(str);
					dialog.dismiss();
					Log.i("LoginActivity", str);
					skip.setClickable(true);
					SkipRegisterResult skipRegisterResult = JSON.parseObject(str, SkipRegisterResult.class);
					if (skipRegisterResult != null) {
						// The error field carries the outcome: "error" shows a network toast,
						// "true" logs in, and any other value does nothing beyond dismissing the
						// dialog.
						if(skipRegisterResult.getError().equals("error")){
							showToast("网络不给力！");
						}
						if(skipRegisterResult.getError().equals("true")){
							// Only this path sets the application-wide skip flag; the password and
							// platform paths leave it untouched.
							MyApplication.setSkip(true);
							MySharePreference.setUserId(LoginActivity.this,skipRegisterResult.getUserId());
							MySharePreference.setUserName(LoginActivity.this,skipRegisterResult.getUserName());
							initNetSmallGameScore();
							if (MySharePreference.getIsShuoming(LoginActivity.this).equals("false")) {
								startActivity(new Intent(LoginActivity.this,ShuoMingActivity.class));
							}else {
								startActivity(new Intent(LoginActivity.this,MainActivity.class));
							}
							MySharePreference.setIsLogined(LoginActivity.this,"Logined");
							finish();
						}
					}
				}
			});
			}else {
                showToast("无可用网络");
            }
			break;
		case R.id.fast_register:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			// Unlike findPwd, this branch also hands the activity to MyApplication.addActivity
			// after starting the registration screen.
			MyApplication.addActivity(LoginActivity.this);
			break;
		case R.id.findPwd:
			startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The codes in arg1 are 1 for complete, 2 for error and 3 for cancel, matching the cases in
	 * handleMessage; arg2 carries the SDK action for actionToString, and the res map is not used.
	 */
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res)
	{
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		// Routes the result through ShareSDK's UIHandler with this activity as the callback, so
		// the work continues in handleMessage instead of inside the SDK callback.
		UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform plat, int action, Throwable t)
	{
		t.printStackTrace();
		// 错误状态通知
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	public void onCancel(Platform plat, int action)
	{
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		
		Platform plat=null;
		// The action text appears only in the error and cancel toasts.
		String text = actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1:
		{
			plat = (Platform) msg.obj;
			// Maps the platform to the server's registration type: QZone "1", Renren "2",
			// SinaWeibo "3"; any other name sends an empty string.
			String registerType = "";
			switch (plat.getName()) {
			case "QZone":
				registerType="1";
				break;
			case "Renren":
				registerType="2";
				break;
			case "SinaWeibo":
				registerType="3";
				break;

			default:
				break;
			}
			// Sends the user name and user id that the platform stored in its database during
			// authorization, together with the type code.
			finalHttp.post("http://www.brainapp.example:8080/cbr/rest/cb/register_other", initEntity(
					new RegisterOtherRequestEntity(plat.getDb().getUserName(), plat.getDb().getUserId(), registerType)),
					"application/json", new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					// Calls only super and does not replace the dialog, so the one shown when
					// sign-in started is the one later dismissed.
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					dialog.dismiss();
				}

				@Override
				public void onSuccess(String str) {
					super.onSuccess(str);
					dialog.dismiss();
					Log.i("LoginActivity", str);
					RegisterOtherResultEntity registerOtherResultEntity = JSON.parseObject(str, RegisterOtherResultEntity.class);
					if (registerOtherResultEntity != null) {
						if(registerOtherResultEntity.getError().equals("error")){
							showToast("网络不给力！");
						}
						if(registerOtherResultEntity.getError().equals("true")){
							// With error "true", a login value other than "true" means the
							// platform nickname is already taken, and the user stays on this
							// screen.
							if(registerOtherResultEntity.getLogin().equals("true")){
								MySharePreference.setUserId(LoginActivity.this, registerOtherResultEntity.getUserId());
								MySharePreference.setUserName(LoginActivity.this, registerOtherResultEntity.getUserName());
								initNetSmallGameScore();
								if(MySharePreference.getIsShuoming(LoginActivity.this).equals("false")){
									startActivity(new Intent(LoginActivity.this,ShuoMingActivity.class));
								}else {
									startActivity(new Intent(LoginActivity.this,MainActivity.class));
								}
								MySharePreference.setIsLogined(LoginActivity.this,"Logined");
								// Here finish waits 1000 ms after the next activity starts,
								// whereas the password and skip paths finish immediately.
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										finish();
									}
								}, 1000);
							}else {
								showToast("昵称已存在");
							}
						}
					}			
				}
			});
		}
			break;
		case 2:
			// 失败
		{
			plat = (Platform) msg.obj;
			dialog.dismiss();
			showToast(plat.getName() + " caught error at " + text);
		}
			break;
		case 3:
			// 取消
		{
			plat = (Platform) msg.obj;
			dialog.dismiss();
			showToast(plat.getName() + " canceled at " + text);
		}
			break;
		}
		
		// Returning false reports the message as not consumed.
		return false;
	}

	/**
	 * Reads the user id from preferences, so every caller stores it first; all three callers in
	 * this class do so.
	 */
	@Override
	protected void initNetSmallGameScore() {
		finalHttp.post("http://www.brainapp.example:8080/cbr/rest/cb/getScore", initEntity(new GetSmallGameScoreRequest(MySharePreference.getUserId(this))), "application/json", new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// Only onSuccess is overridden, so a failed request leaves the stored scores
				// exactly as they were.
				super.onSuccess(t);
				// reset all local scores before applying the server's values
				for (int i = 3; i <= 9; i++) {
					saveSharePerference(1, i, "0", false);
					saveSharePerference(2, i, "0", false);
				}
				saveNewFindScoreSharePerference("0", false);
				saveMofangQiangScoreSharePerference("0", false);
				saveSiTeLuPuScoreSharePerference(2, "0",false);
				saveSiTeLuPuScoreSharePerference(1, "0",false);
				saveSuJiFangKuaiScoreSharePerference("0",false);
				saveMaJiangScoreSharePerference(4, "0",false);
				saveMaJiangScoreSharePerference(12, "0",false);
				saveFXScoreSharePerference(1, "0", false);
				saveFXScoreSharePerference(2, "0", false);
				saveDaXiaoScoreSharePerference(1, "0", false);
				saveDaXiaoScoreSharePerference(2, "0", false);
				saveChaiQuanScoreSharePerference(1, "0", false);
				saveChaiQuanScoreSharePerference(2, "0", false);
				// An empty JSON array means the user has no saved scores, so the reset values
				// stand.
				if (t.equals("[]")) {
					Log.i("WelcomeActivity", t);
				}else {
					List<GetSmallGameResult> getSmallGameResultL = JSON.parseArray(t, GetSmallGameResult.class);
					for (GetSmallGameResult getSmallGameResult : getSmallGameResultL) {
						// Play ids "1" to "7" map to mode 1 slots 3 to 9 (id plus 2), and "13" to
						// "19" map to mode 2 slots 3 to 9 (id minus 10), so "15" becomes (2, 5).
						// The ids in between and from "20" to "27" go to individual games, and
						// unknown ids are ignored.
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
							saveNewFindScoreSharePerference(getSmallGameResult.getScore(), false);
							break;
						case "9":
							Log.i(TAG, "9");
							saveMofangQiangScoreSharePerference(getSmallGameResult.getScore(), false);
							break;
						case "10":
							Log.i(TAG, "10");
							// Id "10" fills SiTeLuPu variant 2 and "11" fills variant 1, the
							// reverse of the numeric order.
							saveSiTeLuPuScoreSharePerference(2, getSmallGameResult.getScore(), false);
							break;
						case "11":
							Log.i(TAG, "11");
							saveSiTeLuPuScoreSharePerference(1, getSmallGameResult.getScore(), false);
							break;
						case "12":
							Log.i(TAG, "12");
							saveSuJiFangKuaiScoreSharePerference(getSmallGameResult.getScore(),false);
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
						default:
							break;
						}
					}
				}	
			}
		});
	}
	
	/**
	 * Turns a ShareSDK action code into the readable name used in the error and cancel toasts;
	 * codes not listed here, such as 3 and 4, give "UNKNOWN".
	 */
	public static String actionToString(int action)
	{
		switch (action)
		{
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 7:
			return "ACTION_TIMELINE";
		case 8:
			return "ACTION_USER_INFOR";
		case 9:
			return "ACTION_SHARE";
		default:
		{
			return "UNKNOWN";
		}
		}
	}
}
