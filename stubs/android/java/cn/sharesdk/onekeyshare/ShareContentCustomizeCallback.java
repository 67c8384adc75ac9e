/*
 * Stand-in for ShareSDK's onekeyshare module (not served by any registry): lets the app change a
 * platform's share fields just before the share.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
