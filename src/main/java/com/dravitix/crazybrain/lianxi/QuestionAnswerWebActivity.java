/*
 * Loads into a JavaScript-enabled WebView the page whose path is the "JiaochengWebUrl" extra
 * appended to a fixed base address; QueryQuestionsActivity sets that extra to an entry's answer
 * content.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

public class QuestionAnswerWebActivity extends BaseActivity {
	private WebView jiaocheng_web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdian_web);
		jiaocheng_web=(WebView) findViewById(R.id.jiaocheng_web);
		jiaocheng_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		jiaocheng_web.getSettings().setJavaScriptEnabled(true);
		// Links tapped inside the page are loaded into this same WebView.
		jiaocheng_web.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				jiaocheng_web.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// Without the extra, getStringExtra returns null and the concatenation appends the text
		// "null" to the base address.
		jiaocheng_web.loadUrl("http://www.quizserver.example/cbm/"+getIntent().getStringExtra("JiaochengWebUrl"));
	}
}
