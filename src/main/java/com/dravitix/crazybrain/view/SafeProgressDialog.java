package com.dravitix.crazybrain.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that is shown and dismissed only while its activity is alive, so that an answer
 * arriving after the screen has closed does not crash the app.
 */
public class SafeProgressDialog extends Dialog {

	private final Context context;

	public SafeProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void show() {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		super.show();
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}
}
