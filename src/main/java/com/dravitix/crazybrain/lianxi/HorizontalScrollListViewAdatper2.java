/*
 * Adapter that always reports 52 rows and draws one drawable per row, named by the string at that
 * position. Each built view is tagged with the name's first character plus the 1-based position. A
 * recycled view is reused only when its tag matches the row, and otherwise a new one is inflated
 * and filled. update swaps in a new name list and redraws. The one-argument constructor leaves the
 * list null, so update must run before the first getView.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

import java.util.List;

/**
 * 每一个记忆 的ListView 填充器
 */
public class HorizontalScrollListViewAdatper2 extends BaseAdapter {
	private Activity activity;
	List<String> my52GeCardsNames;
	private ImageView imageView1;

	public HorizontalScrollListViewAdatper2(Activity activity,
			List<String> my52GeCardsNames) {
		this.activity = activity;
		this.my52GeCardsNames = my52GeCardsNames;
	}
	public HorizontalScrollListViewAdatper2(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Fixed at 52, so the name list must contain at least 52 entries.
	 */
	@Override
	public int getCount() {
		// 返回的视图数量,52张
		return 52;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View storeView, ViewGroup parent) {
		View mView;
		//设置tag , name+position;
		if (storeView==null) {
			//该 view尚未生成
			mView =View.inflate(activity, R.layout.one_cards, null);		    
			initCards(mView);	
			changeCards(my52GeCardsNames.get(position));
			// A name "abc" at position 4 gives the tag "a5".
			mView.setTag(my52GeCardsNames.get(position).substring(0, 1)+(position+1));
		}else {
			//该 view已生成
			if (storeView.getTag().equals(my52GeCardsNames.get(position).substring(0, 1)+(position+1))) {
				//该 view重用
				mView=storeView;
			}else{
				//生成新的view
				mView =View.inflate(activity, R.layout.one_cards, null);		    
				initCards(mView);	
				changeCards(my52GeCardsNames.get(position));
				mView.setTag(my52GeCardsNames.get(position).substring(0, 1)+(position+1));
			}
		}
		return mView;
	}
	/**
	 * 初始化card
	 * @param view
	 */
	private void initCards(View view){
		 imageView1 = (ImageView) view.findViewById(R.id.imageView1);
	}
	/**
	 * 赋值card
	 * @param data
	 */
	private void changeCards(String data){
		// getIdentifier returns 0 when no drawable has this name.
		int resId1 = activity.getResources().getIdentifier(data, "drawable", "com.dravitix.crazybrain");
		imageView1.setImageResource(resId1);
	}
	/**
	 * 更新ListView
	 * @param my52GeCardsNames
	 */
	public void update(List<String> my52GeCardsNames){
		this.my52GeCardsNames=my52GeCardsNames;
		notifyDataSetChanged();
	}
}
