/*
 * Checks that the paid sections of the training tab and the Mensa entry of the games tab open only
 * after a payment the code counts as paid. Setup logs in against a stub server, waits for the
 * prices to load and shows the training tab. The tap helper returns the price dialog, or null when
 * the section opens. The payAndWait helper taps a pay button and waits for the result toast. The
 * tests then read the pay flags kept per game id.
 */
package com.dravitix.crazybrain.lianxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.TestSupport;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.game.activity.MenShaStartActivity;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.tingji.TingjiSelectActivity;
import com.dravitix.crazybrain.util.MySharePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/** D1: the paid sections of the training tab stay locked unless the payment answers paid. */
@RunWith(RobolectricTestRunner.class)
public class PayGateTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private GameServer server;
	/**
	 * Built in setUp; the Mensa test builds its own second MainActivity for the games tab.
	 */
	private MainActivity main;

	@Before
	public void startLoggedIn() {
		server = TestSupport.startServer();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		MySharePreference.setIsLogined(app, "Logined");
		// These static fields can outlive a test, so clearing them makes the wait below depend on
		// this run's price load and not on a value left over.
		MyApplication.preGamePrice = null;
		MyApplication.AllGamePrice = null;
		main = Robolectric.buildActivity(MainActivity.class, TestSupport.launch(app)).setup().get();
		// The wait returns once the prices are set, so the dialogs tapped later show prices and
		// not empty fields.
		TestSupport.idleUntil(() -> MyApplication.AllGamePrice != null);
		main.findViewById(R.id.tab_lianxi).performClick();
		// Runs the work the tab click posted, so the section views are showing before any test
		// taps them.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Taps a section; when locked, returns the price dialog it shows. */
	private AlertDialog tap(int section) {
		// Clears earlier dialogs, so getLatestDialog gives null when this tap opens the section
		// instead of asking for payment.
		ShadowDialog.reset();
		main.findViewById(section).performClick();
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void payAndWait(AlertDialog dialog, int button) {
		// Clears earlier toasts, so the wait below ends on this payment's result and not on an
		// older one.
		ShadowToast.reset();
		dialog.findViewById(button).performClick();
		// The payment answer comes back off the main thread, and the result toast is the only
		// signal the test waits on.
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void unpaidAnswerKeepsTheSectionLocked() {
		AlertDialog dialog = tap(R.id.pukepaijiyi);
		assertTrue(dialog.isShowing());
		// The price dialog shows the single price of 6.0 in its title and offers the bundle at
		// 18.0 on a second button.
		assertEquals("仅需打赏6.0元\n即可解锁该板块喲！", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("打赏18.0元", ((TextView) dialog.findViewById(R.id.alipay18)).getText().toString());
		// No paid result is queued here, so the payment reports failure.
		payAndWait(dialog, R.id.alipay6);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Game id 31 is the flag behind pukepaijiyi, and it must stay false after the failed
		// payment.
		assertFalse(MySharePreference.getPayFlag(app, 31));
		// still locked: the dialog again, no screen started
		assertTrue(tap(R.id.pukepaijiyi).isShowing());
		// A null next started activity shows the second tap opened nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		// the bundle refused as well
		payAndWait(tap(R.id.numberjiyi), R.id.alipay18);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// A refused bundle leaves every id from 30 to 34 unpaid, and those are the ids the paid
		// bundle test expects set.
		for (int game = 30; game <= 34; game++) {
			assertFalse(MySharePreference.getPayFlag(app, game));
		}
	}

	@Test
	public void paidSingleSectionOpensOnlyThatSection() {
		// Queues the payment answer that, as the toast below shows, counts as paid.
		PayTask.setNextResultForTest("9000");
		payAndWait(tap(R.id.tingji_goto), R.id.alipay6);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The single purchase from tingji_goto sets only id 34; id 31 stays false.
		assertTrue(MySharePreference.getPayFlag(app, 34));
		assertFalse(MySharePreference.getPayFlag(app, 31));
		// A null dialog means the section now opens straight away, and the next line checks which
		// screen it started.
		assertNull(tap(R.id.tingji_goto));
		assertEquals(TingjiSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A different section still asks for payment, so a single purchase unlocks only one
		// section.
		assertTrue(tap(R.id.cihuijiyi).isShowing());
	}

	@Test
	public void paidBundleUnlocksAllPaidSections() {
		PayTask.setNextResultForTest("9000");
		payAndWait(tap(R.id.cihuijiyi), R.id.alipay18);
		// One paid bundle sets all five ids from 30 to 34.
		for (int game = 30; game <= 34; game++) {
			assertTrue(MySharePreference.getPayFlag(app, game));
		}
		// pukepaijiyi, locked in the first test, now starts its level screen without a dialog.
		assertNull(tap(R.id.pukepaijiyi));
		assertEquals(CardsLevelSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mensaFromTheGamesTabStaysLockedUntilPaid() {
		MainActivity games = Robolectric.buildActivity(MainActivity.class, TestSupport.launch(app)).setup().get();
		games.findViewById(R.id.tab_games).performClick();
		LinearLayout entries = (LinearLayout) games.findViewById(R.id.games_entries);
		Button mensa = null;
		// Finds the entry by its label; if two buttons had this label, the last one would be kept.
		for (int i = 0; i < entries.getChildCount(); i++) {
			if ("门萨智力测试".equals(((Button) entries.getChildAt(i)).getText().toString())) {
				mensa = (Button) entries.getChildAt(i);
			}
		}
		ShadowDialog.reset();
		mensa.performClick();
		// No idle is needed here, because the dialog is already showing when the click returns.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("打赏6.0元", ((TextView) dialog.findViewById(R.id.alipay6)).getText().toString());
		assertNull(shadowOf(games).getNextStartedActivity());
		payAndWait(dialog, R.id.alipay6);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Game id 30 is the Mensa flag, and it stays false after the refused payment.
		assertFalse(MySharePreference.getPayFlag(app, 30));
		assertNull(shadowOf(games).getNextStartedActivity());

		// a paid single purchase orders game 30, which unlocks Mensa alone
		PayTask.setNextResultForTest("9000");
		mensa.performClick();
		payAndWait((AlertDialog) ShadowDialog.getLatestDialog(), R.id.alipay6);
		// The paid single purchase from this dialog sets id 30 and leaves id 31 unset.
		assertTrue(MySharePreference.getPayFlag(app, 30));
		assertFalse(MySharePreference.getPayFlag(app, 31));
		// With id 30 set, the same button now starts the Mensa screen instead of the dialog.
		mensa.performClick();
		assertEquals(MenShaStartActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
	}
}
