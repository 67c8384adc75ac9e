/*
 * Backs a 110-cell grid where pictures appear one at a time at random free cells. The constructor
 * marks every cell empty and places a first picture. Each addOneData call picks another unused
 * cell and a random picture number, records both and refreshes the grid. getView draws a filled
 * cell from a drawable named after its number, leaves empty cells transparent and highlights the
 * cell passed to setSeclection.
 */
package com.dravitix.crazybrain.game.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dravitix.crazybrain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Game2Adapter extends BaseAdapter{
	private Activity activity;
	/**
	 * Picture numbers in placement order, parallel to intL.
	 */
	private List<String> strL = new ArrayList<String>();
	/**
	 * Occupied positions in placement order; getIntL hands out this live list itself.
	 */
	private List<Integer> intL = new ArrayList<Integer>();
	private int size = 110;
	/**
	 * Maps position to picture number as text, where the empty string marks a free cell; the
	 * constructor fills every key from 0 to size-1.
	 */
	private Map<Integer,String> data = new HashMap<Integer,String>();
	/**
	 * -1 means no cell is highlighted.
	 */
	private int selection = -1;
	public List<Integer> getIntL() {
		return intL;
	}

	public Game2Adapter(Activity activity){
		this.activity = activity;
		for (int i = 0; i < size; i++) {
			data.put(i, "");
		}
		int positon = autoFreePosition();
		String picture = autoPicture();
		intL.add(positon);
		strL.add(picture);
		data.put(positon, picture);
	}
	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void setSeclection(int position){
		selection = position;
	}
	@SuppressLint("ResourceAsColor") 
	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		View view = View.inflate(this.activity, R.layout.button, null);
		Button btn = (Button)view.findViewById(R.id.btn);
		// Square cell one tenth of the screen width, e.g. 1080 pixels gives 108 by 108.
		btn.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth()/10,getScreenWidth()/10));
		if (data.get(positon).equals("")) {
			btn.setBackgroundResource(android.R.color.transparent);
		}else {
			setBackgroundFromName(btn, data.get(positon));
		}
		if (selection != -1&&selection == positon) {
			// Views are never recycled, so only the selected cell gets the highlight.
			view.setBackgroundResource(R.color.game_green);
		}
		return view;
	}

	private String autoPicture() {
		Random rand = new Random();
		// Returns a number from 1 to 55 as a string, e.g. nextInt gives 6, so "7".
		return rand.nextInt(55)+1+"";
	}

	private int autoFreePosition() {
		Random rand = new Random(System.currentTimeMillis());
		int positon = rand.nextInt(size);
		// Redraws until a position not in intL comes up, so the result is always free; this only
		// ends while fewer than size positions are taken.
		while (true) {
			if (intL.contains(positon)) {
				positon = rand.nextInt(size);
			}else {
				break;
			}
		}
		return positon;
	}
	public void addOneData(){
		int positon = autoFreePosition();
		String picture = autoPicture();
		intL.add(positon);
		strL.add(picture);
		data.put(positon, picture);
		this.notifyDataSetChanged();
	}
	private void setBackgroundFromName(Button btn ,String name){
		// Builds a drawable name such as newfind_7 and resolves it in the app's package at run
		// time.
		int resid=activity.getResources().getIdentifier("newfind_"+name, "drawable", "com.dravitix.crazybrain");
		btn.setBackgroundResource(resid);
	}
	private int getScreenWidth(){
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}
}
