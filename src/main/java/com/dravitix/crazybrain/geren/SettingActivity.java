/*
 * Settings screen. On create it sets a switch from the voice flag and asks the server whether the
 * user has bound a phone, then shows the number or an unbound note. Clicks on the annotated views
 * all go to onclick. From there the user can open the binding, password, about and mail screens,
 * run an update check, or confirm and log out. The update check shares the dialog field with
 * onUpdateReturned, which closes it when the result comes back.
 */
package com.dravitix.crazybrain.geren;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.activity.LoginActivity;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.request.CheckAcountRequest;
import com.dravitix.crazybrain.request.IsbindPhoneRequest;
import com.dravitix.crazybrain.result.IsbindPhoneResult;
import com.dravitix.crazybrain.util.MySharePreference;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements UmengUpdateListener {
	/**
	 * The click attribute names the method that afinal calls, so each view tagged click =
	 * "onclick" needs a matching case in onclick's switch.
	 */
	@ViewInject(click = "onclick", id = R.id.about)
	TextView about;

	/**
	 * Shows the bound phone number or the unbound note, and is set only from the isbind response.
	 */
	@ViewInject(id = R.id.bandingPhoneNumber)
	TextView bandingPhoneNumber;

	@ViewInject(click = "onclick", id = R.id.bangdingPhone)
	LinearLayout bangdingPhone;

	@ViewInject(click = "onclick", id = R.id.feedback)
	TextView feedback;

	@ViewInject(click = "onclick", id = R.id.pwdSetting)
	TextView pwdSetting;

	@ViewInject(click = "onclick", id = R.id.quit)
	Button quit;

	@ViewInject(id = R.id.switch_main_1)
	SwitchButton switch_main_1;

	@ViewInject(click = "onclick", id = R.id.updateApp)
	TextView updateApp;

	private Dialog dialog;

	private FinalHttp finalHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		finalHttp = new FinalHttp();

		// The switch is set before its listener is attached, so restoring the stored state does
		// not write it back through setVoice.
		if (MyApplication.isVoice()) {
			switch_main_1.setChecked(true);
		} else {
			switch_main_1.setChecked(false);
		}

		// Registers this screen with MyApplication, because logout later calls
		// MyApplication.clearActivity().
		MyApplication.addActivity(SettingActivity.this);

		// Asks whether the stored user has a bound phone: the request object is posted as JSON and
		// the reply is parsed into IsbindPhoneResult.
		finalHttp.post("http://www.appserver.example:8080/cbr/rest/cb/isbind", initEntity(new IsbindPhoneRequest(MySharePreference
				.getUserId(SettingActivity.this))), "application/json", new AjaxCallBack<String>() {

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				IsbindPhoneResult isbindPhoneResult = JSON.parseObject(t, IsbindPhoneResult.class);

				if (isbindPhoneResult != null) {
					// Only the exact strings "false" and "true" change the label; any other isbind
					// value leaves the layout's default text.
					if (isbindPhoneResult.getIsbind().equals("false")) {
						bandingPhoneNumber.setText("（未绑定手机）");
					}
					if (isbindPhoneResult.getIsbind().equals("true")) {
						bandingPhoneNumber.setText(isbindPhoneResult.getPhone());
					}
				}
			}

		});

		switch_main_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					MyApplication.setVoice(true);

				} else {
					MyApplication.setVoice(false);
				}

			}
		});

	}

	// 点击事件
	public void onclick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bangdingPhone:
			intent.setClass(SettingActivity.this, BangdingPhoneActivity.class);
			startActivity(intent);
			break;

		case R.id.quit:

			// show() runs before setContentView because AlertDialog installs its own content when
			// first shown, and that would replace a layout set earlier.
			final AlertDialog dlg = new AlertDialog.Builder(SettingActivity.this).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.my_dialog_commit);
			Button dialog_title = (Button) window.findViewById(R.id.dialog_title);
			dialog_title.setText("您确定要退出吗？");

			Button cancel = (Button) window.findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dlg.cancel();
				}
			});

			Button submit = (Button) window.findViewById(R.id.submit);
			submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The confirmation closes first; this local loading dialog is separate from
					// the dialog field used by the update check.
					dlg.cancel();
					final Dialog dialog = createLoadingDialog(SettingActivity.this, "请稍等...");
					finalHttp.post("http://www.appserver.example:8080/cbr/rest/cb/checkaccount", initEntity(new CheckAcountRequest(MySharePreference
							.getUserId(SettingActivity.this))), "application/json", new AjaxCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							dialog.show();
						}

						// Any successful response counts as a logout, and the body is not read;
						// the local cleanup below runs only once the server call has succeeded.
						@Override
						public void onSuccess(String t) {

							super.onSuccess(t);
							dialog.dismiss();

							// Each platform's stored authorization is removed only when isValid()
							// reports one, so platforms the user never used are skipped.
							Platform pQZ = ShareSDK.getPlatform(SettingActivity.this, QZone.NAME);
							if (pQZ.isValid()) {
								pQZ.removeAccount();
							}

							Platform pSW = ShareSDK.getPlatform(SettingActivity.this, SinaWeibo.NAME);
							if (pSW.isValid()) {
								pSW.removeAccount();
							}

							Platform pRR = ShareSDK.getPlatform(SettingActivity.this, Renren.NAME);
							if (pRR.isValid()) {
								pRR.removeAccount();
							}

							// Sets the stored login state to "UnLogined" before starting the login
							// screen and calling clearActivity().
							MySharePreference.setIsLogined(SettingActivity.this, "UnLogined");
							startActivity(new Intent(SettingActivity.this, LoginActivity.class));
							MyApplication.clearActivity();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dlg.cancel();
							dialog.dismiss();
							// On failure nothing is cleared locally, so the user stays logged in
							// and sees only a toast.
							showToast("退出登录失败，请连接互联网");

						}

					});
				}
			});
			break;
		case R.id.pwdSetting:
			intent.setClass(SettingActivity.this, PasswordSettingActivity.class);
			startActivity(intent);

			break;

		case R.id.feedback:
			Uri uri = Uri.parse("mailto:info@mail.example");// 收件人邮箱地址

			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(it);

			break;
		case R.id.updateApp:
			// Resets the update agent to its defaults, then turns off the automatic popup so this
			// activity, as listener, decides what to show; the check may run on any network.
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(this);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);

			// The loading dialog is kept in the field so onUpdateReturned can dismiss it when the
			// check reports back.
			dialog = createLoadingDialog(SettingActivity.this, "请稍等...");
			dialog.show();
			break;

		case R.id.about:
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
		}
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {

		dialog.dismiss();
		// Status 0 shows a toast and the update dialog for the returned response, and status 1
		// shows only a toast; any other status just closes the loading dialog.
		if (updateStatus == 0) {
			showToast("发现更新");
			UmengUpdateAgent.showUpdateDialog(this, updateResponse);
		}
		if (updateStatus == 1) {
			showToast("没有发现更新");
		}

	}

}
