/*
 * Creates as many shuffled 52-name decks as the "CardsLevel" intent extra asks for and wraps each
 * in OneTeamCards. It shows one deck at a time in an overlapping horizontal list and hands a clock
 * view to startTimer. The requested count is written into the static
 * Constants.Constant.autoTeamCount, which both the creation loop and the right-button bound read.
 * Left and right swap the adapter's deck and update a 1-based counter; the remaining button passes
 * all decks to HuiyiCardsLianxiActivity3 and closes this screen.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.Constants;
import com.dravitix.crazybrain.util.DensityUtils;

import it.sephiroth.android.library.widget.HListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 水平滑动 52张牌练习
 */
public class CardsLianxiActivity4 extends BaseActivity implements
		View.OnClickListener {

	private HListView hListView;
	private HorizontalScrollListViewAdatper3 horizontalScrollListViewAdatper3;

	List<OneTeamCards> teamsCards;

	@ViewInject(id = R.id.currentTeamCount)
	TextView currentTeamCount;
	
	@ViewInject(id = R.id.clock)
	TextView clock;
	
	int divierWidth;
	
	int  currentTeam=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_lianxi2);

		
		 teamsCards= new ArrayList<OneTeamCards>();
		 // Sets a shared static value that onClick reads later. The extra must be at least 1: with
		 // the default -1, or with 0, no deck is made and teamsCards.get(0) in
		 // initHorizontalScrollListView throws IndexOutOfBoundsException.
		 Constants.Constant.autoTeamCount= getIntent().getIntExtra("CardsLevel", -1);
		 for(int i=0;i<Constants.Constant.autoTeamCount;i++){
			 teamsCards.add(new OneTeamCards(get52GeCardsNames())) ;
		 }
		
	     initHorizontalScrollListView();
		
		    initBtnAndSetListener();
		    
		    startTimer(clock);

	}
	
	/**
	 * Screen width in pixels divided by three with integer division; for example, 1080 gives 360.
	 */
	private int getDivierWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）

		return width/3;
}

	private void initHorizontalScrollListView() {
		hListView = (HListView) findViewById(R.id.hListView);
		
		horizontalScrollListViewAdatper3 = new HorizontalScrollListViewAdatper3(
				this, teamsCards.get(currentTeam));
		
		currentTeamCount.setText(currentTeam+1+"");

		hListView.setAdapter(horizontalScrollListViewAdatper3);

		hListView.setSelection(51);
		// The minus sign applies before the division, so a dipTopx result of 300 gives -300 / 4 *
		// 3 = -225, a negative width that makes neighbouring cards overlap.
		hListView.setDividerWidth(-DensityUtils.dipTopx(CardsLianxiActivity4.this, 150.0F)/4*3);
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
		case R.id.cards_lianxi_gotoleft:
			// The guards keep currentTeam within teamsCards. The label changes after the index
			// does, so index 2 becomes 1 and shows "2".
			if(currentTeam>0){
				horizontalScrollListViewAdatper3.update(teamsCards.get(currentTeam-1));
				currentTeamCount.setText(--currentTeam+1+"");
			}
			break;
		case R.id.cards_lianxi_gotoright:
			if(currentTeam<Constants.Constant.autoTeamCount-1){
				horizontalScrollListViewAdatper3.update(teamsCards.get(currentTeam+1));
				currentTeamCount.setText(++currentTeam+1+"");
				
			}
			break;

		case R.id.jiaocheng_wojiaohaole_btn:
			Intent intent = new Intent(this, HuiyiCardsLianxiActivity3.class);
			Bundle bundle=new Bundle();
			// The list and each OneTeamCards in it must be serializable for the bundle to be
			// written. GameLevel is fixed at 10 whatever CardsLevel was.
			bundle.putSerializable("TeamsCards", (Serializable)teamsCards);
			bundle.putInt("GameLevel", 10);
			intent.putExtras(bundle);
			startActivity(intent);
			// Removes this screen from the back stack, so going back from the next screen does not
			// return here.
			finish();
			break;

		default:
			break;
		}

	}
	
	

/**
 * Maps a random permutation of 0..51 onto the ordered deck, giving each of the 52 names once.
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
	 * Ordered deck: suit prefix then rank 1..13, at index suit * 13 + rank - 1.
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
		// Collects 52 distinct values in 0..51 by rejecting repeats.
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
