/*
 * Index i gives the direction name for arrow image i. Indices 4 to 7 reverse 0 to 3, so index 5
 * (red down) gives "up".
 */
package com.dravitix.crazybrain.fangxiang;

/**
 * 每个箭头要求的滑动方向：绿色箭头顺着箭头滑，红色箭头反着滑（与ColorAndArrowName同序）
 */
public class ColorAndArrowDirection {

	private static final Direction[] DIRECTIONS = { Direction.UP, Direction.DOWN, Direction.LEFT, Direction.RIGHT,
			Direction.DOWN, Direction.UP, Direction.RIGHT, Direction.LEFT };

	public static String getName(int index) {
		return DIRECTIONS[index].getName();
	}
}
