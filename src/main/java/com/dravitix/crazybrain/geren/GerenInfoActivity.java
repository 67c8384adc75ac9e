/*
 * Shows and edits the user's profile: nickname, gender, age, city and email. initInfo fetches the
 * stored values, fills the fields and snapshots them into nickname, age, city, email and gender.
 * It runs from onCreate and again on every onResume. On save, onclick validates the nickname and
 * compares the fields with that snapshot. Only if something changed does it ask for confirmation,
 * post the update and, on success, store the new nickname in MySharePreference and close the
 * screen.
 */
package com.dravitix.crazybrain.geren;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.AddUserInfoRequest;
import com.dravitix.crazybrain.request.FindInfoRequest;
import com.dravitix.crazybrain.result.AddUserInfoResult;
import com.dravitix.crazybrain.result.FindInfoResult;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class GerenInfoActivity extends BaseActivity{
	@ViewInject(click="onclick",id=R.id.saveUserInfo)
	TextView saveUserInfo;
	@ViewInject(id=R.id.userName)
	EditText userName;
	@ViewInject(id=R.id.radioGroup)
	RadioGroup radioGroup;
	@ViewInject(id=R.id.radioMale)
	RadioButton radioMale;
	@ViewInject(id=R.id.radioFemale)
	RadioButton radioFemale;
	@ViewInject(id=R.id.userAge)
	EditText userAge;
	@ViewInject(id=R.id.userCity)
	EditText userCity;
	@ViewInject(id=R.id.userEmail)
	EditText userEmail;
	/**
	 * Holds the label text of the checked radio button, and that text is sent to the server as the
	 * gender. It stays empty until a button is checked.
	 */
	private String userGender="";//用户选择的性别
	private String gender="";//用户原有的性别
	private boolean isSave=false;//是否保存
	private String nickname;
	private String age;
	private String city;
	/**
	 * The snapshot fields nickname, age, city and email are compared in onclick to decide whether
	 * anything was edited.
	 */
	private String email;


	private FinalHttp finalHttp;
	@Override
	public void onResume() {
		// Reloads on every resume, so server values replace whatever is showing in the fields.
		super.onResume();
		initInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geren_info);
		// A stored value of "-1" is treated as having no name, so a placeholder is shown until the
		// server reply arrives.
		if(MySharePreference.getuserName(this).equals("-1")){
			userName.setText("crazybrain");
		}else {
			userName.setText(MySharePreference.getuserName(this));
		}
		// radioGroup.check in initInfo also fires this listener when it changes the selection. A
		// loaded gender therefore sets userGender equal to gender, which does not count as an
		// edit.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				int radioButtonId = arg0.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton)GerenInfoActivity.this.findViewById(radioButtonId);
				userGender = rb.getText().toString();
			}
		});
		finalHttp = new FinalHttp();
		initInfo();
		// The post in initInfo is asynchronous, so this snapshot holds only the current screen
		// text. It is replaced once onSuccess fills the fields.
		nickname = userName.getText().toString().trim();
		age = userAge.getText().toString().trim();
		city = userCity.getText().toString().trim();
		email = userEmail.getText().toString().trim();
		
	}

	private void initInfo() {
		finalHttp.post("http://www.service.example:8080/cbr/rest/cb/findinfo", initEntity(new FindInfoRequest(MySharePreference.getUserId(GerenInfoActivity.this))), "application/json", new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				FindInfoResult result = JSON.parseObject(t, FindInfoResult.class);
				if(result != null){
					userName.setText(result.getUserName());
					// The server sends the string "null" for unset fields, and these become empty
					// text. Gender is applied only when it is exactly "男" or "女".
					if(result.getUserAge().equals("null")){
						userAge.setText("");
					}else{
						userAge.setText(result.getUserAge());
					}
					if(!result.getUserSex().equals("null")){
						if(result.getUserSex().equals("男")){
							radioGroup.check(radioMale.getId());
							gender="男";
						}
						if(result.getUserSex().equals("女")){
							radioGroup.check(radioFemale.getId());
							gender="女";
						}
					}
					
					if(result.getUserCity().equals("null")){
						userCity.setText("");
					}else{
						userCity.setText(result.getUserCity());
					}
					if(result.getUserEmail().equals("null")){
						userEmail.setText("");
					}else{
						userEmail.setText(result.getUserEmail());
					}
					// Re-snapshotting after the fields are filled means only the user's own edits
					// count as changes.
					nickname = userName.getText().toString().trim();
					age = userAge.getText().toString().trim();
					city = userCity.getText().toString().trim();
					email = userEmail.getText().toString().trim();
				}
			}
		});
	}

	

	/**
	 * The label text serves as the mode: "编辑" switches to edit mode, and "保存" runs the save path.
	 */
	public void onclick(View view){
		if(saveUserInfo.getText().toString().equals("编辑")){
			saveUserInfo.setText("保存");
			userName.setCursorVisible(true);//设置状态为可写状态
		}else{
			if(saveUserInfo.getText().toString().equals("保存")){
				// Checks run in this order: '@', all digits, empty, then longer than 20. Since
				// isOnlyNumber("") is false, an empty name gets past the digit check and is caught
				// by the emptiness test.
				if(userName.getText().toString().trim().contains("@")){
					showToast("昵称中不能包含@");
				}else if(isOnlyNumber(userName.getText().toString().trim())){
					showToast("昵称不能为纯数字");
				}else if(userName.getText().toString().trim().equals("")){
					showToast("请输入新昵称");
				}else if(userName.getText().toString().trim().length() > 20 ){
					showToast("昵称长度不能超过20");
				}else{
					isSave=false;
					// Any trimmed field that differs from the snapshot sets isSave. For example,
					// age "20" edited to "21" counts. Gender counts only once a radio button has
					// been checked.
					if(!nickname.equals(userName.getText().toString().trim())){
						isSave=true;
					}
					if(!age.equals(userAge.getText().toString().trim())){
						isSave=true;
					}
					if(!city.equals(userCity.getText().toString().trim())){
						isSave=true;
					}
					if(!email.equals(userEmail.getText().toString().trim())){
						isSave=true;
					}
					if(!userGender.equals("")){
						if(!gender.equals(userGender)){
							isSave=true;
						}
						
					}
					if(isSave){
						final AlertDialog dlg = new AlertDialog.Builder(this)
						.create();
						dlg.show();
						Window window = dlg.getWindow();
						window.setContentView(R.layout.my_dialog_commit);
						Button tishi = (Button) window.findViewById(R.id.dialog_title);
						tishi.setText("您确定修改吗？");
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
								// Email is optional: an empty value passes, but a non-empty one
								// must pass StringUtils.isEmail.
								if(!userEmail.getText().toString().trim().equals("") && !StringUtils.isEmail(userEmail.getText().toString().trim())){
									showToast("请检查您的邮箱");
								}else{
									finalHttp.post("http://www.service.example:8080/cbr/rest/cb/addinfo", initEntity(new AddUserInfoRequest(MySharePreference.getUserId(GerenInfoActivity.this),
											userName.getText().toString().trim(),
											userGender,
											userEmail.getText().toString().trim(),
											userCity.getText().toString().trim(),
											userAge.getText().toString().trim()
											)), "application/json", new AjaxCallBack<String>() {
										@Override
										public void onLoading(
												long count, long current) {
										}

									@Override
									public void onSuccess(String t) {
										super.onSuccess(t);
										AddUserInfoResult result = JSON.parseObject(t, AddUserInfoResult.class);
										if(result != null){
											// A nickname conflict is reported before an email
											// conflict. Only when both pass is the new name saved
											// locally and the screen closed.
											if(result.getUseNameState().equals("false")){
												showToast("该昵称已被占用");
											}else{
												if(result.getEmailState().equals("false")){
													showToast("邮箱已存在");
												}else{
													MySharePreference.setUserName(GerenInfoActivity.this, userName.getText().toString().trim());
													GerenInfoActivity.this.finish();
												}
											}
										}
			
									}
								});
								}
							}
						});
					}else{
						showToast("您还未修改任何资料");
					}
				}
			}
			
		}
		
	}
	/**
	 * 判断是否为纯数字
	 */
	private boolean isOnlyNumber(String str){
		// matches() must cover the whole string, and {1,} needs at least one digit. So "123" is
		// true, while "12a" and "" are false.
		Pattern pattern = Pattern.compile("[0-9]{1,}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
}
