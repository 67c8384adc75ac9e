/*
 * Backs one group's grid in the recall test with 20 input fields, one per word. Each field starts
 * with the value stored under its position in the group's map and writes each edit back there,
 * trimmed and with spaces removed, so the map holds what the player typed. The three-argument
 * constructor also records the group index and the screen width, which size each field and make
 * the first field of group 0 take focus. Helpers for showing and hiding the soft keyboard work on
 * the activity's decor view.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.Map;
import java.util.Random;

public class WordsJiyiTestItemAdapter extends BaseAdapter {

	/**
	 * Latest field built for each grid position; rebuilding a position replaces its entry.
	 */
	private EditText[] texts = new EditText[20];
	private int screenWidth;

	private Activity activity;
	/**
	 *Integer 代表20个编辑框的索引<br>
	 *String 代表该索引用户输入的值<br>
	 */
	private Map<Integer, String> strsdataMap;

	/**
	 * 
	 * grid view 的 item 索引
	 */
	private int i;
	/**
	 * Group index in the test list; 0 is the first group.
	 */
	private int index;
	
	public WordsJiyiTestItemAdapter(Activity activity, Map<Integer, 
			String> strsdataMap) {
		this.activity = activity;
		this.strsdataMap = strsdataMap;
	}
	/**
	 * Used by WordsJiyiTestAdapter; the two-argument form leaves screenWidth and index at 0.
	 */
	public WordsJiyiTestItemAdapter(Activity activity, Map<Integer, 
			String> strsdataMap,int index) {
		this.activity = activity;
		this.strsdataMap = strsdataMap;
		this.index = index;
		this.screenWidth = getScreenWidth();
	}

	@Override
	public int getCount() {
		return 20;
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
	public View getView(final int position, View contentView, ViewGroup arg2) {
		View view = null;
		if (contentView == null) {
			view = initNum(position);
		} else if (contentView.getTag().toString()
				.equals(position + "")) {
			view = contentView;
		} else {
			view = initNum(position);
		}
		if (position == (20 - 1)) {
			for (i = 0; i < texts.length; i++) {
			}
		}
		return view;
	}

	private View initNum(final int position) {
		View view = View
				.inflate(activity, R.layout.words_jiyi_test_item_et, null);
		final EditText et = (EditText) view.findViewById(R.id.et);
		et.setSelectAllOnFocus(true);
		// Example: a screen 1080 pixels wide gives fields of 216 by 154 pixels.
		et.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 5,
				screenWidth / 7));
		// 首组的第一个编辑框获取焦点
		if (index == 0 && position == 0) {
			et.requestFocus();
		}
		// grid view 中的编辑框
		texts[position] = et;
		// The watcher is added before setText below, so restoring the stored text also fires it
		// and writes the value back in its normalized form.
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 下一个位置
				int nextIndex = position + 1;
				// 如果文本改变
				if (s != null) {
					if (nextIndex >= texts.length ) {
						// 当前组的最后一个编辑框
						strsdataMap.put(position, s.toString().trim().replaceAll(" ", ""));
					}else{
						// replaceAll drops inner spaces too, so "ice cream" is stored as
						// "icecream".
						strsdataMap.put(position, s.toString().trim().replaceAll(" ", ""));
					}
					
				}else {
					strsdataMap.put(position, "");
				}
				
			}
		});
		if (MyApplication.getListviewOnScrollStateChanged() != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			MyApplication.getListviewOnScrollStateChanged();
		}
		if (strsdataMap != null) {
			// The test activity fills keys 0 to 19 with "", so a fresh grid shows empty fields.
			et.setText(strsdataMap.get(position));
		}
		view.setTag(position+"");
		return view;
	}
	
	// 0~9随机函数
	private String auto1from9(){
		// nextInt(10) gives 0 to 9, turned into a one-character string.
		int num = new Random().nextInt(10);
		return num+"";
	}
	
	/**
	 *  获取屏幕宽度
	 * @return
	 */
	private int getScreenWidth(){
		// 这个类就是用来封装关于屏幕属性的类
		DisplayMetrics metric = new DisplayMetrics();
		// 取得当前窗体的显示器对象
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}
	
	/**
	 * 切换键盘的显示状态，再强制显示键盘
	 */
	private void openOrShutImm(Activity context) {
		if (context != null) {
				// peekDecorView returns null before the window's views exist, and the token check
				// skips a view not yet attached to a window.
				View v = context.getWindow().peekDecorView();
				if (v != null && v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					// 切换键盘
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

					// 强制显示键盘
					imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				}
		}
	}
	private void shutImm(Activity context) {
		View v = context.getWindow().peekDecorView();

		// Needs a focused view in the adapter's activity field, because the hide call takes its
		// token from getCurrentFocus.
		if (isOpen(context) && v != null && v.getWindowToken() != null) {

			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// 隐藏键盘
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// 强制显示键盘
			inputMethodManager.showSoftInput(v,
					InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * 强制打开键盘
	 */
	private void openImm(Activity context) {
		View v = context.getWindow().peekDecorView();
		if (!isOpen(context) && v != null && v.getWindowToken() != null) {

			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// 强制显示键盘
			inputMethodManager.showSoftInput(v,InputMethodManager.SHOW_FORCED);
		}
	}
	
	private boolean isOpen(Activity context){
		// isActive() with no argument is true when any view is the input method's current target,
		// which is taken here as the keyboard being open.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 获取 InputMethodManager  isActive == isOpen
		return imm.isActive();
	}
	
}
