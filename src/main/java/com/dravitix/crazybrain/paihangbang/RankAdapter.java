/*
 * Binds a list of RankResult rows to phb_item views, reusing inflated rows through a Holder stored
 * in the view's tag. The first three positions show a medal drawable and no text. Every other
 * position shows its rank text on a transparent background, followed by the user name and score.
 */
package com.dravitix.crazybrain.paihangbang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.result.RankResult;

import java.util.List;

public class RankAdapter extends BaseAdapter {

	private Activity activity;
	private List<RankResult> rankResultList;

	
	public RankAdapter(Activity activity,	List<RankResult> rankResultList) {
		this.activity = activity;
		this.rankResultList = rankResultList;

	}

	@Override
	public int getCount() {
		return rankResultList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the RankResult at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means no row is free for reuse, so one is inflated and its three
		// TextViews are looked up once.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.phb_item, null);
			holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
			holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.tv_Score = (TextView) convertView.findViewById(R.id.tv_score);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 前三名显示奖牌图标，其余显示名次
		switch (position) {
		case 0:
			// Each branch sets both text and background because a recycled row may still hold
			// another position's medal or rank number.
			holder.tv_index.setText(""); 
			holder.tv_index.setBackgroundResource(R.drawable.phb_one);
			break;
		case 1:
			holder.tv_index.setText("");
			holder.tv_index.setBackgroundResource(R.drawable.phb_two);
			break;
		case 2:
			holder.tv_index.setText("");	
			holder.tv_index.setBackgroundResource(R.drawable.phb_three);
			break;

		default:
			holder.tv_index.setText(rankResultList.get(position).getRank());		
			holder.tv_index.setBackgroundResource(android.R.color.transparent);
			break;
		}	
		holder.tv_userName.setText(rankResultList.get(position).getUserName());
		holder.tv_Score.setText(rankResultList.get(position).getScore());

		return convertView;
	}
	/**
	 * Caches the row's TextViews so that rebinding a recycled row skips findViewById.
	 */
	private class Holder {
		TextView tv_index;
		TextView tv_userName;
		TextView tv_Score;
	}

}
