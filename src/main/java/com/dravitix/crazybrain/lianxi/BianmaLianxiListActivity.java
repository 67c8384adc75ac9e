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

	public void onclick(View view) {
		Intent erjizhi;
		Intent button1, button2, button3;
		switch (view.getId()) {
		case R.id.button1:
			button1 = new Intent(this, SuijiCardsJiyiActivity.class);
			startActivity(button1);
			break;
		case R.id.button2:
			button2 = new Intent(this, SuijiShuziJiyiActivity.class);
			startActivity(button2);
			break;
		case R.id.button3:
			button3 = new Intent(this, LianxiBianmaYulanActivity.class);
			startActivity(button3);
			break;
		case R.id.erjizhi:
			erjizhi = new Intent(this, SuijiErjinzhiShuziJiyiActivity.class);
			startActivity(erjizhi);
			break;
		default:
			break;
		}
	}

}
