/*
 * Supplies the eight answer pictures for one step of a choice screen. Each picture is loaded as
 * the drawable named iq2_, then the step padded to two digits, an underscore and a number from
 * autoIntList. The picture whose name equals the choosed string gets a pressed background to mark
 * the current pick.
 */
package com.dravitix.crazybrain.game.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

import java.util.List;

public class MenShaChooseAdapter extends BaseAdapter {
	private int step;
	private List<Integer> autoIntList;
	private Activity activity;
	private String choosed;

	public MenShaChooseAdapter(Activity activity, int step, List<Integer> autoIntList, String choose) {
		this.activity = activity;
		this.step = step;
		this.autoIntList = autoIntList;
		this.choosed = choose;
	}

	public List<Integer> GetAutoIntList() {
		return autoIntList;
	}

	@Override
	public int getCount() {
		// Fixed at 8, so autoIntList needs at least 8 entries, or get() throws
		// IndexOutOfBoundsException.
		return 8;
	}

	@Override
	public Object getItem(int position) {
		// Returns a drawable name instead of an object; for example, step 3 with entry 12 gives
		// "iq2_03_12", the same form setBackgroundFromName compares with choosed.
		return "iq2_" + (step > 9 ? step + "" : "0" + step) + "_" + autoIntList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(activity, R.layout.mensha_choose_item, null);
		ImageView mensha_choose_item = (ImageView) view.findViewById(R.id.mensha_choose_item);
		setBackgroundFromName(mensha_choose_item, autoIntList.get(position));
		return view;
	}

	/**
	 * 根据序号从drawable资源获取图片并设置给ImageView，选中的项加上选中背景
	 * 
	 * @param imageview 要设置的图片
	 * @param name 资源序号
	 */
	private void setBackgroundFromName(ImageView imageview, int name) {
		String paddedStep = step > 9 ? step + "" : "0" + step;
		// getIdentifier returns 0 when no drawable of that name exists in the package.
		int imageId = activity.getResources().getIdentifier("iq2_" + paddedStep + "_" + name, "drawable", "com.dravitix.crazybrain");
		imageview.setImageResource(imageId);
		// A null choosed means nothing is selected yet, so no picture gets the pressed background.
		if (choosed != null) {
			if (choosed.equals("iq2_" + paddedStep + "_" + name)) {
				imageview.setBackgroundResource(R.drawable.mensha_choose_background_press);
			}
		}
	}

	/**
	 * 获取屏幕的宽度
	 * 
	 * @return
	 */
	private int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}
}
