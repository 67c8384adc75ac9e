/*
 * Lays out one row of a digit drill as buttons. It always reports 20 cells and labels cell n with
 * the n-th string of the row, so the list needs at least 20 entries. Each view is tagged with its
 * position, and getView reuses a recycled view only when it already shows that same position.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dravitix.crazybrain.R;

import java.util.List;

public class ShuziJiyiAdapter extends BaseAdapter {
	private Activity activity;
	List<String> strs;
	public ShuziJiyiAdapter(Activity activity, List<String> strs) {
		this.activity=activity;
		this.strs=strs;
	}
	public int getCount() {
		return  20;
	}
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	public View getView(int position, View contentView, ViewGroup parent) {
		View view;
		if (contentView==null) {
			view=initNum(position);
		}else {
			// The tag is never null for views made here because initNum always sets it; a view
			// from another position is discarded and a new one is inflated.
			if (contentView.getTag().toString().equals(String.valueOf(position))) {
				return contentView;
			}else {
				view=initNum(position);
			}
		}
		contentView=view;
		return contentView;
	}
	
	private View initNum(int position) {
		View view=View.inflate(activity, R.layout.shuzi_jiyi_button, null);
		Button btn=(Button) view.findViewById(R.id.btn);
		btn.setText(strs.get(position));
		view.setTag(String.valueOf(position));
		return view;
	}
}
