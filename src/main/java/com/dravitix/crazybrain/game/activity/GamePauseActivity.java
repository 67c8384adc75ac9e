/*
 * Shows the activity_game_pause layout on top of BaseActivity and adds no logic of its own.
 */
package com.dravitix.crazybrain.game.activity;

import android.os.Bundle;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

public class GamePauseActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_pause);
	}
}
