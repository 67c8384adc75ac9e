package com.dravitix.crazybrain;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.activity.WelcomeActivity;
import com.dravitix.crazybrain.util.MySharePreference;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.GameServer;

/** Starts the server stand-in for a test and waits for its answers on the main looper. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the manifest's launcher activity as the launcher does and returns the screen it opens. */
	public static Intent launch(Application app) {
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, main).setup().get();
		return org.robolectric.Shadows.shadowOf(welcome).getNextStartedActivity();
	}

	/** Starts the stand-in on a free loopback port and points the JVM's HTTP proxy at it. */
	public static GameServer startServer() {
		GameServer server = GameServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Runs the main looper until the condition holds; fails after five seconds. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting on the main looper");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Registers a user on the stand-in by email and signs the app in as that user; returns the user id. */
	public static String signIn(Application app, String email) throws Exception {
		String id = JSON.parseObject(post("cb/register_email", Map.of("email", email, "password", "secret1"))).getString("userId");
		MySharePreference.setIsLogined(app, "Logined");
		MySharePreference.setUserId(app, id);
		MySharePreference.setUserName(app, "用户" + id);
		return id;
	}

	/** Runs the main looper for a while, so that answers to requests still in flight arrive. */
	public static void idleFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Scrolled to its start or end, pulls the list down (reload) or up (next page), as a finger does. */
	public static void pull(PullToRefreshListView lv, boolean up) {
		ListView list = lv.getRefreshableView();
		// the first or last row next to the loading rows, which are not selectable
		list.setSelection(up ? list.getCount() - 2 : 1);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		float x = lv.getWidth() / 2f, y = lv.getHeight() / 2f, step = up ? -40 : 40;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
		// the screens wait a second before asking the server
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Posts a request to the stand-in as the app does (through the proxy) and returns its answer. */
	public static String post(String path, Object request) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://test.example/cbr/rest/" + path).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(JSON.toJSONString(request).getBytes(StandardCharsets.UTF_8));
		}
		return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
