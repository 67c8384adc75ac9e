/*
 * Checks the ranking screen against scores posted to a stub server, for each game, mode and board
 * size, and checks the comment screen it links to. The score helper posts best scores the way the
 * games do. The settle helper waits for the loading dialog to close. The pick helper drives the
 * wheel shared by the mode and size selectors, then lets its one-second delay pass. The cell and
 * top helpers read the list by building row views from the adapter. One test finishes the screen
 * within that delay and checks that no ranking arrives. Another loads comments after a failed
 * first load.
 */
package com.dravitix.crazybrain.paihangbang;

import static com.dravitix.crazybrain.TestSupport.idleUntil;
import static com.dravitix.crazybrain.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.home.HomeTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kankan.wheel.widget.WheelView;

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

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A best score as the games post it. */
	private static void score(String userId, String playId, String score) throws Exception {
		// Posts to the stub server's cb/score path; playId picks the game, mode and size that the
		// ranking reads.
		post("cb/score", Map.of("playId", playId, "userId", userId, "score", score));
	}

	/** Waits until the ranking request in flight, if any, has been answered. */
	private static void settle() {
		// Needs a dialog shown since the last ShadowDialog reset, because getLatestDialog is
		// dereferenced directly.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static String cell(ActivityPaihangBang a, int row, int id) {
		ListView lv = (ListView) a.findViewById(R.id.lv_phb);
		// Builds a fresh row view from the adapter instead of reading laid-out children, so a row
		// can be read without a layout pass.
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	/** No other ranking arrives within half a second. */
	private static void assertStays(ActivityPaihangBang a, String score) throws InterruptedException {
		// Ten rounds of idling and a 50 ms sleep give the half second, and each round runs any
		// reply posted to the main looper meanwhile.
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals(score, top(a));
	}

	private static String top(ActivityPaihangBang a) {
		// An empty list reads as "", which the tests use for a ranking with no scores.
		return ((ListView) a.findViewById(R.id.lv_phb)).getAdapter().isEmpty() ? "" : cell(a, 0, R.id.tv_score);
	}

	/** Opens the mode or size wheel and picks a label: a tap on another row, or a turn back to the current one. */
	private static void pick(ActivityPaihangBang a, int selector, String label) {
		a.findViewById(selector).performClick();
		// Both selectors open the same wheel view, with the id city, and fill it with their own
		// labels.
		WheelView wheel = (WheelView) a.findViewById(R.id.city);
		assertEquals(View.VISIBLE, wheel.getVisibility());
		for (int i = 0; i < wheel.getChildCount(); i++) {
			View row = wheel.getChildAt(i);
			if (row.getVisibility() == View.VISIBLE && label.equals(((TextView) row.findViewById(R.id.city_name)).getText().toString())) {
				// The middle child is the row the wheel shows as current, so the test sends a
				// down, move and up at one point instead of a click.
				if (i == wheel.getChildCount() / 2) {
					for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
						wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, 50, 0));
					}
				} else {
					row.performClick();
				}
				break;
			}
		}
		// The first settle covers a request already running. Moving the clock one second releases
		// the delayed query. The second settle waits for its answer.
		settle();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		settle();
		// The wheel hides once a choice is made.
		assertEquals(View.GONE, wheel.getVisibility());
	}

	@Test
	public void rankingsPerGameModeAndSizeAndTheirComments() throws Exception {
		// signIn returns the new user's id, which the list shows as 用户 followed by that id.
		String bob = TestSupport.signIn(app, "bob@test.example");
		score(bob, "8", "50");
		score(bob, "16", "18.2");
		String amy = TestSupport.signIn(app, "amy@test.example");
		score(amy, "8", "30");
		score(amy, "16", "20.5");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.launch(app)).setup().get();
		ViewGroup entries = (ViewGroup) main.findViewById(R.id.games_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			if ("排行榜".contentEquals(((Button) entries.getChildAt(i)).getText())) {
				entries.getChildAt(i).performClick();
			}
		}
		// Builds the ranking screen from the intent the 排行榜 entry started, just as the app would
		// open it.
		ActivityController<ActivityPaihangBang> c = Robolectric.buildActivity(ActivityPaihangBang.class,
				shadowOf(main).getNextStartedActivity()).setup();
		ActivityPaihangBang rank = c.get();
		TextView comments = (TextView) rank.findViewById(R.id.commentsCount);
		settle();
		// The count of comments loads on its own request, so the test waits for its text apart
		// from the ranking.
		idleUntil(() -> "0 评论".equals(comments.getText().toString()));
		assertEquals("新发现", ((TextView) rank.findViewById(R.id.rank_tv)).getText().toString());
		assertEquals(2, ((ListView) rank.findViewById(R.id.lv_phb)).getAdapter().getCount());
		// Row 0 shows no index text, while its name and score are checked next.
		assertEquals("", cell(rank, 0, R.id.tv_index));
		assertEquals("用户" + bob, cell(rank, 0, R.id.tv_userName));
		// Game playId 8 ranks the higher score first: 50 ahead of amy's 30.
		assertEquals("50", cell(rank, 0, R.id.tv_score));
		assertEquals("用户" + amy, cell(rank, 1, R.id.tv_userName));

		rank.findViewById(R.id.rl_shuerte).performClick();
		settle();
		assertEquals(true, rank.findViewById(R.id.rl_shuerte).isSelected());
		// The Schulte tab opens on normal 3*3, which is playId 1, and nobody has scored there, so
		// the list is empty.
		assertEquals("", top(rank));
		pick(rank, R.id.rank_mode, "疯狂模式");
		// Crazy 3*3 is playId 13, which is still empty.
		assertEquals("", top(rank));
		pick(rank, R.id.rank_guige, "6*6");
		assertEquals("6*6", ((TextView) rank.findViewById(R.id.rank_guige)).getText().toString());
		assertEquals("用户" + bob, cell(rank, 0, R.id.tv_userName));
		// Crazy 6*6 is playId 16, where the smaller time ranks first: 18.2 ahead of 20.5.
		assertEquals("18.2", cell(rank, 0, R.id.tv_score));
		assertEquals("20.5", cell(rank, 1, R.id.tv_score));

		comments.performClick();
		Intent toComments = shadowOf(rank).getNextStartedActivity();
		assertEquals(PhbDiscussListActivity.class.getName(), toComments.getComponent().getClassName());
		PhbDiscussListActivity discuss = Robolectric.buildActivity(PhbDiscussListActivity.class, toComments).setup().get();
		ListView lv = ((PullToRefreshListView) discuss.findViewById(R.id.jiaochengLv)).getRefreshableView();
		idleUntil(() -> lv.getAdapter() != null);
		discuss.findViewById(R.id.discussion).performClick();
		// Sending an empty comment only shows a prompt toast.
		assertEquals("快去写您的评论吧", ShadowToast.getTextOfLatestToast());
		((EditText) discuss.findViewById(R.id.discussion_et)).setText("舒尔特太难了");
		discuss.findViewById(R.id.discussion).performClick();
		idleUntil(() -> "谢谢您的评论".equals(ShadowToast.getTextOfLatestToast()));
		TextView count = (TextView) discuss.findViewById(R.id.commentsCount);
		// The pull-to-refresh list wraps its rows in a HeaderViewListAdapter, so the test counts
		// the wrapped adapter's rows.
		idleUntil(() -> ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 1);
		idleUntil(() -> "1 评论".equals(count.getText().toString()));
		ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		View row = rows.getView(0, null, lv);
		// The comment carries amy's name, because she was the last user to sign in.
		assertEquals("用户" + amy, ((TextView) row.findViewById(R.id.userName)).getText().toString());
		assertEquals("舒尔特太难了", ((TextView) row.findViewById(R.id.countent)).getText().toString());

		// Pausing and resuming the ranking screen loads the count of comments again, which now
		// shows the new comment.
		c.pause().resume();
		idleUntil(() -> "1 评论".equals(comments.getText().toString()));
	}

	@Test
	public void modeAndSizeChoicesMapToTheGamesPlayIds() throws Exception {
		String amy = TestSupport.signIn(app, "amy@test.example");
		score(amy, "11", "40");
		score(amy, "10", "25");
		score(amy, "1", "9.9");
		score(amy, "13", "7.7");
		score(amy, "5", "33.3");
		// Started without an intent, the screen still lists rankings, which shows it needs no
		// extras.
		ActivityPaihangBang rank = Robolectric.buildActivity(ActivityPaihangBang.class).setup().get();
		settle();
		rank.findViewById(R.id.rl_stlp).performClick();
		settle();
		// The stlp tab starts in normal mode, which is playId 11 and holds score 40.
		idleUntil(() -> "40".equals(top(rank)));
		pick(rank, R.id.rank_mode, "疯狂模式");
		// Crazy mode is playId 10, score 25.
		idleUntil(() -> "25".equals(top(rank)));
		// the mode already in effect keeps the game's ranking
		pick(rank, R.id.rank_mode, "疯狂模式");
		assertStays(rank, "25");
		pick(rank, R.id.rank_mode, "普通模式");
		idleUntil(() -> "40".equals(top(rank)));
		pick(rank, R.id.rank_mode, "普通模式");
		assertStays(rank, "40");

		// Schulte: normal size n is playId n-2, crazy is "1" + n
		rank.findViewById(R.id.rl_shuerte).performClick();
		settle();
		idleUntil(() -> "9.9".equals(top(rank)));
		// For 7*7 normal, n-2 gives playId 5, score 33.3.
		pick(rank, R.id.rank_guige, "7*7");
		idleUntil(() -> "33.3".equals(top(rank)));
		pick(rank, R.id.rank_guige, "3*3");
		pick(rank, R.id.rank_mode, "疯狂模式");
		// For 3*3 crazy, "1" + 3 gives playId 13, score 7.7.
		idleUntil(() -> "7.7".equals(top(rank)));
	}

	@Test
	public void leavingWithinTheWheelsSecondQueriesNothing() throws Exception {
		ActivityController<ActivityPaihangBang> c = Robolectric.buildActivity(ActivityPaihangBang.class).setup();
		ActivityPaihangBang rank = c.get();
		settle();
		rank.findViewById(R.id.rl_stlp).performClick();
		settle();
		rank.findViewById(R.id.rank_mode).performClick();
		WheelView wheel = (WheelView) rank.findViewById(R.id.city);
		for (int i = 0; i < wheel.getChildCount(); i++) {
			View row = wheel.getChildAt(i);
			if (row.getVisibility() == View.VISIBLE && "疯狂模式".equals(((TextView) row.findViewById(R.id.city_name)).getText().toString())) {
				// A plain click on the row starts the one-second delay before the query, and the
				// screen is finished inside that second.
				row.performClick();
				break;
			}
		}
		settle();
		// The adapter is kept so the test can tell, by identity, whether a later ranking replaced
		// the list.
		ListAdapter shown = ((ListView) rank.findViewById(R.id.lv_phb)).getAdapter();
		rank.finish();
		c.pause().stop().destroy();
		// Runs the delayed work after the destroy; the half-second idle that follows gives any
		// request time to answer.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// no ranking is asked for once the screen is gone
		TestSupport.idleFor(500);
		assertSame(shown, ((ListView) rank.findViewById(R.id.lv_phb)).getAdapter());
	}

	@Test
	public void commentsPullUpAfterAFailedFirstLoad() throws Exception {
		// Seeds one comment before the screen opens, so a load of the first page returns exactly
		// one row.
		post("rank/dis", Map.of("userName", "用户1", "content", "第一页的评论"));
		// With false, HomeTest.reach makes the first load fail, and HomeTest.rows reports that
		// state as -1 below.
		HomeTest.reach(server, false);
		PhbDiscussListActivity discuss = Robolectric.buildActivity(PhbDiscussListActivity.class).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) discuss.findViewById(R.id.jiaochengLv);
		settle();
		assertEquals(-1, HomeTest.rows(lv));
		HomeTest.reach(server, true);
		// Pulls the list once the server can be reached again, and the single seeded row must come
		// back.
		TestSupport.pull(lv, true);
		// the first page, not the one after it
		idleUntil(() -> HomeTest.rows(lv) == 1);
	}
}
