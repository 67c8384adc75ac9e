/*
 * Stand-in for ShareSDK's onekeyshare module (not served by any registry): which platforms offer
 * sign-in. Every platform of the stand-in does (through its PlatformDb account).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class ShareCore {
	public static boolean canAuthorize(Context context, String platformName) {
		return ShareSDK.getPlatform(context, platformName) != null;
	}
}
