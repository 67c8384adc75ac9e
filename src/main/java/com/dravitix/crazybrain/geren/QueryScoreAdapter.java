/*
 * Binds a list of score records to list rows, one record per row, with the row picture and level
 * label chosen by a type code from "1" to "4". Each row's delete button asks for confirmation in a
 * custom dialog and posts the record id as JSON to a delete endpoint. On success it removes the
 * record from the list and refreshes the rows. The list passed to the constructor is kept by
 * reference, so these removals also change the caller's list. Each row's share icon builds a
 * message from the record's mode count, duration and score and hands it to the share helper.
 */
package com.dravitix.crazybrain.geren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.DeleteScoreRequestEntity;
import com.dravitix.crazybrain.result.QueryScoreResultEntity;
import com.dravitix.crazybrain.util.ShareUtil;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;

public class QueryScoreAdapter extends BaseAdapter implements Handler.Callback {
	private String TAG="QueryScoreAdapter";
	private Activity activity;
	private List<QueryScoreResultEntity> queryScoreResultL;
	/**
	 * Fixed for the whole adapter, so every row is drawn and shared with the same type code.
	 */
	private String type;
	private FinalHttp finalHttp;

	public QueryScoreAdapter(Activity activity,
			List<QueryScoreResultEntity> queryScoreResultL,String type) {
		super();
		this.activity = activity;
		this.queryScoreResultL = queryScoreResultL;
		this.type = type;
		finalHttp = new FinalHttp();
	}

	@Override
	public int getCount() {
		return queryScoreResultL.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the record at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and binds it through init, so every row gets its own
		// listeners, which capture its position.
		View view = View.inflate(activity, R.layout.query_score_item, null);
		init(view, type, position);
		return view;
	}

	private void init(View view, final String type, final int position) {
		// 示例图片
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		// 灰色背景
		ImageView time_logo_bg = (ImageView) view
				.findViewById(R.id.time_logo_bg);
		// 某部
		TextView level = (TextView) view.findViewById(R.id.level);
		// 时间
		TextView time = (TextView) view.findViewById(R.id.time);
		// 关卡
		TextView clock = (TextView) view.findViewById(R.id.clock);
		// 正确率
		TextView correct = (TextView) view.findViewById(R.id.correct);
		// 删除
		Button delete = (Button) view.findViewById(R.id.delete);
		// 分享
		ImageView score_share = (ImageView) view.findViewById(R.id.score_share);
		final String time_num = queryScoreResultL.get(position).getTime();
		final String playScore = queryScoreResultL.get(position)
				.getPlayScore();
		clock.setText(time_num);
		correct.setText(playScore);
		time.setText(queryScoreResultL.get(position).getPlayshichang());
		// 点击删除将该条记录删除
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 自定义dialog
				final AlertDialog dlg = new AlertDialog.Builder(activity)
						.create();
				// show() comes first because AlertDialog installs its own content when first
				// shown, which would replace a layout set on the window earlier.
				dlg.show();
				// 得到dialog的window
				Window window = dlg.getWindow();
				// 为window设置布局文件
				window.setContentView(R.layout.my_dialog_commit);
				// 设置标题
				Button dialog_title = (Button) window
						.findViewById(R.id.dialog_title);
				dialog_title.setText("您确定删除吗？");
				// 设置取消按钮功能
				Button cancel = (Button) window.findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.cancel();
					}
				});
				// 设置提交按钮功能
				Button submit = (Button) window.findViewById(R.id.submit);
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.cancel();
						// The loading dialog comes from the host, so the activity given to this
						// adapter must be a BaseActivity or this cast fails.
						final Dialog dialog = ((BaseActivity) activity)
								.createLoadingDialog(activity, "请稍等...");
						finalHttp
								.post("http://www.brainapp.example:8080/cbr/rest/cb/dgs",
										initEntity(new DeleteScoreRequestEntity(queryScoreResultL.get(position).getId())),
										"application/json",
										new AjaxCallBack<String>() {

											@Override
											public void onStart() {
												super.onStart();
												// The loading dialog appears when the request starts
												// and is dismissed on both failure and success.
												dialog.show();
											}

											@Override
											public void onFailure(Throwable t, int errorNo, String strMsg) {
												super.onFailure(t, errorNo, strMsg);
												dialog.dismiss();
											}

											@Override
											public void onSuccess(String t) {
												super.onSuccess(t);
												Log.i(TAG, t);
												dialog.dismiss();
												// The record is removed at the position captured
												// when this row was bound; notifying then redraws
												// the list so later rows move up one place, while a
												// failed request leaves the list unchanged.
												queryScoreResultL.remove(position);
												notifyDataSetChanged();
												Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
											}
										});
					}
				});
			}
		});

		// 点击分享
		score_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (type) {
				case "1":
					// content is written here just before the share call; for a type outside "1"
					// to "4" it keeps the text of an earlier share, or null on the first one.
					content = queryScoreResultL.get(position).getPlaymodeTyle()
							+ "副扑克,耗时";
					break;
				case "2":
					content = queryScoreResultL.get(position).getPlaymodeTyle()
							+ "个数字,耗时";
					break;
				case "3":
					content = queryScoreResultL.get(position).getPlaymodeTyle()
							+ "个词语,耗时";
					break;
				case "4":
					content = queryScoreResultL.get(position).getPlaymodeTyle()
							+ "个数字,间隔";
					break;
				}
				ShareUtil.showShare(2, 3, activity , QueryScoreAdapter.this , true, null, "我记忆了"
							+ content + queryScoreResultL.get(position).getPlayshichang() + "秒,正确率" + queryScoreResultL.get(position).getPlayScore()
							+ ",赶快下载疯狂大脑APP一起来挑战吧!", null, activity.getResources().getString(R.string.share_down_url));
			}
		});

		switch (type) {
		case "1":
			iv.setImageResource(R.drawable.query_score_cards);
			level.setText(queryScoreResultL.get(position).getPlaymodeTyle()
					+ "副扑克");
			break;
		case "2":
			iv.setImageResource(R.drawable.query_score_number);
			level.setText(queryScoreResultL.get(position).getPlaymodeTyle()
					+ "个数字");
			break;
		case "3":
			iv.setImageResource(R.drawable.query_score_words);
			level.setText(queryScoreResultL.get(position).getPlaymodeTyle()
					+ "个词语");
			break;
		case "4":
			iv.setImageResource(R.drawable.query_score_number);
			// Type "4" also swaps the grey time badge image; the other types keep the layout's
			// default.
			time_logo_bg.setImageResource(R.drawable.tingji_jiange);
			level.setText(queryScoreResultL.get(position).getPlaymodeTyle()
					+ "个数字");
			break;
		}
	}
	
	/**
	 * 初始化输入实体，即json格式的请求参数
	 * @param object 请求参数实体
	 * @return 请求实体，转换失败时为null
	 */
	public StringEntity initEntity(Object object){
		//将请求参数实体转化成字符串，即json格式数据
		String requestParamsStr = JSON.toJSONString(object);
		// The body is the fastjson text of the object in UTF-8, and the delete call pairs it with
		// the application/json content type.
		StringEntity stringHttpEntity = null;
		try {
			stringHttpEntity = new StringEntity(requestParamsStr, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringHttpEntity;
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves every message unconsumed; the adapter is a Handler.Callback so
		// that it can pass itself to the share helper.
		return false;
	}

	/**
	 * Holds the mode phrase of the latest share message and is written only inside the share
	 * listener.
	 */
	protected String content;

}
