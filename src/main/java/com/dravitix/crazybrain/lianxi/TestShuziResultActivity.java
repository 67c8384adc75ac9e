/*
 * Shows the clock string and the raw fraction of correct answers for a number run, then clears the
 * answer map. The count pairs target list i from MyApplication with answer map i by position, in
 * the same way as ShuziResultActivity.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class TestShuziResultActivity extends BaseActivity{
	@ViewInject(id = R.id.textView1)
	TextView textView1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_compare);
		double rightNum = 0;
		MyApplication.getListviewItemsData();
		MyApplication.getListviewItemsMap();
		Map<Integer, String> testResultMap;
		for (int i = 0; i < MyApplication.getListviewItemsData().size(); i++) {
			List<String> targetList=MyApplication.getListviewItemsData().get(i);
			testResultMap=MyApplication.getListviewItemsMap().get(i);
			for (int y = 0; y < MyApplication.getListviewItemsData().get(i).size(); y++) {
				// A position with no entered answer gives null from get, which never equals the
				// target.
				if (targetList.get(y).equals(testResultMap.get(y))) {
					rightNum++;
				}
			}
		}
		
		// rightNum is a double, so the division is floating point, and each row is counted as 40;
		// for example, 30 right in one row shows 0.75.
		textView1.setText("耗时："+MyApplication.getClockStr()+"  正确率："+rightNum/(MyApplication.getListviewItemsData().size()*40));
		// Cleared only after the text is built, because the count above reads the map.
		MyApplication.clearNullListViewItemsMap();
	}

}
