/*
 * Lets the user edit one text field of a GdInfo received under the "GdInfo" extra, then returns
 * the whole object as the activity result. The isfrom flags choose the field: the address at
 * changeIndex, the name or the introduction. onCreate fills the EditText from that field. onclick
 * writes the text back, puts the object in the result Intent, calls shutImm and finishes.
 */
package com.dravitix.crazybrain.gd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ChangeActivity extends BaseActivity {
	@ViewInject(id = R.id.change)
	EditText change;
	@ViewInject(id = R.id.submit_change_gd, click = "onclick")
	TextView submit_change_gd;

	private GdInfo gdInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change);
		gdInfo = (GdInfo) getIntent().getSerializableExtra("GdInfo");
		if (gdInfo.isIsfromAddressClick() && gdInfo.getAddressList() != null) {
			// A changeIndex at or past the list end stands for a new slot, so the field starts
			// empty; e.g. a list of size 3 with index 3.
			if (gdInfo.getChangeIndex() >= gdInfo.getAddressList().size()) {
				change.setText("");
			} else {
				change.setText(gdInfo.getAddressList().get(
						gdInfo.getChangeIndex()));
			}
		}
		if (gdInfo.isIsfromNameClick()) {
			change.setText(gdInfo.getName());
		}
		if (gdInfo.isIsfromJianjieClick()) {
			change.setText(gdInfo.getIntroduction());
		}
	}

	public void onclick(View v) {
		if (gdInfo.isIsfromAddressClick() && gdInfo.getAddressList() != null) {
			if (gdInfo.getChangeIndex() >= gdInfo.getAddressList().size()) {
				// Past the end the text is appended rather than set, so index 3 on a 3-entry list
				// grows it to 4; unlike name and introduction, address text is stored untrimmed.
				gdInfo.getAddressList().add(change.getText().toString());
			} else {
				gdInfo.getAddressList().set(gdInfo.getChangeIndex(),
						change.getText().toString());
			}
		}
		if (gdInfo.isIsfromNameClick()) {
			gdInfo.setName(change.getText().toString().trim());
		}
		if (gdInfo.isIsfromJianjieClick()) {
			gdInfo.setIntroduction(change.getText().toString().trim());
		}
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		// The caller's onActivityResult reads the object back from this same "GdInfo" key.
		extras.putSerializable("GdInfo", gdInfo);
		intent.putExtras(extras);
		setResult(Activity.RESULT_OK, intent);
		shutImm(this);
		finish();
	}


}
