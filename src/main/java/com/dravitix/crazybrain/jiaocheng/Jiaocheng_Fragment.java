/*
 * Shows the training list in a pull-to-refresh ListView backed by TrainListAdapter, fetched page
 * by page from a POST endpoint with a page number and a page size of 20. The first page is kept in
 * MyApplication, so a later view built while that cache exists skips the request. A pull-down
 * waits one second, reloads page 1 and replaces the adapter. A pull-up waits one second,
 * increments pageNum, requests that page and appends it through nextPageData. On failure, a
 * pull-up rolls pageNum back. Every request shares one loading dialog.
 */
package com.dravitix.crazybrain.jiaocheng;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.request.TrainListRequestEntity;
import com.dravitix.crazybrain.result.TrainListResultEntity;
import com.dravitix.crazybrain.util.CheckNet;
import com.dravitix.crazybrain.view.SafeProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;

public class Jiaocheng_Fragment extends Fragment{
	private FinalHttp finalHttp;
	protected List<TrainListResultEntity> trainListResultEntityL;
	/**
	 * 1-based number of the last page requested; pull-down resets it, pull-up increments it.
	 */
	private int pageNum = 1;
	private int pageSize = 20;
	/**
	 * Stays null until a first list is available; onPullUpToRefresh relies on this to choose
	 * between loading page 1 and appending.
	 */
	protected TrainListAdapter trainListAdapter;
	protected String TAG = "Jiaocheng_Fragment";
	/**
	 * Shared by all requests: shown in each onStart and dismissed on both success and failure.
	 */
	private Dialog dialog;

	// 下拉刷新的控件
	private PullToRefreshListView mPullRefreshListView;
	// 真实的小部件
	private ListView actualListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finalHttp = new FinalHttp();
		// Built here rather than in onCreateView. createLoadingDialog needs getActivity(), which
		// is set once the fragment is attached.
		dialog = createLoadingDialog(getActivity(), "请稍等");

	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name so analytics sees matching
		// start/end events.
		MobclickAgent.onPageStart("Home_Fragment2"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Home_Fragment2");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jiaocheng, container, false);
		TextView noNet = (TextView) view.findViewById(R.id.noNet);
		// The no-network hint appears only when the device is offline and there is no cached list
		// to show. INVISIBLE keeps its layout space.
		if (!CheckNet.checkNet(getActivity())&&MyApplication.getTrainListResultEntityL() == null) {
			noNet.setVisibility(View.VISIBLE);
		}else{
			noNet.setVisibility(View.INVISIBLE);
		}
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.jiaochengLv);
		// BOTH enables pull-down and pull-up, which drive the two listener methods set below.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
        actualListView = mPullRefreshListView.getRefreshableView();
        
        // With no cached list, the first page must be fetched, and only when online; otherwise the
        // cached list is shown at once.
        if(MyApplication.getTrainListResultEntityL()==null){
        	if (CheckNet.checkNet(getActivity())) {
    		finalHttp.post("http://www.host.example:8080/cbr/rest/cb/train",initEntity(new TrainListRequestEntity(String.valueOf(pageNum),
										String.valueOf(pageSize))),  
    				   "application/json",new AjaxCallBack<String>() {
        						@Override
        						public void onStart() {
        							super.onStart();
        							dialog.show();
        						}

        						@Override
        						public void onSuccess(String t) {
        							super.onSuccess(t);
        							dialog.dismiss();
        							Log.i(TAG, t);
        							// If the reply does not parse to a list, no adapter is set;
        							// the list stays empty and a later pull-up falls back to
        							// loading page 1.
        							if (t != null) {
        								trainListResultEntityL = JSON.parseArray(t,
        										TrainListResultEntity.class);
        								if (trainListResultEntityL != null) {
        								// Caching here lets later views of the fragment show the
        								// list without a new request.
        								MyApplication.setTrainListResultEntityL(trainListResultEntityL);
        								trainListAdapter = new TrainListAdapter(
        											getActivity(),trainListResultEntityL);
        								actualListView.setAdapter(trainListAdapter);	

        							}}
        							
        						}

        						@Override
        						public void onFailure(Throwable t, int errorNo,
        								String strMsg) {
        							super.onFailure(t, errorNo, strMsg);
        							dialog.dismiss();
        						}
        					});}else {
        						// Offline with no cache: only a toast, so trainListAdapter remains
        						// null.
        						Toast.makeText(getActivity(), "请先打开或检查您的网络", Toast.LENGTH_SHORT).show();
        					}
        }else{
        	trainListResultEntityL = MyApplication.getTrainListResultEntityL();
			trainListAdapter = new TrainListAdapter(
							getActivity(), trainListResultEntityL);
			actualListView.setAdapter(trainListAdapter);	
        }

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
        		// The Handler is created on the main thread, so the delayed request starts there
        		// after 1000 ms.
        		new Handler().postDelayed(new Runnable() {      
                    @Override      
                    public void run() {    
                		// Resetting to 1 makes the next pull-up ask for page 2.
                		pageNum = 1;
                		finalHttp.post("http://www.host.example:8080/cbr/rest/cb/train",initEntity(new TrainListRequestEntity(String.valueOf(pageNum),
								String.valueOf(pageSize))),  
								   "application/json",new AjaxCallBack<String>() {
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
                					List<TrainListResultEntity> trainListResultEntityL = JSON.parseArray(t,
                						TrainListResultEntity.class);
                					// A null or empty reply keeps the current adapter and rows
                					// unchanged.
                					if (trainListResultEntityL != null&&trainListResultEntityL.size()>0) {
                						trainListAdapter = new TrainListAdapter(
                								getActivity(), trainListResultEntityL);
                				    actualListView.setAdapter(trainListAdapter);
                					}
                					
                					// onRefreshComplete runs on both success and failure, so the
                					// refresh header always closes.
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
                }, 1000);
			}

			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 还没有列表（首页加载失败）时，上拉也从第一页加载
				if (trainListAdapter == null) {
					onPullDownToRefresh(refreshView);
					return;
				}
				
				 new Handler().postDelayed(new Runnable() {      
	                    @Override      
	                    public void run() {    
	                    	finalHttp.post(
											"http://www.host.example:8080/cbr/rest/cb/train",initEntity(new TrainListRequestEntity(String.valueOf(++pageNum),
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
													Log.i(TAG, t);
													dialog.dismiss();
													List<TrainListResultEntity> nextPage = JSON
															.parseArray(t,
																	TrainListResultEntity.class);
													if (nextPage != null&&nextPage.size()>0) {
														// Appends to the existing adapter, so rows already
														// loaded and the scroll position stay in place.
														trainListAdapter.nextPageData(nextPage);
													}
													mPullRefreshListView.onRefreshComplete();
												}

												@Override
												public void onFailure(Throwable t,
														int errorNo, String strMsg) {
													super.onFailure(t, errorNo,
															strMsg);
													dialog.dismiss();
													// the failed page is asked for again on the next pull
													pageNum--;
													mPullRefreshListView.onRefreshComplete();
												}
											});
	                    }      
	                }, 1000);
			}
		});
	
		return view;
	}
	/**
	 * Serializes obj to JSON with fastjson and wraps it as a UTF-8 StringEntity. If construction
	 * throws, it prints the trace and returns null. The content type is passed separately to each
	 * post call.
	 */
	public StringEntity initEntity(Object obj) {
		StringEntity requestParams = null;
		String paramString = JSON.toJSONString(obj);
		try {
			requestParams = new StringEntity(paramString, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestParams;
	}
	/**
	 * Inflates the loading layout, sets the tip text and starts the loading animation on its
	 * image. It wraps them in a SafeProgressDialog that the back key cannot cancel. getActivity()
	 * must be non-null here, because the screen metrics come from the host activity.
	 */
	public Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView loadingImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);
		// 加载动画
		Animation loadingAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		loadingImage.startAnimation(loadingAnimation);
		SafeProgressDialog loadingDialog = new SafeProgressDialog(context,
				R.style.loading_dialog);
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// Square content one fifth of the screen width on each side, e.g. 1080 px wide gives
		// 216×216.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				metrics.widthPixels / 5, // 宽度
				metrics.widthPixels / 5));
		return loadingDialog;
	}
}
