/*
 * Declaration order matters: ColorQuan picks a value by its position.
 */
package com.dravitix.crazybrain.chaiquan;

/**
 * 拳：石头、剪刀、布
 */
public enum QuanEnum {
	SHITOU, JIANDAO, BU
}
