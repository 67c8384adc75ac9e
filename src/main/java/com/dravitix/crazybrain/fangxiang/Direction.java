/*
 * Each constant carries the lowercase name that ColorAndArrowDirection returns for it.
 */
package com.dravitix.crazybrain.fangxiang;

/**
 * 滑动方向
 */
public enum Direction {
	UP("up"), DOWN("down"), LEFT("left"), RIGHT("right");

	private String name;

	Direction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
