/*
 * Form for starting a new forum post with a title and body. Both fields must be non-blank after
 * trimming. Submitting posts the stored user id and name with the title and body as JSON, with a
 * loading dialog shown during the request. The activity closes only when the response's "saveTie"
 * value is "true"; otherwise it shows a failure toast.
 */
package com.dravitix.crazybrain.jiaoliuqu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.CreateTieRequest;
import com.dravitix.crazybrain.util.MySharePreference;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class CreateTieziActivity extends BaseActivity {

	@ViewInject(id = R.id.create_tie_title)
	EditText create_tie_title;
	@ViewInject(id = R.id.add_discussion)
	EditText add_discussion;
	@ViewInject(id = R.id.et_feedback_bg, click = "onclick")
	RelativeLayout et_feedback_bg;
	@ViewInject(id = R.id.create_tie, click = "onclick")
	TextView create_tie;
	private InputMethodManager imm;
	private FinalHttp finalHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_tiezi);
		finalHttp = new FinalHttp();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Hides the keyboard before finishing so it does not stay open over the previous screen.
	 */
	@Override
	public void back(View view) {
		imm.hideSoftInputFromWindow(add_discussion.getWindowToken(), 0); // 隐藏软键盘
		finish();
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.et_feedback_bg:
			// Tapping the background area around the body forces the keyboard open for the body
			// field.
			imm.showSoftInput(add_discussion, InputMethodManager.SHOW_FORCED);
			break;
		case R.id.create_tie:
			// The title is checked before the body, so only the first missing field is reported.
			if (create_tie_title.getText().toString().trim().equals("")) {
				showToast("请输入帖子标题");
				break;
			}
			if (add_discussion.getText().toString().trim().equals("")) {
				showToast("请输入帖子内容");
				break;
			}
			// A new dialog for each submit; it is shown in onStart and dismissed in both onSuccess
			// and onFailure.
			final Dialog dialog = createLoadingDialog(CreateTieziActivity.this,
					"请稍等");
			finalHttp.post(
					"http://www.videoapp.example:8080/cbr/rest/tie/a",
					initEntity(new CreateTieRequest(
							MySharePreference.getUserId(CreateTieziActivity.this),
							MySharePreference.getuserName(CreateTieziActivity.this), create_tie_title
									.getText().toString().trim(), add_discussion
									.getText().toString().trim())),
					"application/json", new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							dialog.show();
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							dialog.dismiss();
							// Expects a JSON object whose "saveTie" entry is a string; only the
							// exact value "true" counts as saved.
							Map<String, Object> map = JSONObject
									.parseObject(t);
							if (((String) map.get("saveTie")).equals("true")) {
								showToast("回复成功");
								finish();
							} else
								showToast("回复失败");
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dialog.dismiss();
						}
					});
			break;
		default:
			break;
		}
	}
}
