/*
 * Adapter for the paged list. Each row loads an image through FinalBitmap, from a fixed address
 * prefix plus the entity's gdPicUrl, and shows a 1-based row number at half opacity. nextPageData
 * appends into the list handed to the constructor and then notifies the view, so anyone holding
 * that list sees the new entries.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.result.GdListResultEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GdListAdapter extends BaseAdapter{
	private Activity activity;
	private List<GdListResultEntity> gdListResultEntityL;
	private FinalBitmap fb;
	
	public GdListAdapter(Activity activity,List<GdListResultEntity> gdListResultEntityL) {
		this.activity=activity;
		this.gdListResultEntityL=gdListResultEntityL;
		fb=FinalBitmap.create(activity);
	}
	@Override
	public int getCount() {
		return gdListResultEntityL.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entity; callers look entities up in their
		// own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		View view=View.inflate(activity, R.layout.gd_list_item, null);
		ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		fb.display(imageView1, "http://www.memorytrainer.example/cbm/"+gdListResultEntityL.get(position).getGdPicUrl());
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		textView1.setText(String.valueOf(position+1));
		textView1.setAlpha(0.5f);
		return view;
	}
	/**
	 * Mutates the constructor's list in place rather than copying it, then calls
	 * notifyDataSetChanged so getCount and getView see the added rows.
	 */
	public void nextPageData(List<GdListResultEntity> gdListResultEntityL){
		for (GdListResultEntity gdListResultEntity : gdListResultEntityL) {
			this.gdListResultEntityL.add(gdListResultEntity);
		}
		notifyDataSetChanged();
	}
}
