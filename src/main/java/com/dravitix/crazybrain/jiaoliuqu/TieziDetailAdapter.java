/*
 * Turns one page of a post's replies into list rows for the detail screen. When a TieziInfo is
 * given, row 0 is a header showing the post itself, and reply rows are shifted down by one. Each
 * reply row gets a floor label, a quoted part split from its text, and a reply button that opens
 * HuiTieActivity for a result on the owning activity. addData appends a reply returned from that
 * screen and updates the header's reply counter.
 */
package com.dravitix.crazybrain.jiaoliuqu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.result.TieziDetailItem;
import com.dravitix.crazybrain.result.TieziDetailResult;
import com.dravitix.crazybrain.result.TieziInfo;

public class TieziDetailAdapter extends BaseAdapter {
	private Activity activity;
	private TieziDetailResult tieziDetailResult;
	private TieziInfo tieziInfo;
	private int pageNum;
	private int pageSize;
	private String tieId;
	/**
	 * Reply counter shown in the header. It is read from the post once and increased by addData.
	 */
	private int huifuCount;

	public TieziDetailAdapter(Activity activity, int pageNum, int pageSize,
			TieziDetailResult tieziDetailResult, TieziInfo tieziInfo,
			String tieId) {
		this.activity = activity;
		this.tieziDetailResult = tieziDetailResult;
		this.tieziInfo = tieziInfo;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.tieId = tieId;
		if (tieziInfo != null) {
			// Set only when there is a header row. Without one it stays 0 and is never displayed.
			huifuCount = Integer.valueOf(tieziInfo.getTieHuifu());
		}
	}

	@Override
	public int getCount() {
		int size;
		if (tieziInfo != null) {
			// The extra row is the post header at position 0.
			size = tieziDetailResult.getDis().size() + 1;
		} else {
			size = tieziDetailResult.getDis().size();
		}
		return size;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused. Every branch inflates a fresh row, so the two inner
		// branches produce the same result.
		View view = null;
		if (tieziInfo != null) {
			if (convertView == null) {
				if (position == 0) {
					view = inititemLouzu(tieziInfo);
				} else {
					// Shifts by one because the header takes position 0. For example, list row 3
					// shows reply index 2.
					view = inititem(tieziDetailResult, position - 1);
				}
			} else {
				if (position == 0) {
					view = inititemLouzu(tieziInfo);
				} else {
					view = inititem(tieziDetailResult, position - 1);
				}
			}
		} else {
			view = inititem(tieziDetailResult, position);
		}
		return view;
	}

	private View inititemLouzu(TieziInfo tieziInfo) {
		View view = View.inflate(activity, R.layout.tiezi_detail_louzu, null);

		TextView tiezi_detail_title = (TextView) view
				.findViewById(R.id.tiezi_detail_title);
		tiezi_detail_title.setText(tieziInfo.getTieTitle());

		TextView tiezi_detail_user = (TextView) view
				.findViewById(R.id.tiezi_detail_user);
		tiezi_detail_user.setText(tieziInfo.getTieUName());

		TextView tiezi_detail_time = (TextView) view
				.findViewById(R.id.tiezi_detail_time);
		tiezi_detail_time.setText(tieziInfo.getTieDate());

		TextView tiezi_detail_hot = (TextView) view
				.findViewById(R.id.tiezi_detail_hot);
		// The hot field is matched by substring, so a value holding both "1" and "2" shows both
		// labels.
		if (tieziInfo.getTieHot() != null && tieziInfo.getTieHot().contains("2")) {
			tiezi_detail_hot.setVisibility(View.VISIBLE);
		}

		TextView tiezi_detail_jinghua = (TextView) view
				.findViewById(R.id.tiezi_detail_jinghua);
		if (tieziInfo.getTieHot() != null && tieziInfo.getTieHot().contains("1")) {
			tiezi_detail_jinghua.setVisibility(View.VISIBLE);
		}

		final TextView zhidingView = (TextView) view
				.findViewById(R.id.tiezi_detail_zhiding);

		TextView teizai_fangwen = (TextView) view
				.findViewById(R.id.teizai_fangwen);

		teizai_fangwen.setText(tieziInfo.getTieLiulan());

		TextView teizipinglun = (TextView) view.findViewById(R.id.teizipinglun);

		teizipinglun.setText(huifuCount + "");

		TextView louzhu_content = (TextView) view
				.findViewById(R.id.louzhu_content);

		louzhu_content.setText(tieziInfo.getContent());
		view.setTag(tieziInfo.getTieTitle());
		return view;
	}

	/**
	 * The position parameter is captured by the click listener below, so it must stay effectively
	 * final.
	 */
	private View inititem(final TieziDetailResult tieziDetailResult, int position) {
		View view = View.inflate(activity, R.layout.tiezi_detail_item_yiyong,
				null);
		TextView tiezi_detail_user = (TextView) view
				.findViewById(R.id.tiezi_detail_user);
		tiezi_detail_user.setText(tieziDetailResult.getDis().get(position)
				.getUserName());
		TextView tiezi_detail_time = (TextView) view
				.findViewById(R.id.tiezi_detail_time);
		tiezi_detail_time
				.setText(tieziDetailResult.getDis().get(position).getTime());
		TextView louceng = (TextView) view.findViewById(R.id.louceng);
		// Without a stored floor, the label comes from the row position. Page 1 names the first
		// four floors, and later rows read "第n楼" with n = position+1.
		if (tieziDetailResult.getDis().get(position).getLuoceng() == null) {
			if (pageNum == 1) {
				switch (position) {
				case 0:
					louceng.setText("沙发");
					break;
				case 1:
					louceng.setText("板凳");
					break;
				case 2:
					louceng.setText("地板");
					break;
				case 3:
					louceng.setText("地下室");
					break;
				default:
					louceng.setText("第" + (position + 1) + "楼");
					break;
				}
			} else {
				// Absolute floor across pages. Page 3 at size 5, position 2, gives (3-1)*5+2+1 =
				// 13.
				louceng.setText("第" + ((pageNum - 1) * pageSize + position + 1)
						+ "楼");
			}

		} else {
			if (pageNum == 1) {
				// A stored floor is parsed as an int only on page 1, where values 1 to 4 get the
				// named labels. Other pages print the stored text unchanged.
				int lou = Integer.valueOf(tieziDetailResult.getDis()
						.get(position).getLuoceng());
				switch (lou) {
				case 1:
					louceng.setText("沙发");
					break;
				case 2:
					louceng.setText("板凳");
					break;
				case 3:
					louceng.setText("地板");
					break;
				case 4:
					louceng.setText("地下室");
					break;
				default:
					louceng.setText("第"
							+ (tieziDetailResult.getDis().get(position)
									.getLuoceng()) + "楼");
					break;
				}
			} else {
				louceng.setText("第"
						+ (tieziDetailResult.getDis().get(position)
								.getLuoceng()) + "楼");
			}
		}
		TextView yingyong_content = (TextView) view
				.findViewById(R.id.yingyong_content);
		TextView item_content = (TextView) view.findViewById(R.id.item_content);
		// The marker separates quoted text (before it) from the reply's own text (after it). split
		// reads the marker as a regex, where each dot matches any character, while contains
		// matches it literally. The limit -1 keeps an empty own text after the marker.
		if (tieziDetailResult.getDis().get(position).getCount()
				.contains(".wuyang.luocheng.")) {
			// contains found the marker literally, and each regex dot also matches a literal dot.
			// So the split yields at least two parts, and index 1 exists.
			String[] huifu_content = tieziDetailResult.getDis().get(position)
					.getCount().split(".wuyang.luocheng.", -1);
			yingyong_content.setText(huifu_content[0]);
			item_content.setText(huifu_content[1]);
		} else {
			yingyong_content.setVisibility(View.GONE);
			item_content.setText(tieziDetailResult.getDis().get(position)
					.getCount());
		}
		TextView tiezi_detail_huifu = (TextView) view
				.findViewById(R.id.tiezi_detail_huifu);
		tiezi_detail_huifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity, HuiTieActivity.class);
				Bundle mBundle = new Bundle();
				// The item from the page list itself is changed and sent, so the post id and total
				// count are also set on the stored reply.
				TieziDetailItem tieziDetailItem = tieziDetailResult
						.getDis().get(position);
				tieziDetailItem.setTieId(tieId);
				tieziDetailItem.setTotalCount(tieziDetailResult.getCount());
				mBundle.putSerializable("TieziDetailItem", tieziDetailItem);
				intent.putExtra("HuiTieType", "HuiTieTypeYingyong");
				intent.putExtras(mBundle);
				// The screen is started through the activity, so its result reaches
				// TieziDetailActivity.onActivityResult.
				activity.startActivityForResult(intent, 0);
			}
		});
		return view;
	}

	/**
	 * Returns the new row count, counting the header row when present. For example, 5 replies plus
	 * a header become 6 replies and a return value of 7.
	 */
	public int addData(TieziDetailItem tieziDetailItem) {
		int rowCount = 0;
		if (tieziDetailItem != null) {
			tieziDetailResult.getDis().add(tieziDetailItem);
			if (tieziInfo != null) {
				rowCount = tieziDetailResult.getDis().size() + 1;
				huifuCount++;
			} else {
				rowCount = tieziDetailResult.getDis().size();
				huifuCount++;
			}
			notifyDataSetChanged();
		}
		return rowCount;

	}

}
