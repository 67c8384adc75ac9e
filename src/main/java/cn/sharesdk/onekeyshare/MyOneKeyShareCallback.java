/*
 * Abstract share callback that redeclares the completion, error and cancel handlers as abstract,
 * so every subclass must implement all three.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public abstract class MyOneKeyShareCallback extends OneKeyShareCallback {

	public abstract void onComplete(Platform platform, int action,
			HashMap<String, Object> res);

	public abstract void onError(Platform platform, int action, Throwable throwable);

	public abstract void onCancel(Platform platform, int action);

}
