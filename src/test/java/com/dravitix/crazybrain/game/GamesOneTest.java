/*
 * Plays each game of the first group from start to finish. entry opens the main screen and clicks
 * the button with the given label. open checks that the started intent targets the expected
 * activity and builds it, and the game is then played through its views while pass advances the
 * paused main looper. Each test follows the result intent to the score screen and checks three
 * things: the stored best through SharePreferenceUtil, the posted best through serverBest, and the
 * share text through share. logIn starts a GameServer and stores the user before each test, and
 * stopServer stops it afterwards.
 */
package com.dravitix.crazybrain.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.game.activity.*;
import com.dravitix.crazybrain.game.adapter.Game2Adapter;
import com.dravitix.crazybrain.main.SharePreferenceUtil;
import com.dravitix.crazybrain.util.MySharePreference;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.GameServer;

/** Games I (C1-C6, C10): each game from its MainActivity entry through play to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class GamesOneTest {

	/**
	 * The id that logIn stores and serverBest queries.
	 */
	private static final String USER = "games1-player";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Replaced by logIn before each test, so no server state carries over between tests.
	 */
	private GameServer server;

	@Before
	public void logIn() {
		server = TestSupport.startServer();
		MySharePreference.setUserId(app, USER);
		// The Schulte score screen is expected to show this name.
		MySharePreference.setUserName(app, "小明");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void schulteTablePlayedInOrderSavesTheTimeAsBest() throws Exception {
		ActivityController<ShuErTeStartActivity> startScreen = Robolectric.buildActivity(ShuErTeStartActivity.class, entry("舒尔特表")).setup();
		ShuErTeStartActivity start = startScreen.get();
		// There is no best yet, so the level 3 best label must be empty.
		assertEquals("", text(start, R.id.shuerte_score3));
		start.findViewById(R.id.shuerte3).performClick();
		GameActivity game = open(GameActivity.class, next(start));
		GridView grid = (GridView) game.findViewById(R.id.game_gridview);
		assertEquals(9, grid.getCount());

		// Tapping 9 first is out of turn: the game must only play button4, the sound these tests
		// check for wrong taps, and start no activity.
		tap(grid, positionOf(grid, 9)); // out of turn: nothing happens but the wrong sound
		assertTrue(sounds(game).wasResourcePlayed(R.raw.button4));
		assertNull(next(game));
		// Numbers 1 to 9 are tapped in order, each after 150 ms. The nine waits put 1.35 s on the
		// clock, which is why the time must exceed 1.0 s.
		for (int n = 1; n <= 9; n++) {
			pass(150);
			tap(grid, positionOf(grid, n));
			if (n == 1) {
				assertTrue(sounds(game).wasResourcePlayed(R.raw.button13));
			}
		}
		Intent result = next(game);
		assertTrue(game.isFinishing());
		String time = result.getStringExtra("GameScore");
		assertTrue(time, Double.parseDouble(time) > 1.0);
		// As the first finished game, the time is stored as the mode 1 level 3 best and posted as
		// play 1.
		assertEquals(time, new SharePreferenceUtil(app, "ShuErTeScore").getShuErteScore(1, 3));
		TestSupport.idleUntil(() -> time.equals(serverBest("1")));

		ShuErTeScoreActivity score = open(ShuErTeScoreActivity.class, result);
		assertEquals(time, text(score, R.id.game_sitelupu_score));
		assertEquals("3*3", text(score, R.id.shuerte_score_level));
		assertEquals("历史最佳：" + time + "秒", text(score, R.id.bestScore));
		assertEquals("小明", text(score, R.id.user));
		assertTrue(share(score).contains("舒尔特游戏普通模式3*3，用了" + time + "秒"));
		// Restart must start GameActivity again with the same level and mode.
		score.findViewById(R.id.restartGame).performClick();
		Intent again = next(score);
		assertEquals(GameActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(3, again.getIntExtra("GameLevel", 0));
		assertEquals(1, again.getIntExtra("GameMode", 0));

		// Pausing and resuming makes the start screen read the best again, now shown with its unit
		// suffix.
		startScreen.pause().resume();
		assertEquals(time + "秒", text(start, R.id.shuerte_score3));
	}

	@Test
	public void stroopCountsRightTapsLosesOneForAWrongTapButNotBelowZero() throws Exception {
		SiTeLuPuStartActivity start = open(SiTeLuPuStartActivity.class, entry("斯特鲁普"));
		// The difficult button gives mode 2, which the restart check at the end confirms.
		start.findViewById(R.id.sitelupuDifficult).performClick();
		start.findViewById(R.id.game_sitelupu_play).performClick();
		ColorGameActivity game = open(ColorGameActivity.class, next(start));
		// textView2 holds the score and error holds the wrong-tap count. A right tap gives 1, a
		// wrong tap gives 0, and another wrong tap stays at 0 while errors reach 2.
		stroopTap(game, true);
		assertEquals("1", text(game, R.id.textView2));
		stroopTap(game, false);
		assertEquals("0", text(game, R.id.textView2));
		assertTrue(sounds(game).wasResourcePlayed(R.raw.button4));
		stroopTap(game, false);
		assertEquals("0", text(game, R.id.textView2));
		assertEquals("2", text(game, R.id.error));
		// A last right tap raises the score to 1. No game end comes before the 60 s round, which
		// pass(60500) then runs past.
		stroopTap(game, true);
		assertNull(next(game));

		pass(60500);
		Intent result = next(game);
		assertEquals("1", result.getStringExtra("GameScore"));
		// Mode 2 Stroop is stored under getSiTeLuPuScore(2) and posted as play 10.
		assertEquals("1", new SharePreferenceUtil(app, "SiTeLuPu").getSiTeLuPuScore(2));
		TestSupport.idleUntil(() -> "1".equals(serverBest("10")));
		SiTeLuPuScoreActivity score = open(SiTeLuPuScoreActivity.class, result);
		assertEquals("1", text(score, R.id.game_sitelupu_score));
		assertEquals("历史最佳：1", text(score, R.id.bestScore));
		assertTrue(share(score).contains("斯特鲁普疯狂模式，得了1分"));
		score.findViewById(R.id.restartGame).performClick();
		assertEquals(2, next(score).getIntExtra("GameMode", 0));
	}

	@Test
	public void stroopRestartStartsWithNoErrors() throws Exception {
		SiTeLuPuStartActivity start = open(SiTeLuPuStartActivity.class, entry("斯特鲁普"));
		start.findViewById(R.id.sitelupuDifficult).performClick();
		start.findViewById(R.id.game_sitelupu_play).performClick();
		ColorGameActivity game = open(ColorGameActivity.class, next(start));
		// After a wrong tap, restart from the pause menu must set the error count back to 0, and
		// wrong taps must still count after that.
		stroopTap(game, false);
		assertEquals("1", text(game, R.id.error));
		game.findViewById(R.id.game_pause).performClick();
		game.findViewById(R.id.restartGame).performClick(); // 重新开始
		assertEquals("0", text(game, R.id.error));
		stroopTap(game, false);
		assertEquals("1", text(game, R.id.error));
	}

	@Test
	public void newFindEndsWhenAnOlderPictureIsTapped() throws Exception {
		NewFindStartActivity start = open(NewFindStartActivity.class, entry("新发现"));
		start.findViewById(R.id.game_play).performClick();
		Game2Activity game = open(Game2Activity.class, next(start));
		GridView grid = (GridView) game.findViewById(R.id.game_gridview);
		// getIntL is read as the positions that hold pictures. With a single picture shown,
		// position 0 or 1, whichever does not hold it, is empty and must have a transparent
		// background.
		List<Integer> shown = ((Game2Adapter) grid.getAdapter()).getIntL();
		int first = shown.get(0), empty = first == 0 ? 1 : 0;
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) grid.getChildAt(empty).findViewById(R.id.btn).getBackground()).getColor());

		// Tapping the new picture opens MyCoverActivity with size 1. The cover must finish itself
		// within 1.1 s, and two pictures are then shown.
		tap(grid, first);
		MyCoverActivity cover = open(MyCoverActivity.class, next(game));
		assertEquals("1", text(cover, R.id.size));
		pass(1100);
		assertTrue(cover.isFinishing());
		shown = ((Game2Adapter) grid.getAdapter()).getIntL();
		assertEquals(2, shown.size());
		// A tap on an empty cell must start nothing. Tapping the first picture again, now an older
		// one, plays the wrong sound and ends the game with 1.
		tap(grid, emptyCell(shown));
		assertNull(next(game));
		tap(grid, first);
		assertTrue(sounds(game).wasResourcePlayed(R.raw.button4));

		Intent result = next(game);
		// Unlike the other games, New Find passes its score as an int extra. It is stored as "1"
		// and posted as play 8.
		assertEquals(1, result.getIntExtra("GameScore", -1));
		assertEquals("1", new SharePreferenceUtil(app, "NewFindScore").getNewFindScore());
		TestSupport.idleUntil(() -> "1".equals(serverBest("8")));
		NewFindScoreActivity score = open(NewFindScoreActivity.class, result);
		assertEquals("历史最佳：1", text(score, R.id.bestScore));
		assertTrue(share(score).contains("新发现游戏，得了1分"));
	}

	@Test
	public void cubeWallScoresTheChangedBlockAndEndsWhenTheLivesAreGone() throws Exception {
		MoFangQiangStartActivity start = open(MoFangQiangStartActivity.class, entry("魔方墙"));
		start.findViewById(R.id.game_play).performClick();
		GameFangGeActivity game = open(GameFangGeActivity.class, next(start));
		// Right answers may be tapped on either wall: this one goes on the question wall, while
		// the wrong taps below use the answer wall.
		tap(question(game), changedBlock(game));
		assertEquals("1", text(game, R.id.textView_score));
		int changed = changedBlock(game);
		// (changed + 1) % 4 is a wrong block on the 4-block wall; for example, changed 3 gives 0.
		// The first wrong tap must take life1 and leave life2.
		tap(answer(game), (changed + 1) % 4);
		assertEquals(R.drawable.mofang_life_kill, shown(game, R.id.life1));
		assertEquals(R.drawable.mofang_life, shown(game, R.id.life2));
		// Three more wrong taps leave the game running, and the fifth wrong tap ends it with the
		// score of 1, posted as play 9.
		for (int i = 0; i < 3; i++) {
			tap(answer(game), (changed + 1) % 4);
		}
		assertNull(next(game));
		tap(answer(game), (changed + 1) % 4);

		Intent result = next(game);
		assertEquals("1", result.getStringExtra("GameScore"));
		assertEquals("1", new SharePreferenceUtil(app, "MofangQiangScore").getMofangQiangScore());
		TestSupport.idleUntil(() -> "1".equals(serverBest("9")));
		MoFangQiangScoreActivity score = open(MoFangQiangScoreActivity.class, result);
		assertEquals("历史最佳：1", text(score, R.id.bestScore));
		assertTrue(share(score).contains("魔方墙游戏，得了1分"));
	}

	@Test
	public void memorySquaresGrowAfterARightRoundAndEndOnAWrongTile() throws Exception {
		SuJiFangKuaiStartActivity start = open(SuJiFangKuaiStartActivity.class, entry("速记方块"));
		start.findViewById(R.id.game_play).performClick();
		GameFangKuaiSuJiActivity game = open(GameFangKuaiSuJiActivity.class, next(start));
		GridView grid = (GridView) game.findViewById(R.id.game_fangkuai_gridview);
		// litTiles counts the tiles that have an animation. Three start lit and must show the grey
		// drawable.
		List<Integer> lit = litTiles(grid);
		assertEquals(3, lit.size());
		assertEquals(R.drawable.my_sujifangkuai_gary, shadowOf(tile(grid, lit.get(0)).getBackground()).getCreatedFromResId());
		// After 1.6 s the tiles accept taps. Tapping all three scores 3, and 1.1 s later a
		// 4-column grid of 12 tiles lights four.
		pass(1600);
		for (int p : lit) {
			tile(grid, p).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals("3", text(game, R.id.score));
		pass(1100);
		assertEquals(4, grid.getNumColumns());
		assertEquals(12, grid.getCount());
		lit = litTiles(grid);
		assertEquals(4, lit.size());
		pass(1600);
		// The first position that is not lit is a wrong tile. It must show the error drawable and
		// end the game with the score of the last finished round, 3, posted as play 12.
		int wrong = 0;
		while (lit.contains(wrong)) {
			wrong++;
		}
		TextView tile = tile(grid, wrong);
		tile.performClick();
		assertEquals(R.drawable.error, shadowOf(tile.getBackground()).getCreatedFromResId());
		ShadowLooper.idleMainLooper();

		Intent result = next(game);
		assertEquals("3", result.getStringExtra("GameScore"));
		assertEquals("3", new SharePreferenceUtil(app, "SuJiFangKuaiScore").getSuJiFangKuaiScore());
		TestSupport.idleUntil(() -> "3".equals(serverBest("12")));
		SuJiFangKuaiScoreActivity score = open(SuJiFangKuaiScoreActivity.class, result);
		assertEquals("历史最佳：3", text(score, R.id.bestScore));
		assertTrue(share(score).contains("速记方块游戏，得了3分"));
	}

	@Test
	public void mensaTestCountsTheRightAnswersIntoAnIq() throws Exception {
		MySharePreference.setPayFlag(app, 30, true); // paid section: only the test sets the flag
		MenShaStartActivity start = open(MenShaStartActivity.class, entry("门萨智力测试"));
		start.findViewById(R.id.game_play).performClick();
		GameMenShaActivity game = open(GameMenShaActivity.class, next(start));
		// mensha_answer holds the right option for each question, answers[q - 1] for question q.
		// The first question must show the drawable iq2_01.
		String[] answers = app.getResources().getStringArray(R.array.mensha_answer);
		GridView options = (GridView) game.findViewById(R.id.mensha_choose);
		assertEquals(app.getResources().getIdentifier("iq2_01", "drawable", app.getPackageName()), shown(game, R.id.mensha_ceshi));
		// Position 0 is used unless it is the right answer, in which case position 1 is used.
		// Answering must move on to 2/39.
		int wrong = positionOf(options, answers[0]) == 0 ? 1 : 0;
		tap(options, wrong);
		assertEquals("2/39", text(game, R.id.mensha_step));
		// pre returns to question 1, where the chosen option must still have a background, and
		// next moves forward to question 2 again.
		game.findViewById(R.id.pre).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("1/39", text(game, R.id.mensha_step));
		assertTrue(options.getChildAt(wrong).findViewById(R.id.mensha_choose_item).getBackground() != null);
		game.findViewById(R.id.next).performClick();
		// Questions 2 to 39 get right answers while question 1 stays wrong, so the score is 38,
		// which the bands map to IQ 142. Answering the last question does not go past 39/39.
		for (int q = 2; q <= 39; q++) {
			ShadowLooper.idleMainLooper();
			assertEquals(q + "/39", text(game, R.id.mensha_step));
			tap(options, positionOf(options, answers[q - 1]));
		}
		assertEquals("39/39", text(game, R.id.mensha_step));
		// Submit opens a confirmation dialog, and only its own submit button ends the test.
		game.findViewById(R.id.submit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要提交吗？", ((Button) confirm.findViewById(R.id.dialog_title)).getText().toString());
		confirm.findViewById(R.id.submit).performClick();

		Intent result = next(game);
		assertEquals(38, result.getIntExtra("GameScore", -1));
		MenShaScoreActivity score = open(MenShaScoreActivity.class, result);
		assertEquals("142", text(score, R.id.textView2));
		assertEquals("属于超级智商", text(score, R.id.textView3));
		assertEquals(View.VISIBLE, score.findViewById(R.id.isShow).getVisibility());
		assertEquals("99.77%", text(score, R.id.textView5));
		assertTrue(share(score).contains("门萨智力测试，得了142分,属于超级智商"));
		score.findViewById(R.id.restartGame).performClick();
		assertEquals(GameMenShaActivity.class.getName(), next(score).getComponent().getClassName());
	}

	// ---- helpers: the screens as a user drives them

	/** Taps the Stroop option whose word does (right) or does not name the ink of the word on top. */
	private void stroopTap(ColorGameActivity game, boolean right) {
		// Finds the name of the ink by matching the text colour against six colour resources. The
		// name stays null if none matches.
		int ink = ((TextView) game.findViewById(R.id.textView1)).getCurrentTextColor();
		String name = null;
		int[] colors = { R.color.game_red, R.color.game_green, R.color.game_blue, R.color.game_yellow, R.color.game_purple, R.color.game_orange };
		String[] names = { "红色", "绿色", "蓝色", "黄色", "紫色", "橙色" };
		for (int i = 0; i < colors.length; i++) {
			if (app.getResources().getColor(colors[i]) == ink) {
				name = names[i];
			}
		}
		TextView option = (TextView) game.findViewById(R.id.textView3);
		// Takes textView3 when its match with the ink name agrees with right, and textView4
		// otherwise. This relies on one of the two options naming the ink.
		if (option.getText().toString().equals(name) != right) {
			option = (TextView) game.findViewById(R.id.textView4);
		}
		option.performClick();
	}

	private static int emptyCell(List<Integer> taken) {
		// Returns the smallest position not in taken; for [0, 2] that is 1.
		int p = 0;
		while (taken.contains(p)) {
			p++;
		}
		return p;
	}

	static GridView question(Activity game) {
		return (GridView) game.findViewById(R.id.game_fangge_gridview);
	}

	static GridView answer(Activity game) {
		return (GridView) game.findViewById(R.id.game_fangge_gridview_test);
	}

	/** The block whose colours differ between the two walls, as a player compares them. */
	static int changedBlock(Activity game) {
		// Builds fresh views from both adapters, so positions that are not laid out can be checked
		// too. It compares the nine squares of each block by background colour and returns the
		// first block that differs.
		GridView q = question(game), a = answer(game);
		int[] squares = { R.id.TextView1, R.id.TextView2, R.id.TextView3, R.id.TextView4, R.id.TextView5, R.id.TextView6, R.id.TextView7, R.id.TextView8, R.id.TextView9 };
		for (int p = 0; p < q.getCount(); p++) {
			View vq = q.getAdapter().getView(p, null, q), va = a.getAdapter().getView(p, null, a);
			for (int id : squares) {
				if (((ColorDrawable) vq.findViewById(id).getBackground()).getColor() != ((ColorDrawable) va.findViewById(id).getBackground()).getColor()) {
					return p;
				}
			}
		}
		throw new AssertionError("the walls are the same");
	}

	/** The drawable resource an ImageView shows. */
	static int shown(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static TextView tile(GridView grid, int position) {
		// Positions are child indexes, so only laid-out tiles can be reached.
		return (TextView) grid.getChildAt(position).findViewById(R.id.xiaofangkuai);
	}

	/** The tiles that lit up and flipped over to grey, which the player must remember. */
	private static List<Integer> litTiles(GridView grid) {
		// Scans only the laid-out children and keeps the positions whose tile has an animation.
		List<Integer> lit = new ArrayList<Integer>();
		for (int p = 0; p < grid.getChildCount(); p++) {
			if (tile(grid, p).getAnimation() != null) {
				lit.add(p);
			}
		}
		return lit;
	}

	/** Taps the game's entry on the main screen and returns the intent it starts. */
	private Intent entry(String label) {
		// Builds a new main screen for each call and matches the Buttons in games_entries by their
		// exact text.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout entries = (LinearLayout) main.findViewById(R.id.games_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			Button b = (Button) entries.getChildAt(i);
			if (label.equals(b.getText().toString())) {
				b.performClick();
				return next(main);
			}
		}
		throw new AssertionError("no entry " + label);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails before building if the intent targets a different activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets ms of time pass on the main looper. */
	private static void pass(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static Intent next(Activity a) {
		// Each call consumes one started intent, so the next call returns the following intent, or
		// null if there is none.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void tap(GridView grid, int position) {
		// Uses the laid-out child when the position is on screen and a fresh adapter view
		// otherwise. It then clicks the item and idles the looper so that work posted by the click
		// runs.
		View v = grid.getChildAt(position - grid.getFirstVisiblePosition());
		if (v == null) {
			v = grid.getAdapter().getView(position, null, grid);
		}
		grid.performItemClick(v, position, grid.getItemIdAtPosition(position));
		ShadowLooper.idleMainLooper();
	}

	static int positionOf(GridView grid, Object item) {
		// Compares with equals, so the item's type must match the adapter's: an Integer for
		// Schulte numbers, a String for Mensa options.
		for (int i = 0; i < grid.getCount(); i++) {
			if (item.equals(grid.getItemAtPosition(i))) {
				return i;
			}
		}
		throw new AssertionError("no cell " + item);
	}

	private static org.robolectric.shadows.ShadowSoundPool sounds(Object owner) throws Exception {
		// Walks the class chain by reflection to the first SoundPool field and returns its
		// Robolectric shadow, whose wasResourcePlayed reports the sounds played.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == SoundPool.class) {
					f.setAccessible(true);
					return shadowOf((SoundPool) f.get(owner));
				}
			}
		}
		throw new AssertionError("no sound pool");
	}

	/** Taps the share button, picks the first platform and returns the text that was shared. */
	private static String share(Activity a) {
		// Clears earlier shares first, then returns the text of the last share recorded after the
		// first platform is picked.
		ShareSDK.clearSharesForTest();
		a.findViewById(R.id.goShare).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		List<HashMap<String, Object>> shares = ShareSDK.sharesForTest();
		return (String) shares.get(shares.size() - 1).get("text");
	}

	private String serverBest(String playId) {
		// Queries this test's server for USER.
		return serverBest(server, USER, playId);
	}

	/** The best the server stand-in holds for this user and game, or null. */
	static String serverBest(GameServer server, String user, String playId) {
		try {
			// POSTs a JSON body holding the user id to getScore on localhost, bypassing any proxy.
			// It reads back an array of entries with playId and score, and the first entry that
			// matches playId wins. An IOException is rethrown as an AssertionError, so callers
			// such as idleUntil lambdas need not handle a checked exception.
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/cbr/rest/cb/getScore").openConnection(Proxy.NO_PROXY);
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(("{\"userId\":\"" + user + "\"}").getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				for (Object o : JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8))) {
					if (playId.equals(((JSONObject) o).getString("playId"))) {
						return ((JSONObject) o).getString("score");
					}
				}
			}
			return null;
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
