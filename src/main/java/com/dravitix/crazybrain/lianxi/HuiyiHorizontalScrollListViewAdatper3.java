/*
 * Shows card slots held in a map whose keys are the decimal strings "0", "1", …, with an empty
 * string marking an empty slot, drawn as card_default. updateNext with null fills 52 empty slots,
 * while updatePre with null leaves an empty map, for which getCount still reports 52 rows of
 * default images. insertUpdate and deleteOneCards copy the values into a list in key order, edit
 * the list and write it back shifted by one key, so the number of slots stays the same. Every loop
 * reads keys 0 to size-1, so the map's keys must stay contiguous.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuiyiHorizontalScrollListViewAdatper3 extends BaseAdapter {
	private Activity activity;
	private Map<String, String> cardsNameM;

	//构造函数
	public HuiyiHorizontalScrollListViewAdatper3(Activity activity,
			Map<String, String> cardsNameM) {
		this.activity = activity;
		this.cardsNameM = cardsNameM;
	}
	
	/**
	 * Counts the slots whose value is not the empty string. It relies on every key from "0" to
	 * size-1 being present with a non-null value.
	 */
	public int getNoNullSize(){
		int count = 0;
		if(cardsNameM != null){
			for(int i = 0; i < cardsNameM.size(); i++){
				if(!cardsNameM.get(i + "").equals("")){
					count++;
				}
			}
			return count;
		}else{
			return count;
		}
	}
	
	public Map<String, String> getCardsNameM() {
		return cardsNameM;
	}
	
	public void updatePre(Map<String, String> pre){
		if(pre == null){
			cardsNameM = new HashMap<String, String>();
		}else{
			cardsNameM = pre;
		}
		this.notifyDataSetChanged();
	}
	
	public void updateNext(Map<String, String> next){
		Map<String, String> emptySlots = null;
		if(next == null){
			emptySlots = new HashMap<String, String>();
			for(int i = 0; i < 52; i++){
				emptySlots.put(i + "", "");
			}
			cardsNameM = emptySlots;
		}else{
			cardsNameM = next;
		}
		this.notifyDataSetChanged();
	}
	
	public void insertUpdate(int insertIndex){
		List<String> cardsNameL = new ArrayList<String>();
		for(int i = 0; i < cardsNameM.size(); i++){
			cardsNameL.add(cardsNameM.get(i + ""));
		}
		// insertIndex may be at most size-1. For example, with [A,B,C] and insertIndex 1 the list
		// becomes [A,B,"",C].
		cardsNameL.add(insertIndex + 1, "");
		// Writing from list index 1 drops the first card and shifts the cards up to insertIndex
		// one slot left. The example [A,B,"",C] becomes key0=B, key1="", key2=C.
		for(int i = 1; i < cardsNameL.size(); i++){
			cardsNameM.put((i - 1) + "", cardsNameL.get(i));
		}
		this.notifyDataSetChanged();
	}
	
	public void addOneCardsIndex(String cardsName, int index){
		// Overwrites the slot at index; a key outside the current range adds a slot and grows the
		// map.
		cardsNameM.put(index + "", cardsName);
		this.notifyDataSetChanged();
	}
	
	public void deleteOneCards(int index){
		List<String> cardsNameL = new ArrayList<String>();
		for(int i = 0; i < cardsNameM.size(); i++){
			cardsNameL.add(cardsNameM.get(i + ""));
		}
		// With [A,B,C] and index 1 the list is [A,C]. The loop then writes key1=A and key2=C, and
		// slot 0 is set to empty. Cards before the deleted one move one slot right.
		cardsNameL.remove(index);
		for(int i = 0; i < cardsNameL.size(); i++){
			cardsNameM.put((i + 1) + "", cardsNameL.get(i));
		}
		cardsNameM.put("0", "");
		this.notifyDataSetChanged();
	}
	
	public void replaceForNull(String index){
		// index is already a String, so the slot named by it is cleared to empty without shifting
		// other slots.
		cardsNameM.put(index + "", "");
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty map still yields 52 rows; get then returns null for each position and
		// changeCards draws the default card.
		return cardsNameM.size() > 0 ? cardsNameM.size() : 52;
	}

	@Override
	public Object getItem(int position) {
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
			convertView = View.inflate(activity, R.layout.one_cards, null);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		changeCards(cardsNameM.get(position + ""), holder.imageView1);
		return convertView;
	}
	
	private class Holder{
		ImageView imageView1;
	}
	
	private void changeCards(String data, ImageView imageView1){
		// Both null (missing key) and "" (empty slot) fall back to the default card image.
		if(data == null || "".equals(data)){
			imageView1.setImageResource(R.drawable.card_default);
		}else{
			int id1 = activity.getResources().getIdentifier(data, "drawable", "com.dravitix.crazybrain");
			imageView1.setImageResource(id1);
		}
	}
	
	private Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inJustDecodeBounds = false;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		Resources resources = context.getResources();
		InputStream is = resources.openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		return bitmap;
	}
}
