/*
 * Alternates header rows, each showing a range as one text, with data rows that hold two grids,
 * each fed one inner list through ShuziJiyiAdapter. The row count depends only on level, and a
 * recycled view is reused only when its tag names the same position.
 */
package com.dravitix.crazybrain.lianxi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dravitix.crazybrain.R;

import java.util.List;

public class ShuziJiyiListViewAdapter extends BaseAdapter{

	private Activity activity;
	/**
	 * Data row p reads lists p-1 and p, so the list needs at least getCount entries. For example,
	 * row 1 reads lists 0 and 1, and row 3 reads lists 2 and 3.
	 */
	private List<List<String>> listviewItemsData;
	private int level;//当前关数


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getCount() {
		// Level 80 gives (80/40)*2 = 4 rows; a level below 40 gives none.
		return (level/40)*2;
	}

	@Override
	public View getView(int position, View storeView, ViewGroup parent) {
		View view = null;
		        if (storeView == null) {
			        if(position%2==0){
				        // The whole range text, such as "41~80" at position 2, goes into a single
				        // button.
				        view = initListViewItemTitle(position,(position*20+1)+"~"+((position*20)+40));//初始化偶数项(标题)
			        }else{
				        view = initListviewItemData(position);//初始化奇数项(数字数据)
			        }       
		        } else {
			        // The tag check avoids rebuilding a view already made for this position; a
			        // mismatch inflates a new one.
			        if(storeView.getTag().toString().equals(position+"")){
				        return storeView;
			        }
			        if(position%2==0){
				        //偶数项
				        view = initListViewItemTitle(position,(position*20+1)+"~"+((position*20)+40));//初始化偶数项(标题)
			        }else{
				        //奇数项
				        view = initListviewItemData(position);//初始化奇数项(数字数据)
			        }
		        }
	        return view;
		
	}

	public ShuziJiyiListViewAdapter(Activity activity,int level,List<List<String>> listviewItemsData) {
		super();
		this.activity = activity;
		this.level = level;
		this.listviewItemsData = listviewItemsData;
	}
	/**
	 * 初始化偶数项(标题)
	 */
	@SuppressLint("InflateParams")
	private View initListViewItemTitle(int position,String text) {
		View view = View.inflate(activity, R.layout.shuzi_jiyi_listview_title, null);
		Button btn = (Button) view.findViewById(R.id.btn);
		btn.setText(text);
		view.setTag(position+"");
		return view;
	}
	
	/**
	 * 初始化奇数项(数字数据)
	 */
	@SuppressLint("InflateParams")
	private View initListviewItemData(int position) {
		View view = View.inflate(activity, R.layout.shuzi_jiyi_listview_item, null);
		MyGridView gridView1 = (MyGridView) view.findViewById(R.id.gridview1);
		ShuziJiyiAdapter shuziJiyiAdapter1 = new ShuziJiyiAdapter(activity, listviewItemsData.get(position-1));
		gridView1.setAdapter(shuziJiyiAdapter1);
		MyGridView gridView2 = (MyGridView) view.findViewById(R.id.gridview2);
		// The second grid uses the list at the row's own position, which is always odd here, so
		// even-indexed lists go to the first grid and odd-indexed lists to the second.
		ShuziJiyiAdapter shuziJiyiAdapter2 = new ShuziJiyiAdapter(activity, listviewItemsData.get(position));
		gridView2.setAdapter(shuziJiyiAdapter2);
		view.setTag(position+"");
		return view;
	}
	
}
