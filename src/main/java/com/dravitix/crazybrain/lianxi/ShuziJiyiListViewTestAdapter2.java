/*
 * Same layout as ShuziJiyiListViewAdapter2, but each data row's grid is fed from a map. The row at
 * position p passes the inner map keyed by the pair index (p-1)/2, that index and shuzitype to
 * ShuziJiyiTestAdapter2. The number type sets the range width, the row count and the column count.
 * A recycled view is reused only when its position tag matches.
 */
package com.dravitix.crazybrain.lianxi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dravitix.crazybrain.R;

import java.util.Map;

public class ShuziJiyiListViewTestAdapter2 extends BaseAdapter{

	private Activity activity;
	/**
	 * The outer key is the pair index: row 1 uses key 0 and row 3 uses key 1. A missing key makes
	 * Map.get pass null to the grid adapter.
	 */
	private Map<Integer,Map<Integer,String>> listviewItemMap;
	private int level;//当前关数
	private String shuzitype;//是否为二进制数字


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
		int count = 0;
		if("NoErJinZhiShuZi".equals(shuzitype)){
			// With NoErJinZhiShuZi, level 80 gives (80/40)*2 = 4 rows.
			count = (level/40)*2;
		}
	    if("ErJinZhiShuZi".equals(shuzitype)){
			// With ErJinZhiShuZi, level 180 gives (180/60)*2 = 6 rows; any other shuzitype gives
			// 0.
			count = (level/60)*2;
		}
		return count;
	}

	@Override
	public View getView(int position, View storeView, ViewGroup parent) {
		View view = null;
        if (storeView == null) {
	        if(position%2==0){
	        	if("NoErJinZhiShuZi".equals(shuzitype)){
			        view = initListViewItemTitle(position,(position*20+1)+"~"+((position*20)+40));//初始化偶数项(标题)  
		        }
	        	if("ErJinZhiShuZi".equals(shuzitype)){
			        // Position 4 gives "121~180": 4*30+1 = 121 and 4*30+60 = 180.
			        view = initListViewItemTitle(position,(position*30+1)+"~"+((position*30)+60));//初始化偶数项(标题)
		        }
	        }else{
		        view = initListviewItemData(position);//初始化奇数项(数字数据)
	        }       
        } else {
	        // Views are tagged with their position, so only a view built for this position is
	        // returned as is.
	        if(storeView.getTag().toString().equals(position+"")){
		        return storeView;
	        }
	        if(position%2==0){
		        //偶数项
	        	if("NoErJinZhiShuZi".equals(shuzitype)){
			        view = initListViewItemTitle(position,(position*20+1)+"~"+((position*20)+40));//初始化偶数项(标题) 
	        	}
	        	if("ErJinZhiShuZi".equals(shuzitype)){
			        view = initListViewItemTitle(position,(position*30+1)+"~"+((position*30)+60));//初始化偶数项(标题)
	        	}
	        }else{
		        //奇数项
		        view = initListviewItemData(position);//初始化奇数项(数字数据)
	        }
        }
        return view;
		
	}

	public ShuziJiyiListViewTestAdapter2(Activity activity,int level,Map<Integer,Map<Integer,String>> strsTotalM,String shuzitype) {
		super();
		this.activity = activity;
		this.level = level;
		this.listviewItemMap = strsTotalM;
		this.shuzitype = shuzitype;
	}
	/**
	 * 初始化偶数项(标题)
	 */
	@SuppressLint("InflateParams")
	private View initListViewItemTitle(int position,String text) {
		View view = View.inflate(activity, R.layout.shuzi_jiyi_listview_title, null);
		Button btn = (Button) view.findViewById(R.id.btn);
		Button btn2 = (Button) view.findViewById(R.id.btn2);
		// The start and end of the range go to separate buttons, split at "~".
		btn.setText(text.substring(0,text.indexOf("~")));
		btn2.setText(text.substring(text.indexOf("~")+1));
		view.setTag(position+"");
		return view;
	}
	
	/**
	 * 初始化奇数项(数字数据)
	 */
	@SuppressLint("InflateParams")
	private View initListviewItemData(int position) {
		View view = View.inflate(activity, R.layout.shuzi_jiyi_listview_item2, null);
		MyGridView gridView1 = (MyGridView) view.findViewById(R.id.gridview1);
		if("NoErJinZhiShuZi".equals(shuzitype)){
			// The column count is set only for the two known types; any other value leaves the
			// layout's own setting.
			gridView1.setNumColumns(8);//定8列
		}
		if("ErJinZhiShuZi".equals(shuzitype)){
			gridView1.setNumColumns(12);//定12列
		}
		// The pair index is passed alongside its map, so the grid adapter knows which pair it
		// shows.
		ShuziJiyiTestAdapter2 shuziJiyiTestAdapter = new ShuziJiyiTestAdapter2(activity,listviewItemMap.get((position-1)/2),(position-1)/2,shuzitype);
		gridView1.setAdapter(shuziJiyiTestAdapter);
		
		view.setTag(position+"");
		return view;
	}
	
}
