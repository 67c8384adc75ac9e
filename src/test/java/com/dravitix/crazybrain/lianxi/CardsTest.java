/*
 * Plays the card memory section screen by screen: the level wheel sets the number of decks, the
 * memorise screen shows them, the recall screen rebuilds them card by card, and the result screen
 * scores, compares, saves and shares. Each card is identified by the resource entry name of its
 * ImageView's drawable, read from the first child row of an HListView. A slot's name is therefore
 * its card, or card_default when the slot is empty. Decks travel between screens as serializable
 * intent extras. Saving posts to a GameServer, sharing is recorded by ShareSDK's test hooks, and
 * one test saves with no server answering.
 */
package com.dravitix.crazybrain.lianxi;

import static com.dravitix.crazybrain.TestSupport.idleUntil;
import static com.dravitix.crazybrain.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.util.MySharePreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import it.sephiroth.android.library.widget.HListView;
import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/** Card memory (D2): level wheel, memorise, recall, result, compare, save, share. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void paid() {
		// The section is paid (flag 31); only the test sets the flag.
		MySharePreference.setPayFlag(app, 31, true);
	}

	/**
	 * Robolectric's shadow keeps the resource id a drawable was made from. Its entry name is the
	 * card's identity, for example card_default for an empty slot.
	 */
	private String cardAt(View item, int imageId) {
		ImageView image = (ImageView) item.findViewById(imageId);
		return app.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	private List<String> cards(Activity a, int listId) {
		// The HListView's first child is one row holding every card of the shown deck, so child i
		// of that row is deck position i.
		ViewGroup row = (ViewGroup) ((HListView) a.findViewById(listId)).getChildAt(0);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < row.getChildCount(); i++) {
			names.add(cardAt(row.getChildAt(i), R.id.imageView1));
		}
		return names;
	}

	private View item(Activity a, int listId, int position) {
		return ((ViewGroup) ((HListView) a.findViewById(listId)).getChildAt(0)).getChildAt(position);
	}

	private int suitButton(String card) {
		// The first letter of a card name picks its suit button. A name starting with another
		// letter finds no key, and unboxing the null throws.
		return Map.of('h', R.id.chooseHeitao, 'x', R.id.chooseHongtao, 'm', R.id.chooseMeihua, 'f', R.id.chooseFangpian)
				.get(card.charAt(0));
	}

	/** Picks the card's suit, then taps the card in the chooser. */
	private void place(Activity recall, String card) {
		recall.findViewById(suitButton(card)).performClick();
		// The chooser lists only the picked suit's cards that are still unplaced, so the suit must
		// be chosen first, and a card already placed is not found.
		int i = cards(recall, R.id.hListViewChoose).indexOf(card);
		if (i < 0) {
			fail(card + " is not in the chooser");
		}
		item(recall, R.id.hListViewChoose, i).performClick();
	}

	private void slotAction(Activity recall, int slot, int buttonId) {
		// Tapping a slot opens an AlertDialog, and its insert, replace or delete button is then
		// pressed by id.
		item(recall, R.id.hListView, slot).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(buttonId).performClick();
	}

	/** Chooses the decks on the wheel, starts memorising; returns the memorise screen. */
	private CardsLianxiActivity4 memorise(int wheelRow) {
		CardsLevelSelectActivity select = Robolectric.buildActivity(CardsLevelSelectActivity.class).setup().get();
		((WheelView) select.findViewById(R.id.city)).getChildAt(wheelRow).performClick();
		// The start button is taken to be the last child of the layout holding the level text, so
		// this helper depends on that layout order.
		TextView level = (TextView) select.findViewById(R.id.level);
		ViewGroup root = (ViewGroup) level.getParent();
		root.getChildAt(root.getChildCount() - 1).performClick();
		Intent next = shadowOf(select).getNextStartedActivity();
		return Robolectric.buildActivity(CardsLianxiActivity4.class, next).setup().get();
	}

	@SuppressWarnings("unchecked")
	private List<OneTeamCards> shown(Intent toRecall) {
		// The memorise screen passes the decks to recall under TeamsCards, in the order they were
		// shown.
		return (List<OneTeamCards>) toRecall.getSerializableExtra("TeamsCards");
	}

	@Test
	public void memoriseRecallCompareSaveShare() throws Exception {
		// Only this test needs the server, so it is started here and stopped in finally.
		GameServer server = TestSupport.startServer();
		try {
			MySharePreference.setUserId(app, "7");
			CardsLianxiActivity4 memo = memorise(3); // wheel rows: "", "", 1, 2, 3 -> 2 decks
			List<String> deck1 = cards(memo, R.id.hListView);
			// 52 distinct names means one full deck with no repeats.
			assertEquals(52, new HashSet<>(deck1).size());
			memo.findViewById(R.id.cards_lianxi_gotoright).performClick();
			assertEquals("2", ((TextView) memo.findViewById(R.id.currentTeamCount)).getText().toString());
			List<String> deck2 = cards(memo, R.id.hListView);
			memo.findViewById(R.id.cards_lianxi_gotoright).performClick(); // no third deck
			assertEquals("2", ((TextView) memo.findViewById(R.id.currentTeamCount)).getText().toString());
			// The clock text appears once the timer has ticked, so a memorise time exists before
			// the done tap.
			idleUntil(() -> ((TextView) memo.findViewById(R.id.clock)).getText().length() > 0);
			memo.findViewById(R.id.jiaocheng_wojiaohaole_btn).performClick();
			Intent toRecall = shadowOf(memo).getNextStartedActivity();
			assertEquals(deck1, shown(toRecall).get(0).getOneTeamCardsL());
			assertEquals(deck2, shown(toRecall).get(1).getOneTeamCardsL());

			HuiyiCardsLianxiActivity3 recall = Robolectric.buildActivity(HuiyiCardsLianxiActivity3.class, toRecall).setup().get();
			// Scoring trace: deck1[51] and deck1[50] fill slots 51 and 50 of deck 1, and deck 2
			// gets only slot 51. Moving back keeps deck 1's slots, so 3 of 104 are right: 3 / 104
			// = 2.884...%, shown as 2.88%.
			place(recall, deck1.get(51));
			place(recall, deck1.get(50));
			// A placed card leaves the chooser.
			assertFalse(cards(recall, R.id.hListViewChoose).contains(deck1.get(51)));
			recall.findViewById(R.id.cards_lianxi_gotoright).performClick();
			assertEquals("card_default", cards(recall, R.id.hListView).get(51));
			place(recall, deck2.get(51));
			recall.findViewById(R.id.cards_lianxi_gotoleft).performClick();
			assertEquals(deck1.get(50), cards(recall, R.id.hListView).get(50));
			recall.findViewById(R.id.submit_btn).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();

			Intent toResult = shadowOf(recall).getNextStartedActivity();
			CardsResultActivity result = Robolectric.buildActivity(CardsResultActivity.class, toResult).setup().get();
			assertEquals("记忆 2 副扑克", ((TextView) result.findViewById(R.id.cards_teams_bg)).getText().toString());
			// The test runs in under ten seconds, so the time reads 0:0 followed by one digit.
			assertTrue(((TextView) result.findViewById(R.id.time_logo_bg)).getText().toString().matches("耗时0:0\\d"));
			assertEquals("正确率2.88%", ((TextView) result.findViewById(R.id.right_logo_bg)).getText().toString()); // 3 of 104

			result.findViewById(R.id.compare_look).performClick();
			CardsCompareActivity compare = Robolectric.buildActivity(CardsCompareActivity.class,
					shadowOf(result).getNextStartedActivity()).setup().get();
			// Slot 51 was recalled correctly and slot 49 was never filled. The lower image shows
			// the recalled card, and the error mark shows only on the wrong slot.
			View right = item(compare, R.id.hListView, 51), wrong = item(compare, R.id.hListView, 49);
			assertEquals(deck1.get(51), cardAt(right, R.id.imageViewDown));
			assertEquals(View.INVISIBLE, right.findViewById(R.id.error).getVisibility());
			assertEquals("card_default", cardAt(wrong, R.id.imageViewDown));
			assertEquals(View.VISIBLE, wrong.findViewById(R.id.error).getVisibility());
			compare.findViewById(R.id.cards_lianxi_gotoright).performClick();
			// The upper image shows the original card, here deck 2's first card after moving
			// right.
			assertEquals(deck2.get(0), cardAt(item(compare, R.id.hListView, 0), R.id.imageViewUp));

			result.findViewById(R.id.lianxi_score_save).performClick();
			// Waits for the success toast, which ends the save request.
			idleUntil(() -> "成绩保存成功".equals(ShadowToast.getTextOfLatestToast()));
			// Mode 1 queries user 7's card records; playmodeTyle holds the deck count, 2.
			JSONObject saved = JSON.parseArray(post("cb/fgt", Map.of("userId", "7", "playmodeId", "1"))).getJSONObject(0);
			assertEquals("2.88%", saved.getString("playScore"));
			assertEquals("2", saved.getString("playmodeTyle"));
			// A second tap is answered at once by a different toast, which is checked without
			// waiting.
			result.findViewById(R.id.lianxi_score_save).performClick();
			assertEquals("成绩已保存", ShadowToast.getTextOfLatestToast());

			// Clearing the recorded shares first makes the count of one belong to this tap; the
			// share dialog's first list item is chosen.
			ShareSDK.clearSharesForTest();
			result.findViewById(R.id.lianxi_share).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
			idleUntil(() -> ShareSDK.sharesForTest().size() == 1);

			// Going home finishes the result screen and clears the shared clock string.
			result.findViewById(R.id.lianxi_home).performClick();
			assertTrue(result.isFinishing());
			assertNull(MyApplication.getClockStr());
		} finally {
			server.stop();
		}
	}

	@Test
	public void failedSaveClosesTheDialogAndSaysSo() {
		// Starting and then stopping the server leaves the configured address with nothing
		// listening.
		TestSupport.startServer().stop(); // nothing answers: the request fails
		// One deck of the same name repeated 52 times is enough for the result screen to build and
		// attempt a save.
		ArrayList<OneTeamCards> decks = new ArrayList<>(List.of(new OneTeamCards(new ArrayList<>(Collections.nCopies(52, "x1")))));
		Bundle extras = new Bundle();
		// The same list goes under both keys given to the result screen.
		extras.putSerializable(" ", decks);
		extras.putSerializable("TeamsCardsTest", decks);
		CardsResultActivity result = Robolectric.buildActivity(CardsResultActivity.class,
				new Intent(app, CardsResultActivity.class).putExtras(extras)).setup().get();
		result.findViewById(R.id.lianxi_score_save).performClick();
		// The loading dialog appears on the tap and must close when the request fails, not only on
		// success.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		idleUntil(() -> !loading.isShowing());
		assertEquals("成绩保存失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recallInsertReplaceDeleteAndPercentage() {
		CardsLianxiActivity4 memo = memorise(2); // the current row: 1 deck
		memo.findViewById(R.id.jiaocheng_wojiaohaole_btn).performClick();
		Intent toRecall = shadowOf(memo).getNextStartedActivity();
		List<String> s = shown(toRecall).get(0).getOneTeamCardsL();
		HuiyiCardsLianxiActivity3 recall = Robolectric.buildActivity(HuiyiCardsLianxiActivity3.class, toRecall).setup().get();

		// Cards fill from the right; one is skipped, then inserted left of the first card.
		place(recall, s.get(51));
		// Slot trace: s[51] goes to slot 51, s[49] to slot 50 and s[48] to slot 49, skipping
		// s[50]. Inserting at slot 51 shifts s[49] and s[48] one place left to 49 and 48, which
		// frees slot 50 for s[50]. s[47] then fills slot 47.
		place(recall, s.get(49));
		place(recall, s.get(48));
		slotAction(recall, 51, R.id.insert_next_btn);
		place(recall, s.get(50));
		assertEquals(s.subList(48, 52), cards(recall, R.id.hListView).subList(48, 52));
		place(recall, s.get(47));
		assertEquals(s.get(47), cards(recall, R.id.hListView).get(47));

		// Replace: the slot is refilled by the next pick, the old card goes back to the chooser,
		// which shows (and highlights) its suit.
		place(recall, s.get(45));
		// A different suit is shown before the replace: the Hongtao button if s[45] starts with h,
		// otherwise Heitao. This way the check below proves that replace switches the chooser to
		// the returned card's suit.
		recall.findViewById(s.get(45).startsWith("h") ? R.id.chooseHongtao : R.id.chooseHeitao).performClick();
		// Slot 46 holds s[45], because slot 47 was the last one filled.
		slotAction(recall, 46, R.id.replace_btn);
		assertTrue(cards(recall, R.id.hListViewChoose).contains(s.get(45)));
		assertEquals(app.getColor(R.color.crazybrain_main_color),
				((ColorDrawable) recall.findViewById(suitButton(s.get(45))).getBackground()).getColor());
		place(recall, s.get(46));
		assertEquals(s.get(46), cards(recall, R.id.hListView).get(46));

		// Delete: the card goes back, the slot is free and filled next.
		place(recall, s.get(44));
		// s[44] went to slot 45, one place off. Deleting it returns the card and empties the slot,
		// and the next pick fills that slot.
		slotAction(recall, 45, R.id.delete_btn);
		assertTrue(cards(recall, R.id.hListViewChoose).contains(s.get(44)));
		assertEquals("card_default", cards(recall, R.id.hListView).get(45));
		place(recall, s.get(45));
		assertEquals(s.subList(45, 52), cards(recall, R.id.hListView).subList(45, 52));
		// Slot 44 stays empty, so the right slots are 45 to 51.
		assertEquals("card_default", cards(recall, R.id.hListView).get(44));

		recall.findViewById(R.id.submit_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
		CardsResultActivity result = Robolectric.buildActivity(CardsResultActivity.class,
				shadowOf(recall).getNextStartedActivity()).setup().get();
		assertEquals("记忆 1 副扑克", ((TextView) result.findViewById(R.id.cards_teams_bg)).getText().toString());
		// 7 / 52 = 13.4615...%, shown with two decimals as 13.46%.
		assertEquals("正确率13.46%", ((TextView) result.findViewById(R.id.right_logo_bg)).getText().toString()); // 7 of 52
	}
}
