/*
 * Builds a 52-name card deck and deals it at random into 13 groups of four, with no name repeated.
 * It shows the groups in a horizontal list scrolled to its last entry. Dealing draws random
 * indices into the shrinking deck list and removes each chosen name, so it relies on currentTotal
 * staying four above that list's size. Of the three buttons, only the one that opens
 * HuiyiCardsLianxiActivity is acted on; the other two clicks fall to the default case.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsLianxiActivity2 extends BaseActivity implements
		View.OnClickListener {

	private HListView hListView;

	private ImageView imageView1 = null;
	private ImageView imageView2 = null;
	private ImageView imageView3 = null;
	private ImageView imageView4 = null;

	/**
	 * Names not yet dealt; getOneTeamCardsName removes four per call, so the 13 calls made from
	 * onCreate empty it.
	 */
	private List<String> cardsStrL;
	/**
	 * 56 is 52 plus 4, so the first draw bound currentTotal - 4 equals the deck size: indices
	 * 0..51.
	 */
	private int auto4forDelete4currentTotal = 56;
	private int currentTotal;
	private int auto8forDelete8currentTotal = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_lianxi2);

		cardsStrL = getCardsStrs();

		// Must be set before initHorizontalScrollListView, whose dealing reads it as the draw
		// bound.
		currentTotal = auto4forDelete4currentTotal;

		initHorizontalScrollListView();
		initBtnAndSetListener();

	}

	private void initHorizontalScrollListView() {
		hListView = (HListView) findViewById(R.id.hListView);
		List<String[]> my13TeamCardsName = new ArrayList<String[]>();
		// Thirteen groups of four use all 52 names. currentTotal runs 56, 52, ..., 8, and the last
		// call draws with bound 4 from a list of exactly four names.
		for (int i = 0; i < 13; i++) {
			String[] oneTeam = getOneTeamCardsName();
			my13TeamCardsName.add(oneTeam);
		}

		hListView.setAdapter(new HorizontalScrollListViewAdatper(this,
				my13TeamCardsName));

		// Index 12 is the last of the 13 groups.
		hListView.setSelection(my13TeamCardsName.size()-1);
	}

	protected void initBtnAndSetListener() {

		ImageButton cards_lianxi_gotoleft = (ImageButton) findViewById(R.id.cards_lianxi_gotoleft);
		cards_lianxi_gotoleft.setOnClickListener(this);
		ImageButton cards_lianxi_gotoright = (ImageButton) findViewById(R.id.cards_lianxi_gotoright);
		cards_lianxi_gotoright.setOnClickListener(this);
		Button jiaocheng_wojiaohaole_btn = (Button) findViewById(R.id.jiaocheng_wojiaohaole_btn);
		jiaocheng_wojiaohaole_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiaocheng_wojiaohaole_btn:
			Intent intent = new Intent(this, HuiyiCardsLianxiActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * Returns four names taken from cardsStrL and removed from it, or the fixed names in data once
	 * currentTotal is 5 or less.
	 */
	private String[] getOneTeamCardsName() {
		// 得到一组图片名
		String[] data = { "x12", "h1", "m5", "x8" };

		if (currentTotal > 5) {
			int auto4[] = auto4forDelete4(currentTotal);
			// All four indices are drawn before any removal, so each is valid for the current
			// list; being distinct, they pick four different names.
			for (int i = 0; i < auto4.length; i++) {
				data[i] = cardsStrL.get(auto4[i]);
			}
			for (int i = 0; i < 4; i++) {
				System.out.println(data[i]);
				// Removes by value rather than by index, since data holds Strings; each name
				// occurs once in the deck, so one entry goes.
				cardsStrL.remove(data[i]);
			}
			// Keeps currentTotal four above the list size for the next draw.
			currentTotal -= 4;
		}
		return data;

	}

	/**
	 * Deals like getOneTeamCardsName but takes eight names, draws below currentTotal - 8 and only
	 * does so while currentTotal is above 9.
	 */
	private String[] getOneTeamCardsNameFromAuto8() {
		// 得到一组图片名
		String[] data = { "x12", "h1", "m5", "x8", "x1", "h11", "m15", "x9" };

		if (currentTotal > 9) {
			int auto8[] = auto8forDelete8(currentTotal);
			for (int i = 0; i < auto8.length; i++) {
				data[i] = cardsStrL.get(auto8[i]);
			}
			for (int i = 0; i < 8; i++) {
				System.out.println(data[i]);
				cardsStrL.remove(data[i]);
			}
			currentTotal -= 8;

		}
		return data;

	}

	/**
	 * Each name is a suit prefix followed by a rank 1..13, stored at index suit * 13 + rank - 1;
	 * for example, "m5" is at 2 * 13 + 4 = 30.
	 */
	private List<String> getCardsStrs() {
		String[] huaSe = { "x", "h", "m", "f" };
		String[] cardNum = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
				"11", "12", "13" };
		String[] cardsStrs = new String[52];
		for (int i = 0; i < 13; i++) {
			cardsStrs[i] = huaSe[0] + cardNum[i];
		}
		for (int i = 0; i < 13; i++) {
			cardsStrs[i + 13] = huaSe[1] + cardNum[i];
		}
		for (int i = 0; i < 13; i++) {
			cardsStrs[i + 26] = huaSe[2] + cardNum[i];
		}
		for (int i = 0; i < 13; i++) {
			cardsStrs[i + 39] = huaSe[3] + cardNum[i];
		}

		List<String> cardsStrL = new ArrayList<String>();
		for (int i = 0; i < cardsStrs.length; i++) {
			cardsStrL.add(cardsStrs[i]);
		}

		return cardsStrL;

	}
	
	private int[] auto52for52() {
		// 得到图片序号
		int[] intRandom = new int[52];
		Random rand = new Random();
		List<Integer> myList = new ArrayList<Integer>();
		// Rejects repeats until 52 distinct values in 0..51 are collected, so the result is a
		// random permutation of the deck indices.
		while (myList.size() < 52) {

			int num = rand.nextInt(52);

			if (!myList.contains(num)) {

				myList.add(num);

			}

		}
		for (int i = 0; i < myList.size(); i++) {

			intRandom[i] = myList.get(i);
			System.out.println(intRandom[i] + " ");

		}
		System.out.println("-------");
		System.out.println(myList.size() + "-------" + intRandom.length);
		return intRandom;

	}

	/**
	 * Four distinct random indices in 0..51, kept in draw order.
	 */
	private int[] auto4for52() {
		// 得到图片序号
		int[] intRandom = new int[4];
		Random rand = new Random();

		List<Integer> myList = new ArrayList<Integer>();

		while (myList.size() < 4) {

			int num = rand.nextInt(52);

			if (!myList.contains(num)) {

				myList.add(num);

			}

		}
		for (int i = 0; i < myList.size(); i++) {

			intRandom[i] = myList.get(i);
			System.out.println(intRandom[i] + " ");

		}
		System.out.println(myList.size() + "-------" + intRandom.length);
		return intRandom;

	}

	/**
	 * Four distinct indices below currentTotal - 4. That bound must allow at least four values or
	 * the loop cannot collect four, and nextInt throws IllegalArgumentException when the bound is
	 * zero or less.
	 */
	private int[] auto4forDelete4(int currentTotal) {
		// 得到图片序号
		int[] intRandom = new int[4];
		Random rand = new Random();

		List<Integer> myList = new ArrayList<Integer>();

		while (myList.size() < 4) {

			int num = rand.nextInt(currentTotal - 4);

			if (!myList.contains(num)) {

				myList.add(num);

			}

		}
		for (int i = 0; i < myList.size(); i++) {

			intRandom[i] = myList.get(i);
			System.out.println(intRandom[i] + " ");

		}
		System.out.println(myList.size() + "-------" + intRandom.length);
		return intRandom;

	}

	/**
	 * Eight distinct indices below currentTotal - 8, under the same rule: the bound must allow at
	 * least eight values.
	 */
	private int[] auto8forDelete8(int currentTotal) {
		// 得到图片序号
		int[] intRandom = new int[8];
		Random rand = new Random();

		List<Integer> myList = new ArrayList<Integer>();

		while (myList.size() < 8) {

			int num = rand.nextInt(currentTotal - 8);

			if (!myList.contains(num)) {

				myList.add(num);

			}

		}
		for (int i = 0; i < myList.size(); i++) {

			intRandom[i] = myList.get(i);
			System.out.println(intRandom[i] + " ");

		}
		System.out.println(myList.size() + "-------" + intRandom.length);
		return intRandom;

	}

}
