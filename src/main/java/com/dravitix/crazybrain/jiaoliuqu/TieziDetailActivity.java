/*
 * Shows one forum post and its replies in a pull-to-refresh list, loading the replies one page at
 * a time. onCreate reads the TieziInfo passed in, sends one request for the post body and another
 * for the first page of replies. Each parsed reply page builds a new TieziDetailAdapter and swaps
 * it into the list. The fields pageNum, pageTotal and tieziDetailResult are shared by the refresh
 * listeners, the reply button and onActivityResult. A reply written in HuiTieActivity comes back
 * through onActivityResult and is appended to the current adapter.
 */
package com.dravitix.crazybrain.jiaoliuqu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.TieziContentRequest;
import com.dravitix.crazybrain.request.TieziDetailRequest;
import com.dravitix.crazybrain.result.TieziDetailItem;
import com.dravitix.crazybrain.result.TieziDetailResult;
import com.dravitix.crazybrain.result.TieziInfo;
import com.dravitix.crazybrain.util.CheckNet;
import com.dravitix.crazybrain.util.MySharePreference;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class TieziDetailActivity extends BaseActivity {
	@ViewInject(id = R.id.tieziDetailLv)
	PullToRefreshListView mPullRefreshListView;
	// 回帖
	@ViewInject(id = R.id.huitie, click = "onclick")
	TextView huitie;

	private ListView actualListView;
	/**
	 * Last parsed reply page. It is null until a page response parses, and the pull-up handler and
	 * the reply button check it.
	 */
	protected TieziDetailResult tieziDetailResult;
	private TieziInfo tieziInfo;
	private FinalHttp finalHttp;
	/**
	 * Page now shown, starting at 1. Each pull moves it by at most one step.
	 */
	private int pageNum = 1;
	private int pageSize = 5;
	/**
	 * Number of reply pages, recomputed from the reply count whenever a page parses.
	 */
	private int pageTotal;
	private String tieId;
	protected TieziDetailAdapter tieziDetailAdapter;

	protected static final String TAG = "TieziDetailActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiezi_detail);
		// The list screen puts the TieziInfo under "TieziItem". tieId is cached so every page
		// request uses the same post id.
		tieziInfo = (TieziInfo) getIntent().getSerializableExtra("TieziItem");
		tieId = tieziInfo.getTieId();
		// One dialog is shared by both requests. Each onStart shows it, and each success or
		// failure dismisses it.
		final Dialog dialog = createLoadingDialog(this, "请稍等");
		finalHttp = new FinalHttp();
		if (CheckNet.checkNet(this)) {
			finalHttp.post("http://www.quizforum.example:8080/cbr/rest/tie/g",
					initEntity(new TieziContentRequest(tieziInfo.getTieId())),
					"application/json",
					new AjaxCallBack<String>() {
						@Override
						public void onStart() {
							dialog.show();
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Log.i(TAG, "TieziContent==" + t);
							dialog.dismiss();
							JSONObject tieInfoResult = JSONObject
									.parseObject(t);
							String tieContent = (String) tieInfoResult
									.get("content");
							// The adapter holds this same TieziInfo object, so the body appears in
							// the header row the next time that row is built after this response.
							tieziInfo.setContent(tieContent);

						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dialog.dismiss();
						}
					});
		} else {
			showToast(getResources().getString(R.string.no_net_toast));
		}
		// BOTH allows pull-down for the previous page and pull-up for the next one.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		actualListView = mPullRefreshListView.getRefreshableView();
		// 初始化数据
		initTieziDetail(dialog, pageNum, pageSize, tieziInfo);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								// The checks run in order on the field, so at most one page step
								// happens per pull. From page 2 the first branch has already been
								// tested, and after the decrement the page-3 branch sees 1 and
								// skips.
								if (pageNum == 1) {
									showToast("第一页");
									initTieziDetail(dialog, pageNum, pageSize,
											tieziInfo);
								}
								if (pageNum == 2) {
									// Returning to page 1 passes tieziInfo again, so the post
									// header row comes back. Deeper pages pass null and show
									// replies only.
									initTieziDetail(dialog, --pageNum,
											pageSize, tieziInfo);
									showToast("第" + pageNum + "页");
								}
								if (pageNum > 2) {
									initTieziDetail(dialog, --pageNum,
											pageSize, null);
									showToast("第" + pageNum + "页");
								}
							}
						}, 1000);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								if (tieziDetailResult != null) {
									// On the last page no request is sent, so the refresh
									// indicator has to be closed here rather than in a callback.
									if (pageNum == pageTotal) {
										showToast("最后一页");
										mPullRefreshListView.onRefreshComplete();
									}
									if (pageNum < pageTotal) {
										initTieziDetail(dialog, ++pageNum,
												pageSize, null);
										showToast("第" + pageNum + "页");
									}
								}
							}
						}, 1000);
					}
				});
	}

	public void onclick(View view) {
		// Needs a loaded page: tieziDetailResult stays null until the first detail response, and
		// until then the reply button does nothing.
		if (tieziDetailResult == null)
			return;
		Intent intent = new Intent(TieziDetailActivity.this,
				HuiTieActivity.class);
		Bundle mBundle = new Bundle();
		TieziDetailItem tieziDetailItem = new TieziDetailItem();
		tieziDetailItem.setUserId(MySharePreference
				.getUserId(TieziDetailActivity.this));
		tieziDetailItem.setUserName(MySharePreference
				.getuserName(TieziDetailActivity.this));
		tieziDetailItem.setTotalCount(tieziDetailResult.getCount());
		tieziDetailItem.setTieId(tieziInfo.getTieId());
		// The item's count field carries the post title here.
		tieziDetailItem.setCount(tieziInfo.getTieTitle());
		mBundle.putSerializable("TieziDetailItem", tieziDetailItem);
		intent.putExtra("HuiTieType", "HuiTieTypeNOYingyong");
		intent.putExtras(mBundle);
		// Request code 0 is not checked. onActivityResult acts on RESULT_OK alone.
		startActivityForResult(intent, 0);
	}

	/**
	 * The pageNum and tieziInfo parameters shadow the fields. The adapter gets the requested page
	 * number, and a null tieziInfo leaves out the header row.
	 */
	private void initTieziDetail(final Dialog dialog, int pageNum,
			int pageSize, final TieziInfo tieziInfo) {
		finalHttp.post("http://www.quizforum.example:8080/cbr/rest/tie/h",
				initEntity(new TieziDetailRequest(pageNum + "", pageSize + "",
						tieId)), "application/json",
				new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						dialog.show();
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						dialog.dismiss();
						Log.i(TAG, "TieziDetail==" + t);
						tieziDetailResult = JSON.parseObject(t,
								TieziDetailResult.class);
						if (tieziDetailResult != null) {
							// For a positive count this is ceiling division: 12 replies at 5 per
							// page gives (12+4)/5 = 3 pages.
							if (Integer.valueOf(tieziDetailResult.getCount()) > 0) {
								pageTotal = (Integer.valueOf(tieziDetailResult
										.getCount()) + pageSize - 1) / pageSize;
							} else {
								// With a count of 0 this gives (0+5)/5 = 1, so an empty thread
								// still has one page and pull-up reports the last page.
								pageTotal = (Integer.valueOf(tieziDetailResult
										.getCount()) + pageSize) / pageSize;
							}
							// A new adapter per page means the list holds only the current page's
							// replies.
							tieziDetailAdapter = new TieziDetailAdapter(
									TieziDetailActivity.this, pageNum,
									pageSize, tieziDetailResult, tieziInfo,
									tieId);
							actualListView.setAdapter(tieziDetailAdapter);
						}
						mPullRefreshListView.onRefreshComplete();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
						mPullRefreshListView.onRefreshComplete();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// This uses the count from the last loaded page plus one full page. A count of 10 at
			// size 5 gives (10+5)/5 = 3.
			pageTotal = (Integer.valueOf(tieziDetailResult.getCount()) + pageSize)
					/ pageSize;
			TieziDetailItem tieziDetailItem = (TieziDetailItem) data
					.getSerializableExtra("TieziDetailItem");
			// The header's reply counter is set to the new reply's floor value. The adapter
			// increments its own counter separately in addData.
			tieziInfo.setTieHuifu(tieziDetailItem.getLuoceng());
			final int last = tieziDetailAdapter.addData(tieziDetailItem);
			actualListView.setSelection(last);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
