/*
 * Lays out the test list like the memorize list, two rows per group, but each odd row holds a
 * WordsJiyiTestItemAdapter grid of 20 input fields bound to that group's map of entries. Because
 * the fields write into the shared map, a row that is rebuilt after scrolling gets its typed text
 * back.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dravitix.crazybrain.R;

import java.util.Map;

public class WordsJiyiTestAdapter extends BaseAdapter {
	
	/**
	 *Integer 代表组的索引<br>
	 *Map 该组20个编辑框的索引与用户输入的值
	 */
	private Map<Integer,Map<Integer,String>> listviewItemMap;
	private Activity activity;
	private int level;
	
	/**
	 * strsTotalM is kept by reference, so entries the item adapters write are seen by the test
	 * activity at submit.
	 */
	public WordsJiyiTestAdapter(Activity activity, int level,Map<Integer,Map<Integer,String>> strsTotalM) {
		this.activity = activity;
		this.level = level ;
		this.listviewItemMap = strsTotalM;
	}
	
	@Override
	public int getCount() {
		// Must agree with the groups WordsJiyiTestActivity puts in the map: level 40 gives 4 rows
		// and map keys 0 and 1.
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
				view = initListViewItemTitle(position, (position*10+1)+"~"+(position*10+20));
			}else {
				view = initListviewItemData(position);
			}
		}else {
			// Title and data rows share one view type, so a recycled view is kept only if its tag
			// equals this position.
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
		WordsJiyiTestItemAdapter wordsJiyiTestItemAdapter = new WordsJiyiTestItemAdapter
				(activity, listviewItemMap.get((position-1)/2),(position-1)/2);
		gridView1.setAdapter(wordsJiyiTestItemAdapter);
		view.setTag(position+"");
		return view;
	}
	
}
