/*
 * Shows a paged list of questions fetched as a JSON array, where pull-down reloads the first page
 * and pull-up appends the next one. onCreate posts the first-page request straight away. On
 * success it builds a QueryQuestionsAdapter and an item-click listener that opens
 * QuestionAnswerWebActivity with the tapped entry's answer content. pageNum and
 * queryQuestionsAdapter are shared by the first load and both refresh callbacks. Pull-down resets
 * pageNum to 1 and replaces the adapter. Pull-up increments pageNum and appends through
 * nextPageData, so it needs an adapter left by an earlier successful load.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.QueryQuestionsRequestEntity;
import com.dravitix.crazybrain.result.QueryQuestionsResultEntity;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class QueryQuestionsActivity extends BaseActivity {
	protected final String TAG = "QueryQuestionsActivity";
	@ViewInject(id=R.id.questionLv)
    PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	@ViewInject(id=R.id.myprogress)
	RelativeLayout myprogress;
	@ViewInject(click="onclick",id=R.id.askQuestion)
	TextView askQuestion;
	protected QueryQuestionsAdapter queryQuestionsAdapter;
	/**
	 * Holds the 1-based page last requested and is sent as a string, so the first request asks for
	 * page "1".
	 */
	private int pageNum=1;
	private int pageSize=10;
	private FinalHttp finalHttp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_questions);
		// BOTH turns on pull-down and pull-up, so both callbacks of the OnRefreshListener2 below
		// can fire.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		finalHttp =new FinalHttp();
		// The adapter and click listener go on this inner ListView, whose pull-to-refresh header
		// shifts click positions by one.
		actualListView=mPullRefreshListView.getRefreshableView();
		// initEntity gets the page and size as strings, "1" and "10" on this first load, and the
		// result is posted as an application/json body.
		finalHttp.post("http://www.quizserver.example:8080/cbr/rest/cb/ans", initEntity(new QueryQuestionsRequestEntity(String.valueOf(pageNum), String.valueOf(pageSize))), "application/json", new AjaxCallBack<String>(){
			
			// The progress overlay stays visible while the request starts and loads, and is hidden
			// again in both onSuccess and onFailure.
			public void onStart() {
				super.onStart();
				myprogress.setVisibility(View.VISIBLE);
			}
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				myprogress.setVisibility(View.VISIBLE);
			}
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i(TAG, t);
				
				myprogress.setVisibility(View.INVISIBLE);
				
				// When the parse gives null, no adapter is set and queryQuestionsAdapter stays
				// null, which onPullUpToRefresh checks to fall back to a first-page load.
				final List<QueryQuestionsResultEntity> queryQuestionsResultEntities=JSON.parseArray(t, QueryQuestionsResultEntity.class);
				if (queryQuestionsResultEntities!=null) {
					queryQuestionsAdapter=new QueryQuestionsAdapter(QueryQuestionsActivity.this,queryQuestionsResultEntities);
					actualListView.setAdapter(queryQuestionsAdapter);
					actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// position counts the pull-to-refresh header row
							Intent intent=new Intent(QueryQuestionsActivity.this,QuestionAnswerWebActivity.class);
							// The first data row arrives as position 1 and maps to index 0; the
							// captured list is the same object the adapter appends to in
							// nextPageData, so pulled-up rows resolve here too.
							startActivity(intent.putExtra("JiaochengWebUrl", queryQuestionsResultEntities.get(position-1).getAnswerContent()));
						}
					});
				}
			}
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				myprogress.setVisibility(View.INVISIBLE);
			}
		});
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The request is sent one second after the pull gesture, not at once.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// Resetting to page 1 here means a later pull-up continues from page 2.
						pageNum =1;
						finalHttp.post("http://www.quizserver.example:8080/cbr/rest/cb/ans", initEntity(new QueryQuestionsRequestEntity(String.valueOf(pageNum), String.valueOf(pageSize))), "application/json", new AjaxCallBack<String>(){
							// Overriding onLoading with an empty body keeps the progress overlay
							// hidden, leaving the pull-to-refresh indicator as the only feedback.
							public void onLoading(long count, long current) {
							}
							public void onSuccess(String t) {
								super.onSuccess(t);
								Log.i(TAG, t);
								final List<QueryQuestionsResultEntity> queryQuestionsResultEntities=JSON.parseArray(t, QueryQuestionsResultEntity.class);
								if (queryQuestionsResultEntities!=null) {
									// A fresh adapter replaces the old one, so any pages appended
									// by pull-up are dropped from the list.
									queryQuestionsAdapter=new QueryQuestionsAdapter(QueryQuestionsActivity.this,queryQuestionsResultEntities);
									actualListView.setAdapter(queryQuestionsAdapter);
									actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
										public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
											Intent intent=new Intent(QueryQuestionsActivity.this,QuestionAnswerWebActivity.class);
											startActivity(intent.putExtra("JiaochengWebUrl", queryQuestionsResultEntities.get(position-1).getAnswerContent()));
										}
									});
								}
								// onRefreshComplete runs on both success and failure to end the
								// refresh indicator, which would otherwise keep spinning.
								mPullRefreshListView.onRefreshComplete();
							}
							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								mPullRefreshListView.onRefreshComplete();
							}
						});
					}
				}, 1000);
			}
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 还没有列表（首页加载失败）时，上拉也从第一页加载
				if (queryQuestionsAdapter==null) {
					onPullDownToRefresh(refreshView);
					return;
				}
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// The pre-increment updates pageNum before the request is built, so after
						// page 1 this asks for page 2 and pageNum keeps the new value.
						finalHttp.post("http://www.quizserver.example:8080/cbr/rest/cb/ans", initEntity(new QueryQuestionsRequestEntity(String.valueOf(++pageNum), String.valueOf(pageSize))), "application/json", new AjaxCallBack<String>(){
							public void onLoading(long count, long current) {
							}
							public void onSuccess(String t) {
								super.onSuccess(t);
								Log.i(TAG, t);
								if (t!=null) {
									final List<QueryQuestionsResultEntity> queryQuestionsResultEntities=JSON.parseArray(t, QueryQuestionsResultEntity.class);
									if (queryQuestionsResultEntities!=null) {
										queryQuestionsAdapter.nextPageData(queryQuestionsResultEntities);
									}
								}
								mPullRefreshListView.onRefreshComplete();
							}
							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								// Undoing the increment lets the next pull-up retry the same page:
								// page 2 fails, pageNum returns to 1, and the next pull-up asks
								// for 2 again.
								pageNum--;
								mPullRefreshListView.onRefreshComplete();
							}
						});
					}
				}, 1000);
			}
		});
	}
	public void onclick(View v) {
		startActivity(new Intent(QueryQuestionsActivity.this, AskquestionActivity.class));
	}
}
