package com.dravitix.crazybrain.games2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.activity.MainActivity;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.GameServer;

/** Steps a player takes in the games of issue 7: open an entry of the main screen, swipe, follow a started screen. */
final class GamesTwoSupport {

	private GamesTwoSupport() {
	}

	/** Taps the games tab of the main screen, then the entry with this label; returns the screen it opens. */
	static <T extends Activity> T openEntry(String label, Class<T> type) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_games).performClick();
		LinearLayout entries = main.findViewById(R.id.games_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			if (((TextView) entries.getChildAt(i)).getText().toString().equals(label)) {
				entries.getChildAt(i).performClick();
			}
		}
		return next(main, type);
	}

	/** Builds the screen that this one started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A quick swipe from the middle of the screen; dy < 0 is up. */
	static void swipe(Activity a, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 240, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160 + dx / 2, 240 + dy / 2, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160 + dx, 240 + dy, 0));
		ShadowLooper.idleMainLooper();
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The name of the drawable a view was given as background. */
	static String background(View v) {
		return v.getResources().getResourceEntryName(shadowOf(v.getBackground()).getCreatedFromResId());
	}

	/** The best score the server stand-in holds for this user and game, or null. */
	static String serverBest(GameServer server, String userId, String playId) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/cbr/rest/cb/getScore")
					.openConnection(Proxy.NO_PROXY);
			c.setDoOutput(true);
			c.getOutputStream().write(JSON.toJSONString(new JSONObject().fluentPut("userId", userId)).getBytes(StandardCharsets.UTF_8));
			for (Object row : JSON.parseArray(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))) {
				if (playId.equals(((JSONObject) row).getString("playId"))) {
					return ((JSONObject) row).getString("score");
				}
			}
			return null;
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
