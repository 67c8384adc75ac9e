/*
 * Second creation step, and also the screen for an existing GdInfo. It shows the name,
 * introduction and one row per address through GdAddressAdapter. For a new entry (changeFlag
 * false) the submit label becomes the finish text at once. Otherwise the first tap enters edit
 * mode: it shows the name and introduction buttons and sets isClick so address rows show theirs.
 * Those buttons open ChangeActivity for a result that replaces gdInfo. Finishing collects the
 * rows, stamps the time on new entries and passes the object to Db4OUtil.
 */
package com.dravitix.crazybrain.gd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.db4o.Db4OUtil;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class CreateGdNextActivity extends BaseActivity {
	@ViewInject(id = R.id.gd_name)
	TextView gd_name;
	@ViewInject(id = R.id.gd_introduction)
	TextView gd_introduction;
	@ViewInject(id = R.id.gd_address_lv)
	ListView gd_address_lv;
	@ViewInject(id = R.id.submit_create_gd, click = "onclick")
	TextView submit_create_gd;
	@ViewInject(id = R.id.click_name_btn, click = "onclick")
	TextView click_name_btn;
	@ViewInject(id = R.id.click_jianjie_btn, click = "onclick")
	TextView click_jianjie_btn;
	private GdInfo gdInfo;
	private String TAG = "CreateGdNextActivity";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and only triggers backCommit on its first press, not on repeats; other
		// keys (volume and the like) get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backCommit();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	public void back(View v) {
		backCommit();
	}

	private void backCommit() {
		// The finish label means a new entry or edit mode, and leaving then asks for confirmation;
		// an existing entry not yet in edit mode closes at once.
		if (submit_create_gd.getText().toString().equals("完成")) {
			final AlertDialog dlg = new AlertDialog.Builder(
					CreateGdNextActivity.this).create();
			// The dialog is shown first so it has built its own content, which setContentView then
			// replaces with my_dialog_commit.
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.my_dialog_commit);
			Button dialog_title = (Button) window
					.findViewById(R.id.dialog_title);
			dialog_title.setText("您确定返回吗？");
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
					dlg.dismiss();
					// Only the confirm button closes the screen; cancel just dismisses the dialog.
					finish();
				}
			});
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_gd_next);
		gdInfo = (GdInfo) getIntent().getSerializableExtra("GdInfo");
		gd_name.setText(gdInfo.getName());
		gd_introduction.setText(gdInfo.getIntroduction());
		// The three-argument constructor gives each slot an empty string in addressMap and keeps
		// the ListView, which the adapter's finish button needs.
		gd_address_lv.setAdapter(new GdAddressAdapter(gdInfo,
				CreateGdNextActivity.this, gd_address_lv));
		if (!gdInfo.isChangeFlag()) {
			submit_create_gd.setText("完成");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked; both edit buttons use request code 0.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// gdInfo is replaced by the object ChangeActivity returned, so later edits and the
			// final save use its updated fields.
			gdInfo = (GdInfo) data.getSerializableExtra("GdInfo");
			gd_name.setText(gdInfo.getName());
			gd_introduction.setText(gdInfo.getIntroduction());
			// This two-argument constructor keeps no ListView and leaves addressMap empty; rows
			// are drawn from gdInfo's fields.
			gd_address_lv.setAdapter(new GdAddressAdapter(gdInfo,
					CreateGdNextActivity.this));
			super.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.submit_create_gd:
			if (submit_create_gd.getText().toString().equals("完成")) {
				if (gd_name.getText().toString().trim().equals("")) {
					showToast("您还未输入宫殿名称");
				} else {
					List<String> addressList = new ArrayList<String>();
					// getItemAtPosition goes through the adapter's getItem: typed text from
					// addressMap for a new entry, addressList entries for an existing one. Null
					// items are skipped, so the list can be shorter than gdCount.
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
					gdInfo.setName(gd_name.getText().toString().trim());
					gdInfo.setIntroduction(gd_introduction.getText().toString()
							.trim());
					gdInfo.setAddressList(addressList);
					// Only new entries get a time, so an edited entry keeps its creation time.
					if (!gdInfo.isChangeFlag()) {
						gdInfo.setTime(StringUtils.getCreateGdTime(System
								.currentTimeMillis()));
					}
					Db4OUtil.insertGdInfoObject(this, gdInfo);
					finish();
				}
			} else {
				// Entering edit mode rebuilds the adapter so the rows are redrawn with isClick
				// true and show their edit buttons.
				submit_create_gd.setText("完成");
				click_name_btn.setVisibility(View.VISIBLE);
				click_jianjie_btn.setVisibility(View.VISIBLE);
				gdInfo.setClick(true);
				gd_address_lv.setAdapter(new GdAddressAdapter(gdInfo,
						CreateGdNextActivity.this, gd_address_lv));
			}
			break;
		case R.id.click_name_btn:
			Intent intentName = new Intent(CreateGdNextActivity.this,
					ChangeActivity.class);
			Bundle extrasName = new Bundle();
			// This setter clears the address and introduction flags, so ChangeActivity edits only
			// the name.
			gdInfo.setIsfromNameClick(true);
			extrasName.putSerializable("GdInfo", gdInfo);
			intentName.putExtras(extrasName);
			startActivityForResult(intentName, 0);
			break;
		case R.id.click_jianjie_btn:
			Intent intentJianjie = new Intent(CreateGdNextActivity.this,
					ChangeActivity.class);
			Bundle extrasJianjie = new Bundle();
			// Clears the name and address flags, so only the introduction is edited.
			gdInfo.setIsfromJianjieClick(true);
			extrasJianjie.putSerializable("GdInfo", gdInfo);
			intentJianjie.putExtras(extrasJianjie);
			startActivityForResult(intentJianjie, 0);
			break;
		default:
			break;
		}

	}

}
