/*
 * Shows one tutorial page in a WebView and handles its comment count, comment posting and sharing.
 * Everything about the item comes from the "JiaochengWebUrl" string list in the launching intent,
 * and the code reads it by index throughout. onCreate loads the page under the host base path,
 * picks a count endpoint from the type at index 2, and requests the count. The count is requested
 * again on every resume and after each comment is posted successfully.
 */
package com.dravitix.crazybrain.jiaocheng;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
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

public class JiaochengWebActivity extends BaseActivity implements Handler.Callback {

	private WebView jiaocheng_web;
	private ArrayList<String> data;//0id,1url,2type,3pictureurl,4title

	@ViewInject(id = R.id.discussion_et)
	EditText discussion_et;

	@ViewInject(id = R.id.commentsCount, click = "onclick")
	TextView commentsCount;

	@ViewInject(id = R.id.discussion, click = "onclick")
	ImageView discussion;

	@ViewInject(id = R.id.share_logo, click = "onclick")
	ImageView share_logo;

	private FinalHttp finalHttp;
	/**
	 * Count endpoint chosen in onCreate from data index 2; it stays "" when the type is neither
	 * "1" nor "2".
	 */
	private String url = "";

	private InputMethodManager imm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaocheng_web);
		finalHttp = new FinalHttp();
		// One dialog is captured by the WebViewClient below, so it is shown on every page start
		// and dismissed on every page finish, including links followed inside the page.
		final Dialog dialog = createLoadingDialog(this, "请稍等");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		// 获取跳转页面传递的数据
		data = getIntent().getStringArrayListExtra("JiaochengWebUrl");
		jiaocheng_web = (WebView) findViewById(R.id.jiaocheng_web);
		jiaocheng_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置启用JavaScript执行。默认的是false。
		jiaocheng_web.getSettings().setJavaScriptEnabled(true);
		jiaocheng_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing the URL to another app.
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
		// Only the page load depends on the network check; the count request below is sent either
		// way.
		if (CheckNet.checkNet(this)) {

			jiaocheng_web.loadUrl("http://www.host.example/cbm/" + data.get(1));

		}
		
		if("2".equals(data.get(2))){
			url = "http://www.host.example:8080/cbr/rest/cb/trainCount";
		}
		if("1".equals(data.get(2))){
			url = "http://www.host.example:8080/cbr/rest/cb/count";
		}
		// url must be assigned above before this call, because the request goes to whatever url
		// holds.
		initCommentsCount(url);
	}

	@Override
	public void onResume() {
	
		super.onResume();
		// Refreshes the count whenever the screen comes back to the foreground, for example after
		// returning from DiscussListActivity.
		initCommentsCount(url);
	}
	/**
	 * Posts the item id (index 0) as JSON and parses the reply into CommentsCountResult; a reply
	 * of exactly "{}" or a null parse is only logged, otherwise the label shows the count, e.g. 12
	 * becomes "12 评论".
	 */
	private void initCommentsCount(String url) {
		
		finalHttp.post(url,
				initEntity(new CommentsCountRequest(data.get(0))),
				"application/json", new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						CommentsCountResult commentsCountResult =JSON.parseObject(t, CommentsCountResult.class);
						if(t.equals("{}")||commentsCountResult==null){
							Log.i("WelcomeActivity", t);
						}else{
							commentsCount.setText(commentsCountResult.getCount()+" 评论");
						}
					}

				});
		
	
	}
	/**
	 * Bound through the ViewInject click attribute on commentsCount, discussion and share_logo.
	 */
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.commentsCount:
			Intent intent = new Intent(this, DiscussListActivity.class);
			intent.putExtra("DetailType", data.get(2));
			intent.putExtra("DetailId", data.get(0));
			startActivity(intent);
			break;
		case R.id.discussion:
			// Copies the type only when it is "1" or "2"; any other value is sent as "".
			String type="";
			if("2".equals(data.get(2))){
				 type="2";
			}
			if("1".equals(data.get(2))){
				 type="1";
			}
			// Checks the trimmed text. Empty input is rejected, and so is anything longer than
			// 1000 chars, so 1001 chars is refused.
			if (discussion_et.getText().toString().trim().equals("")) {
				showToast("快去写您的评论吧");
			} else if(discussion_et.getText().toString().trim().length() > 1000){
				showToast("评论不能超过一千字");
			} else {
			// The body carries the stored user id, the trimmed text, the item id and the type;
			// only success is handled.
			finalHttp.post("http://www.host.example:8080/cbr/rest/cb/discuss",
						initEntity(new DiscussRequestEntity(MySharePreference
								.getUserId(this), discussion_et.getText()
								.toString().trim(), data.get(0), type)),
								"application/json", new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								showToast("谢谢您的评论");
								// On success, clears the input, re-reads the count so the new
								// comment is included, and hides the keyboard.
								discussion_et.setText("");
								initCommentsCount(url);
								imm.hideSoftInputFromWindow(discussion_et.getWindowToken(), 0);  
							}
			
		});
			}
			break;
		case R.id.share_logo:
			// Title from index 4; the image and page URLs are the host base plus indexes 3 and 1.
			ShareUtil.showShare(2, 3,this,this, true, null,data.get(4), "http://www.host.example/cbm/" + data.get(3),"http://www.host.example/cbm/" + data.get(1));
			break;
		default:
			break;
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false tells the Handler the message was not consumed here.
		return false;
	}
}
