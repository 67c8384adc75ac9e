/*
 * Plays the direction game through Robolectric: level mode to its first miss, result screen and
 * restart, then timed mode left with back. The helper arrow reads which arrow drawable the game
 * shows, and answer turns that name into a swipe that is right or wrong on purpose. Only the
 * level-mode test starts a GameServer, and it stops the server in a finally block because this
 * class has no setup or teardown.
 */
package com.dravitix.crazybrain.games2;

import static com.dravitix.crazybrain.games2.GamesTwoSupport.idle;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.next;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.openEntry;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.serverBest;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.swipe;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.fangxiang.ActivityFXGame;
import com.dravitix.crazybrain.fangxiang.ActivityFXResult;
import com.dravitix.crazybrain.fangxiang.ActivityFXStart;
import com.dravitix.crazybrain.main.SharePreferenceUtil;
import com.dravitix.crazybrain.util.MySharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.GameServer;

/** C8 Direction master, with C10. */
@RunWith(RobolectricTestRunner.class)
public class FxTest {

	/**
	 * Application context used to read the "FXScore" preferences and to set the user id.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The arrow on screen, as the player reads it: a green arrow asks for its own way, a red one for the opposite. */
	private static String arrow(ActivityFXGame game) {
		ImageView v = game.findViewById(R.id.fx_arrow);
		// The entry name comes from the resource id the shadow drawable was created from, so it
		// names the drawable file rather than anything shown on screen.
		return game.getResources().getResourceEntryName(shadowOf(v.getDrawable()).getCreatedFromResId());
	}

	private static void answer(ActivityFXGame game, boolean right) {
		String name = arrow(game);
		// The text after the last underscore picks an index in up, down, left, right. A suffix
		// outside that list gives -1, which makes the moves lookup below throw.
		int way = java.util.Arrays.asList("up", "down", "left", "right").indexOf(name.substring(name.lastIndexOf('_') + 1));
		// Indexes are paired so that XOR with 1 gives the opposite way: 0 and 1 (up and down), 2
		// and 3 (left and right). For example, a name containing red and ending in _left gives 2;
		// with right true it flips to 3 and swipes right. A green arrow flips only when a wrong
		// answer is wanted.
		if (name.contains("red") == right) {
			way ^= 1;
		}
		// Rows follow the order of the names list above, and a negative y moves up, as in swipe.
		float[][] moves = { { 0, -100 }, { 0, 100 }, { -100, 0 }, { 100, 0 } };
		swipe(game, moves[way][0], moves[way][1]);
	}

	@Test
	public void levelModeEndsOnFirstMiss() {
		GameServer server = TestSupport.startServer();
		// The server is needed only here, so this test starts and stops it itself.
		try {
			MySharePreference.setUserId(app, "u8");
			ActivityFXStart start = openEntry("方向达人", ActivityFXStart.class);
			start.findViewById(R.id.fxStartBtn).performClick();
			ActivityFXGame game = next(start, ActivityFXGame.class);
			String shown = arrow(game);
			answer(game, true);
			assertEquals("1", text(game, R.id.score_tv));
			// A right answer has to bring up a different arrow.
			assertNotEquals(shown, arrow(game));
			answer(game, true);
			shown = arrow(game);
			// Wrong on purpose: the score falls back to 1 and the same arrow stays up.
			answer(game, false);
			assertEquals("1", text(game, R.id.score_tv));
			assertEquals(shown, arrow(game));
			// Gives the game 300 ms to save the best and start the result screen before the checks
			// below.
			idle(300);

			assertEquals("1", new SharePreferenceUtil(app, "FXScore").getFXScore(1));
			// Posting is asynchronous, so the test polls until the server reports "1" for play id
			// "26".
			TestSupport.idleUntil(() -> "1".equals(serverBest(server, "u8", "26")));
			ActivityFXResult result = next(game, ActivityFXResult.class);
			assertEquals("闯关模式", text(result, R.id.mode_tv));
			assertEquals("1", text(result, R.id.game_score));
			assertEquals("历史最佳：1", text(result, R.id.bestScore));
			result.findViewById(R.id.restartGame).performClick();
			Intent again = shadowOf(result).getNextStartedActivity();
			assertEquals(ActivityFXGame.class.getName(), again.getComponent().getClassName());
			// Restart starts the game again in mode 1, the same mode number the best is stored
			// under.
			assertEquals(1, again.getIntExtra("GameMode", 0));
		} finally {
			server.stop();
		}
	}

	/** Timed mode left with the back key, unpaused: no result screen and no score come after it. */
	@Test
	public void timedModeLeftWithBackOpensNoResult() {
		ActivityFXStart start = openEntry("方向达人", ActivityFXStart.class);
		start.findViewById(R.id.fxTimeMode).performClick();
		start.findViewById(R.id.fxStartBtn).performClick();
		// Built through a controller so that the activity can be destroyed after the back key.
		ActivityController<ActivityFXGame> screen = Robolectric.buildActivity(ActivityFXGame.class, shadowOf(start).getNextStartedActivity()).setup();
		ActivityFXGame game = screen.get();
		answer(game, true);
		assertEquals("1", text(game, R.id.score_tv));
		// Ten seconds into the round, well before its end, so leaving happens mid-game.
		idle(10000);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
		screen.pause().stop().destroy();

		// More than the full minute passes after leaving, so any countdown still running would
		// have opened the result screen.
		idle(61000);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals("0", new SharePreferenceUtil(app, "FXScore").getFXScore(2));
	}
}
