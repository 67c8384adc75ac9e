/*
 * Feeds a picker list that always shows the 13 cards of one suit, building each image's drawable
 * name from the suit letter and position plus one, e.g. suit "h" at position 0 gives "h1";
 * changerHuase swaps the suit letter and refreshes the list.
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

public class HuiyiChooseHorizontalScrollListViewAdatper extends BaseAdapter {

	private Activity activity;
	private String huase = "h";
	private ImageView imageView1;
	private List<String> cardsNameL = new ArrayList<>();

	public HuiyiChooseHorizontalScrollListViewAdatper(Activity activity) {
		this.activity = activity;
	
	}
	public void addOneCards(String cardsName){
		cardsNameL.add(cardsName);
		this.notifyDataSetChanged();
	}
	public void deleteOneCards(String cardsName){
		cardsNameL.remove(cardsName);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The count is fixed at 13, one row per card number, whatever cardsNameL holds.
		return 13;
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
		View view ;
		if (storeView == null) {
			view = View.inflate(activity, R.layout.lianxi_choose_cards_item, null);
			// initCards points the shared imageView1 field at the row being built, and the next
			// lines use it straight away.
			initCards(view);
			int id = activity.getResources().getIdentifier(huase + (position+1),
					"drawable", "com.dravitix.crazybrain");
			imageView1.setImageResource(id);
			view.setTag(huase+(position+1));
			
		} else {	
			// A recycled row is kept only when its tag names the same card; otherwise a fresh row
			// is inflated, so after a suit change every row is rebuilt.
			if(storeView.getTag().equals(huase+(position+1))){
				view = storeView;
			}else{
				view = View.inflate(activity, R.layout.lianxi_choose_cards_item, null);
				initCards(view);
				int id = activity.getResources().getIdentifier(huase + (position+1),
						"drawable", "com.dravitix.crazybrain");
				imageView1.setImageResource(id);
				view.setTag(huase+(position+1));
			}
		}
			
		
		return view;
	}

	private void initCards(View view) {
		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
	}
	
	/*改变花色的方法*/
	public void changerHuase(String huase){
		this.huase = huase;
		this.notifyDataSetChanged();
	}
}
