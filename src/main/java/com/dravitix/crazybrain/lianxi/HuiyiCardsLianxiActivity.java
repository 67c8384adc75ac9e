/*
 * Runs a card-sequence practice screen. A pool of 52 card strings (a suit letter plus a number)
 * feeds a chooser row that shows one suit at a time. Tapping a chooser card inserts it into the
 * answer row at currentIndex and removes it from the pool. Tapping an answer card reverses this:
 * it returns the card to the pool, switches the chooser to that card's suit and scrolls there.
 * currentChooseHuase must match what the chooser shows, because chooser taps are mapped to a card
 * by rebuilding that suit's sorted list.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HuiyiCardsLianxiActivity extends BaseActivity implements OnClickListener {

	private HListView hListView;
	
	private HuiyiHorizontalScrollListViewAdatper2 huiyiHorizontalScrollListViewAdatper2;

	private List<OneTeamCards> teamsCards;
	
	/**
	 * Slot in the answer row where the next chosen card is inserted; after an insert in the middle
	 * of the row it jumps to the row's size, so later picks append.
	 */
	private int currentIndex=0;
	
	/**
	 * Suit letter the chooser currently shows; it starts as "h" to match the first chooser list
	 * built in initHuiyiChooseHorizontalScrollListView.
	 */
	private String currentChooseHuase="h";
	private HListView hListViewChoose;

	private HuiyiChooseHorizontalScrollListViewAdatper2 huiyiChooseHorizontalScrollListViewAdatper2;
	
	private List<String> cardsNameLChoose=new ArrayList<String>();
	private List<String> cardsNameL=new ArrayList<String>();
	
	/**
	 * Cards not yet placed in the answer row; both click handlers move strings between this list
	 * and the answer adapter.
	 */
	private List<String> cardsNameLTotal;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huiyi_cards_lianxi);
		teamsCards=(List<OneTeamCards>) getIntent().getSerializableExtra("TeamsCards");
		// The pool must exist before the chooser is set up, since the chooser's first contents are
		// filtered from it.
		cardsNameLTotal=getCardsStrs();
		initHorizontalScrollListView();
		initHuiyiChooseHorizontalScrollListView();
		initBtnAndSetListener();
	}

	private void initHorizontalScrollListView() {
		hListView = (HListView)findViewById(R.id.hListView);
		hListView.setDividerWidth(-330);
		huiyiHorizontalScrollListViewAdatper2 = new HuiyiHorizontalScrollListViewAdatper2(this, new ArrayList<String>());
		hListView.setAdapter(huiyiHorizontalScrollListViewAdatper2);
		hListView.setSelection(51);
		hListView.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
				String deleteCardsName=huiyiHorizontalScrollListViewAdatper2.getCardsNameL().get(position);
				huiyiHorizontalScrollListViewAdatper2.deleteOneCards(deleteCardsName);
				// The insertion point moves to the removed slot; near the end of the row it is left
				// unchanged, unless it now lies past the end.
				if (position<huiyiHorizontalScrollListViewAdatper2.getCardsNameL().size()-1) {
					// Example: in a row of three, deleting position 0 leaves size 2, and 0<1, so
					// the next pick fills slot 0. Deleting position 2 leaves 2<1 false, and an
					// index of 3 is clamped to 2, the end.
					currentIndex=position;
				}else if (currentIndex>huiyiHorizontalScrollListViewAdatper2.getCardsNameL().size()) {
					currentIndex=huiyiHorizontalScrollListViewAdatper2.getCardsNameL().size();
				}
				// The card goes back into the pool before the chooser is refreshed, so
				// chooseHuaseAfterIndex finds it with indexOf.
				cardsNameLTotal.add(deleteCardsName);
				//选择花色
				chooseHuaseAfterIndex(hListViewChoose, deleteCardsName);
			}
		});
	}

	private void initHuiyiChooseHorizontalScrollListView() {
		hListViewChoose = (HListView)findViewById(R.id.hListViewChoose);
		hListViewChoose.setDividerWidth(10);
		// This first list is filtered but not sorted; it follows pool order, which getCardsStrs
		// builds as ascending numbers within each suit.
		huiyiChooseHorizontalScrollListViewAdatper2=new HuiyiChooseHorizontalScrollListViewAdatper2(HuiyiCardsLianxiActivity.this,getChooseItemCardsName("h"));
		hListViewChoose.setAdapter(huiyiChooseHorizontalScrollListViewAdatper2);

		hListViewChoose.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
				// The tapped name is found by rebuilding the sorted list for currentChooseHuase,
				// so this relies on the chooser showing that same list.
				String cardsNameStr=getChooseItemCardsNameUpdate(currentChooseHuase).get(position);
				huiyiHorizontalScrollListViewAdatper2.addOneCardsIndex(cardsNameStr, currentIndex);
				// Example: empty row, index 0. After the insert the size is 1 and 0<0 fails, so
				// slot 0 is selected and the index becomes 1. Inserting at 0 into a row that then
				// has 3 cards gives 0<2, so slot 0 is selected and the index jumps to 3.
				if(currentIndex<huiyiHorizontalScrollListViewAdatper2.getCardsNameL().size()-1){
					hListView.setSelection(currentIndex);
					currentIndex=huiyiHorizontalScrollListViewAdatper2.getCardsNameL().size();
				}else{
					hListView.setSelection(currentIndex++);
				}
				// The pool has not changed since the name was looked up, so this removes that same
				// string; remove drops the first equal entry.
				cardsNameLTotal.remove(getChooseItemCardsNameUpdate(currentChooseHuase).get(position));
				huiyiChooseHorizontalScrollListViewAdatper2.update(getChooseItemCardsNameUpdate(currentChooseHuase));
			}
		});
	}

	protected void initBtnAndSetListener() {
		//初始化button并且设置监听事件
		ImageButton cards_lianxi_gotoleft=(ImageButton)findViewById(R.id.cards_lianxi_gotoleft);
		cards_lianxi_gotoleft.setOnClickListener(this);
		ImageButton cards_lianxi_gotoright=(ImageButton)findViewById(R.id.cards_lianxi_gotoright);
		cards_lianxi_gotoright.setOnClickListener(this);
		Button chooseHeitao=(Button)findViewById(R.id.chooseHeitao);
		chooseHeitao.setOnClickListener(this);
		Button chooseFangpian=(Button)findViewById(R.id.chooseFangpian);
		chooseFangpian.setOnClickListener(this);
		Button chooseHongtao=(Button)findViewById(R.id.chooseHongtao);
		chooseHongtao.setOnClickListener(this);
		Button chooseMeihua=(Button)findViewById(R.id.chooseMeihua);
		chooseMeihua.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the four suit buttons have cases; the two arrow buttons are also routed here and
		// fall through to default.
		switch (v.getId()) {
		case R.id.chooseHeitao:			//黑桃
			chooseHeitao();
			break;
		case R.id.chooseHongtao:			//红桃
			chooseHongtao();
			break;
		case R.id.chooseMeihua:			//梅花
			chooseMeihua();
			break;
		case R.id.chooseFangpian:		//方片
			chooseFangpian();
			break;
		default:
			break;
		}
	}
	/**
	 * 选择方片
	 */
	private void chooseFangpian() {
		currentChooseHuase=HuaseEnum.chooseFangpian.getColorStr();
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
	}
	/**
	 * 选择梅花
	 */
	private void chooseMeihua() {
		currentChooseHuase=HuaseEnum.chooseMeihua.getColorStr();
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
	}
	/**
	 * 选择红桃
	 */
	private void chooseHongtao() {
		currentChooseHuase=HuaseEnum.chooseHongtao.getColorStr();
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
	}
	/**
	 * 选择黑桃
	 */
	private void chooseHeitao() {
		currentChooseHuase=HuaseEnum.chooseHeitao.getColorStr();
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
	}
	/**
	 * Switches the chooser to the returned card's suit and scrolls to it. It also sets
	 * currentChooseHuase, so later chooser taps index into this suit's sorted list.
	 */
	private void chooseHuaseAfterIndex(HListView chooseHListView,String deleteCardsName){
		String huase=getHuase(deleteCardsName);
		currentChooseHuase=huase;
		List<String> currentChooseHuaseStrL=getChooseItemCardsNameUpdate(huase);
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(currentChooseHuaseStrL);
		int index=currentChooseHuaseStrL.indexOf(deleteCardsName);
		chooseHListView.setSelection(index);
	}
	private List<String> getChooseItemCardsName(String huase){
		List<String> itemCardsName=new ArrayList<String>();
		for (String cardsName : cardsNameLTotal) {
			// contains acts as a prefix test because suit letters never appear in the digit part:
			// "h" matches "h12" but not "x12".
			if (cardsName.contains(huase)) {
				itemCardsName.add(cardsName);
			}
		}
		return itemCardsName;
	}
	private List<String> getChooseItemCardsNameUpdate(String huase){
		List<String> itemCardsName=new ArrayList<String>();
		for (String cardsName : cardsNameLTotal) {
			if (cardsName.contains(huase)) {
				itemCardsName.add(cardsName);
			}
		}
		//排序
		List<Cards> cardsL=new ArrayList<Cards>();
		for (String cardsStr : itemCardsName) {
			String cardsHuase=getHuase(cardsStr);
			int cardsNum=getCardsNum(cardsStr);
			Cards cards=new Cards(cardsHuase, cardsNum);
			cardsL.add(cards);
		}
		Collections.sort(cardsL);
		List<String> cardsStrL=new ArrayList<String>();
		for (Cards cards : cardsL) {
			cardsStrL.add(cards.toString());
		}
		return cardsStrL;
	}
	private int getCardsNum(String cardsStr){
		// "h12" yields 12; a string with no numeric tail throws NumberFormatException.
		return Integer.parseInt(cardsStr.substring(1));
	}
	private String getHuase(String cardsStr){
		// The first character is the suit letter; an empty string would throw.
		return cardsStr.substring(0,1);
	}
	/**
	 * 得到所有的扑克牌的字符串
	 * @return
	 */
	private List<String> getCardsStrs(){
		String[] huaSe={"x","h","m","f"};
		String[] cardNum={"1","2","3","4","5","6","7","8","9","10","11","12","13"};
		// Each suit fills a block of 13 starting at 13*k, giving x1..x13, h1..h13, m1..m13,
		// f1..f13.
		String[] cardsStrs=new String[13*4];
		for (int i = 0; i < 13; i++) {
			cardsStrs[i]=huaSe[0]+cardNum[i];
		}
		for (int i = 0; i < 13; i++) {
			cardsStrs[i+13]=huaSe[1]+cardNum[i];
		}
		for (int i = 0; i < 13; i++) {
			cardsStrs[i+13*2]=huaSe[2]+cardNum[i];
		}
		for (int i = 0; i < 13; i++) {
			cardsStrs[i+13*3]=huaSe[3]+cardNum[i];
		}
		List<String> cardsStrL=new ArrayList<String>();
		for (int i = 0; i < cardsStrs.length; i++) {
			cardsStrL.add(cardsStrs[i]);
		}
		return cardsStrL;
	}
}
