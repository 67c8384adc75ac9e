/*
 * Practice screen that fills a grid with 40 random decimal digits through Suiji40NumAdapter,
 * offers a lookup box that shows the image for typed text, and has an instructions panel that can
 * be dismissed. The suiji button redraws the grid by setting a new adapter over a fresh list from
 * getSuiji40Num.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

public class SuijiShuziJiyiActivity extends BaseActivity {
	@ViewInject(id = R.id.gridview)
	GridView gridview;
	@ViewInject(id = R.id.editText_bianma)
	EditText editText;
	@ViewInject(id = R.id.imageView_bianma)
	ImageView imageView;
	@ViewInject(id = R.id.suji_cards_shuoming)
	RelativeLayout suji_cards_shuoming;

	@ViewInject(id = R.id.sousuo, click = "onclick")
	Button sousuo;
	@ViewInject(id = R.id.iknow, click = "onclick")
	Button iknow;
	@ViewInject(id = R.id.suiji, click = "onclick")
	Button suijiButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suiji_shuzi_jiyi);
		// A new adapter over a new list is set on each draw, both here and on suiji.
		gridview.setAdapter(new Suiji40NumAdapter(this, getSuiji40Num()));
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.suiji:
			gridview.setAdapter(new Suiji40NumAdapter(this, getSuiji40Num()));
			break;
		case R.id.sousuo:
			// Only non-empty text is looked up, and then openOrShutImm is called.
			if (!editText.getText().toString().equals("")) {
				setImageFromPicName(imageView, editText.getText().toString());
				openOrShutImm(this);
			}
			break;
		case R.id.iknow:
			suji_cards_shuoming.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Produces 40 entries, each a one-digit string.
	 */
	private List<String> getSuiji40Num() {
		List<String> strdataList = new ArrayList<String>();
		for (int y = 0; y < 40; y++) {
			strdataList.add(auto1from9());
		}
		return strdataList;
	}

	/**
	 * nextInt(10) yields 0 through 9 inclusive; a new Random is built on every call.
	 */
	private String auto1from9() {
		Random rand = new Random();
		int num = rand.nextInt(10);
		return num + "";
	}


}
