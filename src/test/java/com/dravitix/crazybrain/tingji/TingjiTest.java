/*
 * Checks the listening-digits section from the choice of count and interval through playback,
 * recall, the result screen and the saved record. Each test sets pay flag 34 so the section opens,
 * then makes the media player shadow report a 300 ms clip while it records every source prepared.
 * TingjiSelectActivity passes the count as num and the interval as time to TingjiNumberActivity.
 * TingjiNumberActivity plays one clip per digit and stores the digits heard in MyApplication's
 * list data, which the recall screen then checks against.
 */
package com.dravitix.crazybrain.tingji;

import static com.dravitix.crazybrain.TestSupport.idleUntil;
import static com.dravitix.crazybrain.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.lianxi.ShuziJiyiTestActivity;
import com.dravitix.crazybrain.lianxi.ShuziResultActivity;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.util.MySharePreference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.GameServer;

/** Listening digits (D5): count and interval, play the digit sounds, recall, result with the interval, save. */
@RunWith(RobolectricTestRunner.class)
public class TingjiTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void defaultCountIsOneTheWheelOffersSoEveryDigitPlayedCanBeRecalled() throws Exception {
		MySharePreference.setPayFlag(app, 34, true);
		List<String> played = new ArrayList<>();
		// Every clip the player prepares is recorded, so the size of played gives the number of
		// digits sounded.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
			played.add(source.toString());
			// A 300 ms duration lets each clip finish as the looper clock moves forward.
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		TingjiSelectActivity select = Robolectric.buildActivity(TingjiSelectActivity.class).setup().get();
		select.submit(null); // 开始听记 with the defaults shown
		Intent listen = shadowOf(select).getNextStartedActivity();
		// The default count shown is 40, and the test name requires it to be a value the wheel
		// offers.
		assertEquals(40, listen.getIntExtra("num", 0));
		Robolectric.buildActivity(TingjiNumberActivity.class, listen).setup();
		// Sixty seconds of looper time is more than enough for 40 clips at this duration.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(40, played.size());
		// The 40 digits come back as a single inner list of 40.
		assertEquals(1, MyApplication.getListviewItemsData().size());
		assertEquals(40, MyApplication.getListviewItemsData().get(0).size());
	}

	@Test
	public void chooseListenRecallSave() throws Exception {
		MySharePreference.setPayFlag(app, 34, true); // paid section: only the test sets the flag
		MySharePreference.setUserId(app, "7");
		MyApplication.setClockStr("0:42"); // an earlier timed session left with Back
		List<String> played = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
			played.add(source.toString());
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		// The stub server is stopped in finally, so a failing assertion does not leave it running
		// for the next test.
		GameServer server = TestSupport.startServer();
		try {
			TingjiSelectActivity select = Robolectric.buildActivity(TingjiSelectActivity.class).setup().get();
			TextView level = (TextView) select.findViewById(R.id.level);
			assertEquals("40", level.getText().toString());
			WheelView wheel = (WheelView) select.findViewById(R.id.city);
			// Opens the count choices on the shared wheel; the timelevel selector below reuses the
			// same wheel.
			level.performClick();
			wheel.getChildAt(3).performClick(); // 40, 80: the second count
			select.findViewById(R.id.timelevel).performClick();
			wheel.getChildAt(4).performClick(); // 1, 2, 3: the third interval
			assertEquals("80", level.getText().toString());
			select.submit(null);

			Intent listen = shadowOf(select).getNextStartedActivity();
			assertEquals(80, listen.getIntExtra("num", 0));
			// The third interval arrives as the double 3.0 in the time extra.
			assertEquals(3.0, listen.getDoubleExtra("time", 0), 0);
			TingjiNumberActivity number = Robolectric.buildActivity(TingjiNumberActivity.class, listen).setup().get();
			// The interval is shown with one decimal: 3.0 and not 3.
			assertEquals("播放间隔：3.0秒", ((TextView) number.findViewById(R.id.tingji_number_time)).getText().toString());
			number.findViewById(R.id.start_huiyi).performClick(); // not started yet: stays
			assertEquals(null, shadowOf(number).getNextStartedActivity());
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(80)); // 80 × (0.3 s + 0.375 s)
			// The state text and the end logo only change once every digit has played.
			assertEquals("播放完毕", ((TextView) number.findViewById(R.id.tingji_state_txt)).getText().toString());
			assertEquals(R.drawable.tingji_end_logo,
					shadowOf(((ImageView) number.findViewById(R.id.tingji_start_logo)).getDrawable()).getCreatedFromResId());
			assertEquals(80, played.size());
			List<List<String>> heard = MyApplication.getListviewItemsData();
			// The 80 digits come back as 2 inner lists, against 1 list of 40 in the other test.
			assertEquals(2, heard.size());

			number.findViewById(R.id.start_huiyi).performClick();
			Intent recall = shadowOf(number).getNextStartedActivity();
			ShuziJiyiTestActivity test = Robolectric.buildActivity(ShuziJiyiTestActivity.class, recall).setup().get();
			// Lets the recall list fill its rows before the test looks up the first input box.
			ShadowLooper.idleMainLooper();
			EditText first = (EditText) ((android.view.ViewGroup) ((android.widget.ListView) test.findViewById(R.id.shuzijiyi_listview))
					.getChildAt(1)).findViewById(R.id.et);
			// Only the first digit heard is entered correctly; every other box is left empty.
			first.setText(heard.get(0).get(0));
			test.findViewById(R.id.submit_btn).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
			ShuziResultActivity result = Robolectric.buildActivity(ShuziResultActivity.class,
					shadowOf(test).getNextStartedActivity()).setup().get();
			// The result shows the interval and not the 0:42 clock left from the earlier session.
			assertEquals("播放间隔 3.0秒", ((TextView) result.findViewById(R.id.time_logo_bg)).getText().toString());
			// One digit right out of 80 is 1/80, which gives 1.25%.
			assertEquals("正确率1.25%", ((TextView) result.findViewById(R.id.right_logo_bg)).getText().toString());

			result.findViewById(R.id.lianxi_score_save).performClick();
			Dialog loading = ShadowDialog.getLatestDialog();
			// Saving shows a loading dialog, which stays up until the server answers.
			assertTrue(loading.isShowing());
			idleUntil(() -> !loading.isShowing());
			JSONObject q = new JSONObject();
			q.put("userId", "7");
			q.put("playmodeId", "4");
			// Reads the record back through the stub server's cb/fgt query for user 7 and play
			// mode 4.
			JSONObject saved = JSONArray.parseArray(post("cb/fgt", q)).getJSONObject(0);
			// The record stores the interval 3.0 as playshichang and the count 80 as playmodeTyle.
			assertEquals("3.0", saved.getString("playshichang"));
			assertEquals("80", saved.getString("playmodeTyle"));
		} finally {
			server.stop();
		}
	}
}
