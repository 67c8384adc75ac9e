/*
 * Shows one plane's stored digits read-only in the same 40-cell decimal or 60-cell binary grid,
 * using TextViews with no watchers. initNum sizes each cell from the screen width, fills it from
 * strsdataMap and tags the row with its position so getView reuses a row only for the same cell.
 * The cell count and array size follow the shuzitype string passed to the four-argument
 * constructor; the two-argument one leaves the count at 0.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.Map;
import java.util.Random;

public class ShuziJiyiTestAdapter3 extends BaseAdapter {
	private Activity activity;
	/**
	 * One TextView per cell, filled as rows are inflated.
	 */
	private TextView[] texts;

	private int i;
	private int screenWidth;
	private int index;
	private Map<Integer, String> strsdataMap;// 无二进制数字Map
	private String shuzitype;

	public ShuziJiyiTestAdapter3(Activity activity, Map<Integer, String> strsdataMap) {
		this.activity = activity;
		this.strsdataMap = strsdataMap;
	}

	public ShuziJiyiTestAdapter3(Activity activity, Map<Integer, String> strsdataMap, int index,
			String shuzitype) {
		this.activity = activity;
		this.strsdataMap = strsdataMap;
		this.index = index;
		this.screenWidth = getScreenWidth();
		this.shuzitype = shuzitype;
		// Only these two type strings produce an array; any other leaves it null.
		if ("NoErJinZhiShuZi".equals(shuzitype)) {
			texts = new TextView[40];
		}
		if ("ErJinZhiShuZi".equals(shuzitype)) {
			texts = new TextView[60];
		}
	}

	@Override
	public int getCount() {
		int num = 0;
		// 40 or 60 cells by type, otherwise 0.
		if ("NoErJinZhiShuZi".equals(shuzitype)) {
			num = 40;
		}
		if ("ErJinZhiShuZi".equals(shuzitype)) {
			num = 60;
		}
		return num;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		if (convertView == null) {// 缓存为空，重新加载item
			view = initNum(position);
		} else {
			// A recycled row is kept only for the position in its tag; otherwise it is rebuilt.
			if (convertView.getTag().toString().equals(position + "")) {// 根据标示重用缓存
				view = convertView;
			} else {
				/**
				 * 如果tag值不一样，就重新加载item
				 */
				view = initNum(position);
			}
		}

		if ("NoErJinZhiShuZi".equals(shuzitype) && position == 39) {
			for (i = 0; i < texts.length; i++) {
			}
		}
		if ("ErJinZhiShuZi".equals(shuzitype) && position == 59) {
			for (i = 0; i < texts.length; i++) {
			}
			return view;
		}
		return view;
	}

	private View initNum(final int position) {
		final View view = View.inflate(activity, R.layout.shuzi_jiyi_test, null);
		final TextView et = (TextView) view.findViewById(R.id.et);
		et.setSelectAllOnFocus(true);
		if ("NoErJinZhiShuZi".equals(shuzitype)) {
			// Cell side is the screen width over 9, or over 13 for binary; 720 px gives 80 px or
			// 55 px.
			et.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 9, screenWidth / 9));
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		if ("ErJinZhiShuZi".equals(shuzitype)) {
			et.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 13, screenWidth / 13));
		}
		if (index == 0) {
		}
		texts[position] = et;

		if (MyApplication.getListviewOnScrollStateChanged() == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

		} else if (MyApplication.getListviewOnScrollStateChanged() == OnScrollListener.SCROLL_STATE_FLING) {

		}
		if (strsdataMap != null) {
			// Shows the map's current value, so a rebuilt row always reflects what was stored.
			et.setText(strsdataMap.get(position));
		}
		// Position string checked in getView.
		view.setTag(position + "");
		return view;
	}

	/**
	 * 获取0-9之间的随机数
	 */
	private String auto1from9() {
		Random random = new Random();
		int num = random.nextInt(10);
		return num + "";
	}

	/**
	 * 获取屏幕的宽
	 * 
	 * @return
	 */
	private int getScreenWidth() {
		// Screen width in pixels, read once when the adapter is constructed.
		DisplayMetrics metric = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

		return metric.widthPixels; // 屏幕宽度（像素）
	}
}
