package com.fenmeza.muachared.data;

import java.util.HashMap;

/**
 * An age band from alder.json, from minAge to maxAge inclusive, with the modifier it gives each
 * basic attribute, keyed by short name.
 */
public class AgeModifier {

	private int minAge, maxAge;
	private HashMap<String, Integer> geEffectsMap;

	public int getMinAge() {
		return minAge;
	}

	public void setMinAge(int minAge) {
		this.minAge = minAge;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	public HashMap<String, Integer> getGeEffectsMap() {
		return geEffectsMap;
	}

	public void setGeEffectsMap(HashMap<String, Integer> geEffectsMap) {
		this.geEffectsMap = geEffectsMap;
	}

}
