/*
 * Plays the mahjong memory game through Robolectric in normal and crazy modes and checks scoring,
 * the wrong-pick reveal, the clock and the result screen. memorised reads the game's private tile
 * list by reflection, choose moves on to the 16 tiles offered, and tap or miss click tiles in the
 * chosen grid. digits reads two-digit numbers such as the score and the clock from the names of
 * drawables the game uses as backgrounds. Each round needs memorised before choose, because the
 * list is read while the tiles to remember are up.
 */
package com.dravitix.crazybrain.games2;

import static com.dravitix.crazybrain.games2.GamesTwoSupport.background;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.idle;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.next;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.openEntry;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.serverBest;
import static com.dravitix.crazybrain.games2.GamesTwoSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.main.SharePreferenceUtil;
import com.dravitix.crazybrain.majiang.MaJiangActivity;
import com.dravitix.crazybrain.majiang.MaJiangScoreActivity;
import com.dravitix.crazybrain.majiang.MaJiangStartActivity;
import com.dravitix.crazybrain.util.MySharePreference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.GameServer;

/** C9 Crazy mahjong, with C10. */
@RunWith(RobolectricTestRunner.class)
public class MaJiangTest {

	/**
	 * Application context used for the "MaJiangScore" preferences and the user settings.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The tiles to memorise, in their order, as the grid shows them. */
	private static List<Integer> memorised(MaJiangActivity game) {
		// The list is copied, so a later round that changes or replaces the field leaves the
		// test's copy as it was.
		return new ArrayList<>(ReflectionHelpers.<List<Integer>>getField(game, "autoMajiang"));
	}

	/** Taps "I have memorised them" and waits for the 16 tiles to choose from. */
	private static GridView choose(MaJiangActivity game) {
		game.findViewById(R.id.majiang_wojihaole).performClick();
		// After the tap, 600 ms of looper time pass before the grid is expected to offer all 16
		// tiles.
		idle(600);
		GridView grid = game.findViewById(R.id.majiang_gridview);
		assertEquals(16, grid.getCount());
		return grid;
	}

	private static void tap(GridView grid, int tile) {
		for (int p = 0; p < grid.getCount(); p++) {
			// The cast unboxes the item, so the tile is compared by value. If no offered tile
			// matches, the loop ends and an AssertionError is thrown.
			if ((Integer) grid.getItemAtPosition(p) == tile) {
				grid.performItemClick(grid.getChildAt(p), p, 0);
				return;
			}
		}
		throw new AssertionError("tile " + tile + " not offered");
	}

	/** Taps the first tile offered that is not one of those memorised. */
	private static void miss(GridView grid, List<Integer> tiles) {
		int p = 0;
		// Skips memorised tiles from the top of the grid and stops at the first other one.
		while (tiles.contains(grid.getItemAtPosition(p))) {
			p++;
		}
		tap(grid, (Integer) grid.getItemAtPosition(p));
	}

	private static int digits(MaJiangActivity game, int tens, int ones) {
		String a = background(game.findViewById(tens)), b = background(game.findViewById(ones));
		// Takes the last character of each drawable name and joins the two. For example,
		// backgrounds named majiang_score_0 and majiang_score_2 give "02", which parses to 2.
		return Integer.parseInt(a.substring(a.length() - 1) + b.substring(b.length() - 1));
	}

	@Test
	public void normalModeRoundsUntilTimeIsUp() {
		GameServer server = TestSupport.startServer();
		try {
			MySharePreference.setUserId(app, "u9");
			MySharePreference.setUserName(app, "小红");
			MaJiangStartActivity start = openEntry("疯狂麻将", MaJiangStartActivity.class);
			start.findViewById(R.id.majiang_start).performClick();
			MaJiangActivity game = next(start, MaJiangActivity.class);
			// Normal mode starts with 4 tiles to memorise.
			assertEquals(4, ((GridView) game.findViewById(R.id.majiang_gridview)).getCount());
			List<Integer> tiles = memorised(game);
			GridView grid = choose(game);
			// Tapping every memorised tile in order scores one each, giving 4.
			for (int tile : tiles) {
				tap(grid, tile);
			}
			assertEquals(4, digits(game, R.id.score, R.id.score2));
			idle(300);
			// Once the 300 ms have passed, the next round shows 4 tiles to memorise again.
			assertEquals(4, grid.getCount());

			tiles = memorised(game);
			grid = choose(game);
			// Taps the first tile that is not memorised, which takes the score from 4 down to 2
			// and shows the reveal panel.
			for (int p = 0; p < 16; p++) {
				if (!tiles.contains(grid.getItemAtPosition(p))) {
					tap(grid, (Integer) grid.getItemAtPosition(p));
					break;
				}
			}
			assertEquals(2, digits(game, R.id.score, R.id.score2));
			assertEquals(View.VISIBLE, game.findViewById(R.id.majiang_error_gridview_rl).getVisibility());
			View panel = game.findViewById(R.id.majiang_error_gridview_rl);
			// Advances in one-second steps, for at most 110 steps, until the panel gets a
			// background, which happens when time runs out.
			for (int t = 0; t < 110 && panel.getBackground() == null; t++) {
				idle(1000);
			}
			assertEquals(0, digits(game, R.id.timeOrScore1, R.id.timeOrScore2));
			assertEquals("majiang_time_over", background(panel));
			// The best is stored for mode 4, the same number the restart intent carries.
			assertEquals("2", new SharePreferenceUtil(app, "MaJiangScore").getMaJiangScore(4));
			// Posting is asynchronous, so the test polls until the server reports "2" for play id
			// "20".
			TestSupport.idleUntil(() -> "2".equals(serverBest(server, "u9", "20")));

			// Gives the game 1.3 s after time is up to start the score screen.
			idle(1300);
			MaJiangScoreActivity result = next(game, MaJiangScoreActivity.class);
			assertEquals("majiang_score_0", background(result.findViewById(R.id.majiang_score1)));
			assertEquals("majiang_score_2", background(result.findViewById(R.id.majiang_score2)));
			assertEquals("2", text(result, R.id.bestScore));
			assertEquals("小红", text(result, R.id.majiang_result_name));
			result.findViewById(R.id.restartGame).performClick();
			Intent again = shadowOf(result).getNextStartedActivity();
			assertEquals(MaJiangActivity.class.getName(), again.getComponent().getClassName());
			assertEquals(4, again.getIntExtra("GameMode", 0));
		} finally {
			server.stop();
		}
	}

	/** Crazy mode: 12 tiles and 4 others; a memorised tile out of turn is a miss, a miss costs 2 down to 0 and shows the order while the clock stands. */
	@Test
	public void tilesCountOnlyInTheirOrder() {
		MaJiangStartActivity start = openEntry("疯狂麻将", MaJiangStartActivity.class);
		start.findViewById(R.id.difficult).performClick();
		// Tapping the crazy-mode button must switch it to its pressed drawable.
		assertEquals(R.drawable.majiang_mode_crazy_press, shadowOf(((ImageView) start.findViewById(R.id.difficult)).getDrawable()).getCreatedFromResId());
		start.findViewById(R.id.majiang_start).performClick();
		MaJiangActivity game = next(start, MaJiangActivity.class);
		List<Integer> tiles = memorised(game);
		assertEquals(12, tiles.size());
		GridView grid = choose(game);
		List<Object> offered = new ArrayList<>();
		for (int p = 0; p < 16; p++) {
			offered.add(grid.getItemAtPosition(p));
		}
		assertTrue(offered.containsAll(tiles));
		for (int k = 0; k < 3; k++) {
			tap(grid, tiles.get(k));
		}
		assertEquals(3, digits(game, R.id.score, R.id.score2));
		// Index 4 skips tiles.get(3), so a tile that is memorised but out of turn counts as a
		// miss: 3 minus 2 gives 1.
		tap(grid, tiles.get(4));
		assertEquals(1, digits(game, R.id.score, R.id.score2));
		GridView shown = game.findViewById(R.id.majiang_error_gridview);
		assertEquals(12, shown.getCount());
		// While the reveal is up, two seconds pass without the clock moving.
		int clock = digits(game, R.id.timeOrScore1, R.id.timeOrScore2);
		idle(2000);
		assertEquals(clock, digits(game, R.id.timeOrScore1, R.id.timeOrScore2));
		// Another 600 ms, 2.6 s after the miss in all, and the reveal panel is hidden again.
		idle(600);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.majiang_error_gridview_rl).getVisibility());

		tiles = memorised(game);
		grid = choose(game);
		// The first tap of a new round is out of turn, and the miss takes the score from 1 to 0
		// rather than below it.
		tap(grid, tiles.get(1));
		assertEquals(0, digits(game, R.id.score, R.id.score2));
	}

	/** Paused, or in the wrong-pick reveal, the clock stands while the app is in the background and back, and a reveal that ends in the background or behind the pause screen starts it only on return or continue; a game left with back leaves no timer behind. */
	@Test
	public void clockStandsThroughTheBackgroundAndStopsWhenLeft() {
		MaJiangStartActivity start = openEntry("疯狂麻将", MaJiangStartActivity.class);
		start.findViewById(R.id.majiang_start).performClick();
		ActivityController<MaJiangActivity> screen = Robolectric.buildActivity(MaJiangActivity.class, shadowOf(start).getNextStartedActivity()).setup();
		MaJiangActivity game = screen.get();
		idle(3000);
		game.findViewById(R.id.game_pause).performClick();
		int clock = digits(game, R.id.timeOrScore1, R.id.timeOrScore2);
		// A trip to the background and back while paused must not start the clock again.
		screen.pause().stop().restart().resume();
		idle(5000);
		assertEquals(clock, digits(game, R.id.timeOrScore1, R.id.timeOrScore2));
		game.findViewById(R.id.continueGame).performClick();

		List<Integer> tiles = memorised(game);
		GridView grid = choose(game);
		miss(grid, tiles);
		assertEquals(View.VISIBLE, game.findViewById(R.id.majiang_error_gridview_rl).getVisibility());
		clock = digits(game, R.id.timeOrScore1, R.id.timeOrScore2);
		// A trip to the background and back during the reveal also leaves the clock standing.
		screen.pause().stop().restart().resume();
		idle(1000);
		assertEquals(clock, digits(game, R.id.timeOrScore1, R.id.timeOrScore2));
		screen.pause().stop();
		// Ten seconds in the background outlast the reveal, yet the clock is unchanged on return
		// and then loses exactly one second in the next second.
		idle(10000);
		screen.restart().resume();
		assertEquals(clock, digits(game, R.id.timeOrScore1, R.id.timeOrScore2));
		idle(1000);
		assertEquals(clock - 1, digits(game, R.id.timeOrScore1, R.id.timeOrScore2));

		tiles = memorised(game);
		grid = choose(game);
		miss(grid, tiles);
		clock = digits(game, R.id.timeOrScore1, R.id.timeOrScore2);
		// Pause, continue and pause again during the reveal. The clock still shows the value it
		// had at the miss.
		game.findViewById(R.id.game_pause).performClick();
		idle(1000);
		game.findViewById(R.id.continueGame).performClick();
		idle(1000);
		game.findViewById(R.id.game_pause).performClick();
		idle(5000);
		assertEquals(clock, digits(game, R.id.timeOrScore1, R.id.timeOrScore2));

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
		screen.pause().stop().destroy();
		idle(3000);
		// The shadowed main looper reports a zero time when no task is left queued, so this shows
		// that the finished game left no timer behind.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
