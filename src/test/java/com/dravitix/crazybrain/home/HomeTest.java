/*
 * Drives the home tab of MainActivity, the news page it opens and the comment list, against the
 * server that TestSupport starts. It also provides the static helpers that JiaochengTest and
 * ForumTest reuse. Each test starts a server and clears the news and training lists that
 * MyApplication holds statically, both before and after, so no list from another test is shown.
 * Network failure is made in two ways: dropNetwork removes the active network, and reach points
 * requests at a closed port so they are sent and then fail.
 */
package com.dravitix.crazybrain.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.jiaocheng.JiaochengWebActivity;
import com.dravitix.crazybrain.main.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private GameServer server;
	/**
	 * Set only by openHome. tearDown destroys the activity when one was built.
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
		// Both lists are static on MyApplication, so they are cleared here to keep a list from an
		// earlier test from affecting this one.
		MyApplication.setNewsListResultEntityL(null);
		MyApplication.setTrainListResultEntityL(null);
	}

	@After
	public void tearDown() {
		// commentsPullUpAfterAFailedFirstLoad never opens MainActivity, so main can still be null
		// here.
		if (main != null) {
			main.destroy();
		}
		server.stop();
		MyApplication.setNewsListResultEntityL(null);
		MyApplication.setTrainListResultEntityL(null);
	}

	/** Rows of the list's own adapter (without the pull header and footer). */
	public static int rows(PullToRefreshListView lv) {
		// The pull list wraps the screen's adapter with its own header and footer rows. The
		// wrapped count is the number of loaded items.
		HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getRefreshableView().getAdapter();
		// -1 means no adapter has been set yet. After a failed first load the tests expect exactly
		// this.
		return a == null ? -1 : a.getWrappedAdapter().getCount();
	}

	public static void dropNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app's connectivity check sees no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Points the app's requests at a closed port, where they fail at once, or back at the stand-in. */
	public static void reach(GameServer server, boolean up) throws IOException {
		int port = server.port();
		if (!up) {
			// Port 0 lets the system choose a free port. try-with-resources closes the socket
			// before any request is made, so connections to that port are refused.
			try (ServerSocket closed = new ServerSocket(0)) {
				port = closed.getLocalPort();
			}
		}
		// The system property is process-wide. It stays pointed at the closed port for later
		// requests until reach is called again with up true.
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Waits until the request in flight, if any, has been answered (its loading dialog is gone). */
	public static void settle() {
		// A dialog must already have been shown, because getLatestDialog returns null when there
		// is none and this check would then throw.
		TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private PullToRefreshListView openHome() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		final PullToRefreshListView lv = (PullToRefreshListView) main.get().findViewById(R.id.home_page);
		// Waits for the first news page. The extra 100 ms of main looper time then runs tasks the
		// screen posted with a delay.
		TestSupport.idleUntil(() -> rows(lv) > 0);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return lv;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsBannerAndNewsAndPages() {
		final PullToRefreshListView lv = openHome();
		// The first page has 11 rows. The first item's title and the 4 banner pages come from the
		// server's home data.
		assertEquals(11, rows(lv));
		assertEquals("本周记忆训练营开始报名", text(main.get(), R.id.item_title));
		ViewPager banner = (ViewPager) main.get().findViewById(R.id.viewpager);
		assertEquals(4, banner.getAdapter().getCount());
		assertEquals("新赛季开始", ((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(1)).getText().toString());

		TestSupport.pull(lv, true);
		// A pull up appends the next page, 11 + 2 = 13. A pull down then replaces the list with
		// the first page, back to 11.
		TestSupport.idleUntil(() -> rows(lv) == 13);
		TestSupport.pull(lv, false);
		TestSupport.idleUntil(() -> rows(lv) == 11);
	}

	@Test
	public void tappingNewsOpensItsPageOrToastsWithoutNetwork() {
		openHome();
		main.get().findViewById(R.id.goto_home_item).performClick();
		Intent page = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(JiaochengWebActivity.class.getName(), page.getComponent().getClassName());
		// The extra list holds the tapped news item's fields in order and ends with its title.
		assertEquals(Arrays.asList("1", "page/1.html", "1", "pic/1.png", "本周记忆训练营开始报名"),
				page.getStringArrayListExtra("JiaochengWebUrl"));

		dropNetwork();
		main.get().findViewById(R.id.goto_home_item).performClick();
		// Without a network the tap starts no screen and shows a toast instead.
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		assertEquals("请您打开或检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsPageCommentsCountListAndShare() {
		openHome();
		main.get().findViewById(R.id.goto_home_item).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		final JiaochengWebActivity web = Robolectric.buildActivity(JiaochengWebActivity.class, intent).setup().get();
		// The comment count loads after the page opens, so its text is awaited rather than read at
		// once.
		TestSupport.idleUntil(() -> text(web, R.id.commentsCount).equals("0 评论"));

		web.findViewById(R.id.discussion).performClick();
		// An empty comment is refused with a toast.
		assertEquals("快去写您的评论吧", ShadowToast.getTextOfLatestToast());
		((EditText) web.findViewById(R.id.discussion_et)).setText("好文章");
		web.findViewById(R.id.discussion).performClick();
		// Sending raises the count from 0 to 1 once the server answers.
		TestSupport.idleUntil(() -> text(web, R.id.commentsCount).equals("1 评论"));
		assertEquals("谢谢您的评论", ShadowToast.getTextOfLatestToast());

		web.findViewById(R.id.commentsCount).performClick();
		Intent listIntent = shadowOf(web).getNextStartedActivity();
		assertEquals(DiscussListActivity.class.getName(), listIntent.getComponent().getClassName());
		final DiscussListActivity list = Robolectric.buildActivity(DiscussListActivity.class, listIntent).setup().get();
		final PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.jiaochengLv);
		// The list screen loads the comment just sent. The extra looper time lets its row be
		// filled before findViewById reads the first row's texts.
		TestSupport.idleUntil(() -> rows(lv) == 1);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The first row carries the first-floor label and the text posted from the news page.
		assertEquals("楼主", text(list, R.id.dicuss_lader));
		assertEquals("好文章", text(list, R.id.countent));
		((EditText) list.findViewById(R.id.discussion_et)).setText("同意");
		list.findViewById(R.id.discussion).performClick();
		// The second comment shows up both as a second row and in the count.
		TestSupport.idleUntil(() -> rows(lv) == 2 && text(list, R.id.commentsCount).equals("2 评论"));

		// Cleared after the earlier steps, so the share read below comes only from this click.
		ShareSDK.clearSharesForTest();
		web.findViewById(R.id.share_logo).performClick();
		AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the platform dialog picks the first platform listed.
		shadowOf(platforms).clickOnItem(0);
		List<HashMap<String, Object>> shares = ShareSDK.sharesForTest();
		assertEquals("SinaWeibo", shares.get(0).get("platform"));
		// The share text is the news title followed by the page link with msg=share added.
		assertEquals("本周记忆训练营开始报名 http://www.host.example/cbm/page/1.html?msg=share", shares.get(0).get("text"));
	}

	@Test
	public void commentsPullUpAfterAFailedFirstLoad() throws Exception {
		// Stored directly, so the first page has exactly one row once a load succeeds.
		TestSupport.post("cb/discuss", Map.of("detailType", "1", "detailId", "1", "userId", "u1", "content", "第一页的评论"));
		// From here requests fail, so the screen's first load gets nothing and sets no adapter.
		reach(server, false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussListActivity.class)
				.putExtra("DetailType", "1").putExtra("DetailId", "1");
		DiscussListActivity list = Robolectric.buildActivity(DiscussListActivity.class, intent).setup().get();
		final PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.jiaochengLv);
		settle();
		assertEquals(-1, rows(lv));
		// Requests reach the server again, so the pull up below is the first load the screen
		// completes.
		reach(server, true);
		TestSupport.pull(lv, true);
		// the first page, not the one after it
		TestSupport.idleUntil(() -> rows(lv) == 1);
		// The count text agrees with the single comment loaded.
		assertEquals("1 评论", text(list, R.id.commentsCount));
	}
}
