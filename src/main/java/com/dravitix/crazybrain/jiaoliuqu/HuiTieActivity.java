/*
 * Reply screen for a forum post, working in one of two modes set by the "HuiTieType" extra.
 * "HuiTieTypeYingyong" quotes a specific reply and posts to tie/e with the post id, the reply id,
 * and the current user's id and name. Any other value posts a plain reply to tie/d. The passed
 * TieziDetailItem's getCount() holds the text shown above the reply box. On success, a new
 * TieziDetailItem describing the reply just sent is built locally and returned with RESULT_OK, so
 * the caller can show it without reloading.
 */
package com.dravitix.crazybrain.jiaoliuqu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.HuiTieNOYingyongRequest;
import com.dravitix.crazybrain.request.HuiTieYingyongRequest;
import com.dravitix.crazybrain.result.TieziDetailItem;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.util.StringUtils;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class HuiTieActivity extends BaseActivity {

	/**
	 * The post or reply being answered, as sent by the caller; its getCount() carries the display
	 * text.
	 */
	private TieziDetailItem tieziDetailItem;
	@ViewInject(id = R.id.yingyong_tiezi_content)
	TextView yingyong_tiezi_content;
	@ViewInject(id = R.id.discussion_tiezi_yingyong)
	EditText discussion_tiezi_yingyong;
	@ViewInject(id = R.id.et_feedback_bg, click = "onclick")
	RelativeLayout et_feedback_bg;
	@ViewInject(id = R.id.huifu_yingyong_tiezi, click = "onclick")
	TextView huifu_yingyong_tiezi;
	@ViewInject(id = R.id.add_discussion)
	EditText add_discussion;
	private FinalHttp finalHttp;
	private String huitieType;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hui_tie);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		finalHttp = new FinalHttp();
		tieziDetailItem = (TieziDetailItem) getIntent().getSerializableExtra(
				"TieziDetailItem");
		huitieType = getIntent().getStringExtra("HuiTieType");
		if ("HuiTieTypeNOYingyong".equals(huitieType))
			yingyong_tiezi_content.setText(tieziDetailItem.getCount());
		else {
			// Quoted text may hold earlier quotes joined by ".wuyang.luocheng."; only the part
			// after the first separator is shown. split reads its argument as a regex (each dot
			// matches any character), and limit -1 keeps trailing empty parts. For example,
			// "A.wuyang.luocheng." splits to ["A", ""], so index 1 is "" rather than out of range.
			if (tieziDetailItem.getCount().contains(".wuyang.luocheng."))
				yingyong_tiezi_content.setText(tieziDetailItem.getCount()
						.split(".wuyang.luocheng.", -1)[1]);
			else
				yingyong_tiezi_content.setText(tieziDetailItem.getCount());
		}
	}

	/**
	 * Click handler bound through the ViewInject click attribute.
	 */
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.et_feedback_bg:
			imm.showSoftInput(add_discussion, InputMethodManager.SHOW_FORCED);
			break;
		case R.id.huifu_yingyong_tiezi:
			// The reply text comes from discussion_tiezi_yingyong; a blank reply shows a prompt
			// and sends nothing.
			if (discussion_tiezi_yingyong.getText().toString().trim()
					.equals("")) {
				showToast("您还未回复呢");
				break;
			}
			final Dialog dialog = createLoadingDialog(HuiTieActivity.this,
					"请稍等");
			// Only the exact value "HuiTieTypeYingyong" takes the quote route; a null or any other
			// type falls to the plain reply below.
			if ("HuiTieTypeYingyong".equals(huitieType))
				finalHttp.post(
						"http://www.videoapp.example:8080/cbr/rest/tie/e",
						initEntity(new HuiTieYingyongRequest(tieziDetailItem
								.getTieId(), tieziDetailItem.getHuifuid(),
								MySharePreference.getUserId(HuiTieActivity.this), MySharePreference
										.getuserName(HuiTieActivity.this), discussion_tiezi_yingyong
										.getText().toString().trim())),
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
								Map<String, Object> map = JSONObject.parseObject(t);
								// A successful quote reply is signalled by the string "true" under
								// "huiFuBieRen".
								if (((String) map.get("huiFuBieRen"))
										.equals("true")) {
									showToast("回复成功");
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									// This local item shadows the field, so the original is
									// reached through HuiTieActivity.this.tieziDetailItem.
									TieziDetailItem tieziDetailItem = new TieziDetailItem();
									tieziDetailItem
											.setUserId(MySharePreference.getUserId(HuiTieActivity.this));
									tieziDetailItem
											.setUserName(MySharePreference.getuserName(HuiTieActivity.this));
									tieziDetailItem.setTime(StringUtils
											.getTime(System.currentTimeMillis()));
									// The server's "count" value from the response is stored as
									// the new item's luoceng.
									tieziDetailItem.setLuoceng((String) map.get("count"));
									if ("HuiTieTypeYingyong".equals(huitieType)) {
										// Builds a header naming the quoted author, time and text,
										// then adds the separator and the new reply. Only the
										// quoted text after any earlier separator is kept, so
										// quotes do not nest. For example, author A at time T with
										// text "old.wuyang.luocheng.hi" and reply "ok" gives
										// "引用：回A于T发表的：hi.wuyang.luocheng.ok".
										if (HuiTieActivity.this.tieziDetailItem
												.getCount().contains(
														".wuyang.luocheng."))
											tieziDetailItem
													.setCount("引用：回"
															+ HuiTieActivity.this.tieziDetailItem
																	.getUserName()
															+ "于"
															+ HuiTieActivity.this.tieziDetailItem
																	.getTime()
															+ "发表的："
															+ HuiTieActivity.this.tieziDetailItem
																	.getCount()
																	.split(".wuyang.luocheng.", -1)[1]
															+ ".wuyang.luocheng."
															+ HuiTieActivity.this.discussion_tiezi_yingyong
																	.getText()
																	.toString()
																	.trim());
										else
											tieziDetailItem
													.setCount("引用：回"
															+ HuiTieActivity.this.tieziDetailItem
																	.getUserName()
															+ "于"
															+ HuiTieActivity.this.tieziDetailItem
																	.getTime()
															+ "发表的："
															+ HuiTieActivity.this.tieziDetailItem
																	.getCount()
															+ ".wuyang.luocheng."
															+ HuiTieActivity.this.discussion_tiezi_yingyong
																	.getText()
																	.toString()
																	.trim());
									} else
										tieziDetailItem
												.setCount(HuiTieActivity.this.discussion_tiezi_yingyong
														.getText().toString()
														.trim());
									// The built item goes back to the caller as the
									// "TieziDetailItem" extra before this screen closes.
									bundle.putSerializable("TieziDetailItem",
											tieziDetailItem);
									intent.putExtras(bundle);
									setResult(RESULT_OK, intent);
									finish();
								} else
									showToast("回复失败");
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								dialog.dismiss();
							}
						});
			else {
				// The plain reply sends the original item's user id and name, not the current
				// user's, along with the post id and the text.
				finalHttp.post(
						"http://www.videoapp.example:8080/cbr/rest/tie/d",
						initEntity(new HuiTieNOYingyongRequest(tieziDetailItem
								.getTieId(), tieziDetailItem.getUserId(),
								tieziDetailItem.getUserName(),
								discussion_tiezi_yingyong.getText().toString()
										.trim())), "application/json",
						new AjaxCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
								dialog.show();
							}

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								dialog.dismiss();
								Map<String, Object> map = JSONObject.parseObject(t);
								// Success here is signalled by the string "true" under "huiTie", a
								// different key from the quote route.
								if (((String) map.get("huiTie")).equals("true")) {
									showToast("回复成功");
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									TieziDetailItem tieziDetailItem = new TieziDetailItem();
									tieziDetailItem
											.setUserId(MySharePreference.getUserId(HuiTieActivity.this));
									tieziDetailItem
											.setUserName(MySharePreference.getuserName(HuiTieActivity.this));
									tieziDetailItem.setTime(StringUtils
											.getTime(System.currentTimeMillis()));
									tieziDetailItem.setLuoceng((String) map.get("count"));
									// With no quote, the returned item's text is just the trimmed
									// reply.
									tieziDetailItem
											.setCount(HuiTieActivity.this.discussion_tiezi_yingyong
													.getText().toString()
													.trim());
									bundle.putSerializable("TieziDetailItem",
											tieziDetailItem);
									intent.putExtras(bundle);
									setResult(RESULT_OK, intent);
									finish();
								} else
									showToast("回复失败");
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								dialog.dismiss();
							}
						});
			}
			break;
		default:
			break;
		}
	}
}
