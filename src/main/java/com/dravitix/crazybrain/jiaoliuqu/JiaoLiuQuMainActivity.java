/*
 * Shows a paged list from the server in a pull-to-refresh list, with a small menu panel for
 * creating an item or opening the user's own list. initTieziList fetches a page and replaces the
 * adapter. initTieziListNext fetches the following page and appends it through that same adapter,
 * so it depends on a first page having loaded. Both share the pageNum counter: pull-down and
 * onResume reset it to 1, pull-up increments it, and a failed next-page request decrements it
 * again.
 */
package com.dravitix.crazybrain.jiaoliuqu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.TieziListRequest;
import com.dravitix.crazybrain.result.TieziListResult;
import com.dravitix.crazybrain.util.CheckNet;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class JiaoLiuQuMainActivity extends BaseActivity{

	@ViewInject(id=R.id.tieziLv)
	PullToRefreshListView mPullRefreshListView; 
	/**
	 * The ListView inside mPullRefreshListView, taken in onCreate; adapters are set on it, not on
	 * the wrapper.
	 */
	private ListView actualListView;
	
	@ViewInject(id=R.id.jiaoliuqu_more_dialog)
	View jiaoliuqu_more_dialog;
	@ViewInject(click="onclick",id=R.id.jiaoliuqu_main_more)
	ImageView jiaoliuqu_main_more;
	@ViewInject(click="onclick",id=R.id.create_tiezi)
	LinearLayout create_tiezi;
	@ViewInject(click="onclick",id=R.id.my_tiezi)
	LinearLayout my_tiezi;
	
	private FinalHttp finalHttp;
	
	/**
	 * Set by each first-page load; a non-null value also means tieziListAdapter was built from it,
	 * which the pull-up guard relies on.
	 */
	protected TieziListResult tieziListResult;
	
	private TieziListAdapter tieziListAdapter;
	
	private int pageNum = 1;
	private int pageSize = 5;
	
	private String TAG = "JiaoLiuQuMainActivity";
	
	/**
	 * True while the more panel is showing; only the more button changes it.
	 */
	private boolean dialogFlag = false;
	
	private void initTieziList(int pageNum,int pageSize){
		// A new loading dialog for each request, shown when the request starts and dismissed on
		// both success and failure.
		final Dialog dialog = createLoadingDialog(this, "请稍等...");
		finalHttp.post("http://www.quizapp.example:8080/cbr/rest/tie/c", initEntity(new TieziListRequest(String.valueOf(pageNum),String.valueOf(pageSize))), 
				"application/json", new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						dialog.show();
						super.onStart();
					}
					
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						dialog.dismiss();
						Log.i(TAG, t);
						// A parsed body replaces the whole list: a fresh adapter is built from
						// this page alone, dropping earlier pages.
						tieziListResult = JSON.parseObject(t, TieziListResult.class);
						
						if(tieziListResult!=null){
							tieziListAdapter = new TieziListAdapter(JiaoLiuQuMainActivity.this,tieziListResult);
							actualListView.setAdapter(tieziListAdapter);
						}
						
						// Called on success and failure alike, so the pull indicator stops even
						// when the body parses to null.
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
	
	private void initTieziListNext(int pageNum,int pageSize){
		final Dialog dialog = createLoadingDialog(this, "请稍等...");
		finalHttp.post("http://www.quizapp.example:8080/cbr/rest/tie/c", initEntity(new TieziListRequest(String.valueOf(pageNum),String.valueOf(pageSize))), 
				"application/json", new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						dialog.show();
						super.onStart();
					}
					
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						dialog.dismiss();
						Log.i(TAG, t);
						TieziListResult tieziListResultNext = JSON.parseObject(t, TieziListResult.class);
						
						// append the next page to the current list
						if(tieziListResultNext!=null){
							// tieziListAdapter exists here because this method is only reached
							// through the pull-up guard, which requires a loaded first page.
							tieziListAdapter.nextPageData(tieziListResultNext);
						}
						
						mPullRefreshListView.onRefreshComplete();
					}
					
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
						// the failed page is asked for again on the next pull
						JiaoLiuQuMainActivity.this.pageNum--;
						mPullRefreshListView.onRefreshComplete();
					}
				});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mPullRefreshListView.setBackgroundResource(R.color.white);
		// Runs on every return to the foreground, including first start after onCreate, so the
		// list reloads from page 1 each time; without network it shows a toast and keeps the
		// current list.
		if(CheckNet.checkNet(this)){
			pageNum = 1;
			initTieziList(pageNum,pageSize);
		}else{
			showToast(getResources().getString(R.string.no_net_toast));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_jiaoliuqu_main);
		
		finalHttp = new FinalHttp();
		
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		actualListView = mPullRefreshListView.getRefreshableView();
		
		// Both handlers post their request to run one second after the pull.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// Do work to refresh the list here.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						pageNum = 1;
						initTieziList(pageNum,pageSize);
					}
				}, 1000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// Do work to refresh the list here.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// Paging waits for a loaded first page; pageNum is incremented before the
						// call, so the request carries the new page number.
						if(tieziListResult!=null){
							initTieziListNext(++pageNum,pageSize);
						}
					}
					
				}, 1000);
			}
		});
	}
	
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.jiaoliuqu_main_more:
			// Showing the panel switches the list background to R.color.bantouming; hiding it
			// restores white.
			if(!dialogFlag){
				dialogFlag = true;
				jiaoliuqu_more_dialog.setVisibility(View.VISIBLE);
				mPullRefreshListView.setBackgroundResource(R.color.bantouming);
			}else{
				dialogFlag = false;
				jiaoliuqu_more_dialog.setVisibility(View.INVISIBLE);
				mPullRefreshListView.setBackgroundResource(R.color.white);
			}
			break;
		case R.id.create_tiezi:
			startActivity(new Intent(this,CreateTieziActivity.class));
			jiaoliuqu_more_dialog.setVisibility(View.INVISIBLE);
			break;
		case R.id.my_tiezi:
			// onResume reloads from page 1 when this screen returns.
			pageNum = 1;
			startActivity(new Intent(this,MyTieListActivity.class));
			jiaoliuqu_more_dialog.setVisibility(View.INVISIBLE);
			mPullRefreshListView.setBackgroundResource(R.color.white);
			break;
		default:
			break;
		}
	}
	
}
