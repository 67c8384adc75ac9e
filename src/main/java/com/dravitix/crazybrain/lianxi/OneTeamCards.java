/*
 * Serializable wrapper around one list of card strings; the setter and constructor store the list
 * reference as given, and it stays null after the no-argument constructor.
 */
package com.dravitix.crazybrain.lianxi;

import java.io.Serializable;
import java.util.List;

public class OneTeamCards implements Serializable{
	List<String> oneTeamCardsL;

	public OneTeamCards(List<String> oneTeamCardsL) {
		super();
		this.oneTeamCardsL = oneTeamCardsL;
	}

	public OneTeamCards() {
		super();
	}

	public List<String> getOneTeamCardsL() {
		return oneTeamCardsL;
	}

	public void setOneTeamCardsL(List<String> oneTeamCardsL) {
		this.oneTeamCardsL = oneTeamCardsL;
	}
	
}
