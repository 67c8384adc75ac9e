package com.dravitix.crazybrain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.lianxi.LianxiFragment;
import com.dravitix.crazybrain.lianxi.QueryQuestionsActivity;
import com.dravitix.crazybrain.main.CrazyBrainApi;
import com.dravitix.crazybrain.main.MyApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * 主页：首页、练习、教程、我的四个标签，以及游戏、排行榜、交流区、问答的入口
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/** 入口：名称与界面 */
	private static final Object[][] ENTRIES = {
			{ "问答", QueryQuestionsActivity.class },
	};

	private final int[] tabIds = { R.id.tab_home, R.id.tab_lianxi, R.id.tab_jiaocheng, R.id.tab_me, R.id.tab_games };
	private final Fragment[] fragments = new Fragment[tabIds.length];
	private int currentTab = -1;

	private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : tabIds) {
			findViewById(id).setOnClickListener(this);
		}
		LinearLayout entries = (LinearLayout) findViewById(R.id.games_entries);
		for (final Object[] entry : ENTRIES) {
			Button button = new Button(this);
			button.setText((String) entry[0]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this, (Class<?>) entry[1]));
				}
			});
			entries.addView(button);
		}
		registerReceiver(finishReceiver, new IntentFilter("FinishAllActivit_Action"), Context.RECEIVER_NOT_EXPORTED);
		// 加载付费板块的价格
		new FinalHttp().post(CrazyBrainApi.GamePriceList, new StringEntity("{}", ContentType.APPLICATION_JSON), "application/json",
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						JSONObject prices = JSON.parseObject(t);
						MyApplication.preGamePrice = Double.valueOf(prices.getString("preGamePrice"));
						MyApplication.AllGamePrice = Double.valueOf(prices.getString("AllGamePrice"));
					}
				});
		showTab(0);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	private Fragment newTabFragment(int tab) {
		switch (tab) {
		case 1:
			return new LianxiFragment();
		default:
			return null;
		}
	}

	private void showTab(int tab) {
		if (tab == currentTab) {
			return;
		}
		currentTab = tab;
		findViewById(R.id.home_page).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.games_page).setVisibility(tab == 4 ? View.VISIBLE : View.GONE);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabIds.length; i++) {
			((TextView) findViewById(tabIds[i])).setSelected(i == tab);
			if (i == tab && fragments[i] == null && (fragments[i] = newTabFragment(i)) != null) {
				transaction.add(R.id.main_content, fragments[i]);
			} else if (fragments[i] != null) {
				if (i == tab) {
					transaction.show(fragments[i]);
				} else {
					transaction.hide(fragments[i]);
				}
			}
		}
		transaction.commit();
	}
}
