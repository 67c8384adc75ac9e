/*
 * Feeds the picker list with exactly the card names it is given, each name also serving as the
 * drawable name of its image. update and changerHuase both replace the held list with the caller's
 * list object and refresh, so later edits the caller makes to that list appear on the next redraw.
 */
package com.dravitix.crazybrain.lianxi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击记忆扑克时可供选择的扑克牌列表适配器，直接按传入的扑克牌名称列表显示扑克牌
 */
public class HuiyiChooseHorizontalScrollListViewAdatper2 extends BaseAdapter {

	private Activity activity;
	private List<String> cardsNameL = new ArrayList<>();

	public HuiyiChooseHorizontalScrollListViewAdatper2(Activity activity,List<String> cardsNameL) {
		this.activity = activity;
		this.cardsNameL = cardsNameL;
	}
	public void addOneCards(String cardsName){
		cardsNameL.add(cardsName);
		this.notifyDataSetChanged();
	}
	public void deleteOneCards(String cardsName){
		cardsNameL.remove(cardsName);
		this.notifyDataSetChanged();
	}
	
	public void update(List<String> cardsNameL){
		this.cardsNameL = cardsNameL;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return cardsNameL.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View storeView, ViewGroup container) {
		Holder holder = null;
		View view ;
		// The ImageView lookup happens once per inflated row and is kept in the Holder tag, while
		// the image is set on every call because a recycled row may have shown another card.
		if (storeView == null) {
			holder = new Holder();
			view = View.inflate(activity, R.layout.lianxi_choose_cards_item, null);
			holder.imageView1 = (ImageView) view.findViewById(R.id.imageView1);
			view.setTag(holder);
		} else {	
			holder = (Holder) storeView.getTag();
			view = storeView;
		}
		/*设置图片信息*/
		int id = activity.getResources().getIdentifier(cardsNameL.get(position),
						"drawable", "com.dravitix.crazybrain");
		holder.imageView1.setImageResource(id);
			
		
		return view;
	}

	/*改变花色的方法*/
	public void changerHuase( List<String> cardsNames){
		cardsNameL = cardsNames;
		this.notifyDataSetChanged();
	}
	
	private class Holder{
		ImageView imageView1;
	}
}
