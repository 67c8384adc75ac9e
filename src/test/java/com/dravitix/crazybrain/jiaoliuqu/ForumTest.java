/*
 * Drives the forum screens end to end against the server that TestSupport starts: the post list,
 * post creation, the user's own posts, the post detail with its replies, and the reply screen.
 * Users sign in through TestSupport.signIn, and some posts and replies are stored directly with
 * post() to set up pages. Each screen is built with Robolectric from the intent the previous
 * screen started, and reply() hands the reply screen's result back by hand. Lists are read through
 * the wrapped adapter, so loading rows do not shift positions.
 */
package com.dravitix.crazybrain.jiaoliuqu;

import static com.dravitix.crazybrain.TestSupport.idleUntil;
import static com.dravitix.crazybrain.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.home.HomeTest;
import com.dravitix.crazybrain.result.TieziInfo;
import com.dravitix.crazybrain.util.MySharePreference;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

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

	/** Registers a user on the stand-in and signs in as that user; returns the user's name. */
	private String signIn(String email) throws Exception {
		// Builds the name the screens display, 用户 followed by the value TestSupport.signIn
		// returns. The sign-in stays in effect for screens opened afterwards.
		return "用户" + TestSupport.signIn(app, email);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails the test if the intent targets a screen other than the expected one, before
		// building it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The screen's own adapter (the pull-to-refresh list wraps it with its loading rows), or null. */
	private static ListAdapter rows(ListView lv) {
		return lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static TextView text(ListView lv, int row, int id) {
		// Builds a fresh view for the position from the wrapped adapter, so a row can be read
		// whether or not it is laid out on screen.
		return (TextView) rows(lv).getView(row, null, lv).findViewById(id);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Scrolled to its start or end, pulls the list down (first or previous page) or up (next page), as a finger does. */
	private static void pull(Activity a, int id, boolean up) {
		TestSupport.pull((PullToRefreshListView) a.findViewById(id), up);
	}

	/** Sends a reply from HuiTieActivity and hands its result back to the detail screen. */
	private static void reply(Activity detail, String words) {
		// The detail screen must have just started the reply screen, or this intent belongs to
		// another screen and open fails.
		Intent toReply = shadowOf(detail).getNextStartedActivity();
		HuiTieActivity hui = open(HuiTieActivity.class, toReply);
		((EditText) hui.findViewById(R.id.discussion_tiezi_yingyong)).setText(words);
		click(hui, R.id.huifu_yingyong_tiezi);
		// The reply screen finishes only after the send, so waiting for it means the reply has
		// been handled.
		idleUntil(hui::isFinishing);
		// Robolectric does not carry a result between separately built activities, so the result
		// is delivered to the detail screen here.
		shadowOf(detail).receiveResult(toReply, Activity.RESULT_OK, shadowOf(hui).getResultIntent());
	}

	@Test
	public void createOpenReplyAndQuoteAPost() throws Exception {
		String amy = signIn("amy@test.example");
		MainActivity main = open(MainActivity.class, TestSupport.launch(app));
		ViewGroup entries = (ViewGroup) main.findViewById(R.id.games_entries);
		// Clicks the entry whose text is 交流区; every child of the entry group is checked.
		for (int i = 0; i < entries.getChildCount(); i++) {
			if ("交流区".contentEquals(((Button) entries.getChildAt(i)).getText())) {
				entries.getChildAt(i).performClick();
			}
		}
		ActivityController<JiaoLiuQuMainActivity> forumC = Robolectric.buildActivity(JiaoLiuQuMainActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		JiaoLiuQuMainActivity forum = forumC.get();
		// No posts exist yet, so the adapter appears with 0 rows once the first load returns.
		idleUntil(() -> rows(list(forum, R.id.tieziLv)) != null);
		assertEquals(0, rows(list(forum, R.id.tieziLv)).getCount());

		// The more button shows a panel holding the create and my-posts entries.
		click(forum, R.id.jiaoliuqu_main_more);
		assertEquals(View.VISIBLE, forum.findViewById(R.id.jiaoliuqu_more_dialog).getVisibility());
		click(forum, R.id.create_tiezi);
		CreateTieziActivity create = open(CreateTieziActivity.class, shadowOf(forum).getNextStartedActivity());
		click(create, R.id.create_tie);
		// An empty title and then an empty content are each refused with their own toast.
		assertEquals("请输入帖子标题", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.create_tie_title)).setText("记忆宫殿怎么建");
		click(create, R.id.create_tie);
		assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.add_discussion)).setText("从家里的房间开始。");
		click(create, R.id.create_tie);
		// The create screen finishes once the post is stored.
		idleUntil(create::isFinishing);

		// Pausing and resuming reloads the list, which now holds the new post under Amy's name.
		forumC.pause().resume();
		idleUntil(() -> rows(list(forum, R.id.tieziLv)).getCount() == 1);
		ListView posts = list(forum, R.id.tieziLv);
		assertEquals("记忆宫殿怎么建", text(posts, 0, R.id.tiezaititle).getText().toString());
		assertEquals(amy, text(posts, 0, R.id.tiezi_ren).getText().toString());

		click(forum, R.id.jiaoliuqu_main_more);
		click(forum, R.id.my_tiezi);
		MyTieListActivity mine = open(MyTieListActivity.class, shadowOf(forum).getNextStartedActivity());
		idleUntil(() -> rows(list(mine, R.id.tieziLv)) != null);
		assertEquals(1, rows(list(mine, R.id.tieziLv)).getCount());
		// The new post appears among the user's own posts in the approved state.
		assertEquals("审核通过", text(list(mine, R.id.tieziLv), 0, R.id.tiezi_state).getText().toString().trim());

		rows(posts).getView(0, null, posts).performClick();
		Intent toDetail = shadowOf(forum).getNextStartedActivity();
		TieziDetailActivity detail = open(TieziDetailActivity.class, toDetail);
		ListView replies = list(detail, R.id.tieziDetailLv);
		// The detail's first row is the post itself, showing its content.
		idleUntil(() -> rows(replies) != null && "从家里的房间开始。".equals(text(replies, 0, R.id.louzhu_content).getText().toString()));
		click(detail, R.id.huitie);
		reply(detail, "先数清房间");
		// The reply becomes the second row, and the first reply carries the floor label 沙发.
		assertEquals(2, rows(replies).getCount());
		assertEquals("先数清房间", text(replies, 1, R.id.item_content).getText().toString());
		assertEquals("沙发", text(replies, 1, R.id.louceng).getText().toString());

		// Bob quotes Amy's reply on a newly opened detail screen.
		String bob = signIn("bob@test.example");
		// The same intent opens a new detail screen, this time signed in as Bob.
		TieziDetailActivity again = open(TieziDetailActivity.class, toDetail);
		ListView replies2 = list(again, R.id.tieziDetailLv);
		idleUntil(() -> rows(replies2) != null && rows(replies2).getCount() == 2);
		// Amy's reply time is read from the row to build the expected quote text.
		String amyTime = text(replies2, 1, R.id.tiezi_detail_time).getText().toString();
		text(replies2, 1, R.id.tiezi_detail_huifu).performClick();
		reply(again, "好主意");
		assertEquals(3, rows(replies2).getCount());
		// The quote reads 引用：回, the quoted user, 于, the time, 发表的：, then the quoted content. It is
		// shown in its own column, apart from Bob's own text.
		assertEquals("引用：回" + amy + "于" + amyTime + "发表的：先数清房间", text(replies2, 2, R.id.yingyong_content).getText().toString());
		assertEquals("好主意", text(replies2, 2, R.id.item_content).getText().toString());
		assertEquals(bob, text(replies2, 2, R.id.tiezi_detail_user).getText().toString());

		// The stored reply is Bob's too when the post is opened once more.
		TieziDetailActivity third = open(TieziDetailActivity.class, toDetail);
		ListView replies3 = list(third, R.id.tieziDetailLv);
		idleUntil(() -> rows(replies3) != null && rows(replies3).getCount() == 3);
		assertEquals(bob, text(replies3, 2, R.id.tiezi_detail_user).getText().toString());
		assertEquals("好主意", text(replies3, 2, R.id.item_content).getText().toString());
	}

	@Test
	public void postListAndPostDetailPageByPull() throws Exception {
		String amy = signIn("amy@test.example");
		String uid = MySharePreference.getUserId(app);
		// Seven posts, more than the 5 the list loads per page.
		for (int i = 1; i <= 7; i++) {
			post("tie/a", Map.of("userId", uid, "userName", amy, "tieTitle", "帖" + i, "content", "内容" + i));
		}
		ActivityController<JiaoLiuQuMainActivity> forumC = Robolectric.buildActivity(JiaoLiuQuMainActivity.class).setup();
		JiaoLiuQuMainActivity forum = forumC.get();
		ListView posts = list(forum, R.id.tieziLv);
		idleUntil(() -> rows(posts) != null);
		assertEquals(5, rows(posts).getCount());
		pull(forum, R.id.tieziLv, true);
		idleUntil(() -> rows(posts).getCount() == 7);
		// Newest first, so the first post made lands last, at index 6.
		assertEquals("帖1", text(posts, 6, R.id.tiezaititle).getText().toString());
		pull(forum, R.id.tieziLv, false);
		idleUntil(() -> rows(posts).getCount() == 5);
		// back from another screen after a pull up, the list starts again at page 1
		pull(forum, R.id.tieziLv, true);
		idleUntil(() -> rows(posts).getCount() == 7);
		ListAdapter twoPages = rows(posts);
		// Coming back reloads page 1 only. The identity check waits for a new adapter rather than
		// the old two-page one.
		forumC.pause().resume();
		idleUntil(() -> rows(posts) != twoPages);
		assertEquals(5, rows(posts).getCount());

		// Seven replies: page 1 is the post and five replies, page 2 the other two.
		String tieId = JSON.parseObject(post("tie/c", Map.of("pageNum", "1", "pageSize", "5")))
				.getJSONArray("tieInfos").getJSONObject(0).getString("tieId");
		// Seven replies are added to the newest post, whose id comes from page 1 of the post list.
		for (int i = 1; i <= 7; i++) {
			post("tie/d", Map.of("tieId", tieId, "userId", uid, "userName", amy, "content", "回复" + i));
		}
		rows(posts).getView(0, null, posts).performClick();
		TieziDetailActivity detail = open(TieziDetailActivity.class, shadowOf(forum).getNextStartedActivity());
		ListView replies = list(detail, R.id.tieziDetailLv);
		idleUntil(() -> rows(replies) != null);
		// Page 1 is the post plus 5 replies, 6 rows. Reply 4 carries the label 地下室 and reply 5 the
		// numbered label 第5楼.
		assertEquals(6, rows(replies).getCount());
		assertEquals("地下室", text(replies, 4, R.id.louceng).getText().toString());
		assertEquals("第5楼", text(replies, 5, R.id.louceng).getText().toString());

		pull(detail, R.id.tieziDetailLv, true);
		// Page 2 holds replies 6 and 7 only, without the post row, and a toast names the page.
		idleUntil(() -> rows(replies).getCount() == 2);
		assertEquals("第2页", ShadowToast.getTextOfLatestToast());
		assertEquals("回复6", text(replies, 0, R.id.item_content).getText().toString());
		assertEquals("第7楼", text(replies, 1, R.id.louceng).getText().toString());
		pull(detail, R.id.tieziDetailLv, true);
		// There is no page 3, so the pull up shows only the last-page toast, which is checked at
		// once.
		assertEquals("最后一页", ShadowToast.getTextOfLatestToast());
		pull(detail, R.id.tieziDetailLv, false);
		idleUntil(() -> rows(replies).getCount() == 6);
		// A pull down returns to page 1, whose first row is the post titled 帖 plus a number.
		assertTrue(text(replies, 0, R.id.tiezi_detail_title).getText().toString().startsWith("帖"));
	}

	@Test
	public void replyWaitsForALoadedPageAndAQuoteMayHaveNoOwnText() throws Exception {
		String amy = signIn("amy@test.example");
		String uid = MySharePreference.getUserId(app);
		post("tie/a", Map.of("userId", uid, "userName", amy, "tieTitle", "帖", "content", "内容"));
		// The post is read from page 1 of the list, so the intent carries it as a TieziInfo, as a
		// tap in the list would.
		JSONObject first = JSON.parseObject(post("tie/c", Map.of("pageNum", "1", "pageSize", "5"))).getJSONArray("tieInfos").getJSONObject(0);
		Intent toDetail = new Intent(app, TieziDetailActivity.class).putExtra("TieziItem", first.toJavaObject(TieziInfo.class));

		// no page loaded: the reply button waits for one
		HomeTest.reach(server, false);
		// Opened while requests fail, so no reply page loads.
		TieziDetailActivity offline = open(TieziDetailActivity.class, toDetail);
		HomeTest.settle();
		click(offline, R.id.huitie);
		// Until a page has loaded, the reply button starts nothing.
		assertNull(shadowOf(offline).getNextStartedActivity());
		HomeTest.reach(server, true);

		// a quote whose own text is empty
		post("tie/d", Map.of("tieId", first.getString("tieId"), "userId", uid, "userName", amy,
				"content", "引用：回" + amy + "于昨天发表的：先数清房间.wuyang.luocheng."));
		// The stored content ends right after the separator that follows the quote, so the reply
		// has no text of its own.
		TieziDetailActivity detail = open(TieziDetailActivity.class, toDetail);
		ListView replies = list(detail, R.id.tieziDetailLv);
		idleUntil(() -> rows(replies) != null);
		// The quote column shows the part before the separator, and the own-text column is empty.
		assertEquals("引用：回" + amy + "于昨天发表的：先数清房间", text(replies, 1, R.id.yingyong_content).getText().toString());
		assertEquals("", text(replies, 1, R.id.item_content).getText().toString());
		text(replies, 1, R.id.tiezi_detail_huifu).performClick();
		HuiTieActivity hui = open(HuiTieActivity.class, shadowOf(detail).getNextStartedActivity());
		// Quoting that reply passes its own text, here empty, to the reply screen.
		assertEquals("", ((TextView) hui.findViewById(R.id.yingyong_tiezi_content)).getText().toString());
	}
}
