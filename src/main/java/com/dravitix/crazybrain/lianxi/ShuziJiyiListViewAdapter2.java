/*
 * Alternates header rows, which split a range into start and end buttons, with data rows that hold
 * one grid of a single inner list shown through ShuziJiyiAdapter2. The number type picks the range
 * width (40 or 60 per pair), the row count and the grid's column count. A recycled view is reused
 * only when its position tag matches.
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

public class ShuziJiyiListViewAdapter2 extends BaseAdapter{

	private Activity activity;
	/**
	 * The list holds one inner list per header/data pair, read at index (position-1)/2.
	 */
	private List<List<String>> listviewItemsData;
	private String shuzitype;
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
		int count = 0;
		if("NoErJinZhiShuZi".equals(shuzitype)){
			// With NoErJinZhiShuZi, level 120 gives (120/40)*2 = 6 rows.
			count = (level/40)*2;
		}
	    if("ErJinZhiShuZi".equals(shuzitype)){
			// With ErJinZhiShuZi, level 120 gives (120/60)*2 = 4 rows; any other shuzitype gives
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
					        // Position 2 gives "61~120", matching 60 numbers per pair.
					        view = initListViewItemTitle(position,(position*30+1)+"~"+((position*30)+60));//初始化偶数项(标题)
				        }
			        }else{
				        view = initListviewItemData(position);//初始化奇数项(数字数据)
			        }       
		        } else {
			        // The recycled view is returned only if its tag equals this position;
			        // otherwise a new header or data view is built.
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

	public ShuziJiyiListViewAdapter2(Activity activity,int level,List<List<String>> listviewItemsData,String shuzitype) {
		super();
		this.activity = activity;
		this.level = level;
		this.listviewItemsData = listviewItemsData;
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
		// The text is split at "~" into the start and end numbers, so it must always contain "~".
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
			// 40 numbers at 8 columns fill 5 grid rows; 60 numbers at 12 columns also fill 5.
			gridView1.setNumColumns(8);//定8列
		}
		if("ErJinZhiShuZi".equals(shuzitype)){
			gridView1.setNumColumns(12);//定12列
		}
		// Row 1 reads list 0 and row 3 reads list 1.
		ShuziJiyiAdapter2 shuziJiyiAdapter = new ShuziJiyiAdapter2(activity, listviewItemsData.get((position-1)/2),shuzitype);
		gridView1.setAdapter(shuziJiyiAdapter);

		view.setTag(position+"");
		return view;
	}
	
}
