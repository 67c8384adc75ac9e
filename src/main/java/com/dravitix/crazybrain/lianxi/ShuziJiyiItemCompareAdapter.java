/*
 * Displays the second grid's values and marks with an error background every non-empty cell that
 * differs from gridView1Data at the same index. The cell count is fixed by shuzitype (40 or 60).
 * Cells are square buttons of screenWidth/11, and a recycled cell is reused only when its position
 * tag matches.
 */
package com.dravitix.crazybrain.lianxi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dravitix.crazybrain.R;

import java.util.List;

public class ShuziJiyiItemCompareAdapter extends BaseAdapter{

	private Activity activity;
	private List<String> strs;
	private int screenWidth;
	private String shuzitype;
	private List<String> gridView1Data;
	
	/**
	 * The second argument is the comparison target and the third is what is displayed; swapping
	 * them would mark cells against the wrong list.
	 */
	public ShuziJiyiItemCompareAdapter(Activity activity,List<String> gridView1Data,List<String> strs,String shuzitype){
		this.activity = activity;
		this.strs = strs;
		this.shuzitype = shuzitype;
		this.screenWidth = getScreenWidth();
		this.gridView1Data = gridView1Data;
	}
	@Override
	public int getCount() {
		int count = 0;
		if("NoErJinZhiShuZi".equals(shuzitype)){
		   count = 40;
		}
		if("ErJinZhiShuZi".equals(shuzitype)){
		   count = 60;
		}
		return count;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		View view = null;
        if (contentView == null) {
	        // gridView1Data must be at least as long as getCount, because each position reads its
	        // comparison target from it.
	        view = initNum(position,gridView1Data.get(position));
        } else {
	        if(contentView.getTag().toString().equals(position+"")){
		        return contentView;
	        }
	        
	        view = initNum(position,gridView1Data.get(position));
        }
		contentView = view;
		return contentView;
	}

	@SuppressLint("InflateParams") 
	private View initNum(int position,String target){
		View view = View.inflate(activity, R.layout.shuzi_compare_item_btn, null);
		Button btn = (Button) view.findViewById(R.id.btn);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth/11, screenWidth/11);
		btn.setLayoutParams(param);
		btn.setText(strs.get(position));
		// An empty string is never marked, so only cells that hold a value are checked.
		if(!strs.get(position).equals("")){
			 // For example, a target of "7" and a displayed "1" set the error background, while
			 // equal strings keep the default.
			 if(!target.equals(strs.get(position))){
				 btn.setBackgroundResource(R.drawable.shuzi_compare_error);
			 }
		}
		view.setTag(position+"");
		return view;
	}
	
	private int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度（像素
	}

	
}
