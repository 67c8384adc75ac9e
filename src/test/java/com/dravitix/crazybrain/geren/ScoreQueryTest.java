/*
 * Exercises the score record screen against the server that TestSupport starts. Setup signs in
 * user 7 and posts three score records, and each test builds ScoreQueryActivity, waits for its
 * list and drives it with clicks. The first test checks three things: a tab lists only the
 * signed-in user's records of its type, sharing a row sends a text built from the row's values,
 * and a delete on the numbers tab also removes the record on the server. The second test stops the
 * server before a delete and checks that the loading dialog closes and the row stays.
 */
package com.dravitix.crazybrain.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.request.SaveGameScoreRequestEntity;
import com.dravitix.crazybrain.util.MySharePreference;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreQueryTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Only records saved under this id appear on the screen. The third record below belongs to
		// user 8 and must stay out of both lists checked here.
		MySharePreference.setUserId(app, "7");
		// a cards record and a numbers record of this user, one cards record of another user
		TestSupport.post("cb/savegs", new SaveGameScoreRequestEntity("120", "5", "80%", "7", "1"));
		// By the assertions below, the arguments read as time, level count, accuracy, user id and
		// type. Type 1 feeds the cards tab and type 2 the numbers tab.
		TestSupport.post("cb/savegs", new SaveGameScoreRequestEntity("95", "40", "100%", "7", "2"));
		TestSupport.post("cb/savegs", new SaveGameScoreRequestEntity("60", "2", "50%", "8", "1"));
		// Empties the shares recorded so far, so the share list read in the first test holds just
		// the share made there.
		ShareSDK.clearSharesForTest();
	}

	@After
	public void tearDown() {
		// Each test starts its own server in setUp, so it is stopped here. For this reason the
		// failed-delete test starts a new one after stopping it.
		server.stop();
	}

	private static View row(ListView lv, int position) {
		// The adapter counts header views first, so the header count is added to reach a data row.
		// Position 0 is the first record.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + position, null, lv);
	}

	private static int rows(ListView lv) {
		// Returns -1 while no adapter is set, so a wait for 0 or 1 rows cannot pass before the
		// first load. For example, an adapter count of 3 with one header and one footer gives 1.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void recordsOfATypeAreListedDeletedAndShared() {
		// started as the training and me tabs start it, without extras
		ScoreQueryActivity screen = Robolectric.buildActivity(ScoreQueryActivity.class,
				new Intent(app, ScoreQueryActivity.class)).setup().get();
		ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.scoreLv)).getRefreshableView();
		// One row, because user 8's cards record and this user's numbers record are both filtered
		// out of the cards tab.
		TestSupport.idleUntil(() -> rows(lv) == 1);
		assertTrue(screen.findViewById(R.id.switch_cards).isSelected());
		View cards = row(lv, 0);
		// The level column joins the level count with the tab's unit. "5" saved with type 1 shows
		// as "5副扑克", and later "40" with type 2 shows as "40个数字".
		assertEquals("5副扑克", text(cards, R.id.level));
		assertEquals("120", text(cards, R.id.time));
		assertEquals("80%", text(cards, R.id.correct));

		cards.findViewById(R.id.score_share).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// Choosing item 0 of the platform dialog records one share of this row's values.
		List<HashMap<String, Object>> shares = ShareSDK.sharesForTest();
		assertEquals(1, shares.size());
		assertEquals("SinaWeibo", shares.get(0).get("platform"));
		// The link is the download address resource with msg=share appended. It ends the text and
		// is also sent as the url.
		String url = app.getString(R.string.share_down_url) + "?msg=share";
		assertEquals("我记忆了5副扑克,耗时120秒,正确率80%,赶快下载疯狂大脑APP一起来挑战吧! " + url, shares.get(0).get("text"));
		assertEquals(url, shares.get(0).get("url"));
		// no picture of its own: the app icon that the start cached for sharing
		assertTrue(String.valueOf(shares.get(0).get("imagePath")).endsWith("/ic_launcher.png"));

		screen.findViewById(R.id.switch_number).performClick();
		// The row count alone is not enough, because the old cards row still counts as one until
		// the numbers list arrives. The level text is checked as well.
		TestSupport.idleUntil(() -> rows(lv) == 1 && text(row(lv, 0), R.id.level).equals("40个数字"));
		assertTrue(screen.findViewById(R.id.switch_number).isSelected());
		row(lv, 0).findViewById(R.id.delete).performClick();
		// The delete button only opens a confirm dialog; the request is sent from its submit
		// button.
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(lv));

		// the server no longer holds it: a new screen lists nothing under numbers
		screen = Robolectric.buildActivity(ScoreQueryActivity.class, new Intent(app, ScoreQueryActivity.class)).setup().get();
		ListView lv2 = ((PullToRefreshListView) screen.findViewById(R.id.scoreLv)).getRefreshableView();
		// A fresh screen opens on the cards tab, so its cards row is awaited before switching to
		// numbers.
		TestSupport.idleUntil(() -> rows(lv2) == 1);
		screen.findViewById(R.id.switch_number).performClick();
		TestSupport.idleUntil(() -> rows(lv2) == 0);
	}

	@Test
	public void failedDeleteClosesTheDialogAndKeepsTheRecord() {
		ScoreQueryActivity screen = Robolectric.buildActivity(ScoreQueryActivity.class,
				new Intent(app, ScoreQueryActivity.class)).setup().get();
		ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.scoreLv)).getRefreshableView();
		TestSupport.idleUntil(() -> rows(lv) == 1);
		server.stop(); // nothing answers: the request fails
		row(lv, 0).findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		// After submit, the latest dialog is the loading dialog shown while the request runs.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		TestSupport.idleUntil(() -> !loading.isShowing());
		assertEquals(1, rows(lv));
		// Started again so that tearDown has a running server to stop.
		server = TestSupport.startServer();
	}
}
