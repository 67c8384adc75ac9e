/*
 * Shows a horizontal row of cards, one per name in a list, each drawn as the drawable resource
 * whose name equals that string. The adapter keeps the list it is given, so getCardsNameL returns
 * the same list it renders, and the single-card methods change that list in place. updatePre and
 * updateNext replace the whole list, with null becoming a new empty list. Every change ends with
 * notifyDataSetChanged so the attached view redraws.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

import java.util.ArrayList;
import java.util.List;

public class HuiyiHorizontalScrollListViewAdatper2 extends BaseAdapter {
	private Activity activity;
	private List<String> cardsNameL;

	//构造函数
	public HuiyiHorizontalScrollListViewAdatper2(Activity activity,
			List<String> cardsNameL) {
		this.activity = activity;
		this.cardsNameL = cardsNameL;
	}
	
	public List<String> getCardsNameL() {
		return cardsNameL;
	}
	
	public void updatePre(List<String> pre){
		if(pre == null){
			cardsNameL = new ArrayList<String>();
		}else{
			cardsNameL = pre;
		}
		this.notifyDataSetChanged();
	}
	
	public void updateNext(List<String> next){
		if(next == null){
			cardsNameL = new ArrayList<String>();
		}else{
			cardsNameL = next;
		}
		this.notifyDataSetChanged();
	}
	
	public void addOneCards(String cardsName){
		cardsNameL.add(cardsName);
		this.notifyDataSetChanged();
	}
	
	public void addOneCardsIndex(String cardsName, int index){
		// index must be between 0 and the current size, or the list throws
		// IndexOutOfBoundsException; later cards shift one place right.
		cardsNameL.add(index, cardsName);
		this.notifyDataSetChanged();
	}
	
	public void deleteOneCards(String cardsName){
		// Removes only the first entry equal to cardsName; if there is no such entry, the list
		// stays the same but the view is still refreshed.
		cardsNameL.remove(cardsName);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One row per card; an empty list shows none.
		return cardsNameL.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the card name at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			// A new row is inflated only when no recycled view is offered; the holder kept in the
			// tag saves repeating findViewById on reuse.
			convertView = View.inflate(activity, R.layout.one_cards, null);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		changeCards(cardsNameL.get(position), holder.imageView1);
		return convertView;
	}
	
	private class Holder{
		ImageView imageView1;
	}
	
	private void changeCards(String data, ImageView imageView1){
		// The lookup happens at draw time, so a name with no matching drawable gives id 0.
		int id1 = activity.getResources().getIdentifier(data, "drawable", "com.dravitix.crazybrain");
		imageView1.setImageResource(id1);
	}

}
