/*
 * Drives the bigger/smaller game through Robolectric, from the main screen's games entry to its
 * result screen, checking both modes, the locally saved best and the best posted to a local
 * GameServer. setUp starts a fresh server and stores a user id and name before each test, and
 * tearDown stops the server. The helpers shown and answer read the number on the game button and
 * swipe up or down so that the answer comes out right or wrong. Each test passes in the last
 * number answered right itself, because answer keeps no state between calls.
 */
package com.dravitix.crazybrain.games2;

import static com.dravitix.crazybrain.games2.GamesTwoSupport.idle;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.next;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.openEntry;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.serverBest;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.swipe;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.activity.LoginActivity;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.activity.RegisterActivity;
import com.dravitix.crazybrain.daxiao.ActivityDaXiaoGame;
import com.dravitix.crazybrain.daxiao.ActivityDaXiaoStart;
import com.dravitix.crazybrain.daxiao.ActivityKaidaKaixiaoResult;
import com.dravitix.crazybrain.main.SharePreferenceUtil;
import com.dravitix.crazybrain.util.MySharePreference;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.GameServer;

/** C7 Bigger/smaller, with C10 (the best saved and posted). */
@RunWith(RobolectricTestRunner.class)
public class DaXiaoTest {

	/**
	 * Application context that every preference read and write in these tests goes through.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Started anew for each test so that best scores posted by one test are not seen by the next.
	 */
	private GameServer server;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
		// The game posts the best under this id, and the assertions look it up as "u7".
		MySharePreference.setUserId(app, "u7");
		MySharePreference.setUserName(app, "小明");
	}

	@After
	public void tearDown() {
		// Stops the server after each test, whether the test passed or failed.
		server.stop();
	}

	/**
	 * Throws NumberFormatException if the button does not hold a plain integer.
	 */
	private static int shown(ActivityDaXiaoGame game) {
		return Integer.parseInt(text(game, R.id.daxiao_btn));
	}

	/** Swipes the right way for the number shown, given the last number answered right. */
	private static void answer(ActivityDaXiaoGame game, int last, boolean right) {
		// A right answer swipes up exactly when the shown number is above last. For example, last
		// 3 and shown 7 give up true, so right true swipes dy -100 (up) and right false swipes dy
		// 100 (down). An equal number counts as not bigger.
		boolean up = shown(game) > last;
		// The one second of looper time afterwards lets the game act on the swipe and put up its
		// next number before the caller reads it.
		swipe(game, 0, up == right ? -100 : 100);
		idle(1000);
	}

	@Test
	public void levelModeEndsOnFirstMissAndKeepsTheBest() {
		ActivityDaXiaoStart start = openEntry("开大开小", ActivityDaXiaoStart.class);
		// Level mode is the start screen's preselected mode, so no mode button is tapped here.
		assertTrue(start.findViewById(R.id.fxNotimeMode).isSelected());
		start.findViewById(R.id.fxStartBtn).performClick();
		ActivityDaXiaoGame game = next(start, ActivityDaXiaoGame.class);
		assertEquals(View.GONE, game.findViewById(R.id.time_ll).getVisibility());
		// Looper time passes before the first number is read, because every later step reads the
		// button text.
		idle(1500);
		int first = shown(game);
		// With nothing answered yet, 0 serves as the last number, so a right answer swipes up for
		// any shown number above 0.
		answer(game, 0, true);
		int second = shown(game);
		answer(game, first, true);
		assertEquals("2", text(game, R.id.score_tv));
		// The third swipe is wrong against the second number, which takes the score from 2 back to
		// 1 and ends the run.
		answer(game, second, false);
		assertEquals("1", text(game, R.id.score_tv));
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		assertTrue(game.isFinishing());

		// The best for mode 1 sits in the "DaXiaoScore" preferences, the same mode number the
		// restart intent carries at the end of this test.
		assertEquals("1", new SharePreferenceUtil(app, "DaXiaoScore").getDaXiaoScore(1));
		// Posting the score is asynchronous, so the test polls the server until it reports "1" for
		// play id "22".
		TestSupport.idleUntil(() -> "1".equals(serverBest(server, "u7", "22")));
		ActivityKaidaKaixiaoResult result = next(game, ActivityKaidaKaixiaoResult.class);
		assertEquals("闯关模式", text(result, R.id.mode_tv));
		assertEquals("1", text(result, R.id.game_score));
		assertEquals("历史最佳：1", text(result, R.id.bestScore));
		assertEquals("小明", text(result, R.id.user));

		result.findViewById(R.id.goShare).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		List<java.util.HashMap<String, Object>> shares = ShareSDK.sharesForTest();
		// Only the newest recorded share is checked, so shares from earlier tests in the same run
		// do not matter.
		assertTrue(((String) shares.get(shares.size() - 1).get("text")).contains("开大开小游戏，得了1分"));
		result.findViewById(R.id.restartGame).performClick();
		Intent again = shadowOf(result).getNextStartedActivity();
		assertEquals(ActivityDaXiaoGame.class.getName(), again.getComponent().getClassName());
		// Restart keeps the mode: the new game intent carries GameMode 1.
		assertEquals(1, again.getIntExtra("GameMode", 0));
	}

	/** Timed mode: a miss keeps the number and the game, the score stays at 0 or more, pause holds the clock, a lower score keeps the old best. */
	@Test
	public void timedModeRunsSixtySeconds() {
		// A stored best of 50 for mode 2 is higher than anything this run reaches, so the result
		// must keep showing 50.
		new SharePreferenceUtil(app, "DaXiaoScore").setDaXiaoScore(2, "50");
		ActivityDaXiaoStart start = openEntry("开大开小", ActivityDaXiaoStart.class);
		start.findViewById(R.id.fxTimeMode).performClick();
		assertFalse(start.findViewById(R.id.fxNotimeMode).isSelected());
		start.findViewById(R.id.fxStartBtn).performClick();
		ActivityDaXiaoGame game = next(start, ActivityDaXiaoGame.class);
		assertEquals(View.VISIBLE, game.findViewById(R.id.time_ll).getVisibility());
		idle(1500);
		int first = shown(game);
		// A wrong swipe at score 0 leaves the score at 0, keeps the same number and starts no
		// screen, so timed mode goes on after a miss.
		answer(game, 0, false);
		assertEquals("0", text(game, R.id.score_tv));
		assertEquals(first, shown(game));
		assertNull(shadowOf(game).getNextStartedActivity());
		// Still 0 as the last number, because nothing has been answered right yet.
		answer(game, 0, true);
		assertEquals("1", text(game, R.id.score_tv));

		// While paused, neither a swipe nor three seconds of looper time may change the clock text
		// or the score.
		game.findViewById(R.id.game_pause).performClick();
		String clock = text(game, R.id.theClock);
		swipe(game, 0, -100);
		idle(3000);
		assertEquals(clock, text(game, R.id.theClock));
		assertEquals("1", text(game, R.id.score_tv));
		game.findViewById(R.id.continueGame).performClick();

		// Sixty seconds of looper time after continuing covers the whole timed round, so the
		// result screen must have been started by then.
		idle(60000);
		ActivityKaidaKaixiaoResult result = next(game, ActivityKaidaKaixiaoResult.class);
		assertEquals("限时模式", text(result, R.id.mode_tv));
		assertEquals("1", text(result, R.id.game_score));
		assertEquals("历史最佳：50", text(result, R.id.bestScore));
		// No score appears on the server under play id "23" for this user.
		assertNull(serverBest(server, "u7", "23"));
	}

	/** Timed mode left with the back key before the minute is up: no result screen and no score come after it. */
	@Test
	public void timedModeLeftMidwayOpensNoResult() {
		ActivityDaXiaoStart start = openEntry("开大开小", ActivityDaXiaoStart.class);
		start.findViewById(R.id.fxTimeMode).performClick();
		start.findViewById(R.id.fxStartBtn).performClick();
		// Built through a controller rather than next(), so the test can take the activity through
		// pause, stop and destroy after the back key.
		ActivityController<ActivityDaXiaoGame> screen = org.robolectric.Robolectric.buildActivity(ActivityDaXiaoGame.class,
				shadowOf(start).getNextStartedActivity()).setup();
		ActivityDaXiaoGame game = screen.get();
		idle(1500);
		answer(game, 0, true);
		assertEquals("1", text(game, R.id.score_tv));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
		screen.pause().stop().destroy();

		// Idling longer than the 60-second round means any countdown left running would have fired
		// and started a result screen.
		idle(61000);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals("0", new SharePreferenceUtil(app, "DaXiaoScore").getDaXiaoScore(2));
	}

	/** B5 with C10: a new account's first game is its best, not the previous player's best on this phone. */
	@Test
	public void newAccountStartsFromItsOwnBest() {
		SharePreferenceUtil bests = new SharePreferenceUtil(app, "DaXiaoScore");
		// Stands in the slot for mode 1, where a best left on this phone by the previous account
		// would be.
		bests.setDaXiaoScore(1, "5"); // the previous player's
		// Starts from the login screen with the launch intent, so the run goes through a real
		// registration.
		LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class, TestSupport.launch(app)).setup().get();
		login.findViewById(R.id.fast_register).performClick();
		RegisterActivity reg = next(login, RegisterActivity.class);
		reg.findViewById(R.id.goto_email_register).performClick();
		((TextView) reg.findViewById(R.id.txt_email)).setText("newplayer@example.com");
		((TextView) reg.findViewById(R.id.email_pwd)).setText("secret1");
		((TextView) reg.findViewById(R.id.compareEmailPwd)).setText("secret1");
		reg.findViewById(R.id.register_login).performClick();
		// Registration answers asynchronously, so the test polls until the register screen has
		// started something.
		TestSupport.idleUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		// Waits until the stored best for mode 1 reads "0" after registration, so the 5 left
		// behind no longer counts.
		TestSupport.idleUntil(() -> "0".equals(bests.getDaXiaoScore(1)));

		ActivityDaXiaoStart start = openEntry("开大开小", ActivityDaXiaoStart.class);
		start.findViewById(R.id.fxStartBtn).performClick();
		ActivityDaXiaoGame game = next(start, ActivityDaXiaoGame.class);
		idle(1500);
		int first = shown(game);
		answer(game, 0, true);
		int second = shown(game);
		answer(game, first, true);
		answer(game, second, false);
		// The id is read back from preferences because registration gives the new account its own
		// id in place of "u7".
		String user = MySharePreference.getUserId(app);
		TestSupport.idleUntil(() -> "1".equals(serverBest(server, user, "22")));
		ActivityKaidaKaixiaoResult result = next(game, ActivityKaidaKaixiaoResult.class);
		assertEquals("1", text(result, R.id.game_score));
		// The best shown is 1 from this run, not the 5 stored before registration.
		assertEquals("历史最佳：1", text(result, R.id.bestScore));
	}
}
