/*
 * Runs the main screen. Tab buttons switch between two plain views, the home news list (index 0)
 * and the games page (index 4), and fragments that are created on first use and kept in a parallel
 * array. onCreate wires the tabs, adds one button per ENTRIES row, registers a broadcast receiver
 * that closes the screen, loads paid-section prices into MyApplication, shows tab 0 and starts the
 * news list. News is paged: page 1 reloads the banner and the first page, later pages are
 * appended, and a cached list restores the page count.
 */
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
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.daxiao.ActivityDaXiaoStart;
import com.dravitix.crazybrain.fangxiang.ActivityFXStart;
import com.dravitix.crazybrain.game.activity.MenShaStartActivity;
import com.dravitix.crazybrain.game.activity.MoFangQiangStartActivity;
import com.dravitix.crazybrain.game.activity.NewFindStartActivity;
import com.dravitix.crazybrain.game.activity.ShuErTeStartActivity;
import com.dravitix.crazybrain.game.activity.SiTeLuPuStartActivity;
import com.dravitix.crazybrain.game.activity.SuJiFangKuaiStartActivity;
import com.dravitix.crazybrain.geren.MeFragment;
import com.dravitix.crazybrain.home.HomeListViewAdapter;
import com.dravitix.crazybrain.jiaocheng.Jiaocheng_Fragment;
import com.dravitix.crazybrain.jiaoliuqu.JiaoLiuQuMainActivity;
import com.dravitix.crazybrain.lianxi.LianxiFragment;
import com.dravitix.crazybrain.lianxi.Lianxi_Fragment;
import com.dravitix.crazybrain.lianxi.QueryQuestionsActivity;
import com.dravitix.crazybrain.main.Constants;
import com.dravitix.crazybrain.main.CrazyBrainApi;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.majiang.MaJiangStartActivity;
import com.dravitix.crazybrain.paihangbang.ActivityPaihangBang;
import com.dravitix.crazybrain.request.TrainListRequestEntity;
import com.dravitix.crazybrain.result.GuanggaoLanResultEntity;
import com.dravitix.crazybrain.result.NewsListResultEntity;
import com.dravitix.crazybrain.util.MySharePreference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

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
			{ "舒尔特表", ShuErTeStartActivity.class },
			{ "斯特鲁普", SiTeLuPuStartActivity.class },
			{ "新发现", NewFindStartActivity.class },
			{ "魔方墙", MoFangQiangStartActivity.class },
			{ "速记方块", SuJiFangKuaiStartActivity.class },
			{ "门萨智力测试", MenShaStartActivity.class },
			{ "开大开小", ActivityDaXiaoStart.class },
			{ "方向达人", ActivityFXStart.class },
			{ "疯狂麻将", MaJiangStartActivity.class },
			{ "排行榜", ActivityPaihangBang.class },
			{ "交流区", JiaoLiuQuMainActivity.class },
			{ "问答", QueryQuestionsActivity.class },
	};

	/**
	 * The position of each id is its tab number in showTab and newTabFragment: 0 is the home list,
	 * 4 is the games page, and 1, 2, 3 and 5 are fragment tabs.
	 */
	private final int[] tabIds = { R.id.tab_home, R.id.tab_lianxi, R.id.tab_jiaocheng, R.id.tab_me, R.id.tab_games, R.id.tab_lianxi_old };
	/**
	 * Each slot is filled the first time its tab is shown. Slots 0 and 4 stay null because
	 * newTabFragment returns nothing for them.
	 */
	private final Fragment[] fragments = new Fragment[tabIds.length];
	/**
	 * Starts at -1 so the first showTab(0) is not skipped as a repeat.
	 */
	private int currentTab = -1;

	/** 首页：cb/initNews 取广告栏和第一页新闻，上拉 cb/news 取下一页 */
	private final FinalHttp finalHttp = new FinalHttp();
	/**
	 * Replaced on every page-1 reload. showNews stops the old adapter's timer first.
	 */
	private HomeListViewAdapter homeListViewAdapter;
	/**
	 * The last page that brought rows. A pull-up asks for this number plus one and stores the new
	 * number only if that page has rows.
	 */
	private int newsPageNum = 1;
	private final int newsPageSize = 10;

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
					// 门萨智力测试为付费板块：未解锁时显示练习页的打赏对话框
					if (entry[1] == MenShaStartActivity.class && !MySharePreference.getPayFlag(MainActivity.this, Constants.Constant.MenSha)) {
						// The practice fragment is created hidden if needed, so its pay dialog can
						// open without switching tabs.
						lianxiFragment().gamePay(Constants.Constant.MenSha);
						return;
					}
					startActivity(new Intent(MainActivity.this, (Class<?>) entry[1]));
				}
			});
			entries.addView(button);
		}
		registerReceiver(finishReceiver, new IntentFilter("FinishAllActivit_Action"));
		// 加载付费板块的价格
		new FinalHttp().post(CrazyBrainApi.GamePriceList, new StringEntity("{}", ContentType.APPLICATION_JSON), "application/json",
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						// Both prices arrive as text and are parsed with Double.valueOf, so each
						// field must hold a number.
						JSONObject prices = JSON.parseObject(t);
						MyApplication.preGamePrice = Double.valueOf(prices.getString("preGamePrice"));
						MyApplication.AllGamePrice = Double.valueOf(prices.getString("AllGamePrice"));
					}
				});
		showTab(0);
		initHome();
	}

	private void initHome() {
		final PullToRefreshListView homeLv = (PullToRefreshListView) findViewById(R.id.home_page);
		homeLv.setMode(PullToRefreshBase.Mode.BOTH);
		homeLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNews(homeLv, 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNews(homeLv, newsPageNum + 1);
			}
		});
		// A news list cached in MyApplication is reused instead of fetched again.
		if (MyApplication.getNewsListResultEntityL() == null) {
			loadNews(homeLv, 1);
		} else {
			// Rounds the cached row count up to whole pages. Example: 25 rows with page size 10
			// gives (25 + 9) / 10 = 3, so the next pull-up asks for page 4.
			newsPageNum = (MyApplication.getNewsListResultEntityL().size() + newsPageSize - 1) / newsPageSize;
			showNews(homeLv);
		}
	}

	/** 第1页连同广告栏重新加载，其后各页接在列表后面 */
	private void loadNews(final PullToRefreshListView homeLv, final int page) {
		// cb/news 与 cb/train 一样按 pageNum、pageSize 分页
		StringEntity entity = null;
		try {
			// pageNum and pageSize travel as strings. If encoding fails, entity stays null and is
			// passed to the post as it is.
			entity = new StringEntity(JSON.toJSONString(new TrainListRequestEntity(String.valueOf(page), String.valueOf(newsPageSize))), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Page 1 goes to the banner endpoint, whose reply holds both banner items and the first
		// news page. Every other page goes to the news list endpoint.
		finalHttp.post(page == 1 ? CrazyBrainApi.GuangGaoLan : CrazyBrainApi.NewsList, entity, "application/json", new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				homeLv.onRefreshComplete();
				if (page == 1) {
					GuanggaoLanResultEntity result = JSON.parseObject(t, GuanggaoLanResultEntity.class);
					if (result != null && result.getNews() != null) {
						// The counter resets and the cached lists are replaced only when the reply
						// carries news. Otherwise the old list and adapter stay as they were.
						newsPageNum = 1;
						MyApplication.setNewsListResultEntityL(result.getNews());
						// A null banner list is stored as an empty list. Otherwise the items are
						// copied into a new list.
						MyApplication.setGuanggaoLan(result.getItems() == null ? new ArrayList<Object>() : new ArrayList<Object>(result.getItems()));
						showNews(homeLv);
					}
				} else {
					List<NewsListResultEntity> news = JSON.parseArray(t, NewsListResultEntity.class);
					// An empty page, or no adapter yet, leaves newsPageNum unchanged, so the next
					// pull-up asks for the same page again.
					if (news != null && news.size() > 0 && homeListViewAdapter != null) {
						newsPageNum = page;
						homeListViewAdapter.nextPageData(news);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				homeLv.onRefreshComplete();
			}
		});
	}

	private void showNews(PullToRefreshListView homeLv) {
		if (homeListViewAdapter != null) {
			homeListViewAdapter.stopTimer();
		}
		// Built from the shared MyApplication lists, so it shows whatever the last page-1 load
		// stored there.
		homeListViewAdapter = new HomeListViewAdapter(this, MyApplication.getNewsListResultEntityL(), MyApplication.getGuanggaoLan());
		homeLv.getRefreshableView().setAdapter(homeListViewAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 旧版练习菜单打开扑克和数字记忆，只给已解锁这两项的用户
		boolean paid = MySharePreference.getPayFlag(this, Constants.Constant.PuKe) && MySharePreference.getPayFlag(this, Constants.Constant.ShuZi);
		// Checked on every resume, so flags set while another screen was open take effect on
		// return.
		findViewById(R.id.tab_lianxi_old).setVisibility(paid ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		if (homeListViewAdapter != null) {
			homeListViewAdapter.stopTimer();
		}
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
		// These cases must follow the tabIds order. Tabs 0 and 4 fall to the default and get no
		// fragment.
		case 1:
			return new LianxiFragment();
		case 2:
			return new Jiaocheng_Fragment();
		case 3:
			return new MeFragment();
		case 5:
			return new Lianxi_Fragment();
		default:
			return null;
		}
	}

	/** 练习页（付费板块的打赏对话框与支付），未打开过时隐藏着加入 */
	private LianxiFragment lianxiFragment() {
		// Created at most once and added hidden. executePendingTransactions runs that add right
		// away, so the fragment is attached before the caller uses it.
		if (fragments[1] == null) {
			fragments[1] = newTabFragment(1);
			getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragments[1]).hide(fragments[1]).commit();
			getSupportFragmentManager().executePendingTransactions();
		}
		return (LianxiFragment) fragments[1];
	}

	private void showTab(int tab) {
		if (tab == currentTab) {
			return;
		}
		currentTab = tab;
		// The home list and the games page are views in the layout, not fragments, so they are
		// toggled directly.
		findViewById(R.id.home_page).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.games_page).setVisibility(tab == 4 ? View.VISIBLE : View.GONE);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabIds.length; i++) {
			findViewById(tabIds[i]).setSelected(i == tab);
			// The assignment in the condition creates the fragment on the first visit. Example:
			// the first tap on tab 2 adds a new fragment, other tabs then hide it, and returning
			// shows the same instance.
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
