/*
 * Checks where the launcher sends a user, based on the stored login flag, and what the main screen
 * offers. Every test except the push test goes through TestSupport.launch, which builds the
 * launcher screen and returns the intent it started. The test then builds the target screen from
 * that intent. The push test instead sends a notification-opened broadcast and reads the intent
 * the application started.
 */
package com.dravitix.crazybrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;


import cn.jpush.android.api.JPushInterface;

import com.dravitix.crazybrain.activity.LoginActivity;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.activity.WelcomeActivity;
import com.dravitix.crazybrain.lianxi.ShuziLevelSelectActivity;
import com.dravitix.crazybrain.util.MySharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * With no login flag stored, the launcher must route to the login screen.
	 */
	@Test
	public void newUserLandsOnLogin() {
		Intent next = TestSupport.launch(app);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertNotNull(login.findViewById(R.id.login_btn));
	}

	@Test
	public void loggedInUserLandsOnMainWithTabs() {
		// Storing "Logined" before the launch is what sends the launcher to MainActivity instead
		// of LoginActivity.
		MySharePreference.setIsLogined(app, "Logined");
		Intent next = TestSupport.launch(app);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int id : new int[] { R.id.tab_home, R.id.tab_lianxi, R.id.tab_jiaocheng, R.id.tab_me, R.id.tab_games }) {
			assertNotNull(main.findViewById(id));
		}
	}

	@Test
	public void olderTrainingMenuOnlyForPaidUsersOpensBinaryNumbers() {
		MySharePreference.setIsLogined(app, "Logined");
		Intent next = TestSupport.launch(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Before any pay flag is set, the older training tab is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.tab_lianxi_old).getVisibility());

		MySharePreference.setPayFlag(app, 31, true);
		MySharePreference.setPayFlag(app, 32, true);
		// A second MainActivity is built after flags 31 and 32 are set. The first one was set up
		// while the tab was hidden.
		main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		main.findViewById(R.id.tab_lianxi_old).performClick();
		// Idling runs the work posted by the tab click, so the menu item exists before it is
		// clicked.
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.lianxi_main_item_seven).performClick();
		Intent binary = shadowOf(main).getNextStartedActivity();
		assertEquals(ShuziLevelSelectActivity.class.getName(), binary.getComponent().getClassName());
		// Both the target screen and its ShuZiType extra must match; "ErJinZhiShuZi" is the
		// expected value.
		assertEquals("ErJinZhiShuZi", binary.getStringExtra("ShuZiType"));
	}

	@Test
	public void openedPushRestartsAtWelcome() {
		// setPackage makes the broadcast go only to this app's receivers. The extra carries a
		// small JSON object string.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"myKey\":\"v\"}");
		app.sendBroadcast(push);
		ShadowLooper.idleMainLooper();
		// The started intent is read from the application's shadow because no activity is running
		// when the receiver reacts.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
	}
}
