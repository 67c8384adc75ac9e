/*
 * Shows a tutorial video page in a WebView and lets the user see its comment count, post a
 * comment, share it, and open the full comment list. Everything is driven by the "JiaochengWebUrl"
 * string list from the intent: index 0 is the item id sent with the count and comment requests,
 * index 1 is the page path, and index 2 is a type "1" or "2" that picks the count endpoint and the
 * comment type. Indices 3 and 4 go to the share call. The count is fetched in onCreate, again on
 * every onResume, and after each successful comment post. A nested chrome client can lift a page's
 * custom video view into a black full-screen layer over the window.
 */
package com.dravitix.crazybrain.jiaocheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.home.DiscussListActivity;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.CommentsCountRequest;
import com.dravitix.crazybrain.request.DiscussRequestEntity;
import com.dravitix.crazybrain.result.CommentsCountResult;
import com.dravitix.crazybrain.util.CheckNet;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.util.ShareUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class VideoWebActivity extends BaseActivity implements Handler.Callback {

	private WebView jiaocheng_web;
	/**
	 * Positional values from the intent, read by index throughout, so the caller must supply at
	 * least five entries.
	 */
	private ArrayList<String> data;
	@ViewInject(id = R.id.discussion_et)
	EditText discussion_et;
	@ViewInject(id = R.id.commentsCount, click = "onclick")
	TextView commentsCount;
	@ViewInject(id = R.id.discussion, click = "onclick")
	ImageView discussion;
	@ViewInject(id = R.id.share_logo, click = "onclick")
	ImageView share_logo;
	private FinalHttp finalHttp;
	private InputMethodManager imm;
	/**
	 * Count endpoint chosen in onCreate from data.get(2); it stays empty unless that value is "1"
	 * or "2".
	 */
	private String url = "";

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView's extra processing, such as scripts and plugins, while the activity
		// is in the background.
		jiaocheng_web.onPause();
	}

	public void onResume() {
		super.onResume();
		jiaocheng_web.onResume();
		// Re-fetches the count on each resume, so returning from the comment list shows a current
		// number; on first launch this runs right after the onCreate request, giving two requests.
		initCommentsCount(url);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_web);
		// Enables hardware acceleration for the window, which WebView video playback relies on.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		finalHttp = new FinalHttp();
		// One dialog is shared by every page load: shown when a page starts and dismissed when it
		// finishes.
		Dialog dialog = createLoadingDialog(VideoWebActivity.this, "请稍等");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		data = getIntent().getStringArrayListExtra("JiaochengWebUrl");
		jiaocheng_web = (WebView) findViewById(R.id.jiaocheng_web);
		jiaocheng_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		jiaocheng_web.getSettings().setJavaScriptEnabled(true);
		jiaocheng_web.getSettings().setPluginState(WebSettings.PluginState.ON);
		jiaocheng_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every followed link in this same WebView instead of handing it to another
				// app; returning true tells the WebView the host handled it.
				jiaocheng_web.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				dialog.show();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dialog.dismiss();
				super.onPageFinished(view, url);
			}
		});
		// The page loads only if the network check passes, but the count request below is still
		// sent either way.
		if (CheckNet.checkNet(this))
			jiaocheng_web
					.loadUrl("http://www.videoapp.example/cbm/" + data.get(1));
		// Type "2" selects the train count endpoint and "1" the plain count endpoint.
		if ("2".equals(data.get(2))) {
			url = "http://www.videoapp.example:8080/cbr/rest/cb/trainCount";
		}
		if ("1".equals(data.get(2))) {
			url = "http://www.videoapp.example:8080/cbr/rest/cb/count";
		}
		initCommentsCount(url);
	}

	/**
	 * Posts the item id as JSON to the given endpoint and, on success, shows the result as "N 评论".
	 * A literal "{}" body or a null parse is only logged, and there is no failure handler, so the
	 * label keeps its previous text.
	 */
	private void initCommentsCount(String url) {
		finalHttp.post(url, initEntity(new CommentsCountRequest(data.get(0))),
				"application/json", new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						CommentsCountResult commentsCountResult = JSON
								.parseObject(t, CommentsCountResult.class);
						if (!t.equals("{}") && commentsCountResult != null) {
							commentsCount.setText(commentsCountResult
									.getCount() + " 评论");
						} else
							Log.i("WelcomeActivity", t);
					}
				});
	}

	/**
	 * Click handler bound through the ViewInject click attribute for the comment button, the share
	 * logo and the count label.
	 */
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.discussion:
			// The comment type mirrors data.get(2) only for "1" or "2"; any other value sends an
			// empty type.
			String type = "";
			if ("2".equals(data.get(2)))
				type = "2";
			if ("1".equals(data.get(2)))
				type = "1";
			// A comment that is blank after trimming shows a prompt and sends no request.
			if (discussion_et.getText().toString().trim().equals("")) {
				showToast("快去写您的评论吧");
				break;
			}
			// Sends the stored user id, the trimmed text, the item id and the type. On success it
			// clears the box, refreshes the count through the field url, and hides the keyboard.
			finalHttp.post(
					"http://www.videoapp.example:8080/cbr/rest/cb/discuss",
					initEntity(new DiscussRequestEntity(
							MySharePreference.getUserId(this), discussion_et
									.getText().toString().trim(), data.get(0),
							type)), "application/json",
					new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							showToast("谢谢您的评论");
							discussion_et.setText("");
							initCommentsCount(url);
							imm.hideSoftInputFromWindow(
									discussion_et.getWindowToken(), 0); // 隐藏软键盘
						}
					});
			break;
		case R.id.share_logo:
			// Shares data.get(4) as is, with data.get(3) and the page path data.get(1) each
			// prefixed with the site base.
			ShareUtil.showShare(2, 3, this, this, true, null, data.get(4),
					"http://www.videoapp.example/cbm/" + data.get(3),
					"http://www.videoapp.example/cbm/" + data.get(1));
			break;
		case R.id.commentsCount:
			// Opens the comment list for this item, passing its type and id.
			Intent intent = new Intent(VideoWebActivity.this,
					DiscussListActivity.class);
			intent.putExtra("DetailType", data.get(2));
			intent.putExtra("DetailId", data.get(0));
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message arg0) {
		return false;
	}

	/**
	 * Shows a page's custom view full screen by placing it in a black holder on the window's decor
	 * view. It saves the requested orientation and restores it, along with the window flags, when
	 * the view is hidden.
	 */
	public class FullscreenableChromeClient extends WebChromeClient {

		protected Activity mActivity = null;

		public FullscreenableChromeClient(Activity activity) {
			this.mActivity = activity;
		}

		private View mCustomView;
		private FrameLayout mFullscreenContainer;
		private CustomViewCallback mCustomViewCallback;
		private int mOriginalOrientation;
		private FrameLayout mContentView;
		private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {

			// The full-screen handling runs only on API 14 and above; super is called on every
			// version.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Only one custom view is allowed at a time, so a second request is refused by
				// telling its callback it is hidden right away.
				if (mCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}

				// Saved so that onHideCustomView can put the orientation back.
				mOriginalOrientation = mActivity.getRequestedOrientation();

				FrameLayout decor = (FrameLayout) this.mActivity.getWindow()
						.getDecorView();
				mFullscreenContainer = new FullscreenHolder(mActivity);
				mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
				decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
				mCustomView = view;
				setFullscreen(true);
				mCustomViewCallback = callback;
				mActivity.setRequestedOrientation(requestedOrientation);
			}
			super.onShowCustomView(view, requestedOrientation, callback);
		}

		@Override
		public void onHideCustomView() {
			// Ignores a hide that has no matching show.
			if (mCustomView == null)
				return;

			// Runs while mCustomView is still set, so setFullscreen resets that view's system UI
			// visibility rather than mContentView's.
			setFullscreen(false);
			FrameLayout decor = (FrameLayout) mActivity.getWindow()
					.getDecorView();
			// Detaches the holder and clears both references so the next show is accepted, then
			// notifies the WebView and restores the saved orientation.
			decor.removeView(mFullscreenContainer);
			mFullscreenContainer = null;
			mCustomView = null;
			mCustomViewCallback.onCustomViewHidden();
			mActivity.setRequestedOrientation(mOriginalOrientation);
		}

		/**
		 * Sets or clears only the FLAG_FULLSCREEN bit, using |= and &= ~, so other window flags
		 * keep their values. The window must then be given the changed attributes.
		 */
		private void setFullscreen(boolean enabled) {
			Window win = mActivity.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if (enabled) {
				winParams.flags |= bits;
			} else {
				winParams.flags &= ~bits;
				if (mCustomView != null) {
					mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				} else {
					mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
			win.setAttributes(winParams);
		}

		/**
		 * Black backdrop behind the custom view. Its onTouchEvent returns true, so touches that
		 * reach it are consumed instead of passing to the activity content beneath.
		 */
		private class FullscreenHolder extends FrameLayout {

			public FullscreenHolder(Context ctx) {
				super(ctx);
				setBackgroundColor(ctx.getResources().getColor(
						android.R.color.black));
			}

			@Override
			public boolean onTouchEvent(MotionEvent evt) {
				return true;
			}
		}
	}
}
