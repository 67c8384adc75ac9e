/*
 * Builds comparison rows for a digit drill and shows them through ShuziJiyiCompareAdapter,
 * together with the level and digit type from the launching intent. The shown digits and the
 * player's entries are both read from MyApplication. Each row holds the shown digits first, then
 * one entry or blank for each shown digit.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.widget.ListView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ShuziCompareActivity extends BaseActivity {
	@ViewInject(id=R.id.listView)
	ListView listView;
	private int level;
	private String shuzitype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuzi_compare);
		// Defaults to -1 when the intent carries no "ShuziLevel".
		level=getIntent().getIntExtra("ShuziLevel", -1);
		shuzitype=getIntent().getStringExtra("ShuZiType");
		List<List<String>> itemsData=new ArrayList<List<String>>();
		for (int i = 0; i <MyApplication.getListviewItemsData().size(); i++) {
			// each row holds the shown digits followed by the entered ones
			List<String> item=new ArrayList<String>();
			item.addAll(MyApplication.getListviewItemsData().get(i));
			for (int x = 0; x < MyApplication.getListviewItemsData().get(i).size(); x++) {
				// An entered value is used only when stored entries exist and row i has an x-th
				// one; otherwise "" pads the row. For example, 40 shown digits and 35 entries give
				// 35 values plus 5 blanks, so each row is always twice the shown length.
				if (MyApplication.getListviewItemsMap()!=null&&MyApplication.getListviewItemsMap().size()>0&&x<MyApplication.getListviewItemsMap().get(i).size()) {
					item.add(MyApplication.getListviewItemsMap().get(i).get(x));
				}else {
					item.add("");
				}
			}
			itemsData.add(item);
		}
		listView.setAdapter(new ShuziJiyiCompareAdapter(ShuziCompareActivity.this, level, itemsData, shuzitype));
	}
}
