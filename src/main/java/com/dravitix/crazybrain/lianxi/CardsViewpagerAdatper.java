/*
 * Pages through a list of card-name groups. Each page inflates one layout and sets its four image
 * views from the first four names, each looked up as a drawable resource by name.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

import java.util.List;

/**
 * 每页四张牌
 */
public class CardsViewpagerAdatper extends PagerAdapter {
	private Activity activity;
	private List<String[]> my13TeamCardsNameL;
	private static final int[] IMAGE_IDS = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4 };

	public CardsViewpagerAdatper(Activity activity, List<String[]> my13TeamCardsNameL) {
		this.activity = activity;
		this.my13TeamCardsNameL = my13TeamCardsNameL;
	}

	@Override
	public int getCount() {
		// One page per group, so an empty list gives no pages.
		return my13TeamCardsNameL.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the inflated page view as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(activity, R.layout.lianxi_cards_viewpager, null);
		// Each group must hold at least four names. A shorter array throws in the loop below.
		String[] cards = my13TeamCardsNameL.get(position);
		for (int i = 0; i < IMAGE_IDS.length; i++) {
			((ImageView) view.findViewById(IMAGE_IDS[i])).setImageResource(activity.getResources()
					.getIdentifier(cards[i], "drawable", "com.dravitix.crazybrain"));
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
