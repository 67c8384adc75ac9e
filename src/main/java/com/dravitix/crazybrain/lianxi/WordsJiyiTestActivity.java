/*
 * Runs the recall test: the player types the words of each group back into empty fields, and the
 * entries collect in a map held by MyApplication. onCreate resets that map to level/20 groups of
 * 20 empty strings before WordsJiyiTestAdapter draws it, so the grids start blank and every key
 * they read exists. A scroll listener passes the list's scroll state to MyApplication. The submit
 * button asks for confirmation before logging the answers and opening WordsResultActivity with the
 * same extras.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class WordsJiyiTestActivity extends BaseActivity {

	/**
	 *  关卡
	 */
	private int level;
	private WordsJiyiTestAdapter wordsJiyiTestAdapter;
	
	@ViewInject(id=R.id.clock)
	TextView clock;
	@ViewInject(id=R.id.shuzijiyi_listview)
	ListView shuzijiyi_listview;
	@ViewInject(click="onclick",id=R.id.submit_btn)
	Button submitButton;
	
	public void onclick(View v){
		
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.my_dialog_commit);
		// 对话框标题
		Button builderTitle = (Button) window.findViewById(R.id.dialog_title);
		builderTitle.setText("您确定要提交吗？");
		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
		Button submit = (Button) window.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Walks keys 0 to size-1, which onCreate guarantees; each group has keys 0 to 19,
				// so every get returns a string.
				for (int i = 0; i < MyApplication.getListviewItemsMap().size(); i++) {
					for (int x = 0; x < 20; x++) {
						Log.i("ShuziJiyiActivity", MyApplication.getListviewItemsMap().get(i).get(x));
					}
				}
				Intent intent = new Intent(WordsJiyiTestActivity.this,
						WordsResultActivity.class);
				// The extras carry ShuziLevel and ShuZiType on to the result screen.
				intent.putExtras(getIntent());
				startActivity(intent);
				dlg.dismiss();
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back event acts; repeats from a held key are still consumed by the
			// return below but do nothing.
			if (event.getRepeatCount() == 0) {
				// 删除非空数据
				MyApplication.clearNullListViewItemsMap();
				finish();
			}
			break;
		default:
			break;
		}
		// Back is consumed; other keys (volume and the like) get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	@Override
	protected void onDestroy() {
		Log.i("ShuziJiyiTestAdapter2","onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ShuziJiyiTestAdapter2","onCreate");
		setContentView(R.layout.activity_words_jiyi_test);
		
		this.level = getIntent().getIntExtra("ShuziLevel", -1);
		
		// Each test starts from a fresh map. Each group gets keys 0 to 19 set to "", so the item
		// adapter always finds a value.
		MyApplication.getListviewItemsMap().clear();
		// Example: level 40 creates groups 0 and 1, matching the two data rows of the adapter.
		for (int i = 0; i < (level/20); i++) {
			Map<Integer,String> emptyGroup = new HashMap<Integer, String>();
			for (int x = 0; x < 20; x++) {
				emptyGroup.put(x, "");
			}
			MyApplication.getListviewItemsMap().put(i, emptyGroup);
		}
		
		wordsJiyiTestAdapter = new WordsJiyiTestAdapter
				(WordsJiyiTestActivity.this, 
						level, MyApplication.getListviewItemsMap());
		
		shuzijiyi_listview.setAdapter(wordsJiyiTestAdapter);
		// Opens on the first group header.
		shuzijiyi_listview.setSelection(0);
		shuzijiyi_listview.setOnScrollListener(new LvScrollEvent());

	}
	
	/**
	 * Records each scroll state change in MyApplication, where WordsJiyiTestItemAdapter reads it
	 * while building its fields.
	 */
	private class LvScrollEvent implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// 当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				System.out.println("停止...");
				// SCROLL_STATE_IDLE resolves to the interface constant because this class
				// implements OnScrollListener.
				MyApplication.setListviewOnScrollStateChanged(SCROLL_STATE_IDLE);
				break;
			// 正在滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				System.out.println("正在滑动...");
				MyApplication.setListviewOnScrollStateChanged(SCROLL_STATE_TOUCH_SCROLL);
				break;
			// 手指抛动时,即手指离开屏幕时
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				System.out.println("开始滚动...");
				MyApplication.setListviewOnScrollStateChanged(SCROLL_STATE_FLING);
				break;
			}
		}
	}
}
