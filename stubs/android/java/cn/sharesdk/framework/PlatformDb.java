/*
 * Stand-in for ShareSDK (not served by any registry): the signed-in account of one platform,
 * kept in that platform's SharedPreferences. Nothing signs in here, so it stays empty unless a
 * test's own call to putAccountForTest puts an account in.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs.getString("userId", null);
	}

	public String getUserName() {
		return prefs.getString("userName", null);
	}

	/** Test-only: signs an account in on this platform. */
	public void putAccountForTest(String userId, String userName) {
		prefs.edit().putString("userId", userId).putString("userName", userName).commit();
	}

	void clear() {
		prefs.edit().clear().commit();
	}
}
