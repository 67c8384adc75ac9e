/*
 * Shows the outcome of a word-memory drill and offers compare, save, share and home actions.
 * onCreate scores the answers held in MyApplication by matching each expected word in
 * getListviewItemsData against the same position in the corresponding getListviewItemsMap entry.
 * It then shows the level, the elapsed clock text and the percentage. The save request reuses the
 * level and percentage kept in fields and posts them with the user id and the Words game constant.
 * Leaving by back or home clears the shared answer map, and home also clears the clock text.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.Constants;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.request.SaveGameScoreRequestEntity;
import com.dravitix.crazybrain.util.CheckNet;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.util.ShareUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class WordsResultActivity extends BaseActivity {

	@ViewInject(click = "onclick", id = R.id.compare_look)
	ImageView compare_look;

	@ViewInject(click = "onclick", id = R.id.lianxi_score_save)
	ImageView lianxi_score_save;

	@ViewInject(click = "onclick", id = R.id.lianxi_share)
	ImageView lianxi_share;

	@ViewInject(click = "onclick", id = R.id.lianxi_home)
	ImageView lianxi_home;

	@ViewInject(id = R.id.cards_teams_bg)
	TextView cards_teams_bg;

	@ViewInject(id = R.id.time_logo_bg)
	TextView time_logo_bg;

	@ViewInject(id = R.id.right_logo_bg)
	TextView right_logo_bg;

	private FinalHttp finalHttp;
	private String percent;
	private int level;
	private boolean isSaveed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_result);
		// Falls back to -1 when the extra is missing, and that value is then displayed and saved
		// unchanged.
		level = getIntent().getIntExtra("ShuziLevel", -1);
		List<String> targetList;
		Map<Integer, String> testResultMap;
		int rightNum = 0;
		for (int i = 0; i < MyApplication.getListviewItemsData().size(); i++) {
			targetList = MyApplication.getListviewItemsData().get(i);
			testResultMap = MyApplication.getListviewItemsMap().get(i);
			// A word counts only where the row's map holds an equal string under that word's
			// index. A row whose map is null scores none of its words.
			for (int y = 0; y < MyApplication.getListviewItemsData().get(i)
					.size(); y++) {
				if (testResultMap != null
						&& targetList.get(y).equals(testResultMap.get(y))) {
					rightNum++;
				}
			}
		}
		cards_teams_bg.setText("记忆 " + level + " 个词语");
		time_logo_bg.setText("耗时" + MyApplication.getClockStr());
		// The denominator assumes 20 words per row. For example, 3 rows with 45 matches gives
		// 45/60 = 0.75, shown as 75.00%.
		percent = getPercent(rightNum,
				MyApplication.getListviewItemsData().size() * 20);
		right_logo_bg.setText("正确率" + percent);

		finalHttp = new FinalHttp();
	}

	/**
	 * The % suffix makes DecimalFormat multiply by 100 and keep two decimals, so 17 of 20 gives
	 * 0.85, formatted as 85.00%.
	 */
	public static String getPercent(int x, int total) {
		String result = "";
		double x_double = x * 1.0;
		double tempresult = x_double / total;
		DecimalFormat df1 = new DecimalFormat("0.00%");
		result = df1.format(tempresult);
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first event of a press acts. Auto-repeats from holding back are still
			// consumed but do nothing.
			if (event.getRepeatCount() == 0) {
				MyApplication.clearNullListViewItemsMap();
				finish();
			}
			return true;
		}
		// 其他键（音量等）照常由系统处理
		return false;
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.compare_look:
			Intent intent = new Intent(this, WordsCompareActivity.class);
			// Copies all of this screen's extras, including ShuziLevel, so the comparison screen
			// receives the same parameters.
			intent.putExtras(getIntent());
			startActivity(intent);

			break;

		case R.id.lianxi_score_save:
			if (CheckNet.checkNet(this)) {
				// isSaveed is set only on success. After a failure the user can retry, while an
				// already saved score gets a notice instead of a second post.
				if (isSaveed == false) {
					// The dialog is shown in onStart and dismissed in both onSuccess and
					// onFailure, so it closes whichever way the request ends.
					final Dialog dialog = createLoadingDialog(this, "请稍等...");
					finalHttp.post(
							"http://scores.example:8080/cbr/rest/cb/savegs",
							initEntity(new SaveGameScoreRequestEntity(
									MyApplication.getClockStr(), level + "",
									percent, MySharePreference
											.getUserId(this), Constants.Constant.Words)),
							"application/json", new AjaxCallBack<String>() {
								@Override
								public void onStart() {
									super.onStart();
									dialog.show();
								}

								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									dialog.dismiss();
									showToast("成绩保存成功");
									isSaveed = true;
								}

								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									dialog.dismiss();
									showToast("成绩保存失败");
								}
							});
				} else {
					showToast("成绩已保存");
				}
			} else {
				showToast("请检查你的网络");
			}

			break;
		case R.id.lianxi_share:
			ShareUtil.showShare(2, 3, this, true, null, true);
			
			break;
		case R.id.lianxi_home:
			// Unlike back, home also resets the shared clock text before closing.
			MyApplication.clearNullListViewItemsMap();
			MyApplication.setClockStr(null);
			finish();
			break;

		default:
			break;
		}
	}
}
