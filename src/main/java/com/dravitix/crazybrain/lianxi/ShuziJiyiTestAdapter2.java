/*
 * Backs one digit plane of the memory test: a grid of 40 decimal cells or 60 binary cells, each an
 * EditText that writes its value into the plane's map. initNum sizes each cell from the screen
 * width, restores its stored value and installs a watcher that copies single-character edits into
 * strsdataMap. When the last cell is bound, getView chains every recorded field so that entering
 * one character moves focus to the next cell. The cell count, array size and layout all follow the
 * shuzitype string given to the four-argument constructor.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.Map;
import java.util.Random;

public class ShuziJiyiTestAdapter2 extends BaseAdapter {
	private Activity activity;
	/**
	 * Sized 40 or 60 by type; any other type leaves it null.
	 */
	private EditText[] texts;

	/**
	 * Loop counter shared by both chaining loops in getView.
	 */
	private int i;
	private int screenWidth;
	/**
	 * Plane number; only plane 0 gives its first cell initial focus.
	 */
	private int index;
	/**
	 * Cell position to typed string; written by the cell watchers and read back whenever a row is
	 * rebuilt.
	 */
	private Map<Integer, String> strsdataMap;// 无二进制数字Map
	private String shuzitype;

	/**
	 * Leaves shuzitype null, so getCount returns 0 and texts stays null.
	 */
	public ShuziJiyiTestAdapter2(Activity activity, Map<Integer, String> strsdataMap) {
		this.activity = activity;
		this.strsdataMap = strsdataMap;
	}

	public ShuziJiyiTestAdapter2(Activity activity, Map<Integer, String> strsdataMap, int index,
			String shuzitype) {
		this.activity = activity;
		this.strsdataMap = strsdataMap;
		this.index = index;
		this.screenWidth = getScreenWidth();
		this.shuzitype = shuzitype;
		if ("NoErJinZhiShuZi".equals(shuzitype)) {
			texts = new EditText[40];
		}
		if ("ErJinZhiShuZi".equals(shuzitype)) {
			texts = new EditText[60];
		}
	}

	@Override
	public int getCount() {
		// 40 for "NoErJinZhiShuZi", 60 for "ErJinZhiShuZi", 0 for anything else.
		int num = 0;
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
			// Rows are reused only for the position named in their tag, so each cell keeps its own
			// EditText and watcher.
			if (convertView.getTag().toString().equals(position + "")) {// 根据标示重用缓存
				view = convertView;
			} else {
				/**
				 * 如果tag值不一样，就重新加载item
				 */
				view = initNum(position);
			}
		}

		// Once the last cell exists, every field is chained (once) so that a single typed digit
		// moves focus on. A deletion, which leaves length 0, does not.
		if ("NoErJinZhiShuZi".equals(shuzitype) && position == 39) {
			for (i = 0; i < texts.length; i++) {
				final int curIndex = i;
				// 每个输入框只接一次
				if (texts[i].getTag() != null) {
					continue;
				}
				texts[i].setTag(curIndex);
				texts[i].addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Typing "7" into cell 5 focuses cell 6; in cell 39 the digit stays put
						// because 40 is past the end.
						if (s.length() == 1) {
							int nextIndex = curIndex + 1;
							if (nextIndex < texts.length) {
								texts[nextIndex].requestFocus();
							}
						}
					}
				});
			}
		}
		// Same chaining for the 60 binary cells.
		if ("ErJinZhiShuZi".equals(shuzitype) && position == 59) {
			for (i = 0; i < texts.length; i++) {
				final int curIndex = i;
				// 每个输入框只接一次
				if (texts[i].getTag() != null) {
					continue;
				}
				texts[i].setTag(curIndex);
				texts[i].addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (s.length() == 1) {
							int nextIndex = curIndex + 1;
							if (nextIndex < texts.length) {
								texts[nextIndex].requestFocus();
							}
						}
					}
				});
			}
			return view;
		}
		return view;
	}

	private View initNum(final int position) {
		final View view = View.inflate(activity, R.layout.shuzi_jiyi_test, null);
		final EditText et = (EditText) view.findViewById(R.id.et);
		// With the whole value selected on focus, a new digit replaces the old one, so the length
		// stays 1 and focus moves on.
		et.setSelectAllOnFocus(true);
		if ("NoErJinZhiShuZi".equals(shuzitype)) {
			// Square cells: on a 1080-pixel-wide screen a decimal cell is 1080 / 9 = 120 px, and a
			// binary one below is 1080 / 13 = 83 px after integer division.
			et.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 9, screenWidth / 9));
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		if ("ErJinZhiShuZi".equals(shuzitype)) {
			et.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 13, screenWidth / 13));
		}
		if (index == 0 && position == 0) {
			et.requestFocus();
		}
		texts[position] = et;

		/**
		 * 装入listview_item中的所有数字信息
		 */
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A one-character value is stored, and a cleared cell stores "".
				if (s.length() <= 1) {
					int nextIndex = position + 1;
					if (s != null) {
						if (nextIndex >= texts.length) {
							strsdataMap.put(position, s.toString());
						} else {
							strsdataMap.put(position, s.toString());
						}
					}

				}

			}
		});
		if (MyApplication.getListviewOnScrollStateChanged() == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

		} else if (MyApplication.getListviewOnScrollStateChanged() == OnScrollListener.SCROLL_STATE_FLING) {

		}
		if (strsdataMap != null) {
			// The watcher is attached before this call, so restoring a value writes the same value
			// back into the map.
			et.setText(strsdataMap.get(position));
		}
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
		// Pixel width of the default display, read once in the constructor.
		DisplayMetrics metric = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

		return metric.widthPixels; // 屏幕宽度（像素）
	}
}
