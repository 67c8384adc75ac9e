/*
 * Feeds the home banner pager from a JSON array, one page per element. Each page is built in code:
 * an image with a placeholder, a caption on a see-through band along the bottom, and a click
 * handler. The pager adds and removes pages through instantiateItem and destroyItem, and each page
 * view is its own key object.
 */
package com.dravitix.crazybrain.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.activity.MainActivity;
import com.dravitix.crazybrain.jiaocheng.JiaochengWebActivity;
import com.dravitix.crazybrain.result.NewsListResultEntity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告栏：每页显示"resurl"的图片和"name"的标题，点击打开"entity"的页面（新闻才有页面）
 */
public class ViewPagerAdapter extends PagerAdapter {

	private MainActivity mainActivity;
	private JSONArray mJsonArray;
	private FinalBitmap fb;

	public ViewPagerAdapter(MainActivity mainActivity, JSONArray mJsonArray) {
		this.mainActivity = mainActivity;
		this.mJsonArray = mJsonArray;
		fb = FinalBitmap.create(mainActivity);
	}

	@Override
	public int getCount() {
		return mJsonArray.length();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each element must be a JSON object, since optJSONObject gives null for anything else.
		JSONObject object = mJsonArray.optJSONObject(position);
		FrameLayout page = new FrameLayout(mainActivity);
		ImageView img = new ImageView(mainActivity);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The placeholder shows until FinalBitmap loads the image, and stays if there is no
		// resurl.
		img.setImageResource(R.drawable.pic_placeholder_home);
		page.addView(img, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		TextView name = new TextView(mainActivity);
		// 0x99000000 is black at about 60% alpha, so the image shows through behind the caption.
		name.setBackgroundColor(0x99000000);
		name.setTextColor(Color.WHITE);
		name.setPadding(8, 4, 8, 4);
		name.setText(object.optString("name"));
		page.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		if (object.has("resurl")) {
			fb.display(img, object.optString("resurl"));
		}
		// Read once, when the page is built. A click opens the web screen only when this value is
		// a NewsListResultEntity object; any other value does nothing.
		final Object entity = object.opt("entity");
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (entity instanceof NewsListResultEntity) {
					NewsListResultEntity item = (NewsListResultEntity) entity;
					Intent intent = new Intent(mainActivity, JiaochengWebActivity.class);
					// Filled in a fixed order: id, page URL, the literal "1", picture URL, title.
					ArrayList<String> jiaochengWebUrl = new ArrayList<String>();
					jiaochengWebUrl.add(item.getNewId());
					jiaochengWebUrl.add(item.getNewHtmlUrl());
					jiaochengWebUrl.add("1");
					jiaochengWebUrl.add(item.getNewPicUrl());
					jiaochengWebUrl.add(item.getNewTitle());
					intent.putStringArrayListExtra("JiaochengWebUrl", jiaochengWebUrl);
					mainActivity.startActivity(intent);
				}
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem returned.
		container.removeView((View) object);
	}
}
