/*
 * At launch, opens the main screen when the stored login state equals "Logined" and the login
 * screen otherwise, then finishes so Back does not return here.
 */
package com.dravitix.crazybrain.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravitix.crazybrain.util.MySharePreference;

/**
 * 启动页：已登录进入主页，否则进入登录页
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MySharePreference.getIsLogined(this).equals("Logined")) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}
}
