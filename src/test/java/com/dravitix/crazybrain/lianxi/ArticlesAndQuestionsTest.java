/*
 * Drives the article list and question list screens against a GameServer that is started before
 * each test and stopped after it. The tests check paging and what a tapped row opens. Rows are
 * counted through the pull-to-refresh ListView's wrapped adapter. Pulls are made by calling the
 * screen's own refresh listener, so no touch gestures are needed. The question test logs a user in
 * through shared preferences, reaches the question list from the games tab, asks a question and
 * checks what the server stored. Another test makes the first loads fail by pointing the HTTP
 * proxy port at a closed socket, then restores the port and pulls again.
 */
package com.dravitix.crazybrain.lianxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.util.MySharePreference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/** D7 memory-palace articles and D8 questions: paged lists from the server, their pages, asking. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesAndQuestionsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;

	@Before
	public void start() {
		// Each test gets its own server, so server.questions() holds only what that test
		// submitted. stop() runs even when a test fails.
		server = TestSupport.startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static ListView list(Activity activity, int id) {
		// The id names the PullToRefreshListView wrapper; the rows and clicks belong to the
		// ListView it holds.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static int rows(ListView list) {
		// The count is zero until the first load sets an adapter. After that, the pull header
		// wraps the adapter in a HeaderViewListAdapter, and only the wrapped adapter's count gives
		// the loaded items, so the header row is not counted.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** A pull on the list, as the pull-to-refresh view reports it to the screen's listener. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void pull(Activity activity, int id, boolean up) throws Exception {
		PullToRefreshBase view = (PullToRefreshBase) activity.findViewById(id);
		// The listener the screen registered is kept in the library's private mOnRefreshListener2
		// field. Reading it by reflection lets the test call it as a finished pull would.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
		// A pull up asks for the next page and a pull down reloads from the first page, as the
		// step from 12 to 5 in articlesPageAndOpen shows.
		if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
		// Advances the main looper by one second, running what the listener posted before the
		// caller starts waiting.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Taps list row i (the list's row 0 is the pull header) and returns the screen it starts. */
	private static Intent tapRow(Activity activity, ListView list, int i) {
		// Position and id are both i + 1 because the header takes adapter position 0; i = 1 taps
		// list position 2, which is the second item.
		list.performItemClick(null, i + 1, i + 1);
		// Takes the started intent off the shadow's queue, so the next call sees only later
		// starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void articlesPageAndOpen() throws Exception {
		GdListActivity gd = Robolectric.buildActivity(GdListActivity.class).setup().get();
		ListView lv = list(gd, R.id.gdLv);
		// The first page holds five articles.
		TestSupport.idleUntil(() -> rows(lv) == 5);
		// a row is the article's picture (the stand-in's placeholder) and its number
		TestSupport.idleUntil(() -> lv.getChildCount() > 1 && ((ImageView) lv.getChildAt(1).findViewById(R.id.imageView1)).getDrawable() != null);
		// Paging trace: the list starts at 5 rows. A pull up adds five for 10, the next pull up
		// adds only 2 for 12 (a short last page), and the pull down leaves just the first page's
		// 5.
		pull(gd, R.id.gdLv, true);
		TestSupport.idleUntil(() -> rows(lv) == 10);
		pull(gd, R.id.gdLv, true);
		TestSupport.idleUntil(() -> rows(lv) == 12);
		pull(gd, R.id.gdLv, false);
		TestSupport.idleUntil(() -> rows(lv) == 5);
		// Data row 1 is the second article; the web screen must load that article's page address.
		Intent page = tapRow(gd, lv, 1);
		assertEquals(GdianWebActivity.class.getName(), page.getComponent().getClassName());
		GdianWebActivity web = Robolectric.buildActivity(GdianWebActivity.class, page).setup().get();
		assertEquals("http://www.memorytrainer.example/cbm/page/202.html",
				shadowOf((WebView) web.findViewById(R.id.jiaocheng_web)).getLastLoadedUrl());
	}

	@Test
	public void questionsPageAnswerAndAsk() throws Exception {
		// The logged-in state and user id 7 come from shared preferences; the id is checked on the
		// stored question at the end.
		MySharePreference.setIsLogined(app, "Logined");
		MySharePreference.setUserId(app, "7");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.launch(app)).setup().get();
		main.findViewById(R.id.tab_games).performClick();
		ViewGroup entries = (ViewGroup) main.findViewById(R.id.games_entries);
		// The entry is found by its label rather than its position. Every child is cast to Button,
		// so the group must hold only Buttons.
		for (int i = 0; i < entries.getChildCount(); i++) {
			if ("问答".equals(((Button) entries.getChildAt(i)).getText().toString())) {
				entries.getChildAt(i).performClick();
			}
		}
		Intent next = shadowOf(main).getNextStartedActivity();
		QueryQuestionsActivity questions = Robolectric.buildActivity(QueryQuestionsActivity.class, next).setup().get();
		ListView lv = list(questions, R.id.questionLv);
		// The question list's first page is 10 rows, and one pull up adds the last 2.
		TestSupport.idleUntil(() -> rows(lv) == 10);
		pull(questions, R.id.questionLv, true);
		TestSupport.idleUntil(() -> rows(lv) == 12);

		// Data row 11 is the twelfth question, so a row from the second page opens its answer
		// page.
		Intent answer = tapRow(questions, lv, 11);
		QuestionAnswerWebActivity web = Robolectric.buildActivity(QuestionAnswerWebActivity.class, answer).setup().get();
		assertEquals("http://www.quizserver.example/cbm/page/312.html",
				shadowOf((WebView) web.findViewById(R.id.jiaocheng_web)).getLastLoadedUrl());

		questions.findViewById(R.id.askQuestion).performClick();
		AskquestionActivity ask = Robolectric.buildActivity(AskquestionActivity.class,
				shadowOf(questions).getNextStartedActivity()).setup().get();
		((EditText) ask.findViewById(R.id.add_discussion)).setText("  怎样记住圆周率？ ");
		// The counter counts the raw text: two leading spaces, eight characters and one trailing
		// space make 11 of the 1000 allowed. The stored content, checked below, is trimmed.
		assertEquals("11/1000", ((TextView) ask.findViewById(R.id.tv_feedback)).getText().toString());
		ask.findViewById(R.id.askQuestionSubmit).performClick();
		// The screen finishes after the submit, so waiting for it puts the toast and server checks
		// after the request.
		TestSupport.idleUntil(ask::isFinishing);
		assertEquals("提交好了", ShadowToast.getTextOfLatestToast());
		assertEquals("怎样记住圆周率？", server.questions().get(0).getString("content"));
		assertEquals("7", server.questions().get(0).getString("userId"));
	}

	@Test
	public void firstLoadFailsThenPullUpLoadsTheFirstPage() throws Exception {
		// The old port is put back once both first loads have failed, so later requests reach the
		// server again.
		String port = System.getProperty("http.proxyPort");
		// The socket closes when the try block ends, leaving a port with no listener, so requests
		// through that proxy port are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort())); // nothing answers there
		}
		GdListActivity gd = Robolectric.buildActivity(GdListActivity.class).setup().get();
		QueryQuestionsActivity questions = Robolectric.buildActivity(QueryQuestionsActivity.class).setup().get();
		View gdProgress = gd.findViewById(R.id.myprogress), questionsProgress = questions.findViewById(R.id.myprogress);
		// Both progress indicators hide once the failed first loads have ended.
		TestSupport.idleUntil(() -> gdProgress.getVisibility() != View.VISIBLE && questionsProgress.getVisibility() != View.VISIBLE);
		System.setProperty("http.proxyPort", port);
		TestSupport.pull((PullToRefreshListView) gd.findViewById(R.id.gdLv), true);
		// After the failed load, a pull up fetches the first page (5 articles, 10 questions)
		// rather than page two.
		TestSupport.idleUntil(() -> rows(list(gd, R.id.gdLv)) == 5);
		TestSupport.pull((PullToRefreshListView) questions.findViewById(R.id.questionLv), true);
		TestSupport.idleUntil(() -> rows(list(questions, R.id.questionLv)) == 10);
	}

	@Test
	public void askRefusesEmptyAndOverlongText() throws Exception {
		// No login or server data is needed here, because both inputs must be refused on the
		// screen.
		AskquestionActivity ask = Robolectric.buildActivity(AskquestionActivity.class).setup().get();
		EditText text = (EditText) ask.findViewById(R.id.add_discussion);
		text.setText("   ");
		ask.findViewById(R.id.askQuestionSubmit).performClick();
		assertEquals("请先写您的提问", ShadowToast.getTextOfLatestToast());
		// 1001 characters is one over the 1000 limit the counter shows.
		StringBuilder long1001 = new StringBuilder();
		for (int i = 0; i < 1001; i++) {
			long1001.append('字');
		}
		text.setText(long1001);
		ask.findViewById(R.id.askQuestionSubmit).performClick();
		assertEquals("提问不能超过一千字", ShadowToast.getTextOfLatestToast());
		// The pause and the looper idle give a request, had one been started, time to reach the
		// server and finish the screen before the final check.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertTrue(server.questions().isEmpty() && !ask.isFinishing());
	}
}
