/*
 * Adapter that turns each TrainListResultEntity into a row: a picture loaded by FinalBitmap from
 * the host base path, a title and a subtitle, at a fixed height of 170 dp. Tapping a row when
 * online opens VideoWebActivity with a string list in the order id, HTML path, type "2", picture
 * path, title. This is the same index layout JiaochengWebActivity reads. nextPageData adds rows to
 * the end of the list given to the constructor.
 */
package com.dravitix.crazybrain.jiaocheng;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.result.TrainListResultEntity;
import com.dravitix.crazybrain.util.CheckNet;
import com.dravitix.crazybrain.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TrainListAdapter extends BaseAdapter {
	/**
	 * Assigned directly from the constructor argument, so appends here change the caller's list
	 * object too.
	 */
	private List<TrainListResultEntity> trainListResultEntityL;
	private Activity activity;
	private FinalBitmap fb;

	public TrainListAdapter(Activity activity,
			List<TrainListResultEntity> trainListResultEntityL) {
		super();
		this.activity = activity;
		this.trainListResultEntityL = trainListResultEntityL;
		fb = FinalBitmap.create(activity);
	}

	@Override
	public int getCount() {
		return trainListResultEntityL.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder h;
		// Holder pattern: a recycled view keeps its looked-up children in its tag, so findViewById
		// runs only when a row is first inflated.
		if (convertView == null) {
			h = new Holder();// 创建一个holder对象缓存数据
			convertView = View.inflate(activity, R.layout.jiaocheng_item, null);
			h.jiaocheng_item_img = (ImageView) convertView.findViewById(R.id.jiaocheng_item_img);
			h.jiaocheng_item_title = (TextView) convertView.findViewById(R.id.jiaocheng_item_title);
			h.jiaocheng_item_content = (TextView) convertView.findViewById(R.id.jiaocheng_item_content);
			convertView.setTag(h);// 设置缓存对象
		} else {// 直接调用缓存数据
			h = (Holder) convertView.getTag();
		}
		fb.display(h.jiaocheng_item_img, "http://www.host.example/cbm/"+trainListResultEntityL.get(position).getNewPicUrl());
		h.jiaocheng_item_title.setText(trainListResultEntityL.get(position).getNewTitle());
		h.jiaocheng_item_content.setText(trainListResultEntityL.get(position).getNewSubTitle());
		// Height of 170 dp converted to pixels and reapplied on every bind.
		AbsListView.LayoutParams lp = new  AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  DensityUtils.dipTopx(activity, 170));
		convertView.setLayoutParams(lp);
		// A fresh listener is set on each bind and captures this call's position, so a recycled
		// view opens the row it currently shows.
		convertView
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CheckNet.checkNet(activity)) {
					Intent intent = new Intent(activity,
							VideoWebActivity.class);
					ArrayList<String> jiaochengWebUrl = new ArrayList<String>();
					jiaochengWebUrl.add(trainListResultEntityL.get(position).getNewId());
					jiaochengWebUrl.add(trainListResultEntityL.get(position).getNewHtmlUrl());
					// Type "2" is the value JiaochengWebActivity maps to the train count endpoint
					// and comment type.
					jiaochengWebUrl.add("2");
					jiaochengWebUrl.add(trainListResultEntityL.get(position).getNewPicUrl());
					jiaochengWebUrl.add(trainListResultEntityL.get(position).getNewTitle());
					intent.putStringArrayListExtra("JiaochengWebUrl", jiaochengWebUrl);
					activity.startActivity(intent);
				} else {
					Toast.makeText(activity, "请先打开或检查您的网络", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		return convertView;
	}
	/**
	 * Appends in order and then notifies the list. An empty page adds nothing but still triggers a
	 * redraw.
	 */
	public void nextPageData(List<TrainListResultEntity> nextPage){
		for (TrainListResultEntity trainListResultEntity : nextPage) {
			trainListResultEntityL.add(trainListResultEntity);
		}
		notifyDataSetChanged();
	}
	private class Holder {
		ImageView jiaocheng_item_img;
		TextView jiaocheng_item_title;
		TextView jiaocheng_item_content;

	}
}
