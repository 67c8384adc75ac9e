/*
 * Builds header/data rows in which every data row holds two grids, each backed by a new
 * ShuziJiyiTestAdapter. Each time a data row is built, the string lists of both adapters are
 * appended to listviewTotalData, which callers read through getListviewTotalData. A recycled view
 * is reused only when its position tag matches, so a row built again appends again.
 */
package com.dravitix.crazybrain.lianxi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dravitix.crazybrain.R;

import java.util.ArrayList;
import java.util.List;

public class ShuziJiyiListViewTestAdapter extends BaseAdapter{

	private Activity activity;
	private int level;//当前关数

	/**
	 * Entries are appended in the order getView builds data rows, two per row, and are never
	 * removed, so the list's order follows build order rather than position.
	 */
	private List<List<String>> listviewTotalData = new ArrayList<List<String>>();
	
	/**
	 * This returns the adapter's own list, so it also shows entries appended after the call.
	 */
	public List<List<String>> getListviewTotalData() {
		return listviewTotalData;
	}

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
		// Level 80 gives 4 rows, that is, two header/data pairs.
		return (level/40)*2;
	}

	@Override
	public View getView(int position, View storeView, ViewGroup parent) {
		View view = null;
        if (storeView == null) {
	        if(position%2==0){
		        // The header at position p shows p*20+1 to p*20+40 as one text, for example
		        // "41~80" at position 2.
		        view = initListViewItemTitle(position,(position*20+1)+"~"+((position*20)+40));//初始化偶数项(标题)
	        }else{
		        view = initListviewItemData(position);//初始化奇数项(数字数据)
	        }       
        } else {
	        // A matching tag returns the recycled view without rebuilding it, so no new entries
	        // are appended for that row.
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

	public ShuziJiyiListViewTestAdapter(Activity activity,int level) {
		super();
		this.activity = activity;
		this.level = level;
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
		ShuziJiyiTestAdapter gridView1Adapter = new ShuziJiyiTestAdapter(activity);
		// The first grid's list is stored before the second's, so each data row contributes a
		// consecutive pair.
		listviewTotalData.add(gridView1Adapter.getStrs());
		gridView1.setAdapter(gridView1Adapter);
		MyGridView gridView2 = (MyGridView) view.findViewById(R.id.gridview2);
		ShuziJiyiTestAdapter gridView2Adapter = new ShuziJiyiTestAdapter(activity);
		listviewTotalData.add(gridView2Adapter.getStrs());
		gridView2.setAdapter(gridView2Adapter);
		view.setTag(position+"");
		return view;
	}
	
}
