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

/**
 * Digit-memory answer screen. The typed cells live in the shared MyApplication map, one inner map
 * of 40 cells (60 for binary) per plane.
 */
public class ShuziJiyiTestActivity extends BaseActivity {

	/**
	 * Taken from the "ShuziLevel" extra. It is -1 when that extra is missing.
	 */
	private int level; //总共有多少位数字

	@ViewInject(click = "onclick", id = R.id.submit_btn)
	Button submitButton;

	@ViewInject(id = R.id.shuzijiyi_listview)
	ListView shuzijiyi_listview; //无二进制单元，显示对应ListView

	@ViewInject(id = R.id.clock)
	TextView clock;

	private ShuziJiyiListViewTestAdapter2 shuziJiyiListViewAdapter;

	// 交卷按钮
	@SuppressWarnings({ "deprecation" })
	public void onclick(View view) {
		// 创建dialog
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.my_dialog_commit);
		Button dialogTitle = (Button) window.findViewById(R.id.dialog_title);
		dialogTitle.setText("您确定要提交吗？");
		// 取消按钮关闭对话框
		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		Button submit = (Button) window.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Reads keys 0..size-1 and cells 0..39 of each plane. This relies on the layout
				// that onCreate builds.
				for (int i = 0; i < MyApplication.getListviewItemsMap().size(); i++) {
					for (int j = 0; j < 40; j++) {
						Log.i("ShuziJiyiActivity", MyApplication.getListviewItemsMap().get(i).get(j));
					}
				}
				Intent intent = new Intent(ShuziJiyiTestActivity.this, ShuziResultActivity.class);
				// Forwards the incoming extras, such as ShuziLevel and ShuZiType, so the result
				// screen gets the same settings.
				intent.putExtras(getIntent());
				startActivity(intent);
				dlg.dismiss();
				finish();
			}
		});

	}

	/**
	 * 返回键：清空数据并退出，其余按键一律消费掉
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means a held back key finishes only once. The shared map is cleared
		// so the next test does not see these answers.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			MyApplication.clearNullListViewItemsMap();
			finish();
		}
		// Back is consumed, so this branch is the only way the back key closes the screen; other
		// keys (volume and the like) get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	// 重写onDestroy方法
	protected void onDestroy() {
		Log.i("ShuziJiyiTestAdapter2", "onDestroy");
		super.onDestroy();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ShuziJiyiTestAdapter2", "onCreate");
		setContentView(R.layout.activity_shuzi_jiyi_test);

		level = getIntent().getIntExtra("ShuziLevel", -1);
		// 根据数字单元总数确定数字平面总数，初始化包含数字平面数的List
		// Builds level / cells planes of empty strings, 40 cells (60 for binary) each, as the
		// memorise screen does. For example, 160 gives 4 maps of 40, a remainder is dropped
		// (170 also gives 4), and -1 gives none. Each test starts from a fresh map.
		int cells = "ErJinZhiShuZi".equals(getIntent().getStringExtra("ShuZiType")) ? 60 : 40;
		MyApplication.getListviewItemsMap().clear();
		for (int i = 0; i < level / cells; i++) {
			Map<Integer, String> emptyPlane = new HashMap<Integer, String>();
			for (int j = 0; j < cells; j++) {
				emptyPlane.put(j, "");
			}
			MyApplication.getListviewItemsMap().put(i, emptyPlane);
		}
		// 显示听数字ListView
		shuziJiyiListViewAdapter = new ShuziJiyiListViewTestAdapter2(this, level,
				MyApplication.getListviewItemsMap(), getIntent().getStringExtra("ShuZiType"));
		shuzijiyi_listview.setAdapter(shuziJiyiListViewAdapter);

		// 滑到第一个平面
		shuzijiyi_listview.setSelection(0);
		// 给listview注册scroll监听事件
		shuzijiyi_listview.setOnScrollListener(new LvScrollEvent());
	}

	/**
	 * Publishes the scroll state to MyApplication, which the adapters read when building rows.
	 * IDLE is 0, TOUCH_SCROLL is 1 and FLING is 2.
	 */
	private class LvScrollEvent implements AbsListView.OnScrollListener {

		// 滑动
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
		}

		// 滑动状态变化
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				System.out.println("开始滚动...");
				MyApplication.setListviewOnScrollStateChanged(SCROLL_STATE_FLING);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				System.out.println("停止...");
				MyApplication.setListviewOnScrollStateChanged(SCROLL_STATE_IDLE);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				System.out.println("正在滑动...");
				MyApplication.setListviewOnScrollStateChanged(SCROLL_STATE_TOUCH_SCROLL);
				break;
			default:
				break;
			}
		}
	}

}
