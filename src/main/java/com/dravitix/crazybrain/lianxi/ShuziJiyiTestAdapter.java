/*
 * Shows a fixed column of 20 single-field rows and moves focus from one field to the next as text
 * changes. Rows are inflated by initNum, which records each EditText in texts by position and tags
 * the row so getView can tell whether a recycled row belongs to the requested position. Focus on
 * the first field depends on the list scroll state held in MyApplication, which the test screen's
 * scroll listener writes. The private input-method helpers query, toggle, hide or force-show the
 * soft keyboard for the given activity's window.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShuziJiyiTestAdapter extends BaseAdapter {
	/**
	 * Filled with 20 empty strings and handed out by getStrs; nothing in this class writes to
	 * them.
	 */
	List<String> strs = new ArrayList<String>();
	private Activity activity;

	/**
	 * One slot per row, filled only when initNum inflates that row.
	 */
	private EditText[] texts = new EditText[20];

	public ShuziJiyiTestAdapter(Activity activity) {
		this.activity = activity;
		// 20条数据
		for (int i = 0; i < 20; i++) {
			strs.add("");
		}

	}

	public List<String> getStrs() {
		return strs;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		// A recycled row is kept only when its string tag equals the position; for example, a row
		// tagged "3" offered for position 7 is dropped and a fresh row is inflated, so each
		// EditText stays tied to one index.
		if (convertView == null) {// 缓存为空，重新加载item
			view = initNum(position);
		} else {
			if (convertView.getTag().toString().equals(position + "")) {// 根据标示重用缓存
				view = convertView;
			} else {
				/**
				 * 如果tag值不一样，就重新加载item
				 */
				view = initNum(position);
			}
		}
		
		// Runs every time row 19 is bound and adds another watcher to each field on each run.
		if (position == 19) {
			for (int i = 0; i < texts.length; i++) {
				final int curIndex = i;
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
						// Any change, a deletion included, moves focus on; the field at index 19
						// has no successor and keeps focus.
						int nextIndex = curIndex + 1;
						if (nextIndex < texts.length) {
							texts[nextIndex].requestFocus();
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
		texts[position] = et;

		// The first field takes focus only while the list is not scrolling.
		if (position == 0 && MyApplication.getListviewOnScrollStateChanged() == OnScrollListener.SCROLL_STATE_IDLE) {
			et.requestFocus();
		}
		// 当手指按住屏幕滑动的时候或者手指离开屏幕后由于惯性继续滑动，要隐藏虚拟键盘，让EditText失去焦点
		if (MyApplication.getListviewOnScrollStateChanged() == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				|| MyApplication.getListviewOnScrollStateChanged() == OnScrollListener.SCROLL_STATE_FLING) {
			et.clearFocus();
		}
		// This string is what getView compares against the requested position.
		view.setTag(position + "");
		return view;
	}

	/**
	 * 获取0-9之间的随机数
	 */
	private String auto1from9() {
		// Builds a new Random on each call and returns one of the strings "0" to "9".
		Random random = new Random();
		int num = random.nextInt(10);
		return num + "";
	}

	/**
	 * 打开或者关闭输入法
	 * 
	 * @param context
	 */
	private void openOrShutImm(Activity context) {
		// Returns quietly when there is no activity, no decor view yet, or the window has no
		// token.
		if (context == null) {
			return;
		}
		View v = context.getWindow().peekDecorView();
		if (v == null || v.getWindowToken() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The toggle flips the keyboard's current state, then the forced show asks for it to be
		// displayed.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 关闭软键盘
	 * 
	 * @param context
	 */
	private void shutImm(Activity context) {
		View v = context.getWindow().peekDecorView();
		// Does nothing when isOpen reports no active input method.
		if (!isOpen(context) || (v == null) || (v.getWindowToken() == null)) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides using the token of the adapter's own activity's focused view, not the context
		// argument's.
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 打开软键盘
	 * 
	 * @param context
	 */
	private void openImm(Activity context) {
		View v = context.getWindow().peekDecorView();
		if (isOpen(context) || (v == null) || (v.getWindowToken() == null)) {
			return;
		}
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
				v, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 判断输入法是否打开
	 * 
	 * @param context
	 * @return
	 */
	private boolean isOpen(Activity context) {
		// Uses isActive() with no view argument.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		return imm.isActive(); // 输入法是否开启
	}
}
