/*
 * Stand-in for ShareSDK (not served by any registry): the platform registry. It holds the
 * platforms that the app names and the list of shares they recorded, which tests read.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
	static final List<HashMap<String, Object>> SHARES =
			Collections.synchronizedList(new ArrayList<HashMap<String, Object>>());
	private static Context appContext;
	private static Platform[] platforms;

	public static synchronized void initSDK(Context context) {
		appContext = context.getApplicationContext();
		platforms = new Platform[] { new SinaWeibo(appContext), new QZone(appContext),
				new Renren(appContext), new Platform(appContext, "Twitter"),
				new Platform(appContext, "Wechat"), new Platform(appContext, "WechatMoments"),
				new Platform(appContext, "QQ") };
	}

	/** The platforms, or null before initSDK. */
	public static synchronized Platform[] getPlatformList() {
		return platforms == null ? null : platforms.clone();
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		if (platforms == null || appContext != context.getApplicationContext()) {
			initSDK(context);
		}
		for (Platform p : platforms) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	/** Test-only: the shares recorded so far, oldest first; each map holds "platform" and the fields. */
	public static List<HashMap<String, Object>> sharesForTest() {
		synchronized (SHARES) {
			return new ArrayList<HashMap<String, Object>>(SHARES);
		}
	}

	/** Test-only: forgets the recorded shares. */
	public static void clearSharesForTest() {
		SHARES.clear();
	}
}
