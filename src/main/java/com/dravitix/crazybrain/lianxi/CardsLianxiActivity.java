/*
 * Builds a 52-card deck of names from "x1" to "f13" and deals it into 13 hands of four distinct
 * random cards, which a ViewPager shows through CardsViewpagerAdatper. Each deal picks four
 * indexes, copies their names and then removes them from cardsStrL, lowering currentTotal by 4.
 * changeCardsControl deals the same way but shows the hand in four image views, and changeCards
 * turns the names into drawable ids.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsLianxiActivity extends BaseActivity implements
		View.OnClickListener {
	private List<String> cardsStrL;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	/**
	 * Kept at four more than the cards left in cardsStrL, so currentTotal - 4 is the deck size
	 * used as the random bound. The starting 56 gives indexes 0–51 of the full deck.
	 */
	private int currentTotal = 56;
	private ViewPager viewpager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_lianxi);
		cardsStrL = getCardsStrs();
		initViewPager();

		initBtnAndSetListener();
	}

	private void initViewPager() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		List<String[]> my13TeamCardsName = new ArrayList<String[]>();
		// Thirteen deals use the whole deck. The counter falls 56, 52, …, 8, and the last deal
		// draws all four remaining indexes 0–3, leaving 4.
		for (int i = 0; i < 13; i++) {
			String[] oneTeam = getOneTeamCardsName();
			my13TeamCardsName.add(oneTeam);
		}
		CardsViewpagerAdatper adatper = new CardsViewpagerAdatper(this,
				my13TeamCardsName);
		viewpager.setAdapter(adatper);

	}

	protected void initBtnAndSetListener() {
		ImageButton cards_lianxi_gotoleft = (ImageButton) findViewById(R.id.cards_lianxi_gotoleft);
		cards_lianxi_gotoleft.setOnClickListener(this);
		ImageButton cards_lianxi_gotoright = (ImageButton) findViewById(R.id.cards_lianxi_gotoright);
		cards_lianxi_gotoright.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cards_lianxi_gotoleft:
			break;
		case R.id.cards_lianxi_gotoright:

			break;
		}

	}

	private String[] getOneTeamCardsName() {
		String[] data = { "x12", "h1", "m5", "x8" };
		// Once the counter is 5 or less, the fixed default names are returned and the deck is left
		// as it is.
		if (currentTotal > 5) {
			int[] auto4fordelete4 = auto4forDelete4(currentTotal);
			for (int i = 0; i < auto4fordelete4.length; i++) {
				data[i] = cardsStrL.get(auto4fordelete4[i]);
			}
			// Cards are removed by name rather than by index, and only after all four names are
			// read, so earlier removals cannot shift the indexes still to be used.
			for (int i = 0; i < 4; i++) {
				System.out.println(data[i]);
				cardsStrL.remove(data[i]);
			}
			currentTotal -= 4;
			return data;

		}
		return data;
	}

	private void changeCardsControl() {
		if (currentTotal > 5) {
			int[] auto4fordelete4 = auto4forDelete4(currentTotal);
			String[] data = { "x12", "h1", "m5", "x8" };
			for (int i = 0; i < auto4fordelete4.length; i++) {
				data[i] = cardsStrL.get(auto4fordelete4[i]);
			}
			for (int i = 0; i < 4; i++) {
				System.out.println(data[i]);
				cardsStrL.remove(data[i]);
			}
			currentTotal -= 4;
			changeCards(data);

		} else {
			showToast("一副牌结束了");
		}
	}

	private void changeCards(String[] data) {
		// Resolves each name to a drawable id in this package by name.
		int id1 = getResources()
				.getIdentifier(data[0], "drawable", "com.dravitix.crazybrain");
		int id2 = getResources()
				.getIdentifier(data[1], "drawable", "com.dravitix.crazybrain");
		int id3 = getResources()
				.getIdentifier(data[2], "drawable", "com.dravitix.crazybrain");
		int id4 = getResources()
				.getIdentifier(data[3], "drawable", "com.dravitix.crazybrain");
		imageView1.setImageResource(id1);
		imageView2.setImageResource(id2);
		imageView3.setImageResource(id3);
		imageView4.setImageResource(id4);

	}

	private List<String> getCardsStrs() {

		// Suits fill blocks of 13 in order, so index 14 is "h2" and index 51 is "f13".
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

	/**
	 * Picks four distinct indexes in 0–51, drawing again on repeats.
	 */
	private int[] auto4for52() {
		int[] intRandom = new int[4];
		Random rand = new Random();
		List<Integer> myList = new ArrayList<Integer>();
		while (myList.size() < 4) {
			int num = rand.nextInt(52);
			if (!myList.contains(num))
				myList.add(num);
		}
		for (int i = 0; i < myList.size(); i++) {
			intRandom[i] = myList.get(i);
			System.out.println(intRandom[i] + " ");
		}
		System.out.println(myList.size() + "-------" + intRandom.length);
		return intRandom;
	}

	/**
	 * Draws until four distinct values in 0 to currentTotal - 5 are found, so it needs a
	 * currentTotal of at least 8 to finish. nextInt throws when currentTotal is 4 or less.
	 */
	private int[] auto4forDelete4(int currentTotal) {
		int[] intRandom = new int[4];
		Random rand = new Random();

		List<Integer> myList = new ArrayList<Integer>();
		while (myList.size() < 4) {
			int num = rand.nextInt(currentTotal - 4);// 0~currentTotal-5
			if (!myList.contains(num))
				myList.add(num);
		}
		for (int i = 0; i < myList.size(); i++) {
			intRandom[i] = myList.get(i);
			System.out.println(intRandom[i] + " ");
		}
		System.out.println(myList.size() + "-------" + intRandom.length);
		return intRandom;
	}

}
