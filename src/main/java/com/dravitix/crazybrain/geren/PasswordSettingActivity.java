/*
 * Lets a signed-in user change their password. The save button runs local checks on the trimmed
 * fields in a fixed order and shows the first failing rule as a toast. Only when all checks pass
 * does it post the stored user id, the current password and the new password as JSON to the update
 * endpoint. The reply's update state decides between an error toast and closing the screen, while
 * the forgot-password link opens the recovery screen instead.
 */
package com.dravitix.crazybrain.geren;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.UpdatePwdRequest;
import com.dravitix.crazybrain.result.UpdatePwdResult;
import com.dravitix.crazybrain.util.MySharePreference;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

/*
 * 密码设置页面
 */
public class PasswordSettingActivity extends BaseActivity {

	@ViewInject(id = R.id.savePwdSetting, click = "onclick")
	TextView savePwdSetting;
	@ViewInject(id = R.id.wangjiPwd, click = "onclick")
	TextView wangjiPwd;
	@ViewInject(id = R.id.currentPwd)
	EditText currentPwd;
	@ViewInject(id = R.id.newPwd)
	EditText newPwd;
	@ViewInject(id = R.id.compareNewPwd)
	EditText compareNewPwd;
	private FinalHttp finalHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_setting);
		finalHttp = new FinalHttp();
	}

	/**
	 * Both tappable views are bound to this method by name through their injection annotations, so
	 * renaming it breaks their clicks.
	 */
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.wangjiPwd:
			startActivity(new Intent(this, FindPasswordActivity.class));
			break;
		case R.id.savePwdSetting:
			// Checks stop at the first failure; trimming makes an all-space entry count as empty,
			// and an entry like "  abc12 " trims to five characters and is rejected as too short.
			if (newPwd.getText().toString().trim().equals("")) {
				showToast("输入新密码");
			} else if (newPwd.getText().toString().trim().length() < 6) {
				showToast("密码长度至少六位");
			} else if (compareNewPwd.getText().toString().trim().equals("")) {
				showToast("确认新密码");
			} else if (compareNewPwd.getText().toString().trim().length() < 6) {
				showToast("密码长度至少六位");
			} else if (!newPwd
					.getText()
					.toString()
					.trim()
					.equals(compareNewPwd.getText().toString().trim())) {
				showToast("两次密码输入不一致");
			} else {
				// The current password is not checked locally; the server compares it and reports
				// the outcome in its reply.
				finalHttp
						.post("http://www.brainapp.example:8080/cbr/rest/cb/updatePwd",
								initEntity(new UpdatePwdRequest(MySharePreference
										.getUserId(this), currentPwd.getText()
										.toString().trim(), newPwd.getText()
										.toString().trim())), "application/json",
								new AjaxCallBack<String>() {

									@Override
									public void onSuccess(String t) {
										super.onSuccess(t);
										Log.i("PasswordSettingActivity", t);
										UpdatePwdResult updatePwdResult = JSON
												.parseObject(t,
														UpdatePwdResult.class);
										if (updatePwdResult != null) {
											// Only the exact strings "false" and "true" produce
											// feedback; any other state leaves the screen open
											// without a message.
											if (updatePwdResult.getUpdateState()
													.equals("false")) {
												showToast("修改失败,请检查您的原始密码");
											}
											if (updatePwdResult.getUpdateState()
													.equals("true")) {
												showToast("修改密码成功");
												finish();
											}
										}
									}

									@Override
									public void onLoading(long count, long current) {

									}
								});
			}
			break;
		}

	}
}
