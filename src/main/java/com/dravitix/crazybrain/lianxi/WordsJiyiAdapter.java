/*
 * Lays out the memorize list in rows that alternate between a group header and that group's words,
 * two rows per group. An even row shows the range of word numbers its group covers; an odd row
 * holds a four-column grid filled by WordJiyiItemAdapter with the group's 20 words.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.List;

public class WordsJiyiAdapter extends BaseAdapter {
	
	private List<List<String>> listviewItemsData;
	private Activity activity;
	private int level;
	
	/**
	 * Passed on to WordJiyiItemAdapter; only the four-argument constructor sets it to anything but
	 * true.
	 */
	private boolean showTarget = true;

	public WordsJiyiAdapter(Activity activity, int level,List<List<String>> listviewItemsData) {
		this.activity = activity;
		this.level = level ;
		this.listviewItemsData = listviewItemsData;
	}
	public WordsJiyiAdapter(boolean showTarget, Activity activity, int level,List<List<String>> listviewItemsData) {
		this.activity = activity;
		this.level = level ;
		this.showTarget = showTarget;
		this.listviewItemsData = listviewItemsData;
	}
	
	@Override
	public int getCount() {
		// Two rows per group, so level 60 gives 6 rows and any level below 20 gives none.
		return (level/20)*2;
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
	public View getView(int position, View contentView, ViewGroup arg2) {
		View view = null;
		if (contentView == null) {
			if (position%2 == 0) {
				// Even row 2g heads group g with the text (20g+1)~(20g+20); row 2 yields "21~40".
				view = initListViewItemTitle(position, (position*10+1)+"~"+(position*10+20));
			}else {
				view = initListviewItemData(position);
			}
		}else {
			// Title and data rows use different layouts, so a recycled view is kept only when its
			// tag names this very row.
			if (contentView.getTag().toString().equals(position+"")) {
				view = contentView;
				return view;
			}else {
				if (position%2 == 0) {
					view = initListViewItemTitle(position, (position*10+1)+"~"+(position*10+20));
				}else{
					view = initListviewItemData(position);
				}
			}
		}
		return view;
	}
	
	/**
	 * 组 标签
	 * @param position
	 * @param text
	 * @return
	 */
	private View initListViewItemTitle(int position, String text){
		View view = View.inflate(activity, R.layout.shuzi_jiyi_listview_title, null);
		Button btn = (Button) view.findViewById(R.id.btn);
		Button btn2 = (Button) view.findViewById(R.id.btn2);
		
		btn.setText(text.substring(0,text.indexOf("~")));
		btn2.setText(text.substring(text.indexOf("~")+1));
		
		view.setTag(position+"");
		return view;
	}
	
	/**
	 * 组 数据
	 * @param position
	 * @return
	 */
	private View initListviewItemData(int position){
		View view = View.inflate(activity, R.layout.shuzi_jiyi_listview_item2, null);
		MyGridView gridView1 = (MyGridView) view.findViewById(R.id.gridview1);
		gridView1.setNumColumns(4);
		WordJiyiItemAdapter wordJiyiItemAdapter = new WordJiyiItemAdapter
				(showTarget, activity, listviewItemsData.get((position-1)/2), MyApplication.getListviewItemsData().get((position-1)/2));
		gridView1.setAdapter(wordJiyiItemAdapter);
		view.setTag(position+"");
		return view;
	}
	
}
