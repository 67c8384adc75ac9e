/*
 * Supplies one page per list item, each showing four card images whose drawable names come from
 * that item's string array. getView inflates a page for a position once, binds it through
 * initCards then changeCards, and caches it by position. Later calls for that position return the
 * same view, and convertView is ignored.
 */
package com.dravitix.crazybrain.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

import java.util.HashMap;
import java.util.List;

public class GalleyAdatper extends BaseAdapter {

	List<String[]> my13TeamCardsNameL;
	private TestActivity activity;

	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	/**
	 * Holds every inflated page keyed by position; entries are never removed, so memory grows with
	 * the number of positions visited.
	 */
	private HashMap<Integer, View> mHashMap = new HashMap<Integer, View>();

	public GalleyAdatper(List<String[]> my13TeamCardsNameL,
			TestActivity activity) {
		super();
		this.my13TeamCardsNameL = my13TeamCardsNameL;
		this.activity = activity;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (mHashMap.containsKey(position)) {
			view = mHashMap.get(position);
		} else {
			view = View.inflate(activity, R.layout.lianxi_cards_viewpager, null);
			initCards(view);
			changeCards(my13TeamCardsNameL.get(position));
			mHashMap.put(position, view);
		}

		return view;
	}

	/**
	 * Stores the four image views in fields shared with changeCards, so it must run on a view just
	 * before that view is filled.
	 */
	private void initCards(View view) {
		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		imageView3 = (ImageView) view.findViewById(R.id.imageView3);
		imageView4 = (ImageView) view.findViewById(R.id.imageView4);
	}

	/**
	 * Reads indices 0 to 3, so each array needs at least four names; getIdentifier returns 0 when
	 * a name has no matching drawable.
	 */
	private void changeCards(String[] teamCardsName) {
		int resId1 = activity.getResources().getIdentifier(
				teamCardsName[0], "drawable", "com.dravitix.crazybrain");
		int resId2 = activity.getResources().getIdentifier(
				teamCardsName[1], "drawable", "com.dravitix.crazybrain");
		int resId3 = activity.getResources().getIdentifier(
				teamCardsName[2], "drawable", "com.dravitix.crazybrain");
		int resId4 = activity.getResources().getIdentifier(
				teamCardsName[3], "drawable", "com.dravitix.crazybrain");
		imageView1.setImageResource(resId1);
		imageView2.setImageResource(resId2);
		imageView3.setImageResource(resId3);
		imageView4.setImageResource(resId4);
	}
}
