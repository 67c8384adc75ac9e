/*
 * Plays the number and word memory sections, whose screens share data through MyApplication
 * statics: getListviewItemsData holds the shown rows, getListviewItemsMap the answers per block
 * and cell, and getClockStr the memorise time. setUp clears the answers and the clock, sets the
 * paid flags and user 7, and starts a GameServer that tearDown stops. The static helpers open the
 * next started screen, collect EditTexts or Buttons in layout order, and submit through the
 * confirm dialog. The save helper waits out the loading dialog and reads the records back. Every
 * score shown is right answers divided by all items, with two decimals.
 */
package com.dravitix.crazybrain.lianxi;

import static com.dravitix.crazybrain.TestSupport.idleUntil;
import static com.dravitix.crazybrain.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.util.DBUtil;
import com.dravitix.crazybrain.util.MySharePreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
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

/** Number memory (D3) and word memory (D4): choose, memorise, recall, result, compare, save, share; scoring slips. */
@RunWith(RobolectricTestRunner.class)
public class NumbersWordsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;

	@Before
	public void setUp() {
		// Paid sections (numbers 32, words 33): only the test sets the flags.
		MySharePreference.setPayFlag(app, 32, true);
		MySharePreference.setPayFlag(app, 33, true);
		MySharePreference.setUserId(app, "7");
		// Answers and the clock live in statics shared between screens, so clearing them starts
		// each test without earlier answers or time.
		MyApplication.getListviewItemsMap().clear();
		MyApplication.setClockStr(null);
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The EditTexts (or Buttons) on screen, in list order. */
	static <V extends View> List<V> views(View root, Class<V> type, List<V> into) {
		// The search is depth-first in child order, so list rows come out top to bottom, and a
		// matching view is added without searching inside it.
		if (type.isInstance(root)) {
			into.add(type.cast(root));
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views(((ViewGroup) root).getChildAt(i), type, into);
			}
		}
		return into;
	}

	static List<EditText> cells(Activity a) {
		// Idling first lets the list lay out its rows so their cells exist.
		ShadowLooper.idleMainLooper();
		return views(a.findViewById(R.id.shuzijiyi_listview), EditText.class, new ArrayList<>());
	}

	/** Taps submit and confirms; returns the result screen. */
	static <T extends Activity> T submit(Activity test, Class<T> result) {
		// The confirm dialog's submit button ends the test screen and starts the result screen.
		test.findViewById(R.id.submit_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
		return open(test, result);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps save and waits for the request to end; returns the saved records of that type. */
	static JSONArray save(Activity result, String type) throws Exception {
		// Waiting on the loading dialog covers both success and failure. The records are read back
		// from cb/fgt for user 7, with playmodeId 2 for numbers and 3 for words.
		result.findViewById(R.id.lianxi_score_save).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		idleUntil(() -> !loading.isShowing());
		JSONObject q = new JSONObject();
		q.put("userId", "7");
		q.put("playmodeId", type);
		return JSONArray.parseArray(post("cb/fgt", q));
	}

	/**
	 * Starts the recall screen directly with its level and type extras, skipping selection and
	 * memorising.
	 */
	private ShuziJiyiTestActivity numbersTest(String type, int level) {
		Intent intent = new Intent(app, ShuziJiyiTestActivity.class).putExtra("ShuziLevel", level).putExtra("ShuZiType", type);
		return Robolectric.buildActivity(ShuziJiyiTestActivity.class, intent).setup().get();
	}

	@Test
	public void numbersChooseMemoriseRecallSaveShare() throws Exception {
		Intent start = new Intent(app, ShuziLevelSelectActivity.class).putExtra("ShuZiType", "NoErJinZhiShuZi");
		ShuziLevelSelectActivity select = Robolectric.buildActivity(ShuziLevelSelectActivity.class, start).setup().get();
		assertEquals("160", text(select, R.id.level));
		((WheelView) select.findViewById(R.id.city)).getChildAt(0).performClick(); // two rows above 160: 80
		assertEquals("80", text(select, R.id.level));
		// submit(null) calls the click handler directly, so no button view is needed.
		select.submit(null);

		Intent memoriseIntent = shadowOf(select).getNextStartedActivity();
		ActivityController<ShuziJiyiActivity2> memorise = Robolectric.buildActivity(ShuziJiyiActivity2.class, memoriseIntent).setup();
		// The 80 digits are split into rows of 40.
		List<List<String>> shown = MyApplication.getListviewItemsData();
		assertEquals(2, shown.size());
		assertEquals(40, shown.get(1).size());
		List<Button> digits = views(memorise.get().findViewById(R.id.shuzijiyi_listview), Button.class, new ArrayList<>());
		// The first digit of row 0 is the third Button.
		assertEquals("1", digits.get(0).getText().toString()); // title 1 ~ 40
		assertEquals(shown.get(0).get(0), digits.get(2).getText().toString());
		// Waiting for the clock to be set gives the done tap a time to keep.
		idleUntil(() -> MyApplication.getClockStr() != null);
		memorise.get().findViewById(R.id.shuzijiyi_wojiaohaole_btn).performClick();
		// The clock is read after the done tap; the result screen and the saved record must show
		// this same value.
		String clock = MyApplication.getClockStr();
		// The memorise screen is torn down before recall opens.
		memorise.pause().stop().destroy();

		ShuziJiyiTestActivity test = open(memorise.get(), ShuziJiyiTestActivity.class);
		List<EditText> cells = cells(test);
		// Ten right answers and one wrong one out of 80 give 10 / 80 = 12.50%. The wrong answer is
		// the shown digit plus one mod 10 (9 becomes 0), so it never equals the shown digit.
		for (int i = 0; i < 10; i++) {
			cells.get(i).setText(shown.get(0).get(i)); // ten right
		}
		cells.get(10).setText(String.valueOf((Integer.parseInt(shown.get(0).get(10)) + 1) % 10)); // one wrong
		ShuziResultActivity result = submit(test, ShuziResultActivity.class);
		assertEquals("记忆 80 个数字", text(result, R.id.cards_teams_bg));
		assertEquals("耗时" + clock, text(result, R.id.time_logo_bg));
		assertEquals("正确率12.50%", text(result, R.id.right_logo_bg));

		result.findViewById(R.id.compare_look).performClick();
		ShuziCompareActivity compare = open(result, ShuziCompareActivity.class);
		ShadowLooper.idleMainLooper();
		// Child 1 is the first data row, with the 40 shown digits followed by the 40 answers.
		// Answer k is therefore Button 40 + k: the wrong answer 10 is Button 50, and answer 0
		// equals the shown digit.
		List<Button> row = views(((ListView) compare.findViewById(R.id.listView)).getChildAt(1), Button.class, new ArrayList<>());
		assertEquals(80, row.size()); // 40 shown, then 40 answers
		assertEquals(shown.get(0).get(10), row.get(10).getText().toString());
		assertEquals(R.drawable.shuzi_compare_error, shadowOf(row.get(50).getBackground()).getCreatedFromResId());
		assertEquals(shown.get(0).get(0), row.get(40).getText().toString());

		// playshichang stores the clock and playmodeTyle the level.
		JSONObject saved = save(result, "2").getJSONObject(0);
		assertEquals(clock, saved.getString("playshichang"));
		assertEquals("80", saved.getString("playmodeTyle"));
		assertEquals("12.50%", saved.getString("playScore"));

		// The recorded shares are cleared so the first record belongs to this tap.
		ShareSDK.clearSharesForTest();
		result.findViewById(R.id.lianxi_share).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		idleUntil(() -> !ShareSDK.sharesForTest().isEmpty());
		assertEquals("SinaWeibo", ShareSDK.sharesForTest().get(0).get("platform"));
	}

	@Test
	public void wordsChooseMemoriseRecallCompareSave() throws Exception {
		WordsLevelSelectActivity select = Robolectric.buildActivity(WordsLevelSelectActivity.class).setup().get();
		// Choosing abstract words selects that button and deselects the concrete one.
		select.findViewById(R.id.chouxiang_words).performClick();
		assertTrue(select.findViewById(R.id.chouxiang_words).isSelected());
		assertFalse(select.findViewById(R.id.juti_words).isSelected());
		((WheelView) select.findViewById(R.id.city)).getChildAt(0).performClick(); // two rows above 80: 40
		select.submit(null);

		Intent memoriseIntent = shadowOf(select).getNextStartedActivity();
		ActivityController<WordsJiYIActivity> memorise = Robolectric.buildActivity(WordsJiYIActivity.class, memoriseIntent).setup();
		ListView list = (ListView) memorise.get().findViewById(R.id.shuzijiyi_listview);
		idleUntil(() -> list.getAdapter() != null);
		List<List<String>> shown = MyApplication.getListviewItemsData();
		assertEquals(2, shown.size());
		// Every shown word must come from the cb_chouxiang table.
		List<String> abstractWords = DBUtil.queryData(app, "SELECT name FROM cb_chouxiang");
		assertTrue(abstractWords.containsAll(shown.get(0)) && abstractWords.containsAll(shown.get(1)));
		idleUntil(() -> MyApplication.getClockStr() != null);
		memorise.get().findViewById(R.id.shuzijiyi_wojiaohaole_btn).performClick();
		String clock = MyApplication.getClockStr();
		memorise.pause().stop().destroy();

		WordsJiyiTestActivity test = open(memorise.get(), WordsJiyiTestActivity.class);
		List<EditText> cells = cells(test);
		cells.get(0).setText(" " + shown.get(0).get(0) + " "); // spaces are dropped
		cells.get(1).setText("不对");
		// One right answer out of 40 words gives 1 / 40 = 2.50%.
		WordsResultActivity result = submit(test, WordsResultActivity.class);
		assertEquals("记忆 40 个词语", text(result, R.id.cards_teams_bg));
		assertEquals("耗时" + clock, text(result, R.id.time_logo_bg));
		assertEquals("正确率2.50%", text(result, R.id.right_logo_bg));

		result.findViewById(R.id.compare_look).performClick();
		WordsCompareActivity compare = open(result, WordsCompareActivity.class);
		// This toggle makes the list show the answers, with different backgrounds for right and
		// wrong ones.
		compare.findViewById(R.id.wordsCompareTest).performClick();
		ShadowLooper.idleMainLooper();
		List<Button> answers = views(((ListView) compare.findViewById(R.id.listView)).getChildAt(1), Button.class, new ArrayList<>());
		assertEquals(R.drawable.word_jiyi_right_bg, shadowOf(answers.get(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.word_jiyi_error_bg, shadowOf(answers.get(1).getBackground()).getCreatedFromResId());

		// Words save with mode 3, and playmodeTyle is the word count, 40.
		JSONObject saved = save(result, "3").getJSONObject(0);
		assertEquals("40", saved.getString("playmodeTyle"));
		assertEquals("2.50%", saved.getString("playScore"));
	}

	@Test
	public void answersStartFreshAndCoverEveryBlock() {
		// An earlier, smaller session left by Back: one block with an answer in it.
		ShuziJiyiTestActivity first = numbersTest("NoErJinZhiShuZi", 40);
		// This answer is left in block 0 of the shared map when Back is pressed.
		cells(first).get(0).setText("5");
		first.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		// A level of 120 gives 3 blocks of 40, and block 0 starts empty again, so the earlier 5 is
		// gone.
		ShuziJiyiTestActivity test = numbersTest("NoErJinZhiShuZi", 120);
		Map<Integer, Map<Integer, String>> answers = MyApplication.getListviewItemsMap();
		assertEquals(3, answers.size());
		assertEquals("", answers.get(0).get(0));
		assertEquals("", cells(test).get(0).getText().toString());

		WordsJiyiTestActivity words = Robolectric.buildActivity(WordsJiyiTestActivity.class,
				new Intent(app, WordsJiyiTestActivity.class).putExtra("ShuziLevel", 100)).setup().get();
		// Words at level 100 rebuild the same map as 5 blocks of 20.
		assertEquals(5, answers.size());
		assertEquals(20, answers.get(4).size());
		cells(words).get(0).setText("词");
		// Typing writes straight into the map, at block 0, cell 0.
		assertEquals("词", answers.get(0).get(0));
	}

	@Test
	public void clearedDigitIsNotScoredAndBinaryRowsKeepSixtyCells() {
		// The shown row is the digits 0 to 9 repeated, so cell 3's right answer is 3.
		List<List<String>> shown = new ArrayList<>();
		List<String> row = new ArrayList<>();
		for (int i = 0; i < 40; i++) {
			row.add(String.valueOf(i % 10));
		}
		shown.add(row);
		MyApplication.setListviewItemsData(shown);
		MyApplication.setClockStr("0:10");
		ShuziJiyiTestActivity test = numbersTest("NoErJinZhiShuZi", 40);
		EditText cell = cells(test).get(3);
		cell.setText("3");
		// Typing the right digit and then clearing it must leave no answer, so the score is 0 of
		// 40.
		cell.setText("");
		ShuziResultActivity result = submit(test, ShuziResultActivity.class);
		assertEquals("正确率0.00%", text(result, R.id.right_logo_bg));

		// Binary (older menu): 120 digits are two rows of 60.
		Intent start = new Intent(app, ShuziLevelSelectActivity.class).putExtra("ShuZiType", "ErJinZhiShuZi");
		ShuziLevelSelectActivity select = Robolectric.buildActivity(ShuziLevelSelectActivity.class, start).setup().get();
		((WheelView) select.findViewById(R.id.city)).getChildAt(1).performClick(); // 120
		select.submit(null);
		ActivityController<ShuziJiyiActivity2> memorise = Robolectric.buildActivity(ShuziJiyiActivity2.class,
				shadowOf(select).getNextStartedActivity()).setup();
		// The binary type splits 120 digits into 2 rows of 60.
		shown = MyApplication.getListviewItemsData();
		assertEquals(2, shown.size());
		assertEquals(60, shown.get(0).size());
		memorise.get().findViewById(R.id.shuzijiyi_wojiaohaole_btn).performClick();
		memorise.pause().stop().destroy();
		test = open(memorise.get(), ShuziJiyiTestActivity.class);
		// The answer map follows the same 2 blocks of 60.
		assertEquals(2, MyApplication.getListviewItemsMap().size());
		assertEquals(60, MyApplication.getListviewItemsMap().get(0).size());
		// One right answer out of 120 gives 1 / 120 = 0.833...%, shown as 0.83%.
		cells(test).get(45).setText(shown.get(0).get(45));
		result = submit(test, ShuziResultActivity.class);
		assertEquals("正确率0.83%", text(result, R.id.right_logo_bg));
		result.findViewById(R.id.compare_look).performClick();
		ShuziCompareActivity compare = open(result, ShuziCompareActivity.class);
		ShadowLooper.idleMainLooper();
		List<Button> cellsShown = views(((ListView) compare.findViewById(R.id.listView)).getChildAt(1), Button.class, new ArrayList<>());
		// The row holds 60 shown digits and then 60 answers, so answer 45 is Button 105 and the
		// empty answer 44 is Button 104.
		assertEquals(120, cellsShown.size());
		assertEquals(shown.get(0).get(45), cellsShown.get(105).getText().toString());
		assertEquals("", cellsShown.get(104).getText().toString());
	}

	@Test
	public void failedSaveClosesTheDialogAndSaysSo() {
		List<List<String>> shown = new ArrayList<>();
		// Forty identical digits and a clock let the result screen build without memorising.
		shown.add(new ArrayList<>(java.util.Collections.nCopies(40, "1")));
		MyApplication.setListviewItemsData(shown);
		MyApplication.setClockStr("0:30");
		// With the server stopped, both saves below fail.
		server.stop(); // nothing answers: the request fails
		Intent intent = new Intent(app, ShuziResultActivity.class).putExtra("ShuziLevel", 40).putExtra("ShuZiType", "NoErJinZhiShuZi");
		ShuziResultActivity numbers = Robolectric.buildActivity(ShuziResultActivity.class, intent).setup().get();
		numbers.findViewById(R.id.lianxi_score_save).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		idleUntil(() -> !loading.isShowing());
		assertEquals("成绩保存失败", ShadowToast.getTextOfLatestToast());

		WordsResultActivity words = Robolectric.buildActivity(WordsResultActivity.class,
				new Intent(app, WordsResultActivity.class).putExtra("ShuziLevel", 40)).setup().get();
		words.findViewById(R.id.lianxi_score_save).performClick();
		Dialog wordsLoading = ShadowDialog.getLatestDialog();
		assertTrue(wordsLoading.isShowing());
		idleUntil(() -> !wordsLoading.isShowing());
		// Two toasts in all, one for each failed save.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("成绩保存失败", ShadowToast.getTextOfLatestToast());
		// A new server is started so that tearDown stops a running one.
		server = TestSupport.startServer();
	}
}
