/*
 * Prepares Constants.Constant.autoTeamCount separately shuffled decks of all 52 card names and
 * shows one deck at a time in a horizontal list positioned at its last card. currentTeam holds the
 * 0-based deck index that initHorizontalScrollListView and onClick share. The left and right
 * buttons give the adapter the neighbouring deck and update a 1-based counter. The third button
 * opens HuiyiCardsLianxiActivity2.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.Constants;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 水平滑动 52张牌练习
 */
public class CardsLianxiActivity3 extends BaseActivity implements
		View.OnClickListener {

	private HListView hListView;
	private HorizontalScrollListViewAdatper2 horizontalScrollListViewAdatper2;

	/**
	 * One shuffled 52-name list per deck; its size is autoTeamCount, the same bound onClick checks
	 * against.
	 */
	List<List<String>> tenTeamCards;

	@ViewInject(id = R.id.currentTeamCount)
	TextView currentTeamCount;
	
	int  currentTeam=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_lianxi2);

		
		 tenTeamCards= new ArrayList<List<String>>();
		 // The decks must exist before initHorizontalScrollListView, which reads the deck at
		 // currentTeam.
		 for(int i=0;i<Constants.Constant.autoTeamCount;i++){
			 tenTeamCards.add(get52GeCardsNames()) ;
		 }
		
	     initHorizontalScrollListView();
		
		    initBtnAndSetListener();

	}

	private void initHorizontalScrollListView() {
		hListView = (HListView) findViewById(R.id.hListView);
		
		horizontalScrollListViewAdatper2 = new HorizontalScrollListViewAdatper2(
				this, tenTeamCards.get(currentTeam));
		
		// Shows the 0-based index as 1-based, e.g. deck 0 as "1".
		currentTeamCount.setText(currentTeam+1+"");

		hListView.setAdapter(horizontalScrollListViewAdatper2);

		// 51 is the last position of a 52-card deck.
		hListView.setSelection(51);
		// The negative divider width makes neighbouring cards overlap.
		hListView.setDividerWidth(-330);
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
		case R.id.cards_lianxi_gotoright:
			// Keeps currentTeam + 1 within tenTeamCards.
			if(currentTeam<Constants.Constant.autoTeamCount-1){
				horizontalScrollListViewAdatper2.update(tenTeamCards.get(currentTeam+1));
				// The increment happens before the addition, so currentTeam 0 becomes 1 and the
				// label reads "2".
				currentTeamCount.setText(++currentTeam+1+"");
				
			}
			break;
		case R.id.cards_lianxi_gotoleft:
			// Keeps currentTeam - 1 at 0 or above; for example, index 2 becomes 1 and the label
			// reads "2".
			if(currentTeam>0){
				horizontalScrollListViewAdatper2.update(tenTeamCards.get(currentTeam-1));
				currentTeamCount.setText(--currentTeam+1+"");
			}
			break;

		case R.id.jiaocheng_wojiaohaole_btn:
			Intent intent = new Intent(this, HuiyiCardsLianxiActivity2.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}
	
	

/**
 * Maps a random permutation of 0..51 onto a freshly built ordered deck, so the result holds each
 * of the 52 names exactly once.
 */
private List<String> get52GeCardsNames() {
		
		List<String> cardsStrL=getCardsStrs();
		
		List<String> list=new ArrayList<String>();
		
		int auto52[]=auto52for52();
		
		for (int i = 0; i < auto52.length; i++) {
			list.add(cardsStrL.get(auto52[i]));
		}
		return list;
		
	}

 

	/**
	 * Builds the ordered deck: suit prefix then rank 1..13, at index suit * 13 + rank - 1.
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
		// Retries repeated draws until all 52 values in 0..51 are collected, giving a permutation.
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
	
}
