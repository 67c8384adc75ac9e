/*
 * Shows a page in a JavaScript-enabled WebView. The address is a fixed prefix plus the relative
 * path passed under the "JiaochengWebUrl" extra, the key GdListActivity writes. A loading dialog
 * opens whenever a page starts and closes when it finishes, including pages reached by following
 * links.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.util.CheckNet;

import net.tsz.afinal.annotation.view.ViewInject;

public class GdianWebActivity extends BaseActivity{
	@ViewInject(id = R.id.discussion_et)
	EditText discussion_et;
	@ViewInject(click = "onclick", id = R.id.discussion)
	ImageView discussion;
	@ViewInject(click = "onclick", id = R.id.commentsCount)
	TextView commentsCount;
	private WebView jiaocheng_web;
	private String data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdian_web);
		final Dialog dialog=createLoadingDialog(this, "请稍等");
		data=getIntent().getStringExtra("JiaochengWebUrl");
		jiaocheng_web=(WebView) findViewById(R.id.jiaocheng_web);
		jiaocheng_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		jiaocheng_web.getSettings().setJavaScriptEnabled(true);
		jiaocheng_web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links are loaded into this same WebView, so navigation stays inside the activity
				// and the dialog callbacks fire for each page.
				jiaocheng_web.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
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
		// Without a network nothing is loaded, so the dialog is never shown and the WebView stays
		// blank.
		if (CheckNet.checkNet(this)) {
			jiaocheng_web.loadUrl("http://www.memorytrainer.example/cbm/"+data);
		}
	}
}
