/*
 * Four constants, each holding a one-letter string that getColorStr returns unchanged.
 */
package com.dravitix.crazybrain.lianxi;

public enum HuaseEnum {
	chooseHeitao("h"), chooseHongtao("x"), chooseMeihua("m"), chooseFangpian(
			"f");
	private final String colorStr;

	private HuaseEnum(String colorStr) {
		this.colorStr = colorStr;
	}

	public String getColorStr() {
		return colorStr;
	}

}
