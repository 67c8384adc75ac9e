/*
 * Checks the login screen against a fresh GameServer per test. setUp launches the app while no one
 * is logged in, so the launcher's intent opens LoginActivity. logIn fills the account and password
 * fields and clicks the login button. Users and their scores are seeded with TestSupport.post, and
 * the results are read back from the toast, the next started activity and the stored preferences.
 */
package com.dravitix.crazybrain.activity;

import static com.dravitix.crazybrain.TestSupport.idleUntil;
import static com.dravitix.crazybrain.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.main.SharePreferenceUtil;
import com.dravitix.crazybrain.util.MySharePreference;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;
	private LoginActivity login;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
		// The launch intent leads to LoginActivity here because no login flag is stored yet.
		login = Robolectric.buildActivity(LoginActivity.class, TestSupport.launch(app)).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void logIn(String account, String password) {
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
	}

	private String register(String email) throws Exception {
		String answer = post("cb/register_email", Map.of("email", email, "password", "secret1"));
		return JSON.parseObject(answer).getString("userId");
	}

	@Test
	public void logInChecksFieldsAndPassword() throws Exception {
		register("amy@test.example");
		logIn("", "secret1");
		// Empty fields are refused locally, so the toast is checked without idling.
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		logIn("amy@test.example", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		logIn("amy@test.example", "wrong");
		idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password must show the error and start no screen.
		assertNull(shadowOf(login).getNextStartedActivity());

		logIn("amy@test.example", "secret1");
		// A successful login finishes the login screen and starts MainActivity.
		idleUntil(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Logined", MySharePreference.getIsLogined(app));
	}

	@Test
	public void skipRegistrationStartsGuestSession() {
		login.findViewById(R.id.skip).performClick();
		idleUntil(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// Skipping starts a guest session named with the guest prefix and marks the app as logged
		// in.
		assertTrue(MySharePreference.getuserName(app).startsWith("游客"));
		assertEquals("Logined", MySharePreference.getIsLogined(app));
	}

	@Test
	public void logInRestoresThisUsersBestsAndClearsThePreviousUsers() throws Exception {
		String id = register("bob@test.example");
		// Stores two server scores for the user: 12.5 for play 1 and 30 for play 22.
		post("cb/score", Map.of("playId", "1", "userId", id, "score", "12.5"));
		post("cb/score", Map.of("playId", "22", "userId", id, "score", "30"));
		// an earlier user's bests on this device
		new SharePreferenceUtil(app, "DaXiaoScore").setDaXiaoScore(1, "50");
		// Stores a previous user's bests: 50 in the DaXiao slot and 40 in the FX slot.
		new SharePreferenceUtil(app, "FXScore").setFXScore(1, "40");

		logIn("bob@test.example", "secret1");
		// After login, play 22's 30 must replace the earlier 50 in DaXiao slot 1.
		idleUntil(() -> "30".equals(new SharePreferenceUtil(app, "DaXiaoScore").getDaXiaoScore(1)));
		// Play 1's 12.5 lands in ShuErTe slot (1, 3).
		assertEquals("12.5", new SharePreferenceUtil(app, "ShuErTeScore").getShuErteScore(1, 3));
		// The earlier user's FX best, which has no server score for this user, is reset to "0".
		assertEquals("0", new SharePreferenceUtil(app, "FXScore").getFXScore(1));
	}
}
