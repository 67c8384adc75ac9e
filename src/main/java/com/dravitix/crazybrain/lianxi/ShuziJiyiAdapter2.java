/*
 * Lays out one row of digit buttons whose cell count and button size depend on the digit type.
 * There are 40 cells for "NoErJinZhiShuZi", 60 for "ErJinZhiShuZi" and 0 for any other value.
 * Buttons are square, with sides that are a fraction of the screen width measured once in the
 * constructor. As in ShuziJiyiAdapter, views are tagged with their position and reused only for
 * that same position.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dravitix.crazybrain.R;

import java.util.List;

public class ShuziJiyiAdapter2 extends BaseAdapter {
	private Activity activity;
	private List<String> strs;
	private String shuzitype;
	private int screenWidth;
	
	
	public ShuziJiyiAdapter2(Activity activity, List<String> strs,String shuzitype) {
		this.activity=activity;
		this.strs=strs;
		this.shuzitype=shuzitype;
		// The width is read once here through the activity's window manager and is not updated
		// later.
		screenWidth=getScreenWidth();
	}
	public int getCount() {
		int count=0;
		if ("NoErJinZhiShuZi".equals(shuzitype)) {
			count= 40;
		}
		if ("ErJinZhiShuZi".equals(shuzitype)) {
			count= 60;
		}
		// When neither type matches, count stays 0 and the row shows no buttons.
		return count;
	}
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	public View getView(int position, View contentView, ViewGroup parent) {
		View view;
		if (contentView==null) {
			view=initNum(position);
		}else {
			if (contentView.getTag().toString().equals(String.valueOf(position))) {
				return contentView;
			}else {
				view=initNum(position);
			}
		}
		contentView=view;
		return contentView;
	}
	
	private View initNum(int position) {
		View view=View.inflate(activity, R.layout.shuzi_jiyi_button, null);
		Button btn=(Button) view.findViewById(R.id.btn);
		if ("NoErJinZhiShuZi".equals(shuzitype)) {
			// Nine buttons per screen width: a 1080-pixel-wide screen gives 120-pixel squares.
			btn.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/9, screenWidth/9));
		}
		if ("ErJinZhiShuZi".equals(shuzitype)) {
			// Thirteen per width: 1080/13 truncates to 83-pixel squares.
			btn.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/13, screenWidth/13));
		}
		// strs must hold at least getCount() entries, 40 or 60, or this lookup fails.
		btn.setText(strs.get(position));
		view.setTag(String.valueOf(position));
		return view;
	}
	private int getScreenWidth() {  
	    DisplayMetrics metric = new DisplayMetrics();  
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metric);  
	    // widthPixels is the width in the display's current orientation.
	    return metric.widthPixels;
	}
}
