/*
 * Shows the comments for one item in a pull-to-refresh list and posts new comments; the item is
 * named by the DetailId and DetailType intent extras. Every list request goes to the same endpoint
 * with a page number and a page size of 200. onCreate and initlist load page 1 into a fresh
 * adapter, while pull-up loads the next page and appends it to the existing adapter. pageNum is
 * shared by these paths: initlist resets it to 1 and pull-up advances it. After a comment is
 * posted, the count is refreshed from a count endpoint chosen by DetailType, and the list reloads
 * from page 1.
 */
package com.dravitix.crazybrain.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.CommentsCountRequest;
import com.dravitix.crazybrain.request.DiscussListRequestEntity;
import com.dravitix.crazybrain.request.DiscussRequestEntity;
import com.dravitix.crazybrain.result.CommentsCountResult;
import com.dravitix.crazybrain.result.DiscussionResult;
import com.dravitix.crazybrain.util.MySharePreference;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 评论列表
 */
public class DiscussListActivity extends BaseActivity {

	/**
	 * Null until a first page has loaded; pull-up checks it to choose between appending and a full
	 * reload.
	 */
	protected DiscussListAdapter discussListAdapter;

	private PullToRefreshListView mPullRefreshListView;

	private ListView actualListView;

	@ViewInject(click = "onclick", id = R.id.discussion)
	ImageView discussion;
	@ViewInject(id = R.id.discussion_et)
	EditText discussion_et;
	// 评论数量
	@ViewInject(id = R.id.commentsCount)
	TextView commentsCount;

	private FinalHttp finalHttp;

	/**
	 * Number of the last page requested; pull-up pre-increments it, so after the first load the
	 * next pull asks for page 2.
	 */
	private int pageNum = 1;
	private int pageSize = 200;

	private Dialog dialog;

	private String detailId;
	/**
	 * Both come from the launching intent and are sent with every list, comment and count request.
	 */
	private String detailType;

	private String TAG = "DiscussListActivity";

	private InputMethodManager imm;

	// 发表评论点击事件
	public void onclick(View v) {

		// Text that is only whitespace counts as empty here, and the text that is sent is trimmed
		// the same way.
		if (discussion_et.getText().toString().trim().equals("")) {
			showToast("快去写您的评论吧");
		} else {

			finalHttp.post("http://www.appserver.example:8080/cbr/rest/cb/discuss",
					initEntity(new DiscussRequestEntity(MySharePreference.getUserId(DiscussListActivity.this),
							discussion_et.getText().toString().trim(), detailId, detailType)), "application/json",
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							dialog.show();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dialog.dismiss();
						}

						@Override
						public void onSuccess(String t) {

							super.onSuccess(t);
							showToast("谢谢您的评论");
							dialog.dismiss();
							discussion_et.setText("");

							// DetailType "2" selects the trainCount endpoint and "1" selects the
							// count endpoint; any other type leaves url null.
							String url = null;
							if (detailType.equals("2")) {
								url = "http://www.appserver.example:8080/cbr/rest/cb/trainCount";
							}
							if (detailType.equals("1")) {
								url = "http://www.appserver.example:8080/cbr/rest/cb/count";
							}

							// 刷新评论数量
							initCommentsCount(url, detailId);

							// 刷新评论列表
							initlist();
							// After a successful post the field is cleared and the keyboard
							// hidden; on failure the text stays so the user can try again.
							imm.hideSoftInputFromWindow(discussion_et.getWindowToken(), 0);

						}
					});

		}
	}

	/**
	 * 刷新评论数量
	 * */
	private void initCommentsCount(String url, String detailId) {

		// Posts the item id to the given count url, and the reply's count replaces the label, e.g.
		// a count of 7 gives "7 评论".
		finalHttp.post(url, initEntity(new CommentsCountRequest(detailId)), "application/json",
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						CommentsCountResult commentsCountResult = JSON.parseObject(t, CommentsCountResult.class);
						// A "{}" body or a null parse result is only logged, and the previous
						// count stays on screen.
						if (t.equals("{}") || commentsCountResult == null) {

							Log.i("WelcomeActivity", t);
						} else {

							commentsCount.setText(commentsCountResult.getCount() + " 评论");

						}

					}

				});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discusslist);

		dialog = createLoadingDialog(DiscussListActivity.this, "请稍等");
		// 评论主体ID
		detailId = getIntent().getStringExtra("DetailId");

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.jiaochengLv);

		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		actualListView = mPullRefreshListView.getRefreshableView();

		detailType = getIntent().getStringExtra("DetailType");

		finalHttp = new FinalHttp();

		finalHttp.post("http://www.appserver.example:8080/cbr/rest/cb/discussInfo", initEntity(new DiscussListRequestEntity(detailType, detailId, pageNum
				+ "", pageSize + "")), "application/json", new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i(TAG, t);
				dialog.dismiss();

				// The reply is parsed as a JSON array, and the count label here shows how many
				// comments this page returned.
				if (t != null) {
					// 评论对象

					List<DiscussionResult> discussionResultL = JSON.parseArray(t, DiscussionResult.class);

					// 评论列表
					discussListAdapter = new DiscussListAdapter(DiscussListActivity.this, discussionResultL);

					actualListView.setAdapter(discussListAdapter);

					commentsCount.setText(discussionResultL.size() + " 评论");

				}

			}
		});

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Waits one second before reloading; initlist ends the refresh indicator whether
				// the request succeeds or fails.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						initlist();
					}
				}, 1000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 还没有列表（首页加载失败）时，上拉也从第一页加载
				if (discussListAdapter == null) {
					onPullDownToRefresh(refreshView);
					return;
				}

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// ++pageNum advances before the value is sent, e.g. from 1 the request
						// asks for page "2".
						finalHttp.post("http://www.appserver.example:8080/cbr/rest/cb/discussInfo",
								initEntity(new DiscussListRequestEntity(detailType, detailId,
										String.valueOf(++pageNum), String.valueOf(pageSize))),
								"application/json", new AjaxCallBack<String>() {

									@Override
									public void onStart() {
										super.onStart();
										dialog.show();
									}

									@Override
									public void onSuccess(String t) {
										super.onSuccess(t);
										Log.i(TAG, t);
										dialog.dismiss();

										if (t != null) {
											// 评论对象
											List<DiscussionResult> discussionResultL = JSON.parseArray(t,
													DiscussionResult.class);

											// Appends to the current adapter, so the count label
											// now shows the total across all loaded pages.
											discussListAdapter.nextPageData(discussionResultL);

											commentsCount.setText(discussListAdapter.getsize() + " 评论");

										}

										mPullRefreshListView.onRefreshComplete();
									}

									@Override
									public void onFailure(Throwable t, int errorNo, String strMsg) {
										super.onFailure(t, errorNo, strMsg);
										dialog.dismiss();
										// 下次上拉重新请求这一页
										pageNum--;

										mPullRefreshListView.onRefreshComplete();
									}

								});
					}
				}, 1000);
			}
		});

	}

	/**
	 * Reloads from page 1 and replaces the adapter, which drops any pages loaded by pull-up;
	 * pull-down and a successful comment post both use it.
	 */
	private void initlist() {
		// 开始访问
		pageNum = 1;
		finalHttp.post("http://www.appserver.example:8080/cbr/rest/cb/discussInfo", initEntity(new DiscussListRequestEntity(detailType, detailId, pageNum
				+ "", pageSize + "")), "application/json", new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				dialog.show();

			}

			@Override
			public void onSuccess(String t) {

				super.onSuccess(t);
				Log.i(TAG, t);
				dialog.dismiss();

				if (t != null) {
					List<DiscussionResult> discussionResultL = JSON.parseArray(t, DiscussionResult.class);
					// 评论列表
					discussListAdapter = new DiscussListAdapter(DiscussListActivity.this, discussionResultL);

					actualListView.setAdapter(discussListAdapter);

					commentsCount.setText(discussionResultL.size() + " 评论");
				}

				// Both outcomes call onRefreshComplete so the pull indicator stops.
				mPullRefreshListView.onRefreshComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();

				mPullRefreshListView.onRefreshComplete();
			}

		});
	}

}
