/*
 * Runs a sign-up screen with two modes: a phone number with an SMS code and a password, or an
 * email address with a password. switchRegisterType shows one panel at a time, and byPhone records
 * which panel is showing. onclick handles every button tap. The code button posts the phone number
 * to a sendNum endpoint, and a successful reply starts a Timer. The Timer counts times down once a
 * second and passes the button label updates to message_handler on the main thread. The submit
 * button checks the visible panel's fields in a fixed order and posts a registration request; a
 * reply with login "true" stores the user id and name, calls initNetSmallGameScore, opens the next
 * screen and calls MyApplication.clearActivity.
 */
package com.dravitix.crazybrain.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.request.GetAutoNumRequestEntity;
import com.dravitix.crazybrain.request.RegisterOrLoginEmailRequestEntity;
import com.dravitix.crazybrain.request.RegisterOrLoginPhoneRequest;
import com.dravitix.crazybrain.result.GetAutoNumResultEntity;
import com.dravitix.crazybrain.result.RegisterOtherResultEntity;
import com.dravitix.crazybrain.shuoming.ShuoMingActivity;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;

public class RegisterActivity extends BaseActivity {

    /**
     * 电话注册输入
     */
    @ViewInject(id = R.id.phone)
    EditText phone;

    /**
     * 邮箱注册输入
     */
    @ViewInject(id = R.id.txt_email)
    EditText txt_email;

    /**
     * 输入密码
     */
    @ViewInject(id = R.id.phonePassword)
    EditText phonePassword;

    /**
     * 确认密码
     */
    @ViewInject(id = R.id.compareEmailPwd)
    EditText compareEmailPwd;

    /**
     * 输入密码
     */
    @ViewInject(id = R.id.email_pwd)
    EditText email_pwd;

    /**
     * 确认密码
     */
    @ViewInject(id = R.id.comparePhonePwd)
    EditText comparePhonePwd;

    /**
     * 输入验证码
     */
    @ViewInject(id = R.id.autonumber)
    EditText autonumber;

    /**
     * Only ever assigned from switchRegisterType's return value, so it always matches the panel on
     * screen; the submit branch of onclick reads it to choose which fields to check.
     */
    private boolean byPhone;//true为手机注册 false为邮箱注册
    /**
     * Created once in onCreate and shared by every request on this screen; each request reports
     * back through its own AjaxCallBack.
     */
    private FinalHttp finalHttp;

    /**
     * A code request in flight disables this button, and so does the countdown; message_handler
     * rewrites its label each second and enables it again when the countdown ends. MyTextWatcher
     * also enables or disables it.
     */
    @ViewInject(click = "onclick", id = R.id.register_get_auto)
    Button register_get_auto;

    /**
     * Submit button. MyTextWatcher changes whether it can be tapped, and so do the loading,
     * failure and success callbacks of each registration request.
     */
    @ViewInject(click = "onclick", id = R.id.register_login)
    Button register_login;

    /**
     * switchRegisterType toggles this panel and email_register as a pair, so exactly one of them
     * is visible.
     */
    @ViewInject(id = R.id.phone_register)
    LinearLayout phone_register;

    @ViewInject(id = R.id.email_register)
    LinearLayout email_register;


    /**
     * Mode tabs: a tap goes through onclick into switchRegisterType, which also marks the tapped
     * tab as selected.
     */
    @ViewInject(click = "onclick", id = R.id.goto_phone_register)
    Button goto_phone_register;

    @ViewInject(click = "onclick", id = R.id.goto_email_register)
    Button goto_email_register;

    /**
     * Holds the last parsed sendNum reply and stays null until the first one arrives; phone
     * registration sends its userId when it is set, and an empty id when it is null.
     */
    protected GetAutoNumResultEntity autoNumResultEntity;
    /**
     * Set by the code request branch and by MyTextWatcher when the field holds a valid
     * 11-character number; phone registration posts this value, not a fresh read of the field.
     */
    private String phoneNumber;

    protected static final String TAG = "RegisterActivity";
    /**
     * Message codes for message_handler: 0 shows the remaining seconds, 1 restores the request
     * label and makes the button tappable again.
     */
    private static final int please_auth_code_number = 0;
    private static final int please_auth_code_wenzi = 1;

    // 倒计时秒数
    private int times = 60;
    // 倒计时的定时器，离开界面时停止
    private Timer timer;

    /**
     * A field initializer runs on the thread that creates the activity, so this Handler is tied to
     * the main thread. The Timer thread posts to it instead of touching the button itself.
     */
    private Handler message_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case please_auth_code_number:
                    // times is read when the message is handled, so the label shows the value
                    // current at that moment; after the first tick it shows 59.
                    register_get_auto.setText(times + "秒后可发送");
                    break;
                case please_auth_code_wenzi:
                    register_get_auto.setText("请求验证码");
                    register_get_auto.setClickable(true);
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
        // The views are injected when the content view is set, so switchRegisterType has to run
        // after this line; the phone panel is the starting mode.
        setContentView(R.layout.activity_register);
        MyApplication.addActivity(this);
        byPhone = switchRegisterType(true);
        finalHttp = new FinalHttp();

        // The watcher receives both buttons so that typing a full-length number can enable or
        // disable them.
        phone.addTextChangedListener(new MyTextWatcher(phone, register_get_auto,register_login));

    }

    /**
     * One handler for all four buttons, dispatched on view id; each branch reads the current field
     * text at tap time.
     */
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.goto_phone_register:
                byPhone = switchRegisterType(true);
                break;
            case R.id.goto_email_register:
                byPhone = switchRegisterType(false);
                break;
            case R.id.register_get_auto:
                // A number that is blank after trimming is rejected before the format check; a
                // number that passes is kept trimmed in phoneNumber.
                if (phone.getText().toString().trim().equals("")) {
                    showToast("请输入手机号");
                } else {
                    phoneNumber = phone.getText().toString().trim();
                    boolean isPhone = StringUtils.isPhoneNum(phoneNumber);
                    if (isPhone) {
                        // The dialog is shown in onStart and dismissed in both onFailure and
                        // onSuccess, so it closes on either outcome.
                        final Dialog dialog = this.createLoadingDialog(this, "请稍等...");
                        String url = "http://www.register.example:8080/cbr/rest/cb/sendNum";
                        // initEntity wraps the request object into the StringEntity body, which is
                        // posted with the application/json content type.
                        StringEntity entity = initEntity(new GetAutoNumRequestEntity(phoneNumber));
                        finalHttp.post(url, entity, "application/json", new AjaxCallBack<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // Disabling the button as the request starts blocks a second code
                                // request while this one is pending.
                                register_get_auto.setClickable(false);
                                dialog.show();
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo, String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                dialog.dismiss();
                                showToast("网络不给力");
                                register_get_auto.setClickable(true);
                            }
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                Log.i(TAG, t);
                                dialog.dismiss();
                                // The button is tappable again whatever the reply says; the branch
                                // that starts the countdown disables it once more.
                                register_get_auto.setClickable(true);
                                // The reply fields are compared as strings, and the countdown
                                // starts only when error, isphone, isregister and state are all
                                // "true" and isSend is not "false". Each other combination shows
                                // at most one toast, and a null parse shows nothing.
                                autoNumResultEntity = JSON.parseObject(t, GetAutoNumResultEntity.class);
                                if (autoNumResultEntity != null) {
                                    if (autoNumResultEntity.getError().equals("error")) {
                                        showToast("网络不给力！");
                                    }
                                    if (autoNumResultEntity.getError().equals("true")) {
                                        if (autoNumResultEntity.getIsphone().equals("false")) {
                                            showToast("手机格式不对");
                                        }
                                        if (autoNumResultEntity.getIsphone().equals("true")) {
                                            if (autoNumResultEntity.getIsregister().equals("true")) {
                                                if (autoNumResultEntity.getState().equals("false")) {
                                                    showToast("当天短信次数已用完");
                                                }
                                                if (autoNumResultEntity.getState().equals("true")) {
                                                    if (autoNumResultEntity.getIsSend().equals("false")) {
                                                        showToast("短信验证码已经发送，请60秒后再试");
                                                    } else {
                                                        showToast("短信发送成功");
                                                        register_get_auto.setClickable(false);
                                                        // The new Timer is stored in the field so onDestroy
                                                        // can cancel it; the count starts from the current
                                                        // value of times, which is 60 on the first send.
                                                        timer = new Timer();   //定时器
                                                        // The first tick comes after one second, then one
                                                        // per second. Sixty ticks take times from 60 to 0
                                                        // and show 59 down to 0. The 61st tick posts the
                                                        // restore message, resets times and cancels the
                                                        // timer.
                                                        timer.schedule(new TimerTask() {
                                                            @Override
                                                            public void run() {
                                                                // This runs on the Timer's background thread, so
                                                                // every label change goes through message_handler
                                                                // rather than the view.
                                                                if (times > 0) {   //如果倒计时数字不为0
                                                                    --times;
                                                                    message_handler.sendEmptyMessage(please_auth_code_number);  //向Handler发送按钮上的倒计时数字
                                                                } else {   //数字为0倒计时结束
                                                                    message_handler.sendEmptyMessage(please_auth_code_wenzi);    //向Handler发送：该按钮上应显示是重新索取验证码的文字
                                                                    // times is reset before the cancel so that the next
                                                                    // successful send counts again from 60.
                                                                    times = 60;   //再将倒计时数字设置为60
                                                                    timer.cancel();  //终止定时器
                                                                }
                                                            }
                                                        }, 1000, 1000);  //延迟1000毫秒开始，每1000毫秒执行一次
                                                    }
                                                }
                                            }
                                            // isregister "false" shows its own toast and no
                                            // countdown; together with the branch above, only
                                            // "true" and "false" lead to a message.
                                            if (autoNumResultEntity.getIsregister().equals("false")) {
                                                showToast("该手机号已被注册");
                                            }
                                        }

                                    }
                                }

                            }
                        });
                    } else {
                        showToast("请检查您输入的手机号");
                    }
                }
                break;
            // Checks stop at the first failure: blank number, bad format, blank code, blank
            // password, password under six characters, blank confirmation, confirmation under six,
            // then a mismatch. For example, a 5-character password shows the length toast even if
            // the confirmation also differs.
            case R.id.register_login:
                if (byPhone) {
                    if (phone.getText().toString().trim().equals("")) {
                        showToast("请输入手机号");
                    } else if(!StringUtils.isPhoneNum(phone.getText().toString().trim())) {
                        showToast("您输入的不是手机号");

                    } else if (autonumber.getText().toString().trim().equals("")) {
                    	showToast("请输入验证码");
                    }else  if(phonePassword.getText().toString().trim().equals("")){
                    	showToast("请设置密码");
                    }else  if(phonePassword.getText().toString().trim().length()<6){
                    	showToast("密码长度至少六位");
                    }else  if(comparePhonePwd.getText().toString().trim().equals("")){
                    	showToast("请确认密码");
                    }else  if(comparePhonePwd.getText().toString().trim().length()<6){
                    	showToast("密码长度至少六位");
                    }else  if(!phonePassword.getText().toString().trim().equals(comparePhonePwd.getText().toString()
                    		.trim())){
                    	showToast("两次输入的密码不一致");
                    }else{
                    	// The two branches below send the same request and differ only in the user
                    	// id: the id from the last sendNum reply when one exists, otherwise an
                    	// empty string.
                    	if(autoNumResultEntity!=null){
                    		final String userid=autoNumResultEntity.getUserId();
                    		Log.i(TAG, "autoNumResultEntity  "+userid);
                    		 String url = "http://www.register.example:8080/cbr/rest/cb/register_phone";
                             // The code and password are posted as typed, while the checks above
                             // compared trimmed copies.
                             StringEntity entity = initEntity(new RegisterOrLoginPhoneRequest(phoneNumber,autonumber
                            		 .getText().toString(),
                                     phonePassword.getText().toString(),userid));
                             finalHttp.post(url, entity, "application/json", new AjaxCallBack<String>() {

                                 // The submit button is disabled only here, when loading progress
                                 // is reported; onFailure and onSuccess make it tappable again.
                                 public void onLoading(long count, long current) {
                                     register_login.setClickable(false);
                                 }

                                 @Override
                                 public void onFailure(Throwable t, int errorNo, String strMsg) {
                                     super.onFailure(t, errorNo, strMsg);
                                     register_login.setClickable(true);
                                 }

                                 @Override
                                 public void onSuccess(String t) {
                                     super.onSuccess(t);
                                     register_login.setClickable(true);
                                     Log.i(TAG, t);
                                     // Only login equal to "true" counts as success; any other
                                     // value gets the code-error toast, and a null parse does
                                     // nothing.
                                     RegisterOtherResultEntity registerOtherResultEntity = JSON.parseObject(t, 
                                    		 RegisterOtherResultEntity.class);
                                     if (registerOtherResultEntity!= null) {
                                         if (registerOtherResultEntity.getLogin().equals("true")) {
                                             // The user id and name are stored before the next
                                             // screen starts. If getIsShuoming returns "false",
                                             // ShuoMingActivity opens; any other value opens
                                             // MainActivity.
                                             MySharePreference.setUserId(RegisterActivity.this, registerOtherResultEntity.getUserId
                                                     ());
                                             MySharePreference.setUserName(RegisterActivity.this, registerOtherResultEntity
                                                     .getUserName());
                                             initNetSmallGameScore();
                                             if (MySharePreference.getIsShuoming(RegisterActivity.this).equals
                                                     ("false")) {
                                                 startActivity(new Intent(RegisterActivity.this,
                                                         ShuoMingActivity.class));
                                             } else {
                                                 startActivity(new Intent(RegisterActivity.this,
                                                         MainActivity.class));
                                             }
                                             // The logged-in flag is written after the next screen
                                             // is started, and clearActivity is called after that.
                                             MySharePreference.setIsLogined(RegisterActivity.this,"Logined");
                 	        				MyApplication.clearActivity();
                                         } else {
                                             showToast("验证码错误");
                                         }
                                     }

                                 }
                             });
                             
                    		
                    	}else{
                    		//未请求过验证码时不带用户id注册
                    		String url = "http://www.register.example:8080/cbr/rest/cb/register_phone";
                            // This request and its callbacks match the branch above; only the
                            // empty user id differs.
                            StringEntity entity = initEntity(new RegisterOrLoginPhoneRequest(phoneNumber,autonumber
                           		 .getText().toString(),
                                    phonePassword.getText().toString(),""));
                            finalHttp.post(url, entity, "application/json", new AjaxCallBack<String>() {
                                public void onLoading(long count, long current) {
                                    register_login.setClickable(false);
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    super.onFailure(t, errorNo, strMsg);
                                    register_login.setClickable(true);
                                }

                                @Override
                                public void onSuccess(String t) {
                                    super.onSuccess(t);
                                    register_login.setClickable(true);
                                    Log.i(TAG, t);
                                    RegisterOtherResultEntity registerOtherResultEntity = JSON.parseObject(t,
                                    		RegisterOtherResultEntity.class);
                                    if (registerOtherResultEntity!= null) {
                                        if (registerOtherResultEntity.getLogin().equals("true")) {
                                            MySharePreference.setUserId(RegisterActivity.this, registerOtherResultEntity.getUserId
                                                    ());
                                            MySharePreference.setUserName(RegisterActivity.this, registerOtherResultEntity
                                                    .getUserName());
                                            initNetSmallGameScore();
                                            
                                            if (MySharePreference.getIsShuoming(RegisterActivity.this).equals
                                                    ("false")) {
                                                startActivity(new Intent(RegisterActivity.this,
                                                        ShuoMingActivity.class));
                                            } else {
                                                startActivity(new Intent(RegisterActivity.this,
                                                        MainActivity.class));
                                            }
                                            MySharePreference.setIsLogined(RegisterActivity.this,"Logined");
                 	        				MyApplication.clearActivity();
                                        } else {
                                            showToast("验证码错误");
                                        }
                                    }

                                }
                            });
                    	
                    	}
                    }
                } else {
                    // Email mode needs no code, so the same sequence of blank, format, length and
                    // match checks runs without the code step.
                    if (txt_email.getText().toString().trim().equals("")) {
                        showToast("请输入邮箱");
                    } else if (!StringUtils.isEmail(txt_email.getText().toString().trim())) {
                        showToast("您输入的不是邮箱");
                    } else if (email_pwd.getText().toString().trim().equals("")) {
                    	showToast("请设置密码");
                    }else  if(email_pwd.getText().toString().trim().length()<6){
                    	showToast("密码长度至少六位");
                    }else  if(compareEmailPwd.getText().toString().trim().equals("")){
                    	showToast("请确认密码");
                    }else  if(compareEmailPwd.getText().toString().trim().length()<6){
                    	showToast("密码长度至少六位");
                    }else  if(!email_pwd.getText().toString().trim().equals(compareEmailPwd.getText().toString()
                    		.trim())){
                    	showToast("两次输入的密码不一致");
                    }else{
                    	// This check reads the untrimmed text, which is also the address posted
                    	// below; if it fails, nothing is sent and no toast appears.
                    	if (StringUtils.isEmail(txt_email.getText().toString())) {
                            String url = "http://www.register.example:8080/cbr/rest/cb/register_email";
                            StringEntity entity = initEntity(new RegisterOrLoginEmailRequestEntity(txt_email.getText
                                    ().toString(), email_pwd.getText().toString()));
                            finalHttp.post(url, entity, "application/json", new AjaxCallBack<String>() {

                                public void onLoading(long count, long current) {
                                    register_login.setClickable(false);
                                }
                                @Override
                                public void onSuccess(String t) {
                                    super.onSuccess(t);
                                    Log.i(TAG, t);
                                    register_login.setClickable(true);
                                    RegisterOtherResultEntity
                                            registerOtherResultEntity = JSON
                                            .parseObject(t,
                                            		RegisterOtherResultEntity
                                                            .class);
                                    // error "error" and a login value other than "true" both show
                                    // the email-registered toast; only error "true" with login
                                    // "true" signs the user in.
                                    if (registerOtherResultEntity != null) {
                                        if (registerOtherResultEntity.getError().equals("error")) {
                                            showToast("邮箱已注册！");
                                        }
                                        if (registerOtherResultEntity.getError().equals("true")) {
                                            if (registerOtherResultEntity.getLogin().equals("true")) {
                                                MySharePreference.setUserId(RegisterActivity.this, registerOtherResultEntity
                                                        .getUserId
                                                                        ());
                                                MySharePreference.setUserName(RegisterActivity.this, registerOtherResultEntity
                                                        .getUserName());
                                                initNetSmallGameScore();
                                                if (MySharePreference.getIsShuoming(RegisterActivity.this)
                                                        .equals
                                                                ("false")) {
                                                    startActivity(new Intent(RegisterActivity.this,
                                                            ShuoMingActivity.class));
                                                } else {
                                                    startActivity(new Intent(RegisterActivity.this,
                                                            MainActivity.class));
                                                }
                                                MySharePreference.setIsLogined(RegisterActivity.this,"Logined");
                     	        				MyApplication.clearActivity();
                                            } else {
                                                showToast("邮箱已注册");
                                            }
                                        }
                                    }

                                }

                                // A network failure only makes the submit button tappable again,
                                // with no toast, unlike the code request.
                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    super.onFailure(t, errorNo, strMsg);
                                    register_login.setClickable(true);
                                }
                            });
                        }
                    
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows one panel and hides the other, marks the matching tab as selected, and hides the code
     * button in email mode. It returns its argument so callers can assign byPhone in the same
     * statement.
     */
    public boolean switchRegisterType(boolean byPhone) {
        if (byPhone) {
            phone_register.setVisibility(View.VISIBLE);
            goto_phone_register.setSelected(true);
            email_register.setVisibility(View.GONE);
            goto_email_register.setSelected(false);
            register_get_auto.setVisibility(View.VISIBLE);

        } else {
            phone_register.setVisibility(View.GONE);
            goto_phone_register.setSelected(false);
            email_register.setVisibility(View.VISIBLE);
            goto_email_register.setSelected(true);
            register_get_auto.setVisibility(View.GONE);
        }
        return byPhone;
    }

    /**
     * Watches the phone field and acts only when the text is exactly 11 characters long. A valid
     * number is stored and both buttons are enabled; an invalid one disables both. Other lengths
     * leave the buttons as they were.
     */
    private class MyTextWatcher implements TextWatcher {
        private int editStart;
        private int editEnd;
        private CharSequence text;
        private EditText editText;
        private Button sendMa,submit;

        public MyTextWatcher(EditText editText,Button sendbutton,Button submit) {
            this.editText = editText;
            this.sendMa = sendbutton;
            this.submit=submit;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is kept here because afterTextChanged runs after onTextChanged for the same
            // edit and reads it from this field.
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();

            // Typing the 11th digit triggers the check. Deleting back to 10 digits changes
            // nothing, so buttons disabled by a bad number stay that way until some other path
            // enables them again.
            if (text.length() == 11) {//判断手机输入
                boolean isPhone = StringUtils.isPhoneNum(text.toString());
                if (isPhone){
                	phoneNumber = text.toString();
                    showToast("请发送验证码哦~");
                    sendMa.setClickable(true);
                    submit.setClickable(true);
                } else {
                    showToast("请检查您的手机号哦~");
                    sendMa.setClickable(false);
                    submit.setClickable(false);
                }
            }
        }

    }

    /**
     * timer is null when no code was ever sent; cancelling a running countdown stops the Timer
     * thread from posting to message_handler after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
    
}
