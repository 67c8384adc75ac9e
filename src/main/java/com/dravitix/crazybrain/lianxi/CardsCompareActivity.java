/*
 * Shows, one team at a time, the test cards above the cards the user answered, in a horizontal
 * list. Both lists of teams arrive as serializable intent extras. For the current team, the test
 * cards and then the answer cards are joined into one list, and a fresh CardsCompareAdatper is
 * built from it on every change. The left and right buttons move currentTeam within bounds and
 * update the team number shown.
 */
package com.dravitix.crazybrain.lianxi;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.Constants;
import com.dravitix.crazybrain.util.DensityUtils;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class CardsCompareActivity extends BaseActivity {
	private List<OneTeamCards> teamsCardsTest;
	private List<OneTeamCards> teamsCardsTestResult;
	private HListView hListView;
	@ViewInject(id = R.id.currentTeamCount)
	TextView currentTeamCount;
	@ViewInject(id = R.id.cards_lianxi_gotoleft, click = "onclick")
	ImageButton cards_lianxi_gotoleft;
	@ViewInject(id = R.id.cards_lianxi_gotoright, click = "onclick")
	ImageButton cards_lianxi_gotoright;
	int currentTeam = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_compare);
		Bundle b = getIntent().getExtras();
		// Both extras are required. The unchecked casts rely on the sender putting lists of
		// OneTeamCards under these keys.
		teamsCardsTestResult = (List<OneTeamCards>) b.getSerializable(Constants.Constant.TeamsCardsTestResult);
		teamsCardsTest = (List<OneTeamCards>) b.getSerializable(Constants.Constant.TeamsCardsTest);
		hListView = (HListView) findViewById(R.id.hListView);
		// The adapter reads a pair as entries i and i+52, so a team's test list must hold exactly
		// 52 names for the answers to start at index 52.
		List<String> strs=new ArrayList<String>();
		strs.addAll(teamsCardsTest.get(0).getOneTeamCardsL());
		strs.addAll(teamsCardsTestResult.get(0).getOneTeamCardsL());
		setHListViewData(hListView, strs);
		
	}
	
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.cards_lianxi_gotoleft:
			Log.i("TestResultActivity", "cards_lianxi_gotoleft");
			if (currentTeam > 0) {
				currentTeam--;
				List<String> strs=new ArrayList<String>();
				strs.addAll(teamsCardsTest.get(currentTeam).getOneTeamCardsL());
				strs.addAll(teamsCardsTestResult.get(currentTeam).getOneTeamCardsL());
				setHListViewData(hListView, strs);
				currentTeamCount.setText(currentTeam + 1 + "");
			}
			break;
		case R.id.cards_lianxi_gotoright:
			Log.i("TestResultActivity", "cards_lianxi_gotoright");
			// The upper bound comes from the answer list, so both lists need the same number of
			// teams.
			if (currentTeam < teamsCardsTestResult.size() - 1) {
				currentTeam++;
				List<String> strs=new ArrayList<String>();
				strs.addAll(teamsCardsTest.get(currentTeam).getOneTeamCardsL());
				strs.addAll(teamsCardsTestResult.get(currentTeam).getOneTeamCardsL());
				setHListViewData(hListView, strs);
				currentTeamCount.setText(currentTeam + 1 + "");
			}
			break;
		}

	}
	

	private void setHListViewData(HListView hListView, List<String> strs) {
		CardsCompareAdatper cardsCompareAdatper = new CardsCompareAdatper(CardsCompareActivity.this, strs);
		hListView.setAdapter(cardsCompareAdatper);
		// Position 51 is the last of the adapter's 52 items.
		hListView.setSelection(51);
		// A negative divider makes neighbouring items overlap. If 150dp comes to 300px, 300/4*3
		// gives 225, so items overlap by 225px and 75px of each stays visible.
		hListView.setDividerWidth(-DensityUtils.dipTopx(this, 150)/4*3);
	}
	
	/**
	 * Returns a third of the screen width in pixels, so a 1080-pixel-wide screen gives 360.
	 */
	private int getDivierWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		
		return width / 3;
	}

}
