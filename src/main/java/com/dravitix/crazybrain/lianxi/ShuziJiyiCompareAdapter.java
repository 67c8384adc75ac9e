/*
 * Shows a list whose even rows are range headers and whose odd rows hold two number grids, one
 * above the other. getCount derives the row count from level and shuzitype. getView picks a header
 * or a data row by the position's parity, and reuses a recycled view only when its tag names the
 * same position. For each data row, one inner list of listviewItemsData is split in half: the
 * first half feeds a plain ShuziJiyiItemAdapter, and the second half feeds a
 * ShuziJiyiItemCompareAdapter that also receives the first half.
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

public class ShuziJiyiCompareAdapter extends BaseAdapter{

	private Activity activity;
	/**
	 * Each inner list must hold 80 strings for NoErJinZhiShuZi or 120 for ErJinZhiShuZi, because a
	 * data row reads indexes i and i+40 (or i and i+60).
	 */
	private List<List<String>> listviewItemsData;
	private int level;//当前关数
	private String shuzitype;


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
			// Integer division drops any remainder: with NoErJinZhiShuZi, level 120 gives
			// (120/40)*2 = 6 rows (three header/data pairs), and level 100 gives 4.
			count = (level/40)*2;
		}
	    // This is not an else-if, but the two checks cannot both match. Any other shuzitype leaves
	    // count at 0, so the list stays empty.
	    if("ErJinZhiShuZi".equals(shuzitype)){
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
			        	// The header at position p spans p*20+1 to p*20+40, so position 0 shows 1
			        	// and 40, and position 2 shows 41 and 80.
			        	view = initListViewItemTitle(position,(position*20+1)+"~"+((position*20)+40));//初始化偶数项(标题) 
			        	}
			        	if("ErJinZhiShuZi".equals(shuzitype)){
					    // For ErJinZhiShuZi the span is 60 per pair, so position 2 gives "61~120".
					    view = initListViewItemTitle(position,(position*30+1)+"~"+((position*30)+60));//初始化偶数项(标题)
				        }
			        }else{
				        view = initListviewItemData(position);//初始化奇数项(数字数据)
			        }       
		        } else {
			        // Both init methods tag their view with its position as a String, so a
			        // recycled view is returned only when it was built for this exact position;
			        // otherwise a new view is inflated.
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

	public ShuziJiyiCompareAdapter(Activity activity,int level,List<List<String>> listviewItemsData,String shuzitype) {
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
		View view = View.inflate(activity, R.layout.shuzi_compare_item_title, null);
		Button btn = (Button) view.findViewById(R.id.btn);
		Button btn2 = (Button) view.findViewById(R.id.btn2);
		// The text is split at "~", so the start number goes to btn and the end number to btn2;
		// callers must always include "~".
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
		View view = View.inflate(activity, R.layout.shuzi_compare_item, null);
		MyGridView gridView1 = (MyGridView) view.findViewById(R.id.gridview1);
		MyGridView gridView2 = (MyGridView) view.findViewById(R.id.gridview2);
		List<String> gridView1Data = new ArrayList<String>();
		List<String> gridView2Data = new ArrayList<String>();
		if("NoErJinZhiShuZi".equals(shuzitype)){
			gridView1.setNumColumns(8);//定8列
			gridView2.setNumColumns(8);//定8列
			for(int i=0;i<40;i++){
				// Data row p reads inner list (p-1)/2: row 1 reads list 0 and row 3 reads list 1,
				// giving one list per header/data pair.
				gridView1Data.add(listviewItemsData.get((position-1)/2).get(i));
				// The second grid takes elements 40 to 79 of the same inner list.
				gridView2Data.add(listviewItemsData.get((position-1)/2).get(i+40));
			}
		}
		if("ErJinZhiShuZi".equals(shuzitype)){
			gridView1.setNumColumns(12);//定12列
			gridView2.setNumColumns(12);//定12列
			for(int i=0;i<60;i++){
				gridView1Data.add(listviewItemsData.get((position-1)/2).get(i));
				gridView2Data.add(listviewItemsData.get((position-1)/2).get(i+60));
			}
		}
		ShuziJiyiItemAdapter shuziJiyiItemAdapter = new ShuziJiyiItemAdapter(activity, gridView1Data,shuzitype);
		// The compare adapter gets both halves so that each cell of the second grid can be checked
		// against the first grid's cell at the same index.
		ShuziJiyiItemCompareAdapter shuziJiyiItemCompareAdapter = new ShuziJiyiItemCompareAdapter(activity,gridView1Data,gridView2Data,shuzitype);
		gridView1.setAdapter(shuziJiyiItemAdapter);
		gridView2.setAdapter(shuziJiyiItemCompareAdapter);
		view.setTag(position+"");
		return view;
	}
	
}
