/*
 * Converts dp to pixels using the screen density, rounded to the nearest pixel. For example, at
 * density 1.5, 5 dp is 7.5; adding 0.5 gives 8.0, which the cast turns into 8.
 */
package com.dravitix.crazybrain.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

	public static int dipTopx(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
