/*
 * Turns the integer "GameScore" extra into a displayed IQ figure and category. onCreate picks one
 * score band. It writes the IQ into textView2 and the category into textView3, and for the top
 * bands only it also writes a percentile into textView5 and reveals isShow. Sharing reads the text
 * already placed in textView2 and textView3, so it reflects whatever onCreate set.
 */
package com.dravitix.crazybrain.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.util.ShareUtil;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * @ClassName: MenShaScoreActivity <br>
 * @Package: com.dravitix.crazybrain.game.activity <br>
 * @Description: 门萨游戏结算页面
 *
 */
public class MenShaScoreActivity extends BaseActivity {

	@ViewInject(id=R.id.textView1)
	TextView textView1;
	@ViewInject(id=R.id.textView2)
	TextView textView2;
	@ViewInject(id=R.id.textView3)
	TextView textView3;
	@ViewInject(id=R.id.textView4)
	TextView textView4;
	@ViewInject(id=R.id.textView5)
	TextView textView5;
	@ViewInject(id=R.id.textView6)
	TextView textView6;
	
	/**
	 * Holds the percentile line: it is hidden for every score up to 28 and shown only for 29 to
	 * 39, the same bands that fill textView5.
	 */
	@ViewInject(id = R.id.isShow)
	LinearLayout isShow;
	
	@ViewInject(id = R.id.goGameHome, click = "onclick")
	LinearLayout goGameHome;
	@ViewInject(id = R.id.restartGame, click = "onclick")
	LinearLayout restartGame;
	@ViewInject(id = R.id.goShare, click = "onclick")
	LinearLayout goShare;
	
	
	private int score;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_mensha_score);
		
		// A missing extra yields -1, which lands in the lowest band. A score above 39 matches no
		// band, so the views keep their layout text.
		score = getIntent().getIntExtra("GameScore", -1);
		
		// The lowest band covers 0 and the -1 default. Here textView2 shows a phrase instead of a
		// number and gets size 25, the same size used for the phrase at 39.
		if(score<=5){
			textView2.setText("低于79");
			textView2.setTextSize(25);
			textView3.setText("属于智商较低");
			isShow.setVisibility(View.INVISIBLE);
		}
		// Scores 6 to 10 use a fixed table rather than a formula: 6→81, 7→84, 8→87, 9→90, 10→92.
		// Only 6 and 7 get the lowest category.
		if(score>=6&&score<=10){
			switch (score) {
			case 6:
				textView2.setText("81");
				textView3.setText("属于智商较低");
				isShow.setVisibility(View.INVISIBLE);
				break;

			case  7:
				textView2.setText("84");
				textView3.setText("属于智商较低");
				isShow.setVisibility(View.INVISIBLE);
				break;
			case 8:
				textView2.setText("87");
				textView3.setText("属于普通智商");
				isShow.setVisibility(View.INVISIBLE);
				break;
				
			case 9:
				textView2.setText("90");
				textView3.setText("属于普通智商");
				isShow.setVisibility(View.INVISIBLE);
				break;
			case 10:
				textView2.setText("92");
				textView3.setText("属于普通智商");
				isShow.setVisibility(View.INVISIBLE);
				break;


			default:
				break;
			}
		}
		// Adds one IQ point per score above 10, starting from 92. For example, 15 gives 15-10=5
		// and 5+92=97, and 26 gives 108.
		if(score>=11&&score<=26){
			int scoreAbove=score-10;
			textView2.setText((scoreAbove+92)+"");
			textView3.setText("属于普通智商");
			isShow.setVisibility(View.INVISIBLE);
		}
		// 27 and 28 step by two points (110, 112) past the linear run, which ends at 108.
		if(score>=27&&score<=28){
			switch (score) {
			case 27:
				textView2.setText("110");
				textView3.setText("属于普通智商");
				isShow.setVisibility(View.INVISIBLE);
				break;

			case 28:
				textView2.setText("112");
				textView3.setText("属于普通智商");
				isShow.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}
		}
		// Cases 29 to 38 compute (score-28)*3+112, three points per step: 29 gives 115, 33 gives
		// 127 and 38 gives 142. Cases 29–33 share one category with 84.17%, and 34–38 share
		// another with 99.77%. Case 39 skips the formula and prints a phrase.
		if(score>=29&&score<=39){
			int scoreAbove=score-28;
			switch (score) {
			case 29:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于高智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("84.17%");
				break;

			case  30:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于高智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("84.17%");
				break;
			case 31:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于高智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("84.17%");
				break;
				
			case 32:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于高智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("84.17%");
				break;
			case 33:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于高智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("84.17%");
				break;

			case 34:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于超级智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("99.77%");
				break;
				

			case 35:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于超级智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("99.77%");
				break;
				

			case 36:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于超级智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("99.77%");
				break;
				

			case 37:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于超级智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("99.77%");
				break;
				

			case 38:
				textView2.setText((scoreAbove*3+112)+"");
				textView3.setText("属于超级智商");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("99.77%");
				break;
				

			case 39:
				textView2.setText("高于145");
				textView2.setTextSize(25);
				textView3.setText("属于超级天才");
				isShow.setVisibility(View.VISIBLE);
				textView5.setText("99.87%");
				break;


			default:
				break;
			}
		}
		
		setFonts(textView1);
		setFonts(textView3);
		setFonts(textView4);
		setFonts(textView5);
		setFonts(textView6);
	}
	
	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.goGameHome:
				finish();
				break;
			case R.id.restartGame:
				// Opens a fresh GameMenShaActivity and finishes this page, so Back from the new
				// test skips this result.
				Intent intent = new Intent(this, GameMenShaActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.goShare:
				ShareUtil.showShare("门萨智力测试，得了"+textView2.getText().toString()+"分,"+textView3.getText().toString()+getResources().getString(R.string.share_down_text3), 2, 3, MenShaScoreActivity.this, true, null, true);
				break;
			default:
				break;
		}
	}

}
