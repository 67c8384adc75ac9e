/*
 * Stand-in for the afinal library (not served by any registry): posts an entity over java.net
 * on a worker thread (so the JVM proxy settings apply) and answers on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpEntity;

public class FinalHttp {

	/** Runs the requests and picture loads; the server stand-in waits for them when it stops. */
	public static final ExecutorService WORKERS = Executors.newCachedThreadPool();

	public void post(final String url, final HttpEntity entity, final String contentType,
			final AjaxCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", contentType);
					OutputStream out = conn.getOutputStream();
					entity.writeTo(out);
					out.close();
					final int code = conn.getResponseCode();
					if (code / 100 != 2) {
						fail(main, callBack, new java.io.IOException("HTTP " + code), code, conn.getResponseMessage());
						return;
					}
					final String body = new String(readAll(conn.getInputStream()), "UTF-8");
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(body);
						}
					});
				} catch (final Exception e) {
					fail(main, callBack, e, 0, String.valueOf(e.getMessage()));
				}
			}
		});
	}

	private static void fail(Handler main, final AjaxCallBack<String> callBack, final Throwable t,
			final int code, final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, code, msg);
			}
		});
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toByteArray();
	}
}
