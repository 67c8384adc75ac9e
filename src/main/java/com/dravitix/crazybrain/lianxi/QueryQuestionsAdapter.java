/*
 * Backs the question list by showing each result entity's answer title in its own row, and grows
 * the held list in place when another page arrives.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.result.QueryQuestionsResultEntity;

import java.util.List;

public class QueryQuestionsAdapter extends BaseAdapter {
	/**
	 * This is the very list the activity passed in, not a copy, so appends in nextPageData are
	 * visible to anyone else holding it.
	 */
	private List<QueryQuestionsResultEntity> queryQuestionsResultEntities;
	private Activity activity;
	
	public QueryQuestionsAdapter(Activity activity, List<QueryQuestionsResultEntity> queryQuestionsResultEntityL) {
		this.activity=activity;
		this.queryQuestionsResultEntities=queryQuestionsResultEntityL;
	}
	public int getCount() {
		return queryQuestionsResultEntities.size();
	}
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	public void nextPageData(
			List<QueryQuestionsResultEntity> queryQuestionsResultEntityL) {
		for (QueryQuestionsResultEntity queryQuestionsResultEntity : queryQuestionsResultEntityL) {
			queryQuestionsResultEntities.add(queryQuestionsResultEntity);
		}
		// notifyDataSetChanged makes the ListView query getCount again and redraw, so the appended
		// rows appear.
		this.notifyDataSetChanged();
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used.
		View view=View.inflate(activity, R.layout.query_questions_item, null);
		TextView title=(TextView) view.findViewById(R.id.title);
		title.setText(queryQuestionsResultEntities.get(position).getAnswerTitle());
		return view;
	}

}
