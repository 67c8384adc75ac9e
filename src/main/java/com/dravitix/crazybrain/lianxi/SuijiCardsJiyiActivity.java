/*
 * Practice screen that shows a shuffled 52-card deck in a horizontal list, with a reshuffle
 * button, a lookup box that shows the image for a typed name, and an instructions panel that can
 * be dismissed. get52GeCardsNames builds the ordered names in getCardsStrs and reorders them by
 * the random permutation from auto52for52. The resulting list is wrapped in OneTeamCards and
 * handed to HorizontalScrollListViewAdatper3, both on creation and on each reshuffle.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.util.DensityUtils;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

public class SuijiCardsJiyiActivity extends BaseActivity {
	@ViewInject(id = R.id.hListView)
	HListView hListView;
	
	@ViewInject(id = R.id.editText_bianma)
	EditText editText;
	@ViewInject(id = R.id.imageView_bianma)
	ImageView imageView;
	@ViewInject(id = R.id.suji_cards_shuoming)
	RelativeLayout suji_cards_shuoming;

	@ViewInject(id = R.id.sousuo, click = "onclick")
	Button sousuo;
	@ViewInject(id = R.id.iknow, click = "onclick")
	Button iknow;
	@ViewInject(id = R.id.suiji, click = "onclick")
	Button suijiButton;
	
	OneTeamCards oneTeamsCards;
	
	private HorizontalScrollListViewAdatper3 horizontalScrollListViewAdatper3;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suiji_cards_jiyi);
		
		oneTeamsCards = new OneTeamCards(get52GeCardsNames());
		horizontalScrollListViewAdatper3 = new HorizontalScrollListViewAdatper3(this, oneTeamsCards);
		hListView.setAdapter(horizontalScrollListViewAdatper3);
		// Positions the list at its last item, index 51 of 52.
		hListView.setSelection(51);
		
		// A negative divider makes neighbouring cards overlap; the minus applies first and integer
		// division truncates, so 300 px gives -300/4*3 = -225 px, and 450 px gives -112*3 = -336
		// px.
		hListView.setDividerWidth( -DensityUtils.dipTopx(this, 150)/4*3);
	}
	
	/**
	 * 得到屏幕宽度的三分之一
	 * @return
	 */
	private int getDivierWidth(){
		DisplayMetrics metric = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metric);
	    int width = metric.widthPixels;  // 屏幕宽度（像素）
		
		return width/3;
	}
	
	
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.suiji:
			// A reshuffle hands a fresh deck to the existing adapter's update rather than creating
			// a new adapter.
			horizontalScrollListViewAdatper3.update(new OneTeamCards(get52GeCardsNames()));
			break;
		case R.id.sousuo:
			// Only non-empty text is looked up, and after that openOrShutImm is called.
			if (!editText.getText().toString().equals("")) {
				setImageFromPicName(imageView, editText.getText().toString());
				openOrShutImm(this);
			}
			break;
		case R.id.iknow:
			suji_cards_shuoming.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Each permuted index picks one name, so the result holds all 52 names in random order, each
	 * exactly once.
	 */
	private List<String> get52GeCardsNames() {
		List<String> cardsStrL = getCardsStrs();

		List<String> data = new ArrayList<String>();

		int[] auto = auto52for52();
		for (int x = 0; x < auto.length; x++) {
			data.add(cardsStrL.get(auto[x]));
		}

		return data;
	}
	/**
	 * Each name is a suit letter followed by a rank from 1 to 13, stored at suit*13 + rank-1; for
	 * example, "h5" sits at 13+4 = 17.
	 */
	private List<String> getCardsStrs() {
		String[] huaSe = { "x", "h", "m", "f" };
		String[] cardNum = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "11", "12", "13" };

		String[] cardsStrs = new String[52];
		for (int x = 0; x < 13; x++) {
			cardsStrs[x] = huaSe[0] + cardNum[x];
		}
		for (int x = 0; x < 13; x++) {
			cardsStrs[x + 13] = huaSe[1] + cardNum[x];
		}
		for (int x = 0; x < 13; x++) {
			cardsStrs[x + 13 * 2] = huaSe[2] + cardNum[x];
		}
		for (int x = 0; x < 13; x++) {
			cardsStrs[x + 13 * 3] = huaSe[3] + cardNum[x];
		}

		List<String> cardsStrL = new ArrayList<String>();
		for (int x = 0; x < cardsStrs.length; x++) {
			cardsStrL.add(cardsStrs[x]);
		}
		return cardsStrL;
	}
	
	/**
	 * 52个数里随机52个不重复的数字
	 * 
	 * @return
	 */
	private int[] auto52for52() {
		int[] intRandom = new int[52];
		Random rand = new Random();
		List<Integer> myList = new ArrayList<Integer>();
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
