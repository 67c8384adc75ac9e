/*
 * Scores a memorisation run and offers follow-up actions. onCreate takes two lists of OneTeamCards
 * from the intent extras. It compares them position by position over 52 strings per deck, then
 * shows the deck count, the elapsed clock string and the match percentage. Clicks are routed to
 * onclick, which shares, opens the comparison screen with the same extras, clears the clock and
 * closes, or posts the score once. isSaveed records a successful save so that later taps only show
 * a toast.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class CardsResultActivity extends BaseActivity {
	@ViewInject(id = R.id.cards_teams_bg)
	TextView cards_teams_bg;
	@ViewInject(id = R.id.time_logo_bg)
	TextView time_logo_bg;
	@ViewInject(id = R.id.right_logo_bg)
	TextView right_logo_bg;
	@ViewInject(click = "onclick", id = R.id.lianxi_share)
	ImageView lianxi_share;
	@ViewInject(click = "onclick", id = R.id.compare_look)
	ImageView compare_look;
	@ViewInject(click = "onclick", id = R.id.lianxi_home)
	ImageView lianxi_home;
	@ViewInject(click = "onclick", id = R.id.lianxi_score_save)
	ImageView lianxi_score_save;
	private List<OneTeamCards> teamsCardsTest;
	private List<OneTeamCards> teamsCardsTestResult;
	private FinalHttp finalHttp;
	private String percent;
	/**
	 * Becomes true only in onSuccess, so a failed save can be retried.
	 */
	private boolean isSaveed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_result);
		Bundle bundle = getIntent().getExtras();
		// The result list sets the loop length, so the test list must hold at least as many decks,
		// and each deck at least 52 strings, or get throws.
		teamsCardsTestResult = (List<OneTeamCards>) bundle
				.getSerializable(Constants.Constant.TeamsCardsTestResult);
		teamsCardsTest = (List<OneTeamCards>) bundle
				.getSerializable(Constants.Constant.TeamsCardsTest);
		int rightNum = 0;
		for (int i = 0; i < teamsCardsTestResult.size(); i++) {
			OneTeamCards result = teamsCardsTestResult.get(i);
			OneTeamCards test = teamsCardsTest.get(i);
			List<String> resultStrL = result.getOneTeamCardsL();
			List<String> testStrL = test.getOneTeamCardsL();
			// Each deck is compared slot by slot, so a right card in the wrong slot scores
			// nothing.
			for (int y = 0; y < 52; y++) {
				if (resultStrL.get(y).equals(testStrL.get(y))) {
					rightNum++;
				}
			}
		}
		cards_teams_bg.setText("记忆 " + Constants.Constant.autoTeamCount + " 副扑克");
		time_logo_bg.setText("耗时" + MyApplication.getClockStr());
		// The denominator comes from autoTeamCount, not from the list sizes. With 2 decks and 78
		// matches, 78 / 104 = 0.75 is shown as "75.00%".
		percent = getPercent(rightNum, (Constants.Constant.autoTeamCount * 52));
		right_logo_bg.setText("正确率" + percent);
		finalHttp = new FinalHttp();
	}

	/**
	 * Multiplying by 1.0 forces floating-point division; integer division would give 0 for any x
	 * below total. The "0.00%" pattern scales by 100 and keeps two decimals, so 1 of 3 becomes
	 * "33.33%". A total of 0 yields NaN or Infinity instead of an exception.
	 */
	public static String getPercent(int x, int total) {
		String result = "";// 接受百分比的值
		double x_double = x * 1.0;
		double tempresult = x_double / total;
		DecimalFormat df1 = new DecimalFormat("0.00%"); // 百分比格式，后面不足2位的用0补齐
		result = df1.format(tempresult);
		return result;
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.lianxi_share:
			ShareUtil.showShare(2, 3, this, true, null, true);
			break;
		case R.id.compare_look:
			Intent intent = new Intent(this, CardsCompareActivity.class);
			// Copies every extra of the incoming intent, so the comparison screen receives both
			// card lists under the same keys.
			intent.putExtras(getIntent());
			startActivity(intent);
			break;
		case R.id.lianxi_home:
			MyApplication.setClockStr(null);
			finish();
			break;
		// Only a successful request sets isSaveed; a failure leaves it false so the same button
		// sends again.
		case R.id.lianxi_score_save:
			if (CheckNet.checkNet(this)) {
				if (!isSaveed) {
					final Dialog dialog=createLoadingDialog(this, "请稍等...");
					// The JSON body carries the clock string, the deck count as text, the
					// formatted percent, the stored user id and the Cards constant.
					finalHttp.post("http://www.memorytrainer.example:8080/cbr/rest/cb/savegs",
							initEntity(new SaveGameScoreRequestEntity(MyApplication
									.getClockStr(), Constants.Constant.autoTeamCount+"", percent,
									MySharePreference
											.getUserId(this), Constants.Constant.Cards)),
							"application/json", new AjaxCallBack<String>(){
								@Override
								public void onStart() {
									super.onStart();
									// The loading dialog opens when the request starts and is
									// dismissed in both onSuccess and onFailure.
									dialog.show();
								}
								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									dialog.dismiss();
									showToast("成绩保存成功");
									isSaveed=true;
								}

								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									dialog.dismiss();
									showToast("成绩保存失败");
								}
							});
				}else {
					showToast("成绩已保存");
				}
			} else {
				showToast("请检查你的网络");
			}
			break;
		}
	}
}
