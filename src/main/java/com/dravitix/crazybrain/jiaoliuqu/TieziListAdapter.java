/*
 * Renders the rows of a forum post list. Each row shows title, author, date, view and reply
 * counts, hot, featured and review-state labels, and opens TieziDetailActivity when tapped. A view
 * is reused only when its tag matches the title and position of the row being drawn, and every
 * other row is inflated anew. nextPageData appends a further page to the same backing list.
 */
package com.dravitix.crazybrain.jiaoliuqu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.result.TieziListResult;

public class TieziListAdapter extends BaseAdapter {

	private Activity activity;
	private TieziListResult tieziListResult;

	public TieziListAdapter(Activity activity, TieziListResult tieziListResult) {
		this.activity = activity;
		this.tieziListResult = tieziListResult;
	}

	@Override
	public int getCount() {
		return tieziListResult.getTieInfos().size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Every row built by inititem carries a tag, so a recycled view's getTag() has a value to
		// compare.
		if (convertView == null) {
			view = inititem(tieziListResult, position);
		} else {
			// The tag is title plus "==" plus position, for example "abc==3". A recycled view is
			// kept only if it was built for this exact row.
			if (convertView.getTag().toString()
					.equals(tieziListResult.getTieInfos().get(position)
							.getTieTitle()
							+ "==" + position)) {
				view = convertView;
			} else {
				view = inititem(tieziListResult, position);
			}
		}

		return view;
	}

	private View inititem(final TieziListResult tieziListResult, final int position) {
		View view = View.inflate(activity, R.layout.tiezi_list_item, null);

		TextView tiezaititle = (TextView) view.findViewById(R.id.tiezaititle);

		tiezaititle.setText(tieziListResult.getTieInfos().get(position)
				.getTieTitle());
		TextView tiezi_ren = (TextView) view.findViewById(R.id.tiezi_ren);

		tiezi_ren.setText(tieziListResult.getTieInfos().get(position)
				.getTieUName());
		TextView tiezi_time = (TextView) view.findViewById(R.id.tiezi_time);
		tiezi_time
				.setText(tieziListResult.getTieInfos().get(position).getTieDate());
		TextView tiezi_hot = (TextView) view.findViewById(R.id.tiezi_hot);
		// The hot field is matched by substring. "2" shows the hot label and "1" shows the
		// featured label, and both can apply.
		if (tieziListResult.getTieInfos().get(position).getTieHot() != null
				&& tieziListResult.getTieInfos().get(position).getTieHot()
						.contains("2")) {
			tiezi_hot.setVisibility(View.VISIBLE);
		}
		TextView tiezi_jinghua = (TextView) view
				.findViewById(R.id.tiezi_jinghua);
		if (tieziListResult.getTieInfos().get(position).getTieHot() != null
				&& tieziListResult.getTieInfos().get(position).getTieHot()
						.contains("1")) {
			tiezi_jinghua.setVisibility(View.VISIBLE);
		}
		final TextView zhidingView = (TextView) view
				.findViewById(R.id.tiezi_zhiding);
		TextView teizai_fangwen = (TextView) view
				.findViewById(R.id.teizai_fangwen);
		teizai_fangwen.setText(tieziListResult.getTieInfos().get(position)
				.getTieLiulan());
		TextView teizipinglun = (TextView) view.findViewById(R.id.teizipinglun);
		teizipinglun.setText(tieziListResult.getTieInfos().get(position)
				.getTieHuifu());
		TextView tiezi_state = (TextView) view.findViewById(R.id.tiezi_state);
		// Any non-null state makes the label visible. Only "0", "1" and "2" change its text, and
		// "2" also turns it red.
		if (tieziListResult.getTieInfos().get(position).getTieState() != null) {
			tiezi_state.setVisibility(View.VISIBLE);
			if (tieziListResult.getTieInfos().get(position).getTieState()
					.equals("0")) {
				tiezi_state.setText("审核中");
			}
			if (tieziListResult.getTieInfos().get(position).getTieState()
					.equals("1")) {
				tiezi_state.setText("审核通过 ");
			}
			if (tieziListResult.getTieInfos().get(position).getTieState()
					.equals("2")) {
				tiezi_state.setText("审核未通过");
				tiezi_state.setTextColor(activity.getResources().getColor(R.color.red));
			}
		}
		// This tag is what getView compares when deciding whether to reuse a view.
		view.setTag(tieziListResult.getTieInfos().get(position).getTieTitle()
				+ "==" + position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(activity,
						TieziDetailActivity.class);
				Bundle mBundle = new Bundle();
				// The detail screen reads this TieziInfo under "TieziItem".
				mBundle.putSerializable("TieziItem", tieziListResult
						.getTieInfos().get(position));
				mIntent.putExtras(mBundle);
				activity.startActivity(mIntent);
			}
		});
		return view;
	}

	/**
	 * A null page adds nothing, but the list is still told to redraw.
	 */
	public void nextPageData(TieziListResult tieziListResultNext) {
		if (tieziListResultNext != null) {
			tieziListResult.getTieInfos().addAll(
					tieziListResultNext.getTieInfos());
		}
		notifyDataSetChanged();
	}

}
