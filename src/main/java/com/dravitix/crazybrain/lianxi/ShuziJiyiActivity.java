/*
 * Starts a digit-memory drill. It builds level/20 rows of 20 random digits and publishes them
 * through MyApplication, where ShuziCompareActivity later reads them back. It then shows the rows
 * with ShuziJiyiListViewAdapter and starts the clock. The button opens ShuziJiyiTestActivity with
 * this screen's intent extras.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 命名规则	用数字命名的
 */
public class ShuziJiyiActivity extends BaseActivity {
	@ViewInject(id=R.id.clock)
	TextView clock;
	@ViewInject(id=R.id.shuzijiyi_listview)
	ListView shuzijiyi_listview;
	private List<List<String>> listviewItemsData=new ArrayList<List<String>>();
	private int level;
	@ViewInject(click="onclick",id = R.id.shuzijiyi_wojiaohaole_btn)
	Button shuzijiyi_wojiaohaole_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuzi_jiyi2);
		level=getIntent().getIntExtra("ShuziLevel", -1);
		// Integer division drops the remainder: level 50 gives 2 rows (40 digits), and any level
		// below 20, including the default -1, gives no rows.
		for (int i = 0; i < level/20; i++) {
			List<String> strdataList=new ArrayList<String>();
			for (int y = 0; y < 20; y++) {
				strdataList.add(auto1from9());
			}
			listviewItemsData.add(strdataList);
		}
		// The rows are stored before the test screen can open, since later screens read them from
		// MyApplication rather than from this activity.
		MyApplication.setListviewItemsData(listviewItemsData);
		ShuziJiyiListViewAdapter shuziJiyiListViewAdapter=new ShuziJiyiListViewAdapter(ShuziJiyiActivity.this, level, listviewItemsData);
		shuzijiyi_listview.setAdapter(shuziJiyiListViewAdapter);
		startTimer(clock);
	}
	public void onclick(View v) {
		Intent intent=new Intent(ShuziJiyiActivity.this, ShuziJiyiTestActivity.class);
		// Copying this intent's extras carries the level and digit type on to the test screen.
		intent.putExtras(getIntent());
		startActivity(intent);
	}
	/**
	 * nextInt(10) returns 0 through 9 inclusive, so each entry is a single digit.
	 */
	private String auto1from9() {
		Random random=new Random();
		int num=random.nextInt(10);
		return String.valueOf(num);
	}
}
