/*
 * Stand-in for ShareSDK (not served by any registry): one share / sign-in platform. No account is
 * signed in unless a test put one in its PlatformDb; showUser reports an error without one. A
 * share is recorded (ShareSDK.sharesForTest) instead of being sent, and reported complete.
 * Listener calls arrive on the main looper, after the call that started the action returns.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	static final int ACTION_USER_INFOR = 8;
	static final int ACTION_SHARE = 9;

	private final Context context;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.context = context;
		this.name = name;
		this.db = new PlatformDb(context, name);
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Single sign-on goes through a platform's client app; there is none here, so it changes nothing. */
	public void SSOSetting(boolean disable) {
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.clear();
	}

	/** Reports the signed-in user's info, or an error when no account is signed in. */
	public void showUser(String account) {
		if (isValid()) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", db.getUserId());
			res.put("nickname", db.getUserName());
			complete(ACTION_USER_INFOR, res);
		} else {
			final PlatformActionListener l = listener;
			if (l != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						l.onError(Platform.this, ACTION_USER_INFOR,
								new IllegalStateException("no account signed in on " + name));
					}
				});
			}
		}
	}

	/** Records what would be sent and reports completion. */
	public void share(ShareParams params) {
		HashMap<String, Object> sent = new HashMap<String, Object>(params.values);
		sent.put("platform", name);
		ShareSDK.SHARES.add(sent);
		complete(ACTION_SHARE, new HashMap<String, Object>());
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onComplete(Platform.this, action, res);
				}
			});
		}
	}

	/** The fields of one share, by the keys the onekeyshare callers use ("text", "title", ...). */
	public static class ShareParams {
		final HashMap<String, Object> values;

		public ShareParams(HashMap<String, Object> values) {
			this.values = new HashMap<String, Object>(values);
		}

		public void setText(String text) {
			values.put("text", text);
		}
	}
}
