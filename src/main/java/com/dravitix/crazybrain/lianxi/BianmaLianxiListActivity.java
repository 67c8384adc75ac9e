/*
 * Menu screen of four buttons, each opening a different practice activity. The afinal ViewInject
 * annotations bind the buttons and send all their clicks to onclick.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class BianmaLianxiListActivity extends BaseActivity {
	@ViewInject(id = R.id.button1, click = "onclick")
	Button button1;
	@ViewInject(id = R.id.button2, click = "onclick")
	Button button2;
	@ViewInject(id = R.id.button3, click = "onclick")
	Button button3;
	@ViewInject(id = R.id.erjizhi, click = "onclick")
	Button erjizhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bianma_lianxi_list);
	}

	/**
	 * Picks the activity to start from the clicked view's id. Any id outside the four cases does
	 * nothing.
	 */
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.button1:
			startActivity(new Intent(this, SuijiCardsJiyiActivity.class));
			break;
		case R.id.button2:
			startActivity(new Intent(this, SuijiShuziJiyiActivity.class));
			break;
		case R.id.button3:
			startActivity(new Intent(this, LianxiBianmaYulanActivity.class));
			break;
		case R.id.erjizhi:
			startActivity(new Intent(this, SuijiErjinzhiShuziJiyiActivity.class));
			break;
		default:
			break;
		}
	}

}
