/*
 * Fills a fixed 136-cell grid of codes: positions 0–99 are named "00"–"99", 100–109 are named
 * "0"–"9", and 110–135 are the letters "a"–"z". Each cell shows the code's image and two labels.
 * If MySharePreference marks the name as replaced, the image is a photo read from external storage
 * and the second label is blank. Otherwise the image is drawable "bianma_"+name and the second
 * label is the entry from bianma_array at the same position. Every cell is sized as a square half
 * the screen width.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.util.ImageTools;
import com.dravitix.crazybrain.util.MySharePreference;

import java.io.IOException;
import java.io.InputStream;

public class LianxiBianmaYulanAdapter extends BaseAdapter implements
		ListAdapter {
	private Activity activity;
	private int screenWidth;
	/**
	 * Must hold at least 136 entries, because getView indexes it by position.
	 */
	private String[] bianma_array;

	// 构造函数
	public LianxiBianmaYulanAdapter(Activity activity) {
		this.activity = activity;
		screenWidth = getScreenWidth();
		bianma_array = activity.getResources().getStringArray(
				R.array.bianma_array);
	}

	@Override
	public int getCount() {
		// 100 two-digit numbers + 10 single digits + 26 letters = 136.
		return 136;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		String name = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.bianma_yulan_item,
					null);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.textView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.textView2 = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.bianma_item = (RelativeLayout) convertView
					.findViewById(R.id.bianma_item);
			// The cell is forced to a square of half the screen width, e.g. 1080 px wide gives
			// 540×540.
			holder.bianma_item
					.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2,
							screenWidth / 2));
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (position <= 99) {
			name = getName(position);
			holder.textView1.setText(name);
			setBackgroundFromName(holder.imageView1, name);
		}
		// These single-digit names ("0"–"9") differ from positions 0–9, which are padded to
		// "00"–"09", so each of the 136 names and its image are distinct.
		if (position >= 100 && position <= 109) {
			name = (position - 100) + "";
			holder.textView1.setText(name);
			setBackgroundFromName(holder.imageView1, name);
		}
		if (position >= 110) {
			//110-97=13--->"a"
			int i = position - 13;//计算字母的字符编码
			// The last cell, 135, gives 122, which is 'z'; the label shows both cases, e.g. "Aa".
			char ch = (char)i;//把int转换为char
			name = String.valueOf(ch);
			String nameUp = name.toUpperCase();
			holder.textView1.setText(nameUp + name);
			setBackgroundFromName(holder.imageView1, name);
		}
		//圈出已被替换（重命名）名
		if(MySharePreference.getPicReplaced(activity, name)){
			holder.textView2.setText("");
		}else{
			// The replacement check is made again per cell, so the label follows the same flag as
			// the image.
			holder.textView2.setText(bianma_array[position]);
		}
		return convertView;
	}

	private int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度（像素）
	}

	/**
	 * Pads values below 10 with a leading zero, e.g. 7 becomes "07" and 42 stays "42".
	 */
	private String getName(int nameIndex) {
		String name = "";
		if (nameIndex >= 10) {
			name = nameIndex + "";
		} else {
			name = "0" + nameIndex;
		}
		return name;
	}

	private void setBackgroundFromName(ImageView imageView1, String name) {
		int resid;
		// 首先去sharepreference中去读是否已经改名
		Boolean ifRename = MySharePreference.getPicReplaced(activity, name);
		if (ifRename) {
			// 如果已经改名则需要读取sd card中的文件
			Bitmap photo = ImageTools.getPhotoFromSDCard(
					Environment.getExternalStorageDirectory().getAbsolutePath(),
					"_bianma_xiugai_" + name);
			imageView1.setImageBitmap(photo);
		} else {
			// 如果未改名读取res/drawable下面文件
			resid = activity.getResources().getIdentifier("bianma_" + name,
					"drawable", "com.dravitix.crazybrain");
			imageView1.setImageBitmap(readBitMap(activity, resid));
		}
	}

	private Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for these
		// opaque images.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inJustDecodeBounds = false;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		Resources resources = context.getResources();
		InputStream is = resources.openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			// The raw resource stream is closed once decoding is done; a close failure is only
			// logged and the decoded bitmap is still returned.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	private void clear(ImageView imageView){
		if(imageView != null){
			if(imageView.getDrawable() != null){
				BitmapDrawable oldDrawable = (BitmapDrawable) imageView.getDrawable();
				imageView.setImageDrawable(null);
				Bitmap oldBitmap = oldDrawable.getBitmap();
				if(oldBitmap != null){
					oldBitmap.recycle();
				}
			}
		}
		System.gc();
	}

	private class Holder {
		RelativeLayout bianma_item;
		ImageView imageView1;
		TextView textView1;
		TextView textView2;
	}
}
