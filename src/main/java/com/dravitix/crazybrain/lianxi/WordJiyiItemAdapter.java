/*
 * Adapter for a fixed grid of word buttons sized from the screen width. getView reuses a
 * convertView only when its tag matches the requested position; otherwise initNum inflates a fresh
 * button. That button is styled either with the plain selector or with right/wrong backgrounds
 * from comparing strs with result at the same index.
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

/**
 * Grid of 20 word buttons. When showTarget is true they use the plain selector. Otherwise each non-empty
 * word is marked right or wrong against result.
 */
public class WordJiyiItemAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> strs;
	/**
	 * Read once per adapter in the constructors and used to size every button.
	 */
	private int screenWidth;
	/**
	 * The one-argument constructor sets this to true, and in that case result is never read.
	 */
	private boolean showTarget;
	private List<String> result;

	public WordJiyiItemAdapter(Activity activity, List<String> strs) {
		this.activity = activity;
		this.strs = strs;
		// 没有答案可比，只显示词语
		this.showTarget = true;
		screenWidth = getScreenWidth();
	}

	public WordJiyiItemAdapter(boolean showTarget, Activity activity,
			List<String> strs, List<String> result) {
		this.activity = activity;
		this.strs = strs;
		this.showTarget = showTarget;
		this.result = result;
		screenWidth = getScreenWidth();
	}

	@Override
	public int getCount() {
		// The count is fixed at 20, so strs, and result when showTarget is false, need at least 20
		// entries.
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = initNum(position);
		} else {
			// The tag holds the position string set in initNum, so a recycled view is returned as
			// is only when it was built for this same position; any other view is replaced by a
			// new inflate rather than rebound.
			if (convertView.getTag().toString()
					.equals(position + "")) {
				return convertView;
			}
			convertView = initNum(position);
		}
		return convertView;
	}

	private View initNum(int position) {
		View view = View.inflate(activity, R.layout.words_jiyi_button, null);
		Button btn = (Button) view.findViewById(R.id.btn);

		// Buttons are one fifth of the screen wide and one seventh high, so a 1080 px screen gives
		// 216 x 154 px.
		btn.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 5, screenWidth / 7));

		if (!showTarget) {
			// An empty word gets neither background and keeps the layout's default; otherwise it
			// is marked right when result holds the same string at that index, and wrong when it
			// does not.
			if (!(strs.get(position).equals("")) && !(result.get(position).equals(strs.get(position)))) {
				btn.setBackgroundResource(R.drawable.word_jiyi_error_bg);
			}

			if (!(strs.get(position).equals("")) && (result.get(position).equals(strs.get(position)))) {
				btn.setBackgroundResource(R.drawable.word_jiyi_right_bg);
			}
		} else {
			btn.setBackgroundResource(R.drawable.selector_words_bg);
		}
	
		btn.setText(strs.get(position));
		// This tag is what getView checks when deciding whether to reuse a view.
		view.setTag(position+"");
		return view;
	}

	/**
	 * 得屏幕宽度值
	 * 
	 * @return
	 */
	private int getScreenWidth() {

		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度（像素）
	}

}
