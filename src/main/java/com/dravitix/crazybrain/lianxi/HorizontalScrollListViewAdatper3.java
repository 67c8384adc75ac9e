/*
 * List adapter over the card names of one OneTeamCards, one row per name, showing the drawable
 * with that name. update swaps in another deck and redraws.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

/**
 * 一副牌（52张）的水平列表填充器，每一项一张牌
 */
public class HorizontalScrollListViewAdatper3 extends BaseAdapter {
	private Activity activity;
	private OneTeamCards oneTeamCards;

	public HorizontalScrollListViewAdatper3(Activity activity, OneTeamCards oneTeamCards) {
		this.activity = activity;
		this.oneTeamCards = oneTeamCards;
	}

	@Override
	public int getCount() {
		// Reads the current deck's list on every call, so a deck passed to update takes effect on
		// the next redraw.
		return oneTeamCards.getOneTeamCardsL().size();
	}

	@Override
	public Object getItem(int position) {
		return oneTeamCards.getOneTeamCardsL().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when none is recycled. The image is set on every call, so a recycled
		// row never keeps an old card.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.one_cards, null);
		}
		ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
		imageView1.setImageResource(activity.getResources().getIdentifier(
				oneTeamCards.getOneTeamCardsL().get(position), "drawable", "com.dravitix.crazybrain"));
		return convertView;
	}

	/**
	 * 换一副牌
	 */
	public void update(OneTeamCards oneTeamCards) {
		this.oneTeamCards = oneTeamCards;
		notifyDataSetChanged();
	}
}
