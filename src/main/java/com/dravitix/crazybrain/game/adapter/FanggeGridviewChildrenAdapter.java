/*
 * Supplies a grid with exactly nine cells, each a freshly inflated fangge layout painted with the
 * app's green color; the position serves only as the item and the id.
 */
package com.dravitix.crazybrain.game.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dravitix.crazybrain.R;

public class  FanggeGridviewChildrenAdapter extends BaseAdapter {
	private Activity act;

	public FanggeGridviewChildrenAdapter(Activity act) {
		this.act = act;

	}

	@Override
	public int getCount() {
		return 9;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is ignored, so every call inflates a new view and any recycled view is
			// dropped.
			View view = View.inflate(this.act, R.layout.fangge, null);
			LinearLayout fangge = (LinearLayout)view.findViewById(R.id.fangge);
			fangge.setBackgroundColor(act.getResources().getColor(R.color.green));
		
		return view;
	}

}
