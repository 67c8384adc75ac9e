/*
 * Adapter that renders each DiscussionResult as a row with user name, time, content and a floor
 * label taken from its position. It keeps the list it was built with and appends later pages to
 * that same list, so getCount and getsize grow as pages arrive.
 */
package com.dravitix.crazybrain.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.result.DiscussionResult;

import java.util.List;

public class DiscussListAdapter extends BaseAdapter {

	private Activity activity;
	private List<DiscussionResult> discussionResultL;

	public DiscussListAdapter(Activity activity, List<DiscussionResult> discussionResultL) {
		this.activity = activity;
		// The list reference is stored, so nextPageData adds to the caller's list object.
		this.discussionResultL = discussionResultL;
	}

	@Override
	public int getCount() {
		return discussionResultL.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getsize() {

		return discussionResultL.size();
	}

	/**
	 * Adds each new item, in order, after the existing ones and then tells the list view to
	 * redraw.
	 */
	public void nextPageData(List<DiscussionResult> discussionResultS) {
		for (DiscussionResult discussionResult : discussionResultS) {
			discussionResultL.add(discussionResult);
		}

		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		// Rows are inflated once and their views cached in a Holder tag; recycled rows reuse the
		// cached views.
		if (convertView == null) {

			holder = new Holder();

			convertView = View.inflate(activity, R.layout.dicuss_item, null);// 加载整个布局

			holder.userName = (TextView) convertView.findViewById(R.id.userName);

			holder.time = (TextView) convertView.findViewById(R.id.time);

			holder.countent = (TextView) convertView.findViewById(R.id.countent);

			holder.dicuss_lader = (TextView) convertView.findViewById(R.id.dicuss_lader);

			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();

		}

		holder.userName.setText(discussionResultL.get(position).getUserName());
		holder.time.setText(discussionResultL.get(position).getTime());
		holder.countent.setText(discussionResultL.get(position).getCountent());

		// Positions 0 to 3 get fixed labels, and later positions are numbered from one, e.g.
		// position 4 shows "第5楼".
		switch (position) {
		case 0:
			holder.dicuss_lader.setText("楼主");
			break;
		case 1:
			holder.dicuss_lader.setText("沙发");
			break;

		case 2:
			holder.dicuss_lader.setText("板凳");
			break;

		case 3:
			holder.dicuss_lader.setText("地板");
			break;

		default:
			holder.dicuss_lader.setText("第" + (position + 1) + "楼");
			break;
		}
		return convertView;
	}

	private class Holder {

		/**
		 * 用户名
		 */
		TextView userName;

		/**
		 * 用户评论时间
		 */
		TextView time;

		/**
		 * 用户评论内容
		 */
		TextView countent;
		/**
		 * 楼层
		 */
		TextView dicuss_lader;

	}

}
