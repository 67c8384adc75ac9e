/*
 * Stand-in for ShareSDK (not served by any registry): the listener that a platform tells how an
 * action (8 = user info, 9 = share) ended.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
