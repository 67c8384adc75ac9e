/*
 * Stand-in for ShareSDK's onekeyshare module (not served by any registry): collects the share
 * fields, and on show() shares them to the platform set with setPlatform, or else to the one the
 * user picks from a plain list dialog. There is no edit page or notification: the share goes out
 * at once (the stand-in platforms record it). share(HashMap) is where subclasses rewrite fields.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;
import java.util.Map;

public class OnekeyShare {
	private final HashMap<String, Object> reqMap = new HashMap<String, Object>();
	private String platform;
	protected boolean disableSSO;
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	/** lines and perSize sized the platform grid, which the stand-in's list dialog has no use for. */
	public OnekeyShare(int lines, int perSize) {
	}

	/** No notification is shown by the stand-in. */
	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
		reqMap.put("address", address);
	}

	public void setTitle(String title) {
		reqMap.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		reqMap.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		reqMap.put("text", text);
	}

	public void setImagePath(String imagePath) {
		reqMap.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		reqMap.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		reqMap.put("url", url);
	}

	public void setFilePath(String filePath) {
		reqMap.put("filePath", filePath);
	}

	public void setComment(String comment) {
		reqMap.put("comment", comment);
	}

	public void setSite(String site) {
		reqMap.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		reqMap.put("siteUrl", siteUrl);
	}

	/** Silent skips the edit page; the stand-in has none either way. */
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	/** The dialog style of the edit page; the stand-in has no edit page. */
	public void setDialogMode() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** Shares a picture of the view as drawn now (as "viewToShare"). */
	public void setViewToShare(View view) {
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bm));
			reqMap.put("viewToShare", bm);
		}
	}

	/** The background of the edit page; the stand-in has no edit page. */
	public void setEditPageBackground(View view) {
	}

	public void show(final Context context) {
		if (platform != null) {
			shareTo(ShareSDK.getPlatform(context, platform));
			return;
		}
		ShareSDK.initSDK(context);
		final Platform[] list = ShareSDK.getPlatformList();
		String[] names = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			names[i] = list[i].getName();
		}
		new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				shareTo(list[which]);
			}
		}).show();
	}

	private void shareTo(Platform plat) {
		if (plat != null) {
			HashMap<Platform, HashMap<String, Object>> shareData = new HashMap<Platform, HashMap<String, Object>>();
			shareData.put(plat, new HashMap<String, Object>(reqMap));
			share(shareData);
		}
	}

	/** Hands each platform its fields, after the customize callback, and reports to the callback. */
	public void share(HashMap<Platform, HashMap<String, Object>> shareData) {
		for (Map.Entry<Platform, HashMap<String, Object>> ent : shareData.entrySet()) {
			Platform plat = ent.getKey();
			plat.SSOSetting(disableSSO);
			Platform.ShareParams params = new Platform.ShareParams(ent.getValue());
			if (customizeCallback != null) {
				customizeCallback.onShare(plat, params);
			}
			plat.setPlatformActionListener(callback);
			plat.share(params);
		}
	}
}
