/*
 * Shows the score for a number-memory run and lets the user go home, share, open the comparison
 * screen or post the score once. onCreate counts correct answers by pairing each target list in
 * MyApplication.getListviewItemsData() with the answer map at the same index in
 * getListviewItemsMap(). It then fills in the level, either the elapsed clock string or the
 * listening interval, and the accuracy. The score post reuses the same level, percent and clock
 * state that onCreate and MyApplication hold. Home clears the answer map and the clock string,
 * while back clears only the map.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class ShuziResultActivity extends BaseActivity {
	protected static final String TAG = "ShuziResultActivity";
	@ViewInject(id = R.id.lianxi_home, click = "onclick")
	ImageView lianxi_home;
	@ViewInject(id = R.id.lianxi_share, click = "onclick")
	ImageView lianxi_share;
	@ViewInject(id = R.id.lianxi_score_save, click = "onclick")
	ImageView lianxi_score_save;
	@ViewInject(id = R.id.compare_look, click = "onclick")
	ImageView compare_look;
	@ViewInject(id = R.id.cards_teams_bg)
	TextView cards_teams_bg;
	@ViewInject(id = R.id.tingji_time_logo)
	ImageView tingji_time_logo;
	@ViewInject(id = R.id.time_logo_bg)
	TextView time_logo_bg;
	@ViewInject(id = R.id.right_logo_bg)
	TextView right_logo_bg;
	
	/**
	 * Read from the "ShuziLevel" extra, which defaults to -1 when absent; it is shown in the title
	 * and sent as the level when saving.
	 */
	private int level;
	private FinalHttp finalHttp;
	/**
	 * Set in onCreate only for the two known ShuZiType values; for any other type it stays null.
	 */
	private String percent;
	/**
	 * Becomes true only in onSuccess, so a failed post leaves the save button usable for a retry.
	 */
	private boolean isSaveed=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuzis_result);
		level = getIntent().getIntExtra("ShuziLevel", -1);
		String shuzitype = getIntent().getStringExtra("ShuZiType");
		int rightNum = 0;
		// Row i of the targets pairs with answer map i, whose integer keys are positions inside
		// that row; a null map, meaning a row with no answers, adds nothing.
		for (int i = 0; i < MyApplication.getListviewItemsData().size(); i++) {
			List<String> targetList = MyApplication.getListviewItemsData()
					.get(i);
			Map<Integer, String> testResultMap = MyApplication
					.getListviewItemsMap().get(i);
			for (int y = 0; y < MyApplication.getListviewItemsData().get(i)
					.size(); y++) {
				if (testResultMap != null) {
					// An unanswered position has no key, so get returns null and equals(null) is
					// false.
					if (targetList.get(y).equals(testResultMap.get(y))) {
						rightNum++;
					}
				}
			}
		}
		cards_teams_bg.setText("记忆 " + level + " 个数字");
		// A non-null clock string marks a timed run; null marks the listening mode, which swaps in
		// a different icon and background and shows the playback interval in seconds instead.
		if (MyApplication.getClockStr() != null) {
			time_logo_bg.setText("耗时" + MyApplication.getClockStr());
		} else {
			tingji_time_logo.setImageResource(R.drawable.tingji_time_logo);
			time_logo_bg.setBackgroundResource(R.drawable.tingji_logo_bg);
			time_logo_bg.setText("播放间隔 " + MyApplication.getTingjiTime() + "秒");
		}
		// Each decimal row is scored out of 40 and each binary row out of 60; for example, 2
		// decimal rows with 70 right gives 70/80, which is "87.50%".
		if ("NoErJinZhiShuZi".equals(shuzitype)) {
			percent = getPercent(rightNum, MyApplication.getListviewItemsData()
					.size() * 40);
		}
		if ("ErJinZhiShuZi".equals(shuzitype)) {
			percent = getPercent(rightNum, MyApplication.getListviewItemsData()
					.size() * 60);
		}
		right_logo_bg.setText("正确率" + percent);

		finalHttp = new FinalHttp();

	}

	/**
	 * Divides as doubles, and the "0.00%" pattern multiplies by 100 and keeps two decimals, so 3
	 * of 40 gives 0.075, shown as "7.50%".
	 */
	public static String getPercent(int x, int total) {
		String result = "";// 接受百分比的值
		double x_double = x * 1.0;
		double tempresult = x_double / total;
		// 百分比格式，后面不足2位的用0补齐
		DecimalFormat df1 = new DecimalFormat("0.00%");
		result = df1.format(tempresult);
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 lets a held back key act only once. Back is consumed here; other
		// keys (volume and the like) get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Unlike the home button, back leaves the clock string in place.
			MyApplication.clearNullListViewItemsMap();
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.lianxi_home:
			MyApplication.clearNullListViewItemsMap();
			// Resetting the clock means a later result screen reads null here until a timed run
			// sets it again.
			MyApplication.setClockStr(null);
			finish();
			break;
		case R.id.lianxi_share:
			ShareUtil.showShare(2,3,this,true,null,true);
			break;
		case R.id.compare_look:
			Intent intent = new Intent(this, ShuziCompareActivity.class);
			// Copies this screen's extras, including ShuziLevel and ShuZiType, to the comparison
			// screen.
			intent.putExtras(this.getIntent());
			startActivity(intent);

			break;
		case R.id.lianxi_score_save:
			if (CheckNet.checkNet(this)) {
				if (!isSaveed) {
					final Dialog dialog = createLoadingDialog(this, "请稍等...");
					String leixing;
					String shijian;
					// Uses the same null-clock test as the display: listening mode sends the
					// interval in seconds, and a timed run sends the clock string.
					if (MyApplication.getClockStr() == null) {
						leixing = Constants.Constant.TingJi;
						shijian = MyApplication.getTingjiTime() + "";
					} else {
						leixing = Constants.Constant.Number;
						shijian = MyApplication.getClockStr();
					}

					Log.i(TAG, shijian + "  " + level + "  " + "   "
							+ percent + "   " + MySharePreference.getUserId(this) + "  " + leixing);

					// Sends the entity as JSON; the dialog shows in onStart and is dismissed on
					// both success and failure.
					finalHttp.post("http://www.memorygame.example:8080/cbr/rest/cb/savegs",
							initEntity(new SaveGameScoreRequestEntity(shijian,
									level + "", percent, MySharePreference
									.getUserId(this), leixing)),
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
									isSaveed=true;
								}

								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									dialog.dismiss();
									showToast("成绩保存失败");
								}
							});
				}else{
					showToast("成绩已保存");
				}
			} else {
				showToast("请检查你的网络");
			}
			break;

		default:
			break;
		}

	}

}
