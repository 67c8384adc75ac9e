/*
 * Final step of password recovery. It reads the user id passed in the starting intent and checks
 * that the two trimmed new-password fields are filled and equal. It then posts the new password
 * and that id as JSON and reacts to the state field of the reply.
 */
package com.dravitix.crazybrain.geren;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.FindPwdFromEmailSavePwdRequest;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

/*
 * 找回密码之重设密码页面
 */
public class ResettingPwdActivity extends BaseActivity {

	@ViewInject(id = R.id.saveFindPwd, click = "onclick")
	TextView saveFindPwd;
	@ViewInject(id = R.id.newPwd)
	EditText newPwd;
	@ViewInject(id = R.id.compareNewPwd)
	EditText compareNewPwd;
	private String findPwdUserId;
	private FinalHttp finalHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetting_pwd);
		finalHttp = new FinalHttp();
		// The id comes from the intent extra "FindPwdUserId"; if the starting screen omits that
		// extra, null is sent with the request.
		findPwdUserId = this.getIntent().getStringExtra("FindPwdUserId");
	}

	public void onclick(View v) {
		// Only emptiness and equality are checked here, with no length rule; only the save view is
		// bound to this method, so it needs no id switch.
		if (newPwd.getText().toString().trim().equals("")) {
			showToast("输入新密码");
		} else if (compareNewPwd.getText().toString().trim().equals("")) {
			showToast("确认新密码");
		} else if (!newPwd.getText().toString().trim()
				.equals(compareNewPwd.getText().toString().trim())) {
			showToast("两次密码输入不一致");
		} else {
			finalHttp
					.post("http://www.brainapp.example:8080/cbr/rest/cb/savePwd",
							initEntity(new FindPwdFromEmailSavePwdRequest(
									newPwd.getText().toString().trim(),
									findPwdUserId)), "application/json",
							new AjaxCallBack<String>() {

								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									Log.i("PasswordSettingActivity", t);
									if(t != null){
									// The reply is parsed as a JSON object and its state value
									// compared with the strings "true" and "false"; any other
									// value shows nothing.
									if(JSON.parseObject(t).get("state").equals("true"))
									{
										showToast("保存成功");
										finish();
									}
									if(JSON.parseObject(t).get("state").equals("false"))
									{
										showToast("保存失败");
									}
									}
								}

								@Override
								public void onLoading(long count, long current) {

								}
							});
		}

	}
}
