/*
 * Stand-in for ShareSDK (not served by any registry): the base of app-defined platforms, which
 * the sign-in list leaves out. The stand-in's ShareSDK has none.
 */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {
	protected CustomPlatform(Context context, String name) {
		super(context, name);
	}
}
