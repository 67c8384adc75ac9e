/*
 * Builds whichever screen the launcher intent chooses, runs the main looper for about a second so
 * that server answers can arrive, prints the visible texts of that screen and saves a 480×800
 * rendering of it. The GameServer is started before the launch so the app's HTTP calls reach it.
 * It is stopped in the finally block even if launching or drawing throws.
 */
package com.dravitix.crazybrain;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.GameServer;

/**
 * Not a test: starts the server stand-in and the app from the manifest's launcher intent, prints
 * the visible texts of the screen it reaches and writes target/screen.png. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		GameServer server = TestSupport.startServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent next = TestSupport.launch(app);
			// The launch result is only an intent, so its component class name is loaded and
			// narrowed to an Activity subclass for Robolectric to build; asSubclass throws
			// ClassCastException for a non-Activity class.
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
			// Twenty rounds of idling plus a 50 ms sleep give background requests about one second
			// to post their results to the main thread before anything is read.
			for (int i = 0; i < 20; i++) {
				org.robolectric.shadows.ShadowLooper.idleMainLooper();
				Thread.sleep(50);
			}
			System.out.println("Screen: " + screen.getName());
			View root = activity.getWindow().getDecorView();
			printTexts(root);
			// Measuring and laying out at exactly 480×800 gives the decor view the same size as
			// the bitmap it draws into.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Wrote target/screen.png");
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// An INVISIBLE or GONE view prunes its whole subtree, so hidden children are never
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
