/*
 * Shows a paged discussion list loaded from a JSON endpoint and lets the user post a comment.
 * onCreate loads page 1 into a new DiscussListAdapter. Pulling down reloads page 1 through
 * initlist, and pulling up requests the next page and appends it through nextPageData. pageNum is
 * the shared page cursor: initlist resets it to 1, and a pull-up increments it before the request
 * and decrements it on failure. A successful post clears the input, refreshes the count, reloads
 * the list and hides the keyboard.
 */
package com.dravitix.crazybrain.paihangbang;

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
import com.dravitix.crazybrain.home.DiscussListAdapter;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.BaseRequestEntity;
import com.dravitix.crazybrain.result.CommentsCountResult;
import com.dravitix.crazybrain.result.DiscussionResult;
import com.dravitix.crazybrain.util.MySharePreference;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

//讨论区
public class PhbDiscussListActivity extends BaseActivity {
	private Dialog dialog;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private FinalHttp finalHttp;
	protected DiscussListAdapter discussListAdapter;
	@ViewInject(id = R.id.commentsCount)
	TextView commentsCount;
	@ViewInject(id = R.id.discussion_et)
	EditText discussion_et;
	@ViewInject(id = R.id.discussion, click = "onclick")
	ImageView discussion;
	private String TAG = "DiscussListActivity";
	/**
	 * One-based page cursor shared by the first load, pull-down and pull-up; it only changes on
	 * the main thread, in initlist and the pull-up callbacks.
	 */
	private int pageNum = 1;
	/**
	 * Sent with every list request, so each page asks for up to 100 comments.
	 */
	private int pageSize = 100;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discusslist);
		dialog = createLoadingDialog(this, "请稍等");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.jiaochengLv);
		// BOTH enables the pull-down and pull-up gestures, which reach the two OnRefreshListener2
		// callbacks registered below.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		actualListView = mPullRefreshListView.getRefreshableView();
		finalHttp = new FinalHttp();

		// This first load comes from no pull gesture, so unlike initlist it never calls
		// onRefreshComplete.
		finalHttp.post("http://quiz.example:8080/cbr/rest/rank/disInfo", initEntity(new PhbDiscussListRequest(
				String.valueOf(pageNum),
				String.valueOf(pageSize))),
				"application/json", new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						dialog.show();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						dialog.dismiss();
						if (t != null) {
							List<DiscussionResult> discussionResultL = JSON
									.parseArray(t, DiscussionResult.class);
							discussListAdapter = new DiscussListAdapter(
									PhbDiscussListActivity.this,
									discussionResultL);
							actualListView.setAdapter(discussListAdapter);

							// The label counts only the comments in this page, so a full first
							// page shows "100 评论" whatever the server total is.
							commentsCount
									.setText(discussionResultL.size() + " 评论");
						}

					}

				});

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The Handler is created on the main thread, so initlist runs there 1000
						// ms after the pull.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								initlist();
							}

						}, 1000);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 还没有列表（首页加载失败）时，上拉也从第一页加载
						if (discussListAdapter == null) {
							onPullDownToRefresh(refreshView);
							return;
						}
						// 加载下一页
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// The pre-increment moves the cursor before the request, so after
								// page 1 is shown the request carries "2".
								finalHttp.post("http://quiz.example:8080/cbr/rest/rank/disInfo", initEntity(new PhbDiscussListRequest(

										String.valueOf(++pageNum),
										String.valueOf(pageSize))),
										"application/json",
										new AjaxCallBack<String>() {
											@Override
											public void onStart() {
												super.onStart();
												dialog.show();
											}

											@Override
											public void onSuccess(String t) {
												super.onSuccess(t);
												dialog.dismiss();
												if (t != null) {
													List<DiscussionResult> discussionResultL = JSON
															.parseArray(
																	t,
																	DiscussionResult.class);
													// Appends to the existing adapter instead of
													// replacing it, so the label then shows the
													// adapter's running total.
													discussListAdapter
															.nextPageData(discussionResultL);

													commentsCount
															.setText(discussListAdapter.getsize() + " 评论");
												}
												// Called even when the body is null, so the pull-up
												// indicator always stops.
												mPullRefreshListView
														.onRefreshComplete();
											}

											@Override
											public void onFailure(Throwable t,
													int errorNo, String strMsg) {
												super.onFailure(t, errorNo,
														strMsg);
												dialog.dismiss();
												// 下次上拉重新请求这一页
												pageNum--;
												mPullRefreshListView
														.onRefreshComplete();
											}

										});

							}

						}, 1000);
					}
				});

	}

	public void onclick(View view) {
		// Whitespace-only input trims to empty, so it shows the prompt and sends nothing.
		if (discussion_et.getText().toString().trim().equals("")) {
			showToast("快去写您的评论吧");
		} else {
			// The body carries the stored user name and the trimmed comment text.
			finalHttp.post(
					"http://quiz.example:8080/cbr/rest/rank/dis",
					initEntity(new PhbDiscussRequest(MySharePreference
							.getuserName(this), discussion_et.getText()
							.toString().trim())), "application/json",
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							dialog.show();
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dialog.dismiss();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							showToast("谢谢您的评论");
							dialog.dismiss();
							discussion_et.setText("");
							// The count request and the list reload run at the same time, so
							// whichever answers last sets the label: the server count or the page
							// size.
							initCommentsCount("http://quiz.example:8080/cbr/rest/rank/count");
							initlist();
							// Flags 0 hide the keyboard unconditionally, using the input field's
							// window token.
							imm.hideSoftInputFromWindow(discussion_et.getWindowToken(), 0);
						}

					});

		}
	}

	/**
	 * Posts an empty base entity. With no onStart or onFailure override, it shows no dialog, and a
	 * failed request leaves the label unchanged.
	 */
	private void initCommentsCount(String url) {
		finalHttp.post(url, initEntity(new BaseRequestEntity()),
				"application/json", new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						CommentsCountResult commentsCountResult = JSON
								.parseObject(t, CommentsCountResult.class);
						// An empty JSON object is treated as "no count": the raw body is logged
						// and the label is left as it was.
						if (!(t.equals("{}")) && commentsCountResult != null) {
							commentsCount
									.setText(commentsCountResult.getCount() + " 评论");

						} else {
							Log.i("WelcomeActivity", t);
						}

					}
				});
	}

	/**
	 * Resetting to 1 makes a later pull-up request page 2 again, because the list is rebuilt from
	 * scratch with a new adapter.
	 */
	private void initlist() {
		pageNum = 1;
		finalHttp.post("http://quiz.example:8080/cbr/rest/rank/disInfo", initEntity(new PhbDiscussListRequest(

				String.valueOf(pageNum),
				String.valueOf(pageSize))),
				"application/json", new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						dialog.show();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						dialog.dismiss();
						if (t != null) {
							List<DiscussionResult> discussionResultL = JSON
									.parseArray(t, DiscussionResult.class);
							discussListAdapter = new DiscussListAdapter(
									PhbDiscussListActivity.this,
									discussionResultL);
							actualListView.setAdapter(discussListAdapter);

							commentsCount
									.setText(discussionResultL.size() + " 评论");
						}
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
