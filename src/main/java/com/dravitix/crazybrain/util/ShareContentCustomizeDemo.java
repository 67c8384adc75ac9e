/*
 * Adjusts shared content per platform before ShareSDK sends it: only Twitter gets its text
 * replaced with the app's share string, and other platforms keep their parameters unchanged.
 */
package com.dravitix.crazybrain.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.dravitix.crazybrain.R;

/** 按平台自定义分享内容 */
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// Comparing from the literal means a null platform name simply skips the change.
		if ("Twitter".equals(platform.getName())) {
			String text = platform.getContext().getString(R.string.share);
			paramsToShare.setText(text);
		}
	}

}
