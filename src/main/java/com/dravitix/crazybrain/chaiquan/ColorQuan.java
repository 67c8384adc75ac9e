/*
 * Picks the hand by index mod 3, so index 4 gives JIANDAO.
 */
package com.dravitix.crazybrain.chaiquan;

/**
 * 每张拳图（0-5，两种颜色各三种拳）对应的拳
 */
public class ColorQuan {

	public static QuanEnum getQuanenum(int index) {
		return QuanEnum.values()[index % 3];
	}
}
