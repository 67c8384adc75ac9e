/*
 * Supplies the rows for the GdListActivity list: one row per GdInfo, followed by a trailing button
 * row that creates a new one. Each call to getView inflates a fresh view and does not reuse
 * convertView. Every click handler starts its activity through the owning GdListActivity.
 */
package com.dravitix.crazybrain.gd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dravitix.crazybrain.R;

import java.util.List;

public class MyGdListAdapter extends BaseAdapter {

	private GdListActivity gdListActivity;
	private List<GdInfo> gdInfos;

	public MyGdListAdapter(GdListActivity gdListActivity, List<GdInfo> gdInfos) {
		this.gdListActivity = gdListActivity;
		this.gdInfos = gdInfos;
	}

	@Override
	public int getCount() {

		// The extra slot is the create-button row, so three records give a count of 4 and an empty
		// list gives 1.
		return gdInfos.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// A position equal to the size is the trailing slot. The size check also covers an empty
		// list, where position 0 is that slot.
		if (gdInfos.size() == 0 || position == gdInfos.size()) {
			view = View.inflate(gdListActivity, R.layout.btn_create_new_gd, null);
			Button btn = (Button) view.findViewById(R.id.create_new_gd);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent createGdIntent = new Intent(gdListActivity, CreateGdActivity.class);
					gdListActivity.startActivity(createGdIntent);
				}
			});

		} else {
			view = View.inflate(gdListActivity, R.layout.my_gd_list_item, null);
			TextView gd_list_index = (TextView) view.findViewById(R.id.gd_list_index);
			// The index shown is 1-based, so position 0 displays "1".
			gd_list_index.setText(position + 1 + "");

			TextView gd_list_item_name = (TextView) view.findViewById(R.id.gd_list_item_name);
			gd_list_item_name.setText(gdInfos.get(position).getName());

			TextView gd_list_item_time = (TextView) view.findViewById(R.id.gd_list_item_time);
			gd_list_item_time.setText(gdInfos.get(position).getTime());

			TextView gd_list_item_address_count = (TextView) view.findViewById(R.id.gd_list_item_address_count);
			gd_list_item_address_count.setText(gdInfos.get(position).getGdCount() + "个地点");

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent notesGdIntent = new Intent(gdListActivity, CreateGdNextActivity.class);
					Bundle bundle = new Bundle();
					//将GdInfo传到下一个activity
					GdInfo gdInfo = gdInfos.get(position);
					// The record is flagged before it is serialized into the Bundle, so the object
					// held in the adapter's list keeps the flag as well.
					gdInfo.setChangeFlag(true);
					bundle.putSerializable("GdInfo",gdInfo);
					notesGdIntent.putExtras(bundle);
					gdListActivity.startActivity(notesGdIntent);
				}
			});

		}
		return view;
	}

}
