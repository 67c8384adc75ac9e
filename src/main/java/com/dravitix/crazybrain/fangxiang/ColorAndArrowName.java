/*
 * Returns the image name at the index from a fixed table of eight. Any index outside 0 to 7 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.dravitix.crazybrain.fangxiang;

/**
 * 8个箭头图片的名字：绿色箭头0-3，红色箭头4-7
 */
public class ColorAndArrowName {

	private static final String[] NAMES = { "fx_arrow_green_up", "fx_arrow_green_down", "fx_arrow_green_left", "fx_arrow_green_right",
			"fx_arrow_red_up", "fx_arrow_red_down", "fx_arrow_red_left", "fx_arrow_red_right" };

	public static String getName(int index) {
		return NAMES[index];
	}
}
