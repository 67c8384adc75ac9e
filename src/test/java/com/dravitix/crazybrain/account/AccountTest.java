/*
 * Each test gets its own GameServer from @Before, drives real screens by typing into fields and
 * clicking, and then waits on the main looper for the expected toast or started activity. Every
 * screen is created through build, which records its controller in a shared static list. @After
 * destroys those controllers and then stops the server. Verification codes come from
 * server.codeFor. The private post helper calls the server directly to seed users or to confirm
 * the result, for example by logging in with the new password.
 */
package com.dravitix.crazybrain.account;

import static com.dravitix.crazybrain.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.activity.LoginActivity;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.activity.RegisterActivity;
import com.dravitix.crazybrain.activity.WelcomeActivity;
import com.dravitix.crazybrain.geren.AboutActivity;
import com.dravitix.crazybrain.geren.BangdingPhoneActivity;
import com.dravitix.crazybrain.geren.FindPasswordActivity;
import com.dravitix.crazybrain.geren.GerenInfoActivity;
import com.dravitix.crazybrain.geren.PasswordSettingActivity;
import com.dravitix.crazybrain.geren.ResettingPwdActivity;
import com.dravitix.crazybrain.geren.SettingActivity;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.util.MySharePreference;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/** Account jobs B3-B10 driven through the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Robolectric's application for this test; MySharePreference reads and writes its preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;
	/**
	 * Static so the static helpers can record into it. It must be emptied after each test, or old
	 * controllers would be destroyed again later.
	 */
	private static final List<ActivityController<?>> screens = new ArrayList<>();

	@Before
	public void startServer() {
		server = TestSupport.startServer();
	}

	@After
	public void stopServer() {
		// closes the screens, so that no code countdown of theirs ticks on into the next test
		for (ActivityController<?> screen : screens) {
			// A screen still running a code countdown would keep posting ticks into the next test
			// unless it is destroyed here.
			screen.pause().stop().destroy();
		}
		screens.clear();
		server.stop();
	}

	// ---- the jobs ----

	@Test
	public void thirdPartySignIn() {
		LoginActivity login = login();
		// With no platform account stored, this sign-in is expected to fail with the error toast
		// checked below.
		click(login, R.id.button2); // QQ: no account signed in on the platform
		// The latest dialog right after the click is the loading dialog. It must be showing at
		// once and be gone after the answer arrives.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		idleUntil(() -> !loading.isShowing());
		assertEquals("QZone caught error at ACTION_USER_INFOR", ShadowToast.getTextOfLatestToast());

		// Seeding a platform account for the other sign-in button makes it succeed. Its nickname
		// must become the stored user name.
		ShareSDK.getPlatform(app, "SinaWeibo").getDb().putAccountForTest("wb42", "微博用户");
		click(login, R.id.button1);
		// waitStarted idles until the login screen starts an activity, so the background sign-in
		// has finished by then.
		assertStarted(MainActivity.class, waitStarted(login));
		assertEquals("微博用户", MySharePreference.getuserName(app));
		assertEquals("Logined", MySharePreference.getIsLogined(app));
	}

	@Test
	public void registerByPhone() {
		LoginActivity login = login();
		click(login, R.id.fast_register);
		RegisterActivity reg = next(login, RegisterActivity.class);
		type(reg, R.id.phone, "13800000001");
		click(reg, R.id.register_get_auto);
		// The code request first shows the loading dialog with its wait text in tipTextView.
		assertEquals("请稍等...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tipTextView)).getText().toString());
		waitToast("短信发送成功");
		Button getCode = reg.findViewById(R.id.register_get_auto);
		// After the SMS succeeds, the button label starts counting down. While that runs, the
		// button must not be clickable.
		idleUntil(() -> getCode.getText().toString().equals("59秒后可发送"));
		assertFalse(getCode.isClickable());

		type(reg, R.id.autonumber, "wrong");
		type(reg, R.id.phonePassword, "secret1");
		type(reg, R.id.comparePhonePwd, "secret1");
		click(reg, R.id.register_login);
		waitToast("验证码错误");
		// codeFor returns the code the server generated for this number at the earlier request, so
		// only the real code gets past registration.
		type(reg, R.id.autonumber, server.codeFor("13800000001"));
		click(reg, R.id.register_login);
		assertStarted(MainActivity.class, waitStarted(reg));
		// Registration is confirmed on the server itself: logging in there with the new number and
		// password must answer login "true".
		assertEquals("true", post("cb/login", "account", "13800000001", "password", "secret1").getString("login"));
		assertEquals("Logined", MySharePreference.getIsLogined(app));
	}

	@Test
	public void registerByEmail() {
		// Registers the address ahead of time so the first submit hits the already-registered
		// error.
		newEmailUser("taken@example.com");
		LoginActivity login = login();
		click(login, R.id.fast_register);
		RegisterActivity reg = next(login, RegisterActivity.class);
		click(reg, R.id.goto_email_register);
		// The email tab must become selected and its form visible before the email fields are
		// used.
		assertTrue(reg.findViewById(R.id.goto_email_register).isSelected());
		assertEquals(View.VISIBLE, reg.findViewById(R.id.email_register).getVisibility());
		type(reg, R.id.txt_email, "taken@example.com");
		type(reg, R.id.email_pwd, "secret1");
		type(reg, R.id.compareEmailPwd, "secret1");
		click(reg, R.id.register_login);
		waitToast("邮箱已注册！");
		type(reg, R.id.txt_email, "new@example.com");
		click(reg, R.id.register_login);
		assertStarted(MainActivity.class, waitStarted(reg));
		assertEquals("true", post("cb/login", "account", "new@example.com", "password", "secret1").getString("login"));
	}

	@Test
	public void findPasswordByPhoneThenReset() {
		// Seeds a phone user so the find-password flow has a real account whose id can be compared
		// later.
		String id = newPhoneUser("13800000002");
		LoginActivity login = login();
		click(login, R.id.findPwd);
		FindPasswordActivity find = next(login, FindPasswordActivity.class);
		type(find, R.id.yourPhoneOrEmail, "13800000002");
		click(find, R.id.getAutoBtn);
		waitToast("短信发送成功");
		type(find, R.id.auto_et, server.codeFor("13800000002"));
		click(find, R.id.gotoResetPwd);
		Intent started = waitStarted(find);
		// The reset screen learns which user to change only from the FindPwdUserId extra, which
		// must equal the seeded id.
		assertEquals(id, started.getStringExtra("FindPwdUserId"));
		// The reset screen is built from the intent the find screen actually started, so it
		// carries the real extra.
		ResettingPwdActivity reset = build(ResettingPwdActivity.class, started).setup().get();
		type(reset, R.id.newPwd, "newpass1");
		type(reset, R.id.compareNewPwd, "newpass1");
		click(reset, R.id.saveFindPwd);
		waitToast("保存成功");
		// A successful save closes the reset screen.
		assertTrue(reset.isFinishing());
		assertEquals("true", post("cb/login", "account", "13800000002", "password", "newpass1").getString("login"));
	}

	@Test
	public void changePassword() {
		MainActivity main = signedIn(newEmailUser("me@example.com"));
		SettingActivity setting = open(main, R.id.me_setting_rl, SettingActivity.class);
		click(setting, R.id.pwdSetting);
		PasswordSettingActivity pwd = next(setting, PasswordSettingActivity.class);
		// A wrong current password (the user's is secret1) must be refused before the right one is
		// tried.
		type(pwd, R.id.currentPwd, "secret0");
		type(pwd, R.id.newPwd, "newpass1");
		type(pwd, R.id.compareNewPwd, "newpass1");
		click(pwd, R.id.savePwdSetting);
		waitToast("修改失败,请检查您的原始密码");
		type(pwd, R.id.currentPwd, "secret1");
		click(pwd, R.id.savePwdSetting);
		waitToast("修改密码成功");
		assertTrue(pwd.isFinishing());
		assertEquals("true", post("cb/login", "account", "me@example.com", "password", "newpass1").getString("login"));
	}

	@Test
	public void bindPhone() {
		MainActivity main = signedIn(newEmailUser("me@example.com"));
		SettingActivity setting = open(main, R.id.me_setting_rl, SettingActivity.class);
		TextView number = setting.findViewById(R.id.bandingPhoneNumber);
		// Waits for the settings screen's own request to load the phone state, which shows the
		// not-bound label for a new email user.
		idleUntil(() -> number.getText().toString().equals("（未绑定手机）"));
		click(setting, R.id.bangdingPhone);
		BangdingPhoneActivity bind = next(setting, BangdingPhoneActivity.class);
		type(bind, R.id.phone, "13800000004");
		click(bind, R.id.getAutoBtn);
		waitToast("手机验证码已发送");
		type(bind, R.id.auto_et, server.codeFor("13800000004"));
		click(bind, R.id.bangdingPhone);
		waitToast("绑定成功");
		assertTrue(bind.isFinishing());
		// A fresh settings screen asks the server again, so it shows the number the bind request
		// actually stored.
		SettingActivity again = build(SettingActivity.class, null).setup().get();
		TextView shown = again.findViewById(R.id.bandingPhoneNumber);
		idleUntil(() -> shown.getText().toString().equals("13800000004"));
	}

	@Test
	public void editProfile() throws Exception {
		String id = newEmailUser("me@example.com");
		MainActivity main = signedIn(id);
		GerenInfoActivity info = open(main, R.id.me_geren_rl, GerenInfoActivity.class);
		idleUntil(() -> text(info, R.id.userEmail).equals("me@example.com"));
		// the screen loads the profile twice (onCreate and onResume): let the second answer land
		TestSupport.idleFor(500);
		click(info, R.id.saveUserInfo);
		// The first click switches the profile into edit mode and turns the button label into the
		// save label.
		assertEquals("保存", text(info, R.id.saveUserInfo));
		type(info, R.id.userName, "记忆达人");
		type(info, R.id.userCity, "杭州");
		click(info, R.id.radioFemale);
		click(info, R.id.saveUserInfo);
		// Saving asks for confirmation; without confirm() nothing is sent.
		confirm();
		idleUntil(info::isFinishing);
		assertEquals("记忆达人", MySharePreference.getuserName(app));
		// Reads the profile back from the server to check that city and sex were stored, not just
		// shown.
		JSONObject saved = post("cb/findinfo", "userId", id);
		assertEquals("杭州", saved.getString("userCity"));
		assertEquals("女", saved.getString("userSex"));
	}

	@Test
	public void settings() {
		MainActivity main = signedIn(newEmailUser("me@example.com"));
		// A stored QZone account lets the test check that quitting also clears platform logins.
		ShareSDK.getPlatform(app, "QZone").getDb().putAccountForTest("qq7", "QQ用户");
		// Sets the static voice flag to true first, so one click on the switch must turn it off.
		MyApplication.setVoice(true);
		SettingActivity setting = open(main, R.id.me_setting_rl, SettingActivity.class);
		View sound = setting.findViewById(R.id.switch_main_1);
		sound.performClick();
		assertFalse(MyApplication.isVoice());

		click(setting, R.id.updateApp);
		waitToast("没有发现更新");
		// After the no-update answer, the check's loading dialog must be dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(setting, R.id.about);
		next(setting, AboutActivity.class);

		click(setting, R.id.feedback);
		// Feedback opens a SENDTO mail intent whose data is checked below.
		Intent mail = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@mail.example", mail.getDataString());

		click(setting, R.id.quit);
		confirm();
		assertStarted(LoginActivity.class, waitStarted(setting));
		assertEquals("UnLogined", MySharePreference.getIsLogined(app));
		// Logging out must invalidate the platform account seeded at the start of the test.
		assertFalse(ShareSDK.getPlatform(app, "QZone").isValid());
		// The main screen must be finished too, so going back cannot return to a logged-in screen.
		assertTrue(main.isFinishing());
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void registerFormChecksPhoneEmailAndPasswords() {
		RegisterActivity reg = build(RegisterActivity.class, null).setup().get();
		Button getCode = reg.findViewById(R.id.register_get_auto);
		// The phone field validates while text changes, before any click: 12345678901 is refused
		// and disables the code button, while 13912345678 enables it.
		type(reg, R.id.phone, "12345678901");
		assertEquals("请检查您的手机号哦~", ShadowToast.getTextOfLatestToast());
		assertFalse(getCode.isClickable());
		type(reg, R.id.phone, "13912345678");
		assertEquals("请发送验证码哦~", ShadowToast.getTextOfLatestToast());
		assertTrue(getCode.isClickable());

		String[][] phoneForm = { // phone, code, password, confirmation -> toast
				{ "", "", "", "", "请输入手机号" }, { "1391234567", "", "", "", "您输入的不是手机号" },
				{ "13912345678", "", "", "", "请输入验证码" }, { "13912345678", "1", "", "", "请设置密码" },
				{ "13912345678", "1", "12345", "", "密码长度至少六位" }, { "13912345678", "1", "123456", "", "请确认密码" },
				{ "13912345678", "1", "123456", "12345", "密码长度至少六位" },
				{ "13912345678", "1", "123456", "654321", "两次输入的密码不一致" } };
		for (String[] c : phoneForm) {
			type(reg, R.id.phone, c[0]);
			type(reg, R.id.autonumber, c[1]);
			type(reg, R.id.phonePassword, c[2]);
			type(reg, R.id.comparePhonePwd, c[3]);
			click(reg, R.id.register_login);
			// Each row fills the fields up to exactly one missing or bad value, so the toast shows
			// the first failing check in order. For example, a 5-digit confirmation fails the
			// length check before the match check. The row's phone is used as the failure message.
			assertEquals(c[0], c[4], ShadowToast.getTextOfLatestToast());
		}

		// Switching to email reuses the same submit button, but the email fields are validated
		// instead.
		click(reg, R.id.goto_email_register);
		String[][] emailForm = { // email, password, confirmation -> toast
				{ "", "", "", "请输入邮箱" }, { "a@b", "", "", "您输入的不是邮箱" }, { "a.b@c.cn", "", "", "请设置密码" },
				{ "a.b@c.cn", "12345", "", "密码长度至少六位" }, { "a.b@c.cn", "123456", "", "请确认密码" },
				{ "a.b@c.cn", "123456", "654321", "两次输入的密码不一致" } };
		for (String[] c : emailForm) {
			type(reg, R.id.txt_email, c[0]);
			type(reg, R.id.email_pwd, c[1]);
			type(reg, R.id.compareEmailPwd, c[2]);
			click(reg, R.id.register_login);
			assertEquals(c[0], c[3], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void getCodeChecksAndSendsTheNumberInTheField() {
		RegisterActivity reg = build(RegisterActivity.class, null).setup().get();
		type(reg, R.id.phone, "13800000003");
		// A valid number is typed first and then replaced with a 10-digit one, to show that the
		// click validates the field's current text.
		type(reg, R.id.phone, "1380000000");
		click(reg, R.id.register_get_auto);
		assertEquals("请检查您输入的手机号", ShadowToast.getTextOfLatestToast());
		sleepIdle(300);
		// No code exists for the earlier valid number, so no request was sent with it.
		assertNull(server.codeFor("13800000003"));
	}

	@Test
	public void passwordFormsCheckLengthAndConfirmation() {
		PasswordSettingActivity pwd = build(PasswordSettingActivity.class, null).setup().get();
		// New password and confirmation rows; each fails at its first bad value, in the order
		// empty, short, unconfirmed, short confirmation, mismatch.
		String[][] change = { { "", "", "输入新密码" }, { "12345", "", "密码长度至少六位" }, { "123456", "", "确认新密码" },
				{ "123456", "12345", "密码长度至少六位" }, { "123456", "654321", "两次密码输入不一致" } };
		for (String[] c : change) {
			type(pwd, R.id.newPwd, c[0]);
			type(pwd, R.id.compareNewPwd, c[1]);
			click(pwd, R.id.savePwdSetting);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		ResettingPwdActivity reset = build(ResettingPwdActivity.class, null).setup().get();
		// The reset form is checked for empty, unconfirmed and mismatched input.
		String[][] resetForm = { { "", "", "输入新密码" }, { "123456", "", "确认新密码" }, { "123456", "654321", "两次密码输入不一致" } };
		for (String[] c : resetForm) {
			type(reset, R.id.newPwd, c[0]);
			type(reset, R.id.compareNewPwd, c[1]);
			click(reset, R.id.saveFindPwd);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void findPasswordRefusesUnknownAccountsAndWrongCodesAndWorksByEmail() {
		newEmailUser("me@example.com");
		FindPasswordActivity find = build(FindPasswordActivity.class, null).setup().get();
		type(find, R.id.yourPhoneOrEmail, "13800000009");
		click(find, R.id.getAutoBtn);
		// An unregistered phone number is refused by the server before any code is sent.
		waitToast("账号不存在");

		// Switching to email selects that tab and deselects the phone tab.
		click(find, R.id.switchEmail);
		assertTrue(find.findViewById(R.id.switchEmail).isSelected());
		assertFalse(find.findViewById(R.id.switchPhone).isSelected());
		type(find, R.id.yourPhoneOrEmail, "a@b");
		click(find, R.id.getAutoBtn);
		// A malformed address is refused locally, so the toast is checked at once without waiting.
		assertEquals("您输入的不是邮箱号", ShadowToast.getTextOfLatestToast());
		type(find, R.id.yourPhoneOrEmail, "nobody@example.com");
		click(find, R.id.getAutoBtn);
		waitToast("您未在疯狂大脑注册该邮箱");
		type(find, R.id.yourPhoneOrEmail, "me@example.com");
		click(find, R.id.getAutoBtn);
		waitToast("邮件发送成功，请注意查收");
		type(find, R.id.auto_et, "wrong");
		click(find, R.id.gotoResetPwd);
		waitToast("验证码错误");
		type(find, R.id.auto_et, server.codeFor("me@example.com"));
		click(find, R.id.gotoResetPwd);
		assertStarted(ResettingPwdActivity.class, waitStarted(find));
	}

	@Test
	public void findPasswordCodeCanBeAskedAgainAfterAFailedRequest() {
		FindPasswordActivity find = build(FindPasswordActivity.class, null).setup().get();
		View getCode = find.findViewById(R.id.getAutoBtn);
		// Stopping the server makes every code request fail, which tests the failure path of both
		// modes.
		server.stop(); // nothing answers: the requests fail
		for (String account : new String[] { "13800000009", "me@example.com" }) {
			// Chooses the tab that matches the account, so each mode's request is sent.
			click(find, account.contains("@") ? R.id.switchEmail : R.id.switchPhone);
			type(find, R.id.yourPhoneOrEmail, account);
			click(find, R.id.getAutoBtn);
			Dialog loading = ShadowDialog.getLatestDialog();
			// The button is disabled while the request is in flight.
			assertFalse(getCode.isClickable());
			idleUntil(() -> !loading.isShowing());
			// Once the loading dialog closes after the failure, the button must be clickable
			// again; the account names the failing case.
			assertTrue(account, getCode.isClickable());
		}
		// Restarts a server so @After has one to stop.
		server = TestSupport.startServer();
	}

	@Test
	public void profileSaveNeedsAChangeAndAValidFreeNickname() throws Exception {
		// A second user's generated name is taken, to test the duplicate-nickname refusal.
		String otherName = post("cb/register_email", "email", "other@example.com", "password", "secret1").getString("userName");
		String id = newEmailUser("me@example.com");
		// The profile screen loads the user whose id is stored, so the id is set before it is
		// built.
		MySharePreference.setUserId(app, id);
		GerenInfoActivity info = build(GerenInfoActivity.class, null).setup().get();
		idleUntil(() -> text(info, R.id.userEmail).equals("me@example.com"));
		// the screen loads the profile twice (onCreate and onResume): let the second answer land
		TestSupport.idleFor(500);
		click(info, R.id.saveUserInfo);
		// The first click enters edit mode. The second saves with nothing changed, which must be
		// refused.
		click(info, R.id.saveUserInfo);
		assertEquals("您还未修改任何资料", ShadowToast.getTextOfLatestToast());

		// Each bad nickname is refused locally. The last one is 22 characters, over the 20 limit.
		String[][] names = { { "a@b", "昵称中不能包含@" }, { "12345", "昵称不能为纯数字" }, { "", "请输入新昵称" },
				{ "123456789012345678901x", "昵称长度不能超过20" } };
		for (String[] c : names) {
			type(info, R.id.userName, c[0]);
			click(info, R.id.saveUserInfo);
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		type(info, R.id.userName, otherName);
		click(info, R.id.saveUserInfo);
		// A taken name passes the local checks, so the refusal only comes from the server after
		// the confirm.
		confirm();
		waitToast("该昵称已被占用");
		// The screen stays open after a refused save.
		assertFalse(info.isFinishing());
	}

	// ---- helpers ----

	/** Starts the app from its launcher, not logged in, and returns the login screen it opens. */
	private LoginActivity login() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		WelcomeActivity welcome = build(WelcomeActivity.class, launch).setup().get();
		// With no login flag stored, the launcher opens LoginActivity; next asserts that and
		// builds it.
		return next(welcome, LoginActivity.class);
	}

	/** Starts the app logged in as this user and shows the me tab. */
	private MainActivity signedIn(String userId) {
		MySharePreference.setUserId(app, userId);
		MySharePreference.setUserName(app, "用户" + userId);
		// The user id, name and login flag are stored before the launcher runs, so it routes to
		// MainActivity.
		MySharePreference.setIsLogined(app, "Logined");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		WelcomeActivity welcome = build(WelcomeActivity.class, launch).setup().get();
		MainActivity main = next(welcome, MainActivity.class);
		click(main, R.id.tab_me);
		ShadowLooper.idleMainLooper();
		// The me tab must show the stored name, which proves the login preferences were read.
		assertEquals("用户" + userId, text(main, R.id.userName));
		return main;
	}

	private <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
		click(main, row);
		return next(main, screen);
	}

	/** Opens a screen as the system does and keeps it for tearDown. */
	private static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		// Every screen, including those from next, is recorded so that stopServer destroys it.
		screens.add(controller);
		return controller;
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent from the shadow, so each started screen is
		// checked and built once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertStarted(screen, intent);
		return build(screen, intent).setup().get();
	}

	private static Intent waitStarted(Activity from) {
		// peek leaves the intent queued, so the following get returns the same intent.
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	private static void assertStarted(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Taps submit on the confirm dialog (my_dialog_commit) that is showing. */
	private static void confirm() {
		// The submit button lives in the dialog's window, not in any activity layout.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.submit).performClick();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void waitToast(String text) {
		// Idles up to five seconds until the toast has been shown, not only when it is the latest
		// one.
		idleUntil(() -> ShadowToast.showedToast(text));
	}

	/**
	 * Idles for a fixed time even when nothing is expected, so a wrongly sent request would have
	 * time to reach the server.
	 */
	private static void sleepIdle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A user registered on the server by email, with password secret1; returns the user id. */
	private String newEmailUser(String email) {
		// A user registered directly on the server with password secret1.
		return post("cb/register_email", "email", email, "password", "secret1").getString("userId");
	}

	/** A user registered on the server by phone and SMS code, with password secret1. */
	private String newPhoneUser(String phone) {
		// sendNum makes the server generate a code for the phone, which codeFor then reads for
		// register_phone.
		post("cb/sendNum", "phone", phone);
		return post("cb/register_phone", "phone", phone, "code", server.codeFor(phone), "password", "secret1").getString("userId");
	}

	/** Posts JSON to the server stand-in as the app does and returns its answer. */
	private JSONObject post(String path, String... kv) {
		JSONObject body = new JSONObject();
		// kv holds alternating keys and values. An odd count makes kv[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) {
			body.put(kv[i], kv[i + 1]);
		}
		try {
			// Connects directly to the server's port with NO_PROXY, unlike the app, which reaches
			// it through the JVM proxy properties.
			HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/cbr/rest/" + path)
					.openConnection(java.net.Proxy.NO_PROXY);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
			}
			return JSON.parseObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} catch (java.io.IOException e) {
			// Wraps I/O failures as AssertionError so the helpers need no throws clause and a
			// failed call fails the test.
			throw new AssertionError(e);
		}
	}
}
