/*
 * Shows the user's score records in a pull-to-refresh list, one record type at a time. Four tab
 * buttons map to type codes "1" to "4". switchType marks exactly that tab as selected and calls
 * query, which posts the type and the stored user id as JSON. On reply, query builds a new
 * QueryScoreAdapter for the parsed records. One loading dialog, created in onCreate, is shown at
 * each request start and dismissed on failure or success, and the card type loads first when the
 * screen opens.
 */
package com.dravitix.crazybrain.geren;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.QueryScoreRequestEntity;
import com.dravitix.crazybrain.result.QueryScoreResultEntity;
import com.dravitix.crazybrain.util.MySharePreference;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

/*
 * 成绩查询页面
 */
public class ScoreQueryActivity extends BaseActivity {

	protected static final String TAG = "ScoreQueryActivity";
	@ViewInject(id = R.id.switch_cards, click = "onclick")
	Button switch_cards;
	@ViewInject(id = R.id.switch_number, click = "onclick")
	Button switch_number;
	@ViewInject(id = R.id.switch_words, click = "onclick")
	Button switch_words;
	@ViewInject(id = R.id.switch_tingji, click = "onclick")
	Button switch_tingji;
	@ViewInject(id = R.id.scoreLv)
	PullToRefreshListView scoreLv;
	private FinalHttp finalHttp;
	private PullToRefreshListView mPullRefreshListView;
	//刷新显示listview
	private ListView actualListView;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_query);
		// 获取下拉刷新列表
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.scoreLv);
		// Mode BOTH lets the list be pulled from either end.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		finalHttp = new FinalHttp();
		// Created before the first switchType call below, because query shows this dialog as soon
		// as its request starts.
		dialog = createLoadingDialog(this, "请稍等");
		// 拿到实际的ListView
		actualListView = mPullRefreshListView.getRefreshableView();
		//默认显示扑克数据
		switchType("1");
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.switch_cards:
			switchType("1");
			break;
		case R.id.switch_number:
			switchType("2");
			break;
		case R.id.switch_words:
			switchType("3");
			break;
		case R.id.switch_tingji:
			switchType("4");
			break;
		}
	}

	private void switchType(String type) {// type类型
		// A type outside "1" to "4" changes no tab and sends no query.
		switch (type) {
		case "1":
			switch_cards.setSelected(true);
			switch_number.setSelected(false);
			switch_words.setSelected(false);
			switch_tingji.setSelected(false);
			query("1");
			break;
		case "2":
			switch_cards.setSelected(false);
			switch_number.setSelected(true);
			switch_words.setSelected(false);
			switch_tingji.setSelected(false);
			query("2");
			break;
		case "3":
			switch_cards.setSelected(false);
			switch_number.setSelected(false);
			switch_words.setSelected(true);
			switch_tingji.setSelected(false);
			query("3");
			break;
		case "4":
			switch_cards.setSelected(false);
			switch_number.setSelected(false);
			switch_words.setSelected(false);
			switch_tingji.setSelected(true);
			query("4");
			break;
		}
	}

	/**
	 * 查询
	 * 
	 * @param type 成绩类型
	 */
	private void query(final String type) {
		finalHttp.post("http://www.brainapp.example:8080/cbr/rest/cb/fgt",
				initEntity(new QueryScoreRequestEntity(type,MySharePreference.getUserId(this))),
				"application/json", new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						dialog.show();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.i(TAG, t);
						dialog.dismiss();
						// Both branches parse the reply and install a new adapter, so an empty
						// "[]" reply still replaces the previous tab's rows instead of leaving
						// them shown.
						if (!"[]".equals(t)) {
							List<QueryScoreResultEntity> queryScoreResultL = JSON
									.parseArray(t, QueryScoreResultEntity.class);
							// The adapter keeps the parsed list and the type, so the deletes and
							// shares in its rows act on this query's records.
							QueryScoreAdapter queryScoreAdapter = new QueryScoreAdapter(
									ScoreQueryActivity.this, queryScoreResultL,
									type);
							actualListView.setAdapter(queryScoreAdapter);
						} else
						{
							List<QueryScoreResultEntity> queryScoreResultL = JSON
									.parseArray(t, QueryScoreResultEntity.class);
							QueryScoreAdapter queryScoreAdapter = new QueryScoreAdapter(
									ScoreQueryActivity.this, queryScoreResultL,
									type);
							actualListView.setAdapter(queryScoreAdapter);
						}
					}
				});
	}

}
