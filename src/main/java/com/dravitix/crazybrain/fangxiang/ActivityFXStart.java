/*
 * Lets the player pick a mode and start the direction game. A single Intent to ActivityFXGame is
 * built once, and switchMode marks the chosen button and overwrites its GameMode extra with 1 for
 * level mode or 2 for timed mode. The start button launches whichever mode was set last. onCreate
 * selects mode 1 first, so starting straight away opens level mode.
 */
package com.dravitix.crazybrain.fangxiang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityFXStart extends BaseActivity {

	//高层参数
	@ViewInject(id = R.id.fxStartBtn,click="onclick")
	ImageView fxStartBtn;
	@ViewInject(id = R.id.fxNotimeMode,click="onclick")
	ImageView fxNotimeMode;//闯关模式
	@ViewInject(id = R.id.fxTimeMode,click="onclick")
	ImageView fxTimeMode;//限时模式
	
	//中间参数
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fx_start);
		
		/*初始化中间参数*/
		intent=new Intent(ActivityFXStart.this,ActivityFXGame.class);
		
		switchMode(true);
	}
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.fxNotimeMode:
			switchMode(true);
			break;
		case R.id.fxTimeMode:
			switchMode(false);
			break;
		case R.id.fxStartBtn:
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	private void switchMode(boolean isNotimeMode){
		if (isNotimeMode) {
			//闯关模式
			fxNotimeMode.setSelected(true);
			fxTimeMode.setSelected(false);
			// putExtra replaces the earlier value under the same key, so only the latest choice
			// reaches the game.
			intent.putExtra("GameMode", 1);
		}else {
			//限时模式
			fxNotimeMode.setSelected(false);
			fxTimeMode.setSelected(true);
			intent.putExtra("GameMode", 2);
		}
		
	}
}
