/*
 * Runs a 39-question picture test in which each step shows the image for that step and a grid of
 * choices from MenShaChooseAdapter. Picking a choice records it in chooseMap and moves on, while
 * pre and next move between steps without recording, so earlier answers can be changed. One random
 * order of 1 to 8 is drawn at start and handed to the adapters. After a confirmation dialog,
 * submit counts the answers equal to the mensha_answer array and opens MenShaScoreActivity with
 * that count.
 */
package com.dravitix.crazybrain.game.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.game.adapter.MenShaChooseAdapter;
import com.dravitix.crazybrain.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

public class GameMenShaActivity extends BaseActivity {
	/**
	 * Current question, from 1 to 39; pre, next and the item clicks keep it in that range.
	 */
	private int step = 1;
	private List<Integer> autoOrder;
	/**
	 * Answer per step, keyed 1 to 39 and prefilled with empty strings, so get(step) is not null
	 * for those steps and submit can call equals on each entry.
	 */
	private Map<Integer, String> chooseMap = new HashMap<Integer, String>();
	@ViewInject(id = R.id.mensha_ceshi)
	ImageView mensha_ceshi;
	@ViewInject(id = R.id.mensha_choose)
	GridView mensha_choose;
	@ViewInject(id = R.id.mensha_step)
	TextView mensha_step;
	@ViewInject(click = "onclick", id = R.id.pre)
	LinearLayout pre;
	@ViewInject(click = "onclick", id = R.id.next)
	LinearLayout next;
	@ViewInject(click = "onclick", id = R.id.quit)
	Button quit;
	@ViewInject(click = "onclick", id = R.id.submit)
	Button submit;
	
	protected String TAG = "GameMenShaActivity";
	private String[] mensha_answer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_mensha);
		
		mensha_answer = getResources().getStringArray(R.array.mensha_answer);
		// intiMap
		for (int i = 1; i <= 39; i++) {
			chooseMap.put(i, "");
		}
		autoOrder = auto8from8();
		nextMenShaCeshi();
	}
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.pre:
			if (step > 1) {
				step = step - 1;
				nextMenShaCeshi();
			}
			break;
		case R.id.next:
			// Capped at 39 to match the question count and the chooseMap keys.
			if (step < 39) {
				step = step + 1;
				nextMenShaCeshi();
			}
			break;
		case R.id.quit:{
			// The custom layout is set on the dialog window after show(), replacing the default
			// dialog content.
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();           
			Window window = dlg.getWindow();
			window.setContentView(R.layout.my_dialog_commit);
			Button dialog_title = (Button)window.findViewById(R.id.dialog_title);
			dialog_title.setText("您确定要退出吗？");
			Button cancel = (Button)window.findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
				}
			});
			Button submit = (Button)window.findViewById(R.id.submit);
			submit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
					finish();
				}
			});
			break;
		}
		case R.id.submit:{
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();           
			Window window = dlg.getWindow();
			window.setContentView(R.layout.my_dialog_commit);
			Button dialog_title = (Button)window.findViewById(R.id.dialog_title);
			dialog_title.setText("您确定要提交吗？");
			Button cancel = (Button)window.findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
				}
			});
			Button submit = (Button)window.findViewById(R.id.submit);
			submit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int score = 0;
					// chooseMap keys start at 1 and mensha_answer is indexed from 0, so answer i+1
					// is compared with mensha_answer[i]; an answer counts only on exact string
					// equality.
					for (int i = 0; i <chooseMap.size();i++) {
						if (chooseMap.get(i + 1).equals(mensha_answer[i])) {
							score++;
						}
					}
					Intent intent = new Intent(GameMenShaActivity.this, MenShaScoreActivity.class);
					// Sent as an int extra under GameScore.
					intent.putExtra("GameScore", score);
					startActivity(intent);
					dlg.dismiss();
					finish();
				}
			});
			break;
		}
		default:
			break;
		}
	}
	private void nextMenShaCeshi() {
		mensha_step.setText(step + "/39");
		setBackgroundFromName(mensha_ceshi, step);
		// Each call builds a fresh adapter for this step, passing the shared autoOrder and the
		// choice already stored for this step.
		final MenShaChooseAdapter menShaChooseAdapter = new MenShaChooseAdapter(GameMenShaActivity.this, step, autoOrder, chooseMap.get(step));
		mensha_choose.setAdapter(menShaChooseAdapter);
		mensha_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Log.i(TAG, (String)mensha_choose.getItemAtPosition(position));
				// Records the clicked item's string as this step's answer, overwriting any earlier
				// one.
				chooseMap.put(step, (String)mensha_choose.getItemAtPosition(position));
				Log.i(TAG, chooseMap.size() + "");
				// When a click takes step from 38 to 39, this branch draws step 39, and then the
				// next check also holds, so step 39 is drawn again through the overload using this
				// adapter's list.
				if (step < 39) {
					step = step + 1;
					nextMenShaCeshi();
				}
				// On the last step a click stays on step 39 and redraws it with the new choice.
				if (step == 39) {
					nextMenShaCeshi(menShaChooseAdapter);
				}
			}
		});
	}
	
	private void nextMenShaCeshi(MenShaChooseAdapter adapter) {
		mensha_step.setText(step + "/39");
		setBackgroundFromName(mensha_ceshi, step);
		// Takes the order list from the previous adapter's GetAutoIntList instead of from
		// autoOrder.
		final MenShaChooseAdapter menShaChooseAdapter = new MenShaChooseAdapter(GameMenShaActivity.this, step, adapter.GetAutoIntList(), chooseMap.get(step));
		mensha_choose.setAdapter(menShaChooseAdapter);
		mensha_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Log.i(TAG, (String)mensha_choose.getItemAtPosition(position));
				chooseMap.put(step, (String)mensha_choose.getItemAtPosition(position));
				Log.i(TAG, chooseMap.size() + "");
				if (step < 39) {
					step = step + 1;
					nextMenShaCeshi(menShaChooseAdapter);
				}
				if (step == 39) {
					nextMenShaCeshi(menShaChooseAdapter);
				}
			}
		});
	}
	
	/**
	 * Draws values from 1 to 8 and keeps only unseen ones until all eight appear, giving a random
	 * permutation.
	 */
	private List<Integer> auto8from8() {
		Random rand = new Random();
		List<Integer> autoOrderList = new ArrayList<Integer>();
		while (autoOrderList.size() < 8) {
			int a  = rand.nextInt(8) + 1;
			if (!autoOrderList.contains(a)) {
				autoOrderList.add(a);
			}
		}
		return autoOrderList;
	}
	
	// 根据字符串得到图片
	private void setBackgroundFromName(ImageView imageView, int number) {
		 //得到Resources对象
		 Resources r = this.getResources();
        //得到drawable目录下的图片名
		 String zeroPad = number < 10 ? "0": "";
		 // Pads to two digits, so step 7 looks up iq2_07 and step 12 looks up iq2_12.
		 String imgName = "iq2_" + zeroPad + number;
         // getIdentifier returns 0 when no drawable has that name.
         int id=r.getIdentifier(imgName, "drawable", "com.dravitix.crazybrain");
         //给imageView设置图片
         imageView.setImageResource(id);
	}
}
