/*
 * Feeds a home-screen list whose first row is an auto-scrolling banner and whose remaining rows
 * are news entries. getView picks the banner or an item layout by position, reusing recycled views
 * through holder tags. Binding the banner rebuilds its pager data from the banner list and
 * restarts a Timer that advances the pager on the UI thread. curIndex is shared by the page-change
 * listener, which resets it, and the timer, which reads and increments it. Item rows open a web
 * activity when tapped.
 */
package com.dravitix.crazybrain.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.jiaocheng.JiaochengWebActivity;
import com.dravitix.crazybrain.result.BookResultEntity;
import com.dravitix.crazybrain.result.NewsListResultEntity;
import com.dravitix.crazybrain.util.CheckNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeListViewAdapter extends BaseAdapter {

	private String TAG = "HomeListViewAdapter";
	private MainActivity mainActivity;
	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private Timer timer;
	/**
	 * Delay and period of the banner timer in milliseconds: the first advance comes 5 s after
	 * start, then one every 5 s.
	 */
	private long mScrollTime = 5000;
	/**
	 * Page the timer shows next; set by onPageSelected and post-incremented by getCurIndex.
	 */
	protected int curIndex;
	private JSONArray mJsonArray;
	List<NewsListResultEntity> newsListResultEntityL;
	
	private FinalBitmap fb;
	private int size = 10;
	
	//广告栏数据
	private List<Object> guanggaolan;
	
	public HomeListViewAdapter(MainActivity mainActivity,List<NewsListResultEntity> newsListResultEntityL,List<Object> guanggaolan) {
		this.mainActivity = mainActivity;
		this.newsListResultEntityL = newsListResultEntityL;
		fb = FinalBitmap.create(mainActivity); 
		this.guanggaolan=guanggaolan;
	}

	/**
	 * One extra row for the banner, so an empty news list still yields a count of 1.
	 */
	@Override
	public int getCount() {
		//第一行为广告栏
		return newsListResultEntityL.size()+1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int index, View contentView, ViewGroup arg2) {
		Holder holder = null;
		HolderTop holdertop = null;
		// Both layouts share the recycler, so a recycled view may carry the other holder type; the
		// tag is checked and a fresh view inflated when it does not match.
		if (index == 0) {
			if (contentView == null) {
				holdertop = new HolderTop();
				contentView = View.inflate(mainActivity, R.layout.home_guanggaolan, null);
				holdertop.view = contentView;
				contentView.setTag(holdertop);
			} else {
				Object object = contentView.getTag();
				if (object instanceof HolderTop) {
					holdertop = (HolderTop) contentView.getTag();
				} else {
					holdertop = new HolderTop();
					contentView = View.inflate(mainActivity, R.layout.home_guanggaolan, null);
					holdertop.view = contentView;
					contentView.setTag(holdertop);
				}
			}
			// Rebinding row 0 rebuilds the banner and restarts its timer each time.
			setupViews(holdertop.view);
		}else {
			if (contentView == null) {
				holder = new Holder();
				contentView = View.inflate(mainActivity, R.layout.home_list_item2, null);
				holder.view = contentView;
				contentView.setTag(holder);
			} else {
				Object object = contentView.getTag();
				if (object instanceof Holder) {
					holder = (Holder) contentView.getTag();
				} else {
					holder = new Holder();
					contentView = View.inflate(mainActivity, R.layout.home_list_item2, null);
					holder.view = contentView;
					contentView.setTag(holder);
				}
			}
			// List positions are shifted by the banner row: position 1 shows entity 0.
			findView(index-1, holder.view);
			initItemClickListener(holder.view,index);
		}
		return contentView;
	}
	
	/**
	 * The click handler reads the list at click time, so it sees whatever list the adapter holds
	 * then, not the one present at binding.
	 */
	private void initItemClickListener(View layout,final int index) {
		View goto_home_item = layout.findViewById(R.id.goto_home_item);
		goto_home_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (CheckNet.checkNet(mainActivity)) {
					// The receiver reads the extra by position, so the five strings keep this
					// order: id, page URL, the constant "1", picture URL, title.
					Intent intent = new Intent(mainActivity,JiaochengWebActivity.class);
					ArrayList<String> jiaochengWebUrl = new ArrayList<String>();
					jiaochengWebUrl.add(newsListResultEntityL.get(index-1).getNewId());
					jiaochengWebUrl.add(newsListResultEntityL.get(index-1).getNewHtmlUrl());
					jiaochengWebUrl.add("1");
					jiaochengWebUrl.add(newsListResultEntityL.get(index-1).getNewPicUrl());
					jiaochengWebUrl.add(newsListResultEntityL.get(index-1).getNewTitle());
					intent.putStringArrayListExtra("JiaochengWebUrl", jiaochengWebUrl);
					mainActivity.startActivity(intent);
				}else {
					// Without a connection no activity starts; only a short toast is shown.
					Toast.makeText(mainActivity, "请您打开或检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		 });
	
	}

	private void findView(final int index, View layout){
		TextView item_title = (TextView)layout.findViewById(R.id.item_title);
		item_title.setText(newsListResultEntityL.get(index).getNewTitle());//title
		
		TextView item_time = (TextView)layout.findViewById(R.id.item_time);
		item_time.setText(newsListResultEntityL.get(index).getNewTime());//time
		
		ImageView item_img = (ImageView)layout.findViewById(R.id.item_img);
		// The stored picture path is relative and is appended to a fixed base address before
		// FinalBitmap loads it.
		fb.display(item_img, "http://www.newsapp.example/cbm/"+newsListResultEntityL.get(index).getNewPicUrl());//src
	
	}

	private class Holder {
		View view;
	}

	private class HolderTop{
		View view;
	}
	
	/**
	 * Adds i to size and redraws the list; getCount does not depend on size.
	 */
	public void updateData(int i){
		size += i;
		notifyDataSetChanged();
	}
	public void updateData(List<NewsListResultEntity> newsListResultEntityL){
		this.newsListResultEntityL=newsListResultEntityL;
		notifyDataSetChanged();
	}
	/**
	 * Appends into the list object held by reference, so a list passed in through the constructor
	 * or updateData grows as well.
	 */
	public void nextPageData(List<NewsListResultEntity> newsListResultEntityL){
		for (NewsListResultEntity newsListResultEntity : newsListResultEntityL) {
			this.newsListResultEntityL.add(newsListResultEntity);
		}
		notifyDataSetChanged();
	}
	/**
	 * Builds one JSON object per banner entry with resurl, entity and name keys; an entry of
	 * neither known type still adds an empty object, keeping pages aligned with guanggaolan. Since
	 * i stays below size, i%size equals i.
	 */
	private void setupViews(View contentView) {
		mJsonArray = new JSONArray();
		JSONObject object;
		for (int i = 0; i < guanggaolan.size(); i++) {
			object = new JSONObject();
			try {
				if (guanggaolan.get(i%guanggaolan.size()) instanceof NewsListResultEntity) {
					NewsListResultEntity item =  (NewsListResultEntity) guanggaolan.get(i%guanggaolan.size());
					object.put("resurl", "http://www.newsapp.example/cbm/"+item.getNewPicUrl());
			 		object.put("entity", item);
					object.put("name", item.getNewTitle());
				}
				if (guanggaolan.get(i%guanggaolan.size()) instanceof BookResultEntity) {
					BookResultEntity item =  (BookResultEntity) guanggaolan.get(i%guanggaolan.size());
					object.put("resurl", "http://www.newsapp.example/cbm/"+item.getItemPicUrl());
			 		object.put("entity", item);
					object.put("name", item.getItemTime());
				}
			
				mJsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		mViewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Any page change, a manual swipe or a tick, moves the auto-scroll counter to the
				// page after the one shown.
				curIndex = arg0 + 1;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		mViewPagerAdapter = new ViewPagerAdapter(mainActivity, mJsonArray);
		mViewPager.setAdapter(mViewPagerAdapter);

		// Stopping first keeps exactly one timer alive; without it every rebind of row 0 would add
		// another timer advancing the pager.
		stopTimer();
		startTimer();
	}
	/**
	 * Returns the value before incrementing: with curIndex 2 it returns 2 and leaves 3.
	 */
	public int getCurIndex() {
		return curIndex++;
	}
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void startTimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer thread is not the UI thread, so the pager change is posted to the
				// activity's UI thread.
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The empty check avoids a division by zero; the modulo wraps the counter,
						// so with 3 banners a counter of 3 shows page 0.
						if (guanggaolan.size()!=0) {
							mViewPager.setCurrentItem(getCurIndex()%guanggaolan.size());
						}
					}
				});
			}
		}, mScrollTime, mScrollTime);
	}
	/**
	 * Serializes any object to JSON with fastjson and wraps it as a UTF-8 string entity; if
	 * construction throws, the trace is printed and null is returned.
	 */
	public StringEntity initEntity(Object object) {
		String s = JSON.toJSONString(object);
		StringEntity stringHttpEntity = null;
		try {
			stringHttpEntity = new StringEntity(s, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringHttpEntity;
	}
}
