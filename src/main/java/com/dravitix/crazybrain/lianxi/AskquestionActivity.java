/*
 * Lets the user write a question and posts it, with the stored user id, as JSON. onCreate binds
 * the views and keeps a live length counter. onclick checks the trimmed text and the network, then
 * sends the request; a successful reply hides the keyboard and closes the screen.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.AskQuestionsRequestEntity;
import com.dravitix.crazybrain.util.CheckNet;
import com.dravitix.crazybrain.util.MySharePreference;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class AskquestionActivity extends BaseActivity {

	private String TAG = "AskquestionActivity";
	/**
	 * The afinal ViewInject annotation binds this view and routes its clicks to onclick by method
	 * name, so that method must keep its name and its public View signature.
	 */
	@ViewInject(id = R.id.askQuestionSubmit, click = "onclick")
	TextView askQuestionSubmit;
	private EditText add_discussion;
	private FinalHttp finalHttp;
	private InputMethodManager imm;
	private RelativeLayout et_feedback_bg;
	private TextView hasnumTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askquestion);
		finalHttp = new FinalHttp();

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		add_discussion = (EditText) findViewById(R.id.add_discussion);
		et_feedback_bg = (RelativeLayout) findViewById(R.id.et_feedback_bg);

		// Tapping the box around the field forces the soft keyboard up for the input.
		et_feedback_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				imm.showSoftInput(add_discussion, InputMethodManager.SHOW_FORCED);
			}
		});

		// 输入提示
		hasnumTV = (TextView) findViewById(R.id.tv_feedback);
		// The counter shows the raw length, so typing five characters gives 5/1000, while onclick
		// checks the trimmed length against 1000.
		hasnumTV.setText("0/1000");
		add_discussion.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				hasnumTV.setText(s.length() + "/1000");
			}
		});
	}

	 public void onclick(View v) {
	 if (add_discussion.getText().toString().trim().equals("")) {
	 showToast("请先写您的提问");
	 } else if (add_discussion.getText().toString().trim().length() > 1000) {
	 showToast("提问不能超过一千字");
	 } else {
	
	 // Offline, only a toast is shown and nothing is sent.
	 if (CheckNet.checkNet(AskquestionActivity.this)) {
	
	 finalHttp.post(
	 "http://www.quizserver.example:8080/cbr/rest/cb/answer",
	 initEntity(new AskQuestionsRequestEntity(
	 add_discussion.getText().toString().trim(),
	 MySharePreference.getUserId(this))),
	 "application/json",
	
	 new AjaxCallBack<String>() {
	
	 @Override
	 public void onLoading(long count, long current) {
	
	 }
	
	 @Override
	 public void onSuccess(String t) {
	
	 super.onSuccess(t);
	 showToast("提交好了");
	 // The keyboard is hidden before finish so it does not stay over the previous screen. No
	 // failure callback is overridden, so an error reply leaves this screen open.
	 imm.hideSoftInputFromWindow(
	 add_discussion.getWindowToken(), 0);
	 finish();
	 }
	 });
	
	 } else {
	 showToast("请连接互联网  ");
	 }
	
	 }
	
	 }

	@Override
	public void back(View v) {
		imm.hideSoftInputFromWindow(add_discussion.getWindowToken(), 0);
		finish();
	}
}
