/*
 * Backs the address ListView with gdCount address rows plus one trailing button row. In create
 * mode (changeFlag false), each row is an EditText whose MyTextWatcher copies its text into
 * addressMap under the row's tagged position, and getItem reads that map. The trailing finish
 * button collects the items through the ListView, stamps the time, passes the object to Db4OUtil
 * and finishes the activity. In change mode, rows show addressList entries with an edit button
 * that opens ChangeActivity for that index; getItem reads addressList, and the trailing button
 * deletes the GdInfo after confirmation.
 */
package com.dravitix.crazybrain.gd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.db4o.Db4OUtil;
import com.dravitix.crazybrain.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdAddressAdapter extends BaseAdapter {

	private GdInfo gdInfo;
	private Activity activity;
	private ListView gd_address_lv;
	/**
	 * Position to typed address text; only the three-argument constructor fills it, with "" for
	 * each slot.
	 */
	private Map<Integer, String> addressMap = new HashMap<Integer, String>();

	public GdAddressAdapter(GdInfo gdInfo, Activity activity) {
		this.gdInfo = gdInfo;
		this.activity = activity;
	}

	public GdAddressAdapter(GdInfo gdInfo, CreateGdNextActivity activity,
			ListView gd_address_lv) {
		this(gdInfo, activity);
		this.gd_address_lv = gd_address_lv;
		for (int i = 0; i < gdInfo.getGdCount(); i++) {
			addressMap.put(i, "");
		}
	}

	@Override
	public int getCount() {
		// One extra row for the button: gdCount 4 gives 5 rows, positions 0–3 for addresses and 4
		// for the button.
		return gdInfo.getGdCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		Object item = "";
		if (gdInfo.isChangeFlag()) {
			item = gdInfo.getAddressList().get(position);
		} else {
			// With an empty map (two-argument constructor) the item stays ""; with a filled map a
			// missing key yields null, which callers skip.
			if (addressMap.size() > 0) {
				item = addressMap.get(position);
			}
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The last row holds the delete (edit mode) or finish (create mode) button
		if (position == gdInfo.getGdCount()) {
			if (gdInfo.isChangeFlag()) {
				// convertView is never reused; each call inflates a new row, so no row carries
				// another position's listener or text.
				convertView = View.inflate(activity,
						R.layout.btn_create_gd_next_or_delete, null);
				Button btn = (Button) convertView
						.findViewById(R.id.create_gd_next_or_delete);
				btn.setText("删除");
				btn.setBackgroundResource(R.drawable.gd_red_corner);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final AlertDialog dlg = new AlertDialog.Builder(
								activity).create();
						dlg.show();
						Window window = dlg.getWindow();
						window.setContentView(R.layout.my_dialog_commit);
						Button dialog_title = (Button) window
								.findViewById(R.id.dialog_title);
						dialog_title.setText("您确定删除吗？");
						Button cancel = (Button) window.findViewById(R.id.cancel);
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dlg.cancel();
							}
						});
						Button submit = (Button) window.findViewById(R.id.submit);
						submit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Deletes the stored object, then closes the hosting activity
								// instead of returning to the list.
								Db4OUtil.deleteGdInfoObject(activity, gdInfo);
								dlg.dismiss();
								activity.finish();
							}
						});

					}
				});
			} else {
				convertView = View.inflate(activity,
						R.layout.btn_create_gd_next_or_delete, null);
				Button btn = (Button) convertView
						.findViewById(R.id.create_gd_next_or_delete);
				btn.setText("完成");
				btn.setBackgroundResource(R.drawable.gd_blue_corner);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<String> addressList = new ArrayList<String>();
						// Same collection as the activity's finish branch: getItemAtPosition reads
						// addressMap through getItem, and null entries are dropped.
						for (int i = 0; i < gdInfo.getGdCount(); i++) {
							if (!gdInfo.isChangeFlag()) {
								if (gd_address_lv.getItemAtPosition(i) != null) {
									addressList.add(gd_address_lv.getItemAtPosition(i).toString());
								}
							} else {
								if (gd_address_lv.getItemAtPosition(i) != null) {
									addressList.add(gd_address_lv.getItemAtPosition(i).toString());
								}
							}
						}
						gdInfo.setAddressList(addressList);
						if (!gdInfo.isChangeFlag()) {
							gdInfo.setTime(StringUtils
									.getCreateGdTime(System.currentTimeMillis()));
						}
						Db4OUtil.insertGdInfoObject(activity, gdInfo);
						activity.finish();
					}
				});
			}

		} else {
			if (gdInfo.isChangeFlag()) {
				convertView = initChange(position);
			} else {
				convertView = init(position);
			}
		}
		return convertView;
	}

	private View initChange(final int position) {
		View view = View.inflate(activity, R.layout.gd_address_item_change,
				null);
		TextView gd_index = (TextView) view.findViewById(R.id.gd_index);
		TextView click_address_btn = (TextView) view
				.findViewById(R.id.click_address_btn);
		if (gdInfo.isClick()) {
			click_address_btn.setVisibility(View.VISIBLE);
		}
		// Positions past the list end show only the number; e.g. a 2-entry list with gdCount 3
		// shows "3：" on the third row.
		if (gdInfo.getAddressList() != null
				&& position < gdInfo.getAddressList().size()) {
			gd_index.setText((position + 1) + "：" + gdInfo.getAddressList().get(position));
		} else {
			gd_index.setText((position + 1) + "：");
		}
		click_address_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ChangeActivity.class);
				Bundle b = new Bundle();
				// The index is set before setIsfromAddressClick, which clears the other flags;
				// ChangeActivity replaces that entry, or appends when the index is at or past the
				// list size.
				gdInfo.setChangeIndex(position);
				gdInfo.setIsfromAddressClick(true);
				b.putSerializable("GdInfo", gdInfo);
				intent.putExtras(b);
				// The result reaches the hosting activity's onActivityResult, not this adapter.
				activity.startActivityForResult(intent, 0);
			}
		});
		return view;
	}

	private View init(final int position) {
		View view = View.inflate(activity, R.layout.gd_address_item, null);
		((TextView) view.findViewById(R.id.gd_index)).setText((position + 1) + "：");
		EditText gd_address = (EditText) view.findViewById(R.id.gd_address);
		// The tag lets the shared watcher class find which map slot this field owns.
		gd_address.setTag(position);
		// The watcher is attached before setText, so restoring a row's saved text also runs
		// through afterTextChanged and writes the same value back.
		gd_address.addTextChangedListener(new MyTextWatcher(gd_address));
		if (addressMap.size() > 0) {
			gd_address.setText(addressMap.get(position));
		}
		return view;
	}

	class MyTextWatcher implements TextWatcher {
		private EditText gd_address;

		public MyTextWatcher(EditText gd_address) {
			this.gd_address = gd_address;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			// Text that is null or reads as "null" is not stored.
			if (s != null && !"null".equals(s.toString())) {
				int position = (Integer) gd_address.getTag();
				addressMap.put(position, s.toString());
			}
		}
	}
}
