/*
 * Stand-in for ShareSDK's onekeyshare module (not served by any registry): the share result
 * listener that OnekeyShare.setCallback takes; it does nothing until a subclass says so.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OneKeyShareCallback implements PlatformActionListener {
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
	}

	public void onError(Platform platform, int action, Throwable t) {
	}

	public void onCancel(Platform platform, int action) {
	}
}
