/*
 * Lets the user pick a word category and a word count before a memory drill. Three buttons behave
 * as a single-choice group through switchWords, which records the choice in type. A wheel backed
 * by LevelAdapter offers the counts, and its scroll-finished listener copies the chosen value into
 * the level label. submit reads that label and type and hands both to WordsJiYIActivity.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import net.tsz.afinal.annotation.view.ViewInject;

public class WordsLevelSelectActivity extends BaseActivity {

	@ViewInject(click="onclick", id=R.id.juti_words) 
	Button juti_words;
	@ViewInject(click="onclick", id=R.id.chouxiang_words) 
	Button chouxiang_words;
	@ViewInject(click="onclick", id=R.id.zonghe_words) 
	Button zonghe_words;
	
	@ViewInject(id=R.id.level)
	TextView level;
	
	/** Whether the wheel is currently scrolling */
	protected boolean scrolled;
	private WheelView levelWheel;
	private LevelAdapter levelAdapter;
	/**
	 * Category key sent as the ShuZiType extra: one of JUTI, ChouXiang or ZongHe, and set only by
	 * switchWords.
	 */
	private String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_jiyi_level_select);
		
		// Runs after setContentView because it touches the injected buttons; it preselects JUTI,
		// so type already holds a value before any submit.
		switchWords("JUTI");
		levelWheel =  (WheelView)findViewById(R.id.city);
		levelWheel.setVisibleItems(5);
		
		levelWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		levelWheel.setWheelForeground(R.drawable.wheel_val_holo);
		levelAdapter = new LevelAdapter(this);
        levelWheel.setViewAdapter(levelAdapter);
        // Index 3 of the list holds 80 (20, 40, 60, 80), so this index and the label text below
        // must change together to keep the first display consistent.
        levelWheel.setCurrentItem(3);
        level.setText("80");
        
        final OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolled = true;
            }
            // The label is refreshed only when scrolling stops, so it holds either the initial 80
            // or an adapter value, and submit can parse it as an integer.
            public void onScrollingFinished(WheelView wheel) {
                scrolled = false;
                level.setText(levelAdapter.getItemText(levelWheel.getCurrentItem()));

            }
        };
        levelWheel.addScrollingListener(scrollListener);  
        
	}
	
	/**
	 * Keys are case-sensitive. Each known key selects exactly one of the three buttons. An unknown
	 * key falls to default and leaves type and the button states unchanged.
	 */
	private void switchWords(String wordsType){
		switch (wordsType) {
		case "ZongHe":
			type = "ZongHe";
			
			juti_words.setSelected(false);
			chouxiang_words.setSelected(false);
			
			zonghe_words.setSelected(true);
			
			break;
			
		case "ChouXiang":
			type = "ChouXiang";
			
			juti_words.setSelected(false);
			chouxiang_words.setSelected(true);
			
			zonghe_words.setSelected(false);
			break;
			
		case "JUTI":
			type = "JUTI";
			
			juti_words.setSelected(true);
			chouxiang_words.setSelected(false);
			
			zonghe_words.setSelected(false);
			break;

		default:
			break;
		}
	}
	
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.juti_words:
			switchWords("JUTI");
			break;
			
		case R.id.chouxiang_words:
			switchWords("ChouXiang");
			break;
			
		case R.id.zonghe_words:
			switchWords("ZongHe");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Does nothing while the label is empty. The count goes out as ShuziLevel and the category as
	 * ShuZiType. finish removes this screen, so going back from the drill skips it.
	 */
	public void submit(View view){
		if(!level.getText().toString().equals("")){
			Intent intent = new Intent(this, WordsJiYIActivity.class);
			
			intent.putExtra("ShuziLevel", Integer.parseInt(level.getText().toString()));
			intent.putExtra("ShuZiType", type);

			startActivity(intent);
			finish();
		}
	}
	
	private class LevelAdapter extends AbstractWheelTextAdapter {
		final List<String> levels = new ArrayList<String>();

		protected LevelAdapter(Context context) {
			// The text view id is passed here as NO_RESOURCE and is supplied right after through
			// setItemTextResource, pointing at city_name inside city_holo_layout.
			super(context, R.layout.city_holo_layout, NO_RESOURCE);
			setItemTextResource(R.id.city_name);
			// Builds ten entries, i from 1 to 10 times 20, giving 20, 40 and so on up to 200.
			for (int i = 1; i < 11; i++) {
				levels.add(String.valueOf(i*20));
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return levels.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return levels.get(index);
		}

	}
}
