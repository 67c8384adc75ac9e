/*
 * Briefly shows a count taken from the "SucessAccount" extra, then closes itself after one second.
 */
package com.dravitix.crazybrain.game.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class MyCoverActivity extends BaseActivity{
	@ViewInject(id = R.id.size)
	TextView sizeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cover);
		setFonts(sizeText);
		// Shows the extra plus one, so 2 becomes 3, and a missing extra gives -1+1=0.
		int size = getIntent().getIntExtra("SucessAccount", -1);
		sizeText.setText((size+1)+"");
		
		// The Handler is created on the main thread, so finish runs there after 1000 ms.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, 1000);
		
	}

}
