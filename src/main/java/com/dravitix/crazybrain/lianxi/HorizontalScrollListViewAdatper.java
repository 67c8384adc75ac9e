/*
 * Adapter in which each item is a four-element String array of drawable names, drawn as four
 * images in one inflated layout. Each position's view is built once and then served from mHashMap,
 * regardless of convertView. initCards points the shared imageView fields at the new view, then
 * changeCards resolves each name in the com.dravitix.crazybrain package and sets the images. That
 * order is required because changeCards writes through those fields.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

import java.util.HashMap;
import java.util.List;

public class HorizontalScrollListViewAdatper extends BaseAdapter {
	private Activity activity;
	List<String[]> my13TeamCardsNameL;
	/**
	 * Keeps one view per position for the adapter's lifetime. It is never cleared, so changing the
	 * list later does not redraw positions already built.
	 */
	private HashMap<Integer, View> mHashMap =new HashMap<Integer, View>();
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;

	public HorizontalScrollListViewAdatper(Activity activity,
			List<String[]> my13TeamCardsName) {
		this.activity = activity;
		my13TeamCardsNameL = my13TeamCardsName;
	}

	@Override
	public int getCount() {
		// 返回的视图数量
		return my13TeamCardsNameL.size();
	}

	@Override
	public Object getItem(int position) {
		return my13TeamCardsNameL.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView;
		//先判断该position是否有视图生成
		if (mHashMap.containsKey(position)) {
			// 已产生过视图
			mView =mHashMap.get(position);
		}else {
			//首次生成视图
		    mView =View.inflate(activity, R.layout.lianxi_cards_viewpager, null);		    
		    // Must come before changeCards; otherwise the images would be set on the previously
		    // built view.
		    initCards(mView);	
		    changeCards(my13TeamCardsNameL.get(position));
			//将该视图加进hashMap里
			mHashMap.put(position, mView);
		}
		return mView;
	}
	/**
	 * 初始化cards
	 * @param view
	 */
	private void initCards(View view){
		 imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		 imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		 imageView3 = (ImageView) view.findViewById(R.id.imageView3);
		 imageView4 = (ImageView) view.findViewById(R.id.imageView4);
	}
	/**
	 * 赋值cards
	 * @param data
	 */
	private void changeCards(String[] data){
		// Every array must hold at least four names. getIdentifier returns 0 for a name with no
		// matching drawable.
		int resId1 = activity.getResources().getIdentifier(data[0], "drawable", "com.dravitix.crazybrain");
		int resId2 = activity.getResources().getIdentifier(data[1], "drawable", "com.dravitix.crazybrain");
		int resId3 = activity.getResources().getIdentifier(data[2], "drawable", "com.dravitix.crazybrain");
		int resId4 = activity.getResources().getIdentifier(data[3], "drawable", "com.dravitix.crazybrain");
		
		imageView1.setImageResource(resId1);
		imageView2.setImageResource(resId2);
		imageView3.setImageResource(resId3);
		imageView4.setImageResource(resId4);
	}
}
