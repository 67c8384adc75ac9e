/*
 * Shows one team per list item, each item a layout with four images whose drawable names are the
 * first four entries of that team's String array. Rows are built once per position and kept in
 * mHashMap; getView returns the stored row for a known position and ignores the recycled view, so
 * a row's images are set only when it is first built.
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

/**
 * 每一队牌有四张，每一项显示一队的四张扑克牌
 */
public class HuiyiHorizontalScrollListViewAdatper extends BaseAdapter {

	private Activity activity;
	List<String[]> my13TeamCardsNameL;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private HashMap<Integer, View> mHashMap = new HashMap<Integer, View>(); 
	
	public HuiyiHorizontalScrollListViewAdatper(Activity activity) {
		this.activity = activity;
	}

	public HuiyiHorizontalScrollListViewAdatper(Activity activity,
			List<String[]> my13TeamCardsNameL) {
		this.activity = activity;
		this.my13TeamCardsNameL = my13TeamCardsNameL;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View storeView, ViewGroup container) {
		View view ;
		// Since a cached row is returned as is, changes to my13TeamCardsNameL made after a
		// position is built do not reach that row.
		if (mHashMap.containsKey(position)) {
			view = mHashMap.get(position);
		} else {
			view = View.inflate(activity,
					R.layout.lianxi_cards_viewpager, null);
			// initCards points the four shared ImageView fields at the new row, so changeCards
			// must run right after it to fill that same row.
			initCards(view);
			changeCards(my13TeamCardsNameL.get(position));
			mHashMap.put(position, view);
		}
		return view;
	}

	private void initCards(View view) {
		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		imageView3 = (ImageView) view.findViewById(R.id.imageView3);
		imageView4 = (ImageView) view.findViewById(R.id.imageView4);
	}
	
	/**
	 * The array must hold at least four names, or indexing throws; getIdentifier returns 0 for a
	 * name with no matching drawable.
	 */
	private void changeCards(String[] cardString) {
		int id1 = activity.getResources().getIdentifier(cardString[0],
				"drawable", "com.dravitix.crazybrain");
		int id2 = activity.getResources().getIdentifier(cardString[1],
				"drawable", "com.dravitix.crazybrain");
		int id3 = activity.getResources().getIdentifier(cardString[2],
				"drawable", "com.dravitix.crazybrain");
		int id4 = activity.getResources().getIdentifier(cardString[3],
				"drawable", "com.dravitix.crazybrain");
		imageView1.setImageResource(id1);
		imageView2.setImageResource(id2);
		imageView3.setImageResource(id3);
		imageView4.setImageResource(id4);
	}
	
}
