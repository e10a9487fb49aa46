package com.fenmeza.muachared.data;

/**
 * A defect from defekter.json. Choosing one gives the character its cost in SP.
 */
public class Defect implements AbilityDefect {

	private int id, cost;
	private String name;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

}
