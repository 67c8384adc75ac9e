/*
 * Adapter for a horizontal list of 52 slots, each showing an upper and a lower card image plus an
 * error mark. The list passed in holds the upper cards at indexes 0–51 and the lower ones at
 * 52–103. A slot shows the mark unless both names are equal, and card names are turned into images
 * by drawable name.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;

import java.io.InputStream;
import java.util.List;

public class CardsCompareAdatper extends BaseAdapter {
	private Activity activity;
	private List<String> strs;

	public CardsCompareAdatper(Activity activity, List<String> strs) {
		super();
		this.activity = activity;
		this.strs = strs;
	}

	@Override
	public int getCount() {
		// The count is fixed at 52, so the list must hold at least 104 entries or getView fails on
		// position + 52.
		return 52;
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
		Holder holder;
		// Rows are reused through the Holder tag, so the three views are looked up only once per
		// inflated row.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.two_cards, null);
			holder.imageViewUp = (ImageView) convertView
					.findViewById(R.id.imageViewUp);
			holder.imageViewDown = (ImageView) convertView
					.findViewById(R.id.imageViewDown);
			holder.error=(ImageView) convertView.findViewById(R.id.error);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		changeCards(holder.imageViewUp, strs.get(position));
		changeCards(holder.imageViewDown, strs.get(position + 52));
		// A null lower entry is an empty slot, marked wrong as "" is.
		if (strs.get(position+52)!=null) {
			if (strs.get(position).equals(strs.get(position+52))) {
				holder.error.setVisibility(View.INVISIBLE);
				
			}else {
				holder.error.setVisibility(View.VISIBLE);
			}
		}else {
			holder.error.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * A null or empty name shows the default card image. Any other name is looked up as a drawable
	 * of this package, so "h12" resolves to the drawable named h12.
	 */
	private void changeCards(ImageView imageView1, String string) {
		if (string == null || string.equals("")) {
			imageView1.setImageResource(R.drawable.card_default);
		} else {
			int id1 = activity.getResources().getIdentifier(string,
					"drawable", "com.dravitix.crazybrain");
			imageView1.setImageResource(id1);
		}

	}
	
	/**
	 * Decodes a raw resource with RGB_565 pixels, which take half the memory of ARGB_8888.
	 */
	private Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inJustDecodeBounds = false;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	private class Holder {
		ImageView imageViewUp;
		ImageView imageViewDown;
		ImageView error;
	}

}
