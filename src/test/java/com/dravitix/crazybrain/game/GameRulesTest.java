/*
 * Checks game rules that cross several screens by driving real activities under Robolectric and
 * moving the main looper's clock by hand through pass. The best-score test calls the save methods
 * of one start activity directly, reads the results back through SharePreferenceUtil, and polls
 * the GameServer from TestSupport until the posted bests appear, reusing GamesOneTest.serverBest.
 * The timing tests depend on the paused looper: countdowns, progress bars and timers move only
 * when a test calls pass. The helpers schulte, clock and text build a Schulte game from its level
 * and mode extras and read views as strings.
 */
package com.dravitix.crazybrain.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.game.activity.*;
import com.dravitix.crazybrain.game.adapter.FanggeGridviewChildrenAdapter;
import com.dravitix.crazybrain.main.SharePreferenceUtil;
import com.dravitix.crazybrain.util.MySharePreference;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.GameServer;

/** The rules the games of Games I rest on: best scores, the Schulte clock and cells, the cube wall, the IQ bands. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	/**
	 * The Robolectric application, used as the context for intents and for the SharePreferenceUtil
	 * readers. Robolectric sets it up anew for each test, so the first save in a test has no
	 * earlier best to beat.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aBestIsKeptOnlyWhenItImprovesAndPostedUnderItsGame() throws Exception {
		// The server must be running before any save with a true last argument, because those
		// bests are expected to reach it; finally stops it even when an assertion fails.
		GameServer server = TestSupport.startServer();
		try {
			// serverBest later queries with this id.
			MySharePreference.setUserId(app, "rules-player");
			// All three games' save methods are called directly on this one activity, so no game
			// is played. The arguments follow getShuErteScore: mode, then level, then the score.
			NewFindStartActivity any = Robolectric.buildActivity(NewFindStartActivity.class).setup().get();
			SharePreferenceUtil schulte = new SharePreferenceUtil(app, "ShuErTeScore");
			// For Schulte a lower time is better: 20.50 is kept, 25.00 is not, and 18.20 replaces
			// 20.50.
			any.saveSharePerference(1, 4, "20.50", true);
			any.saveSharePerference(1, 4, "25.00", true); // slower: kept out
			assertEquals("20.50", schulte.getShuErteScore(1, 4));
			any.saveSharePerference(1, 4, "18.20", true);
			any.saveSharePerference(2, 4, "30.00", true); // the crazy mode keeps its own best
			assertEquals("18.20", schulte.getShuErteScore(1, 4));
			assertEquals("30.00", schulte.getShuErteScore(2, 4));

			// For New Find a higher count is better, the opposite of Schulte: 3 stays when 2 is
			// saved.
			SharePreferenceUtil newFind = new SharePreferenceUtil(app, "NewFindScore");
			any.saveNewFindScoreSharePerference("3", true);
			any.saveNewFindScoreSharePerference("2", true); // fewer: kept out
			assertEquals("3", newFind.getNewFindScore());
			// A false last argument writes without comparing, so 0 overwrites 3. The next save of
			// 1 must still win, which shows that a stored 0 counts as no best rather than as a
			// best of 0.
			any.saveNewFindScoreSharePerference("0", false); // a reset (as after logging in) writes as it is
			any.saveNewFindScoreSharePerference("1", true); // and a stored 0 is no record
			assertEquals("1", newFind.getNewFindScore());
			// A Stroop best saved for mode 1 must leave mode 2 at its default of "0".
			any.saveSiTeLuPuScoreSharePerference(1, "7", true);
			assertEquals("0", new SharePreferenceUtil(app, "SiTeLuPu").getSiTeLuPuScore(2));

			// Polls because the posted bests arrive later. The ids show where each save lands:
			// Schulte mode 1 level 4 is play 2, mode 2 level 4 is play 14, and Stroop mode 1 is
			// play 11.
			TestSupport.idleUntil(() -> "18.20".equals(GamesOneTest.serverBest(server, "rules-player", "2"))
					&& "30.00".equals(GamesOneTest.serverBest(server, "rules-player", "14"))
					&& "7".equals(GamesOneTest.serverBest(server, "rules-player", "11")));
			// The server must still hold 3 for New Find, although the local best now reads 1 after
			// the forced 0.
			assertEquals("3", GamesOneTest.serverBest(server, "rules-player", "8"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void schulteCountdownLossEndsWithGameOverAndNoTime() {
		// Mode 1 shows the countdown (temp8 visible). The clock reads 1 after 8.5 s and the loss
		// intent appears only during the next second, which puts the limit between 8.5 and 9.5 s.
		GameActivity game = schulte(3, 1);
		assertEquals(View.VISIBLE, game.findViewById(R.id.temp8).getVisibility());
		pass(8500);
		assertEquals("1", text(game, R.id.clock));
		assertNull(shadowOf(game).getNextStartedActivity());
		pass(1000);
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals("GameEndGameOverKill", result.getStringExtra("GameEndFlag"));
		// A loss carries no GameScore and stores nothing, so the mode 1 level 3 best stays at its
		// default "0".
		assertNull(result.getStringExtra("GameScore"));
		assertEquals("0", new SharePreferenceUtil(app, "ShuErTeScore").getShuErteScore(1, 3));

		// The score screen built from the loss intent must show its game-over text, hide the miao
		// view and report no best.
		ShuErTeScoreActivity score = Robolectric.buildActivity(ShuErTeScoreActivity.class, result).setup().get();
		assertEquals("Game Over", text(score, R.id.game_sitelupu_score));
		assertEquals(View.GONE, score.findViewById(R.id.miao).getVisibility());
		assertEquals("历史最佳：无", text(score, R.id.bestScore));
		// ShareSDK's test hook records the shares. Clearing it first makes index 0 this test's
		// share. The text must name the timeout and must not contain a literal null from the
		// missing score.
		ShareSDK.clearSharesForTest();
		score.findViewById(R.id.goShare).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		String shared = (String) ShareSDK.sharesForTest().get(0).get("text");
		assertTrue(shared, shared.contains("舒尔特游戏普通模式3*3，超时未完成"));
		assertFalse(shared, shared.contains("null"));
	}

	@Test
	public void schulteCrazyModeWantsItsNumbersInAscendingOrder() {
		// The difficult button followed by the 4 button must start mode 2. In that mode temp8 is
		// hidden and the 16 cells hold numbers anywhere from 1 to 100, not a run from 1.
		ShuErTeStartActivity start = Robolectric.buildActivity(ShuErTeStartActivity.class).setup().get();
		start.findViewById(R.id.shuerteDifficult).performClick();
		start.findViewById(R.id.shuerte4).performClick();
		Intent play = shadowOf(start).getNextStartedActivity();
		assertEquals(2, play.getIntExtra("GameMode", 0));
		GameActivity game = Robolectric.buildActivity(GameActivity.class, play).setup().get();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.temp8).getVisibility());
		GridView grid = (GridView) game.findViewById(R.id.game_gridview);
		int[] numbers = new int[16];
		for (int i = 0; i < 16; i++) {
			numbers[i] = (Integer) grid.getItemAtPosition(i);
			assertTrue(numbers[i] >= 1 && numbers[i] <= 100);
		}
		Arrays.sort(numbers);
		// Tapping the second-smallest number first must be ignored. The cells are then tapped from
		// smallest to largest, with 100 ms between taps so the clock advances.
		GamesOneTest.tap(grid, GamesOneTest.positionOf(grid, numbers[1])); // skips the smallest: not taken
		for (int n : numbers) {
			pass(100);
			GamesOneTest.tap(grid, GamesOneTest.positionOf(grid, n));
		}
		// Nothing was stored before this game, so the time in the result intent must equal the
		// stored mode 2 level 4 best.
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(result.getStringExtra("GameScore"), new SharePreferenceUtil(app, "ShuErTeScore").getShuErteScore(2, 4));
	}

	/** The Schulte time is the time that really passed, even when the phone is slow to tick. */
	@Test
	public void schulteTimeIsTheRealTimeTaken() {
		GameActivity game = schulte(3, 2);
		GridView grid = (GridView) game.findViewById(R.id.game_gridview);
		int[] numbers = new int[9];
		for (int i = 0; i < 9; i++) {
			numbers[i] = (Integer) grid.getItemAtPosition(i);
		}
		Arrays.sort(numbers);
		for (int n : numbers) {
			// SystemClock.sleep moves the clock 400 ms without idling the looper, and pass then
			// adds 100 ms that do run tasks. Nine taps give 9 × 500 ms = 4.5 s on the clock, while
			// a timer counting its own 100 ms ticks would see only about 0.9 s, so the range 4.5
			// to 5 s needs elapsed clock time.
			SystemClock.sleep(400); // the phone is busy: its ticks come late
			pass(100);
			GamesOneTest.tap(grid, GamesOneTest.positionOf(grid, n));
		}
		double time = Double.parseDouble(shadowOf(game).getNextStartedActivity().getStringExtra("GameScore"));
		assertTrue("" + time, time >= 4.5 && time < 5);
	}

	/** A game left with its clock still going leaves no timer behind, and a paused one stays paused when the app returns. */
	@Test
	public void leftGamesStopTheirTimersAndPausedGamesStayPausedInTheBackground() {
		// One check serves all four timed games. The extras are what each game needs to start;
		// Game2Activity and GameFangGeActivity start without any.
		pauseLeaveAndGoHome(Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("GameLevel", 3).putExtra("GameMode", 1)));
		pauseLeaveAndGoHome(Robolectric.buildActivity(ColorGameActivity.class, new Intent().putExtra("GameMode", 2)));
		pauseLeaveAndGoHome(Robolectric.buildActivity(Game2Activity.class));
		pauseLeaveAndGoHome(Robolectric.buildActivity(GameFangGeActivity.class));
	}

	/** Pauses the game, sends the app to the background and back, then goes home from the pause menu. */
	private static void pauseLeaveAndGoHome(ActivityController<? extends Activity> screen) {
		// setup runs create through resume, so the game's clock starts here, and 2 s pass before
		// the pause.
		Activity game = screen.setup().get();
		String name = game.getClass().getSimpleName();
		pass(2000);
		game.findViewById(R.id.game_pause).performClick();
		// The clock is read after the pause tap. If it changed after a background round trip plus
		// 5 s, resuming the app restarted the game's timer.
		String clock = clock(game);
		screen.pause().stop().restart().resume();
		pass(5000);
		assertEquals(name, clock, clock(game));

		// Going home from the pause menu must finish the game. After destroy and another 2 s,
		// getNextScheduledTaskTime must report Duration.ZERO, meaning no task is left queued on
		// the main looper.
		game.findViewById(R.id.goGameHome).performClick();
		assertTrue(name, game.isFinishing());
		screen.pause().stop().destroy();
		pass(2000);
		assertEquals(name, Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void schulteLevelSixCellsAreSquareAndFillTheirColumns() {
		GameActivity game = schulte(6, 1);
		GridView grid = (GridView) game.findViewById(R.id.game_gridview);
		TextView cell = (TextView) grid.getChildAt(0).findViewById(R.id.btn);
		// On a 6×6 board each cell's maximum width must be a sixth of the grid's layout width,
		// using integer division (for example 600 / 6 = 100). The maximum height must equal it,
		// which keeps the cells square.
		assertEquals(grid.getLayoutParams().width / 6, cell.getMaxWidth());
		assertEquals(cell.getMaxWidth(), cell.getMaxHeight());
	}

	@Test
	public void cubeWallGrowsEveryThreeRightAnswersUpToFiveAndRestartResetsIt() {
		GameFangGeActivity game = Robolectric.buildActivity(GameFangGeActivity.class).setup().get();
		// The block count expected before each right answer: the wall grows from 4 to 9, 16 and 25
		// after every three right answers, so 12 right answers cover three rounds at each size.
		int[] blocks = { 4, 4, 4, 9, 9, 9, 16, 16, 16, 25, 25, 25 };
		for (int right = 0; right < blocks.length; right++) {
			assertEquals(blocks[right], GamesOneTest.question(game).getCount());
			assertEquals(blocks[right], GamesOneTest.answer(game).getCount());
			// Each round taps the changed block on the answer wall, and the score must then read
			// 12.
			GamesOneTest.tap(GamesOneTest.answer(game), GamesOneTest.changedBlock(game));
		}
		assertEquals("12", text(game, R.id.textView_score));
		// Tapping the block after the changed one, wrapped with % 25, is a wrong answer and must
		// cost the first life.
		GamesOneTest.tap(GamesOneTest.question(game), (GamesOneTest.changedBlock(game) + 1) % 25);
		assertEquals(R.drawable.mofang_life_kill, GamesOneTest.shown(game, R.id.life1));

		game.findViewById(R.id.game_pause).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.pause_rl_show).getVisibility());
		// Restart from the pause menu must hide the pause panel and reset the score, the lives and
		// the wall size to 4 blocks.
		game.findViewById(R.id.restartGame).performClick();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.pause_rl_show).getVisibility());
		assertEquals("0", text(game, R.id.textView_score));
		assertEquals(R.drawable.mofang_life, GamesOneTest.shown(game, R.id.life1));
		assertEquals(4, GamesOneTest.question(game).getCount());
		pass(29000); // restart starts the clock one tick below 0
		assertNull(shadowOf(game).getNextStartedActivity());
		pass(2500); // 30 s with no right answer end the game
		// The game must end between 29 and 31.5 s after the restart, and the result carries the
		// reset score of 0.
		assertEquals("0", shadowOf(game).getNextStartedActivity().getStringExtra("GameScore"));
	}

	@Test
	public void fangGeCellsAreTheGreenOfTheColourResource() {
		// The adapter gets a bare activity, so the cell view is built outside any game. Its
		// background must be a ColorDrawable holding R.color.green.
		FanggeGridviewChildrenAdapter cells = new FanggeGridviewChildrenAdapter(Robolectric.buildActivity(Activity.class).setup().get());
		View cell = cells.getView(0, null, null).findViewById(R.id.fangge);
		assertEquals(app.getResources().getColor(R.color.green), ((ColorDrawable) cell.getBackground()).getColor());
	}

	@Test
	public void mensaScoresMapToIqBands() {
		// Each row gives a score, the expected IQ text, the category text, and the percentile text
		// or null. Null means isShow must be invisible. The rows sit on band edges; for example,
		// 28 and 29 straddle the first visible percentile.
		Object[][] bands = { // score, IQ, category, percentile shown or null
				{ 0, "低于79", "属于智商较低", null }, { 5, "低于79", "属于智商较低", null },
				{ 6, "81", "属于智商较低", null }, { 7, "84", "属于智商较低", null },
				{ 8, "87", "属于普通智商", null }, { 10, "92", "属于普通智商", null },
				{ 11, "93", "属于普通智商", null }, { 26, "108", "属于普通智商", null },
				{ 27, "110", "属于普通智商", null }, { 28, "112", "属于普通智商", null },
				{ 29, "115", "属于高智商", "84.17%" }, { 33, "127", "属于高智商", "84.17%" },
				{ 34, "130", "属于超级智商", "99.77%" }, { 38, "142", "属于超级智商", "99.77%" },
				{ 39, "高于145", "属于超级天才", "99.87%" } };
		for (Object[] band : bands) {
			// Each score gets its own score activity, built from an intent that carries only
			// GameScore as an int.
			Intent in = new Intent(app, MenShaScoreActivity.class).putExtra("GameScore", (Integer) band[0]);
			MenShaScoreActivity score = Robolectric.buildActivity(MenShaScoreActivity.class, in).setup().get();
			// Labels every assertion with its score, so a failure names the row.
			String at = "score " + band[0];
			assertEquals(at, band[1], text(score, R.id.textView2));
			assertEquals(at, band[2], text(score, R.id.textView3));
			assertEquals(at, band[3] == null ? View.INVISIBLE : View.VISIBLE, score.findViewById(R.id.isShow).getVisibility());
			if (band[3] != null) {
				assertEquals(at, band[3], text(score, R.id.textView5));
			}
		}
	}

	private GameActivity schulte(int level, int mode) {
		// Builds a Schulte game directly without the start screen. The level is the board side (3
		// gives 9 cells) and the mode is 1 or 2.
		Intent in = new Intent(app, GameActivity.class).putExtra("GameLevel", level).putExtra("GameMode", mode);
		return Robolectric.buildActivity(GameActivity.class, in).setup().get();
	}

	/** The Schulte countdown, or the time bar of the other games. */
	private static String clock(Activity game) {
		// Returns a string in both cases, so pauseLeaveAndGoHome can compare the values before and
		// after with assertEquals.
		View bar = game.findViewById(R.id.progressbar2);
		return bar == null ? text(game, R.id.clock) : String.valueOf(((ProgressBar) bar).getProgress());
	}

	private static void pass(long ms) {
		// Advances the clock by ms and runs every main-looper task due within that time. No timed
		// work happens between calls.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static String text(android.app.Activity a, int id) {
		// Fails with a cast exception if the id is not a TextView, and with a NullPointerException
		// if the view is absent.
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
