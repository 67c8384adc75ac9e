/*
 * Shows a paged list fetched from the server, five entries per request. onCreate loads page 1 into
 * a new GdListAdapter. Pulling down reloads page 1 and replaces the adapter. Pulling up requests
 * the next page and appends it through nextPageData; it falls back to a reload when no adapter
 * exists yet. Tapping a row opens GdianWebActivity with that entry's gdHtml value. Request bodies
 * are built by the overridden initEntity as UTF-8 JSON.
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

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.GdianListRequestEntity;
import com.dravitix.crazybrain.result.GdListResultEntity;
import com.dravitix.crazybrain.util.CheckNet;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;

public class GdListActivity extends BaseActivity {
	private String TAG = "GdListActivity";
	private PullToRefreshListView mPullRefreshListView;
	@ViewInject(id = R.id.myprogress)
	RelativeLayout myprogress;
	private ListView actualListView;
	private FinalHttp finalHttp;
	private List<GdListResultEntity> gdListResultEntityL;
	private GdListAdapter gdListAdapter;
	/**
	 * Page number of the last request, starting at 1. Pull-up raises it before sending, and
	 * pull-down resets it.
	 */
	private int pageNum=1;
	private int pageSize=5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gd_list);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.gdLv);
		// BOTH enables the pull-down and pull-up callbacks registered below.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		finalHttp = new FinalHttp();
		actualListView = mPullRefreshListView.getRefreshableView();
		finalHttp.post("http://www.memorytrainer.example:8080/cbr/rest/cb/gd", initEntity(new GdianListRequestEntity(pageNum+"",pageSize+"")), "application/json",new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				myprogress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				myprogress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i(TAG, t);
				myprogress.setVisibility(View.INVISIBLE);
				gdListResultEntityL = JSON.parseArray(t, GdListResultEntity.class);
				// A null or empty first page leaves gdListAdapter null, which makes the pull-up
				// handler reload from page 1 instead of appending.
				if (gdListResultEntityL!=null) {
					if (gdListResultEntityL.size()>0) {
						gdListAdapter = new GdListAdapter(GdListActivity.this, gdListResultEntityL);
						actualListView.setAdapter(gdListAdapter);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				myprogress.setVisibility(View.INVISIBLE);
			}
		});
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (CheckNet.checkNet(GdListActivity.this)) {
					Intent intent=new Intent(GdListActivity.this, GdianWebActivity.class);
					// The clicked position is shifted down by one before indexing the entity list,
					// so position 1 opens entity 0.
					intent.putExtra("JiaochengWebUrl", gdListResultEntityL.get(position-1).getGdHtml());
					startActivity(intent);
				}else{
					showToast("请先打开或检查您的网络");
				}
			}
		});
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(
					final PullToRefreshBase refreshView) {
				// The request is sent after a 1000 ms delay on a Handler created in the refresh
				// callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Resetting here makes the next pull-up ask for page 2.
						pageNum=1;
						finalHttp.post("http://www.memorytrainer.example:8080/cbr/rest/cb/gd", initEntity(new GdianListRequestEntity(String.valueOf(pageNum),String.valueOf(pageSize))), "application/json",new AjaxCallBack<String>() {

							// Unlike the first load, a refresh does not touch myprogress.
							@Override
							public void onLoading(long count, long current) {
							}

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								Log.i(TAG, t);
								List<GdListResultEntity> firstPage = JSON.parseArray(t, GdListResultEntity.class);
								if (firstPage!=null) {
									if (firstPage.size()>0) {
										// The field and the new adapter get the same list object,
										// so item clicks index exactly what is displayed.
										gdListResultEntityL = firstPage;
										gdListAdapter = new GdListAdapter(GdListActivity.this, firstPage);
										actualListView.setAdapter(gdListAdapter);
									}
								}
								// onRefreshComplete runs on success and on failure, so the pull
								// indicator is reset either way.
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

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase refreshView) {
				// 还没有列表（首页加载失败或为空）时，上拉也从第一页加载
				if (gdListAdapter==null) {
					onPullDownToRefresh(refreshView);
					return;
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The pre-increment raises pageNum before the body is built. From page 1,
						// this request asks for page 2.
						finalHttp.post("http://www.memorytrainer.example:8080/cbr/rest/cb/gd", initEntity(new GdianListRequestEntity(String.valueOf(++pageNum),String.valueOf(pageSize))), "application/json",new AjaxCallBack<String>() {

							@Override
							public void onLoading(long count, long current) {
							}

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								Log.i(TAG, t);
								List<GdListResultEntity> nextPage = JSON.parseArray(t, GdListResultEntity.class);
								if (nextPage!=null) {
									if (nextPage.size()>0) {
										// The adapter appends into the list it was built with,
										// which is the same object as gdListResultEntityL.
										// Appended rows are therefore clickable too.
										gdListAdapter.nextPageData(nextPage);
									}
								}
								mPullRefreshListView.onRefreshComplete();
							}
							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								// Restores the number taken by ++pageNum, so the next pull-up asks
								// for the same page again.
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
	 * Serialises the request object with fastjson into a UTF-8 StringEntity. If the entity cannot
	 * be created, the stack trace is printed and null is returned.
	 */
	@Override
	public StringEntity initEntity(Object object) {
		String requestParamsStr = JSON.toJSONString(object);
		StringEntity stringHttpEntity = null;
		try {
			stringHttpEntity = new StringEntity(requestParamsStr, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringHttpEntity;
	}
}
