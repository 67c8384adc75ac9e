/*
 * Receives JPush broadcasts and dispatches on the intent action. Registration and custom-message
 * events are only logged. An arriving notification has its fields logged by receivingNotification.
 * A tapped notification goes to openNotification, which parses the extras as JSON and then either
 * restarts the app at the welcome screen or shows a toast, depending on isRunning.
 */
package com.dravitix.crazybrain.push;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dravitix.crazybrain.activity.WelcomeActivity;

import java.util.List;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	/**
	 * Filled lazily on the first onReceive call on this receiver instance, then reused on later
	 * calls.
	 */
	private NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}


		// The same bundle goes to both notification handlers, which read JPush extra keys from it.
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "JPush用户注册成功");

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "接受到推送下来的自定义消息");

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "接受到推送下来的通知");
			// 对通知进行处理

			receivingNotification(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "用户点击打开了通知");

			openNotification(context, bundle);

		} else {
			// Any other action, including a null one, is only logged, because each equals call is
			// made on the constant.
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 记录收到的通知内容
	 * 
	 * @param context
	 * @param bundle
	 */
	private void receivingNotification(Context context, Bundle bundle) {
		// Bundle.getString yields null for an absent key, and string concatenation logs that as
		// the text null.
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		Log.d(TAG, " title : " + title);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		Log.d(TAG, "message : " + message);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.d(TAG, "extras : " + extras);
	}

	/**
	 * 判断指定进程是否在运行
	 * 
	 * @param context
	 * @param packageName 进程名
	 * @return 正在运行返回true
	 */
	public static boolean isRunning(Context context, String packageName) {
		// Walks the running app processes and returns true at the first whose process name equals
		// packageName exactly, otherwise false.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : list) {
			if (appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 打开通知的行为
	 * 
	 * @param context
	 * @param bundle
	 */
	private void openNotification(Context context, Bundle bundle) {
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		try {
			// optString does not throw when myKey is absent, so only a failed parse reaches the
			// catch.
			JSONObject extraJson = new JSONObject(extra);
			String myValue = extraJson.optString("myKey");
			Log.d(TAG, "myValue : " + myValue);
		} catch (Exception e) {
			// When parsing throws, the method returns here, so neither the welcome screen nor the
			// toast appears.
			Log.w(TAG, "Unexpected: extras is not a valid json", e);
			return;
		}

		// Compares the app package name against process names, so this branch runs when a process
		// with exactly that name is alive.
		if (isRunning(context, "com.dravitix.crazybrain")) {
			/* 从推送启动 */

			Intent finishAll = new Intent("FinishAllActivit_Action");
			// The finish request is broadcast before the welcome activity is started, so any
			// listener for this action can close open screens.
			context.sendBroadcast(finishAll);

			Intent mIntent = new Intent(context, WelcomeActivity.class);
			// A receiver's context is not an activity, so launching one from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
		} else {
			/* 没启动，仅显示欢迎提示 */
			Log.w(TAG, "");
			// No activity is started here; the user only sees a short welcome toast.
			Toast.makeText(context, "欢迎来到疯狂大脑", Toast.LENGTH_SHORT).show();
		}
	}

}
