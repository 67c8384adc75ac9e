/*
 * Drives the tutorial tab of MainActivity and the video page it opens, against the server that
 * TestSupport starts, and borrows HomeTest's helpers for row counts and network failure. setUp
 * clears MyApplication's static lists and builds a fresh MainActivity for every test, and tearDown
 * destroys it. The tests cover paging by pull, opening a tutorial and commenting on it, the notice
 * shown when there is no network, and a pull up after a failed first load.
 */
package com.dravitix.crazybrain.jiaocheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.home.HomeTest;
import com.dravitix.crazybrain.main.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class JiaochengTest {

	private GameServer server;
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
		MyApplication.setNewsListResultEntityL(null);
		MyApplication.setTrainListResultEntityL(null);
		// Built before every test. openTutorials then switches it to the tutorial tab.
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void tearDown() {
		main.destroy();
		server.stop();
		MyApplication.setNewsListResultEntityL(null);
		MyApplication.setTrainListResultEntityL(null);
	}

	private View openTutorials() {
		main.get().findViewById(R.id.tab_jiaocheng).performClick();
		// Idling the main looper lets the tab switch run before the list view is looked up.
		ShadowLooper.idleMainLooper();
		return main.get().findViewById(R.id.jiaochengLv);
	}

	@Test
	public void tutorialsPageUpAndOpenVideoPageWithComments() {
		final PullToRefreshListView lv = (PullToRefreshListView) openTutorials();
		// The first page holds 20 tutorials, and a pull up appends the remaining 4, for 24.
		TestSupport.idleUntil(() -> HomeTest.rows(lv) == 20);
		// With the network up, the no-network notice stays hidden.
		assertEquals(View.INVISIBLE, main.get().findViewById(R.id.noNet).getVisibility());
		TestSupport.pull(lv, true);
		TestSupport.idleUntil(() -> HomeTest.rows(lv) == 24);

		ListView list = lv.getRefreshableView();
		View row = null;
		// Children without the title view, such as non-item rows, are skipped. The loop stops at
		// the first child that has one.
		for (int i = 0; row == null && i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.jiaocheng_item_title) != null) {
				row = list.getChildAt(i);
			}
		}
		// Assumes such a child was found; otherwise row is null here and the test throws.
		String title = ((TextView) row.findViewById(R.id.jiaocheng_item_title)).getText().toString();
		row.performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(VideoWebActivity.class.getName(), intent.getComponent().getClassName());
		List<String> data = intent.getStringArrayListExtra("JiaochengWebUrl");
		// The third entry is "2" for a tutorial, where a home news item carries "1". The fifth
		// entry is the title shown in the tapped row.
		assertEquals("2", data.get(2));
		assertEquals(title, data.get(4));

		final VideoWebActivity video = Robolectric.buildActivity(VideoWebActivity.class, intent).setup().get();
		final TextView count = (TextView) video.findViewById(R.id.commentsCount);
		// The comment count starts at 0 and reaches 1 once the comment is stored.
		TestSupport.idleUntil(() -> count.getText().toString().equals("0 评论"));
		((EditText) video.findViewById(R.id.discussion_et)).setText("讲得清楚");
		video.findViewById(R.id.discussion).performClick();
		TestSupport.idleUntil(() -> count.getText().toString().equals("1 评论"));
		assertEquals("谢谢您的评论", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tutorialsWithoutNetworkShowTheNotice() {
		HomeTest.dropNetwork();
		openTutorials();
		// Without a network the tab shows its notice and a toast instead of a list.
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.noNet).getVisibility());
		assertEquals("请先打开或检查您的网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tutorialsPullUpAfterAFailedFirstLoad() throws Exception {
		// Requests fail, so the first load sets no adapter, which HomeTest.rows reports as -1.
		HomeTest.reach(server, false);
		final PullToRefreshListView lv = (PullToRefreshListView) openTutorials();
		HomeTest.settle();
		assertEquals(-1, HomeTest.rows(lv));
		HomeTest.reach(server, true);
		TestSupport.pull(lv, true);
		// the first page of 20, not the 4 of the page after it
		TestSupport.idleUntil(() -> HomeTest.rows(lv) == 20);
	}
}
