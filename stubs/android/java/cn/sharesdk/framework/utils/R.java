/*
 * Stand-in for ShareSDK (not served by any registry): its cache folder helper.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {
	/** A folder under the app's cache dir (and the given sub-folder), created, ending in '/'. */
	public static String getCachePath(Context context, String category) {
		File dir = new File(context.getCacheDir(), category == null ? "sharesdk" : "sharesdk/" + category);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
