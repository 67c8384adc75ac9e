/*
 * Shows a fixed-size grid of square number buttons taken from strs: 40 cells for NoErJinZhiShuZi
 * and 60 for ErJinZhiShuZi. A recycled cell is reused only when its position tag matches. Cell
 * size comes from the screen width, which is read once in the constructor.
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

public class ShuziJiyiItemAdapter extends BaseAdapter{

	private Activity activity;
	private List<String> strs;
	private int screenWidth;
	private String shuzitype;
	
	public ShuziJiyiItemAdapter(Activity activity,List<String> strs,String shuzitype){
		this.activity = activity;
		this.strs = strs;
		this.shuzitype = shuzitype;
		// The screen width is stored only here, so later changes to the display width do not
		// affect the cell size of this adapter.
		this.screenWidth = getScreenWidth();
	}
	@Override
	public int getCount() {
		int count = 0;
		// strs must hold at least count entries, since initNum reads strs.get(position) for every
		// position below count. Any other shuzitype gives 0 cells.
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
	        view = initNum(position);
        } else {
	        // A recycled cell is returned unchanged only when its tag, set in initNum, equals this
	        // position; otherwise a fresh cell is inflated.
	        if(contentView.getTag().toString().equals(position+"")){
		        return contentView;
	        }
	        
	        view = initNum(position);
        }
		contentView = view;
		return contentView;
	}

	@SuppressLint("InflateParams") 
	private View initNum(int position){
		View view = View.inflate(activity, R.layout.shuzi_compare_item_btn, null);
		Button btn = (Button) view.findViewById(R.id.btn);
		// Each button is screenWidth/11 pixels square; on a 1080-pixel-wide screen, integer
		// division gives 98.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth/11, screenWidth/11);
		btn.setLayoutParams(param);
		btn.setText(strs.get(position));
		view.setTag(position+"");
		return view;
	}
	
	private int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度（像素
	}

	
}
