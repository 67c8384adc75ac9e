/*
 * A Switch with only the XML-inflation constructor and no behaviour of its own.
 */
package com.dravitix.crazybrain.geren;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 设置页的开关（声音）
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
