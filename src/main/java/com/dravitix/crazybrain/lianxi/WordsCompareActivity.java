/*
 * Comparison screen whose two buttons toggle a ListView between the target words and the entered
 * words, each shown through WordsJiyiAdapter. switchWordsCompare sets which button is selected and
 * builds a new adapter. The target view passes MyApplication.getListviewItemsData() directly, and
 * the entered view first turns each answer map into a list.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class WordsCompareActivity extends BaseActivity {
	private int level;
	@ViewInject(id = R.id.listView)
	ListView listView;
	@ViewInject(id = R.id.wordsCompareTarget, click = "onclick")
	Button wordsCompareTarget;
	@ViewInject(id = R.id.wordsCompareTest, click = "onclick")
	Button wordsCompareTest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_compare);
		// Read from the "ShuziLevel" extra, which defaults to -1 when absent, and passed to every
		// adapter built here.
		level = getIntent().getIntExtra("ShuziLevel", -1);
		// The screen opens on the target words.
		switchWordsCompare(true);
		
		

	}
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.wordsCompareTarget:
			switchWordsCompare(true);
			break;
		case R.id.wordsCompareTest:
			switchWordsCompare(false);
			break;
		default:
			break;
		}
	}
	
	
	public void switchWordsCompare(boolean showTarget) {
		if (!showTarget) {
			wordsCompareTarget.setSelected(false);
			wordsCompareTest.setSelected(true);
			List<List<String>> listValue = new ArrayList<List<String>>();
			// Each map is read at keys 0 up to its size minus 1, so a map {0:"a", 2:"c"} of size 2
			// becomes ["a", null].
			for (int i = 0; i < MyApplication.getListviewItemsMap().size(); i++) {
				
				List<String> list = new ArrayList<String>();
				for (int x = 0; x < MyApplication.getListviewItemsMap().get(i).size(); x++) {
					list.add(MyApplication.getListviewItemsMap().get(i)
							.get(x));

				}
				listValue.add(list);
			}
			
			WordsJiyiAdapter wordsJiyiAdapter = new WordsJiyiAdapter(showTarget,
					WordsCompareActivity.this, level, listValue);
			listView.setAdapter(wordsJiyiAdapter);
		} else {

		// The selected states mark which of the two buttons is the active view.
		wordsCompareTarget.setSelected(true);
		wordsCompareTest.setSelected(false);
		WordsJiyiAdapter wordsJiyiAdapter = new WordsJiyiAdapter(showTarget,
				WordsCompareActivity.this, level,
				MyApplication.getListviewItemsData());
		listView.setAdapter(wordsJiyiAdapter);
		}
	}

}
