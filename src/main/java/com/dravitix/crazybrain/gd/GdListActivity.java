/*
 * Shows the stored GdInfo records in a list and sends taps either to the creation screen or to the
 * list screen in the lianxi package. Records are read through Db4OUtil and wrapped in a new
 * MyGdListAdapter when the screen is created and again on every resume, so entries added in
 * CreateGdActivity appear on return.
 */
package com.dravitix.crazybrain.gd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.db4o.Db4OUtil;
import com.dravitix.crazybrain.main.BaseActivity;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class GdListActivity extends BaseActivity {

	@ViewInject(id = R.id.gdLv)
	ListView gdLv;

	/** 创建桌第一页 创建按钮 */
	@ViewInject(id = R.id.create_gd, click = "onclick")
	ImageView create_gd;
	
	@ViewInject(id = R.id.howJyGd, click = "onclick")
	RelativeLayout howJyGd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_gdlist);
		List<GdInfo> gdInfos = Db4OUtil.getGdInfoObjects(GdListActivity.this);
		if (gdInfos != null) {
			gdLv.setAdapter(new MyGdListAdapter(GdListActivity.this, gdInfos));
		}
	}

	@Override
	public void onResume() {
	    super.onResume();
		// Rebuilds the adapter on each resume. A null result leaves the previous adapter in place.
		List<GdInfo> gdInfos = Db4OUtil.getGdInfoObjects(GdListActivity.this);
		if (gdInfos != null) {
			gdLv.setAdapter(new MyGdListAdapter(GdListActivity.this, gdInfos));
		}
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.create_gd:
			Intent createGdIntent = new Intent(GdListActivity.this, CreateGdActivity.class);
			startActivity(createGdIntent);
			break;
			
			
		case R.id.howJyGd://点击如何记忆记忆桌
			// The name is fully qualified because this target shares the simple name
			// GdListActivity with the current class.
			Intent howToUseIntent = new Intent(GdListActivity.this, com.dravitix.crazybrain.lianxi.GdListActivity.class);
			startActivity(howToUseIntent);
			break;

		default:
			break;
		}

	}
}
