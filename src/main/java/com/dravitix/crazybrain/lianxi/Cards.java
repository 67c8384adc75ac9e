/*
 * Holds a card as a suit string and a number. compareTo orders cards by number alone, so equal
 * numbers of different suits compare as 0. toString joins the two, so "h" and 12 give "h12".
 */
package com.dravitix.crazybrain.lianxi;

public class Cards implements Comparable<Cards>{
	private String huase;
	private int cardsNum;
	public Cards(String huase, int cardsNum) {
		super();
		this.huase = huase;
		this.cardsNum = cardsNum;
	}
	public Cards() {
		super();

	}
	public String getHuase() {
		return huase;
	}
	public void setHuase(String huase) {
		this.huase = huase;
	}
	public int getCardsNum() {
		return cardsNum;
	}
	public void setCardsNum(int cardsNum) {
		this.cardsNum = cardsNum;
	}
	@Override
	public int compareTo(Cards another) {
		return this.getCardsNum()-another.getCardsNum();
	}
	@Override
	public String toString() {
		return huase + cardsNum;
	}
	
}
