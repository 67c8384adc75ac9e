/*
 * Runs a card-recall practice screen: the user rebuilds teams of cards in a central horizontal
 * list by picking from a second list that shows the remaining cards of one suit at a time. Picking
 * a card inserts it into the shown team at currentIndex and removes it from the shared pool
 * cardsNameLTotal. Deleting or replacing a card through the item dialog returns it to the pool and
 * jumps the picker to that card's suit. The left and right buttons save the shown team into
 * huiyiTeamsCards under its index as a string key and load the neighbouring team. Card names are a
 * one-letter suit prefix followed by a number from 1 to 13.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.Constants;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class HuiyiCardsLianxiActivity2 extends BaseActivity implements View.OnClickListener{
	protected AlertDialog alertDialog;
	private HListView hListView, hListViewChoose;
	/* 选择要插入的扑克牌的花色列表适配器*/
	private HuiyiChooseHorizontalScrollListViewAdatper2 huiyiChooseHorizontalScrollListViewAdatper2; 
	private HuiyiHorizontalScrollListViewAdatper2 huiyiHorizontalScrollListViewAdatper2;
	private List<OneTeamCards> teamsCards;
	/*点击中间扑克牌时弹出的选择框 */
	protected AlertDialog dlg;
	/**
	 * The picker click, the item dialog and team switching all write this value, and the next
	 * picked card is inserted at it; setting it to the team's size makes later picks append.
	 */
	private int currentIndex = 0; /* 中间扑克牌的点击下标 */
	/* 当前选中的要插入的扑克牌的花色*/
	private String currentChooseHuase = "h";
	private List<String> cardsNameLChoose = new ArrayList<>();
	/*剩余可供选择的扑克牌集合*/
	private List<String> cardsNameLTotal;
	/*队伍记录*/
	private Map<String, List<String>> huiyiTeamsCards = new HashMap<>();
	/*当前正在显示的那一队的下标，新建时为0*/
	int currentTeam = 0;
	/*当前正在显示哪一队的牌的提示框*/
	@ViewInject(id = R.id.currentTeamCount)
	TextView currentTeamCount;
	private AlertDialog dlg2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huiyi_cards_lianxi);
		teamsCards = (List<OneTeamCards>) getIntent().getSerializableExtra("TeamsCards");
		// The pool starts with all 52 names and must exist before the picker is set up, because
		// the picker's list is filtered from it.
		cardsNameLTotal = this.getCardsStrs();
		
		
		initHorizontalScrollListView();//初始化中间可显示多队记忆扑克牌的水平滑动列表
		initHuiyiChooseHorizontalScrollListView();//初始化选择要插入的扑克牌的花色列表
		initBtnAndSetListener();//初始化左右切换按钮和四个花色切换按钮，并设置监听事件
	}
	
	private void initHorizontalScrollListView(){
		hListView = (HListView) findViewById(R.id.hListView);
		hListView.setDividerWidth(-330);
		huiyiHorizontalScrollListViewAdatper2 = new HuiyiHorizontalScrollListViewAdatper2(HuiyiCardsLianxiActivity2.this,new ArrayList<String>());
		hListView.setAdapter(huiyiHorizontalScrollListViewAdatper2);
		hListView.setSelection(51);
		hListView.setOnItemClickListener(new HuiyiOnItemClickLisner());
	}
	
	private void initHuiyiChooseHorizontalScrollListView(){
		hListViewChoose = (HListView) findViewById(R.id.hListViewChoose);
		hListViewChoose.setDividerWidth(10);
		// The first suit shown is "h"; the pool is still in build order here, so even the unsorted
		// filter gives h1 to h13 ascending.
		huiyiChooseHorizontalScrollListViewAdatper2 = new HuiyiChooseHorizontalScrollListViewAdatper2(HuiyiCardsLianxiActivity2.this, getChooseItemCardsName("h"));
		hListViewChoose.setAdapter(huiyiChooseHorizontalScrollListViewAdatper2);
		/*担当插入一张牌的时候*/
		hListViewChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The suit list is rebuilt from the pool for each use, so the insert and the removal
			// read the same card for this position; after the removal the picker is refreshed
			// without that card.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				/*1.在currentIndex处插入选中的扑克牌*/
				huiyiHorizontalScrollListViewAdatper2.addOneCardsIndex(getChooseItemCardsNameUpdate(currentChooseHuase).get(position),currentIndex);
				/*2.从可供选择的扑克牌中删除对应的扑克牌*/
				cardsNameLTotal.remove(getChooseItemCardsNameUpdate(currentChooseHuase).get(position));
				huiyiChooseHorizontalScrollListViewAdatper2.update(getChooseItemCardsNameUpdate(currentChooseHuase));
				/*3.定位中间列表，插入位置移到末尾*/
				hListView.setSelection(currentIndex++);
				// Returning the insertion point to the end makes a replace or insert-next choice
				// last for one pick only; e.g. after inserting into slot 1 of a 3-card team the
				// size is 4, so the next pick appends at 4.
				currentIndex = huiyiHorizontalScrollListViewAdatper2.getCardsNameL().size();
			}

			
		});
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
		
	}
	
	protected void initBtnAndSetListener(){
		ImageButton cards_lianxi_gotoleft = (ImageButton) this.findViewById(R.id.cards_lianxi_gotoleft);
		cards_lianxi_gotoleft.setOnClickListener(this);
		ImageButton cards_lianxi_gotoright = (ImageButton) this.findViewById(R.id.cards_lianxi_gotoright);
		cards_lianxi_gotoright.setOnClickListener(this);
		Button chooseHeitao = (Button) this.findViewById(R.id.chooseHeitao);
		chooseHeitao.setOnClickListener(this);
		Button chooseFangpian = (Button) this.findViewById(R.id.chooseFangpian);
		chooseFangpian.setOnClickListener(this);
		Button chooseHongtao = (Button) this.findViewById(R.id.chooseHongtao);
		chooseHongtao.setOnClickListener(this);
		Button chooseMeihua = (Button) this.findViewById(R.id.chooseMeihua);
		chooseMeihua.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cards_lianxi_gotoleft:
				// On the first team the button does nothing; the shown list is saved before the
				// decrement, so it is stored under the key of the team being left.
				if(currentTeam>0){
					huiyiTeamsCards.put(currentTeam+"", huiyiHorizontalScrollListViewAdatper2.getCardsNameL());
					huiyiHorizontalScrollListViewAdatper2.updatePre(huiyiTeamsCards.get(""+(--currentTeam)));
					/*插入位置移到该队末尾*/
					currentIndex = huiyiHorizontalScrollListViewAdatper2.getCardsNameL().size();
					currentTeamCount.setText((currentTeam+1)+"");
				}
				break;
			case R.id.cards_lianxi_gotoright:
				/*1.当前扑克牌数组大于0张才能进入下一个扑克队伍*/
				if(huiyiHorizontalScrollListViewAdatper2.getCardsNameL().size()>0){
					/*2.储存当前扑克牌组，用于返回*/
					huiyiTeamsCards.put(currentTeam+"", huiyiHorizontalScrollListViewAdatper2.getCardsNameL());
					/*3.当前不是最后一队时才能进入下一队*/
					if(currentTeam<Constants.Constant.autoTeamCount-1){
						/*4.分为两步，首先判断是否曾经到过下一队，如果到过就从hashmap中取出，并且显示，如果没有到过就显示空白队*/
						if(huiyiTeamsCards.size()>currentTeam+1){//5.表明曾经到过下一队
							// Keys are written in order from "0" up, so a map size above
							// currentTeam+1 means the next team's key already exists; e.g. on team
							// 0 with keys "0" and "1" stored, size 2 > 1 and team 1 is reloaded.
							// currentIndex 0 puts the next pick at the front.
							huiyiHorizontalScrollListViewAdatper2.updateNext(huiyiTeamsCards.get((++currentTeam)+""));
							currentTeamCount.setText((currentTeam+1)+"");
							currentIndex = 0;
							
						}else{//6.表明从未到过下一队，是当前最后一队，将当前index加加，currentIndex重新制为0
							// The next team has never been visited, so there is no stored list and
							// null is passed; its key is only written when the user leaves it.
							huiyiHorizontalScrollListViewAdatper2.updateNext(null);
							currentTeam++;
							currentTeamCount.setText((currentTeam+1)+"");
							currentIndex = 0;
						}
							
					}
				}
				
				break;
			case R.id.chooseHeitao:
				chooseHeitao();
				break;
			case R.id.chooseHongtao:
				chooseHongtao();
				break;
			case R.id.chooseMeihua:
				chooseMeihua();
				break;
			case R.id.chooseFangpian:
				chooseFangpian();
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * Each of the four suit buttons stores its suit letter from HuaseEnum and gives the picker
	 * that suit's remaining cards in sorted order.
	 */
	private void chooseFangpian() {
	
		currentChooseHuase = HuaseEnum.chooseFangpian.getColorStr();
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
	
	}
	
	private void chooseMeihua() {
	
		currentChooseHuase = HuaseEnum.chooseMeihua.getColorStr();
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
		
	}
	
	private void chooseHongtao() {
	
		currentChooseHuase = HuaseEnum.chooseHongtao.getColorStr();
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
		
	}
	
	private void chooseHeitao() {
	
		currentChooseHuase = HuaseEnum.chooseHeitao.getColorStr();
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
		
	}
	
	
	
	/*1.根据要删除的扑克牌，确定huase值
	 *2.获得该花色的、按照花色和大小重新排序的扑克牌数组
	 *3.按照花色重新设定扑克牌花色*/
	private void chooseHuaseAfterIndex(HListView chooseHListView,String deleteCardsName) {
		/*1.获得扑克牌的花色*/
		String huase = getHuase(deleteCardsName);
		// The picker click rebuilds its list from currentChooseHuase to find the tapped card, so
		// this must match the suit now shown.
		currentChooseHuase = huase;
		/*2.将选择列表切换为该花色的扑克牌*/
		List<String> currentChooseHuaseStrL = getChooseItemCardsNameUpdate(huase);
		huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(currentChooseHuaseStrL);
		/*3.获得该扑克牌在花色数组中的位置*/
		int index = currentChooseHuaseStrL.indexOf(deleteCardsName);
		/*4.定位选择列表到该扑克牌的位置*/
		chooseHListView.setSelection(index);
		
		
	}
	
	/*返回某一种花色的所有扑克牌字符串数组*/
	private List<String> getChooseItemCardsName(String huase) {
		
		// Suit letters are single characters and the rest of each name is digits, so contains
		// matches only names with that prefix; this version keeps pool order without sorting.
		List<String> itemCardsName = new ArrayList<>();
		for(String cardsName : cardsNameLTotal){
			if(cardsName.contains(huase))
				itemCardsName.add(cardsName);
		}
		
		return itemCardsName;
	}
	
	/*返回某一种花色的所有扑克牌字符串数组，已排序*/
	private List<String> getChooseItemCardsNameUpdate(String huase) {
		
		// Sorting is needed because returned cards are appended to the end of the pool: names
		// become Cards objects, are sorted by Cards' natural ordering, and are mapped back through
		// toString.
		List<String> itemCardsName = new ArrayList<>();
		for(String cardsName : cardsNameLTotal){
			if(cardsName.contains(huase))
				itemCardsName.add(cardsName);
		}
		/*重新排序*/
		List<Cards> cardsL = new ArrayList<Cards>();
		/*获得当前所有扑克牌对象*/
		for(String cardsStr : itemCardsName){
			String cardsHuase = getHuase(cardsStr);
			int cardsNum = getCardsNum(cardsStr);
			Cards cards = new Cards(cardsHuase, cardsNum);
			cardsL.add(cards);
		}
		/*按照自然顺序排序*/
		Collections.sort(cardsL);
		/*将其送回字符串队列*/
		List<String> cardsStrL = new ArrayList<>();
		for(Cards cards : cardsL){
			cardsStrL.add(cards.toString());
		}
				
		return cardsStrL;
	}
	/*获取扑克牌的数字，用于排序*/
	private int getCardsNum(String cardsStr){
		// Everything after the one-letter suit is the number, e.g. "h12" gives 12; a name without
		// a numeric tail makes parseInt throw.
		return Integer.parseInt(cardsStr.substring(1));
	}
	/*获得花色*/
	private String getHuase(String cardsStr){
		return cardsStr.substring(0, 1);
	}
	
	/**
	 * 得到所有的扑克牌的String数组，对应的扑克牌图片名称也用这个
	 */
	private List<String> getCardsStrs() {
		// Each suit fills a block of 13 slots at offsets 0, 13, 26 and 39, so index 14 holds "h2".
		String[] huaSe = { "x", "h", "m", "f" };
		// 1-13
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
		List<String> cardsStrL = new ArrayList<>();
		for(int i = 0; i<cardsStrs.length;i++){
			cardsStrL.add(cardsStrs[i]);
		}
		return cardsStrL;
	}
	
	/**
	 * Opens an action dialog for the tapped team card; its three buttons decide where the next
	 * picked card goes.
	 */
	class HuiyiOnItemClickLisner implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Set before the dialog shows, so just closing the dialog still leaves the insertion
			// point at the tapped card.
			currentIndex = position;
			/*1.显示AlertDialog*/
			dlg = new AlertDialog.Builder(HuiyiCardsLianxiActivity2.this).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.dialoglayout);
			Button delete_btn = (Button) window.findViewById(R.id.delete_btn);
			Button replace_btn = (Button) window.findViewById(R.id.replace_btn);
			Button insert_next_btn = (Button) window.findViewById(R.id.insert_next_btn);
			/*2.设置删除按钮事件*/
			delete_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String deleteCardsName = huiyiHorizontalScrollListViewAdatper2.getCardsNameL().get(position);
					huiyiHorizontalScrollListViewAdatper2.deleteOneCards(deleteCardsName);
					/*将删除的扑克牌加入到可供选择的扑克牌组中*/
					cardsNameLTotal.add(deleteCardsName);
					/*3.选择列表切换到该扑克牌的花色并定位到该扑克牌*/
					chooseHuaseAfterIndex(hListViewChoose,deleteCardsName);
					// Deleting moves the insertion point to the end of the shortened team, so the
					// next pick appends.
					dlg.cancel();
					/*4.插入位置移到末尾*/
					currentIndex = huiyiHorizontalScrollListViewAdatper2.getCardsNameL().size();
				}
			});
			/*3.设置替换按钮事件	*/
			replace_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The removed card's slot stays the insertion point, so the next pick from the
					// picker fills that same position and completes the replace.
					currentIndex = position;
					String deleteCardsName = huiyiHorizontalScrollListViewAdatper2.getCardsNameL().get(position);
					huiyiHorizontalScrollListViewAdatper2.deleteOneCards(deleteCardsName);
					/*将删除的扑克牌加入到可供选择的扑克牌组中*/
					cardsNameLTotal.add(deleteCardsName);
					/*选择列表切换到该扑克牌的花色并定位到该扑克牌*/
					chooseHuaseAfterIndex(hListViewChoose,deleteCardsName);
					dlg.cancel();
				}
			});
			/*4.设置插入至下一张事件*/
			insert_next_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The next pick goes right after the tapped card; e.g. tapping position 2
					// sends it to position 3.
					currentIndex = position+1;
					dlg.cancel();
				}
			});
			
			
		}
		
	}
	
}
