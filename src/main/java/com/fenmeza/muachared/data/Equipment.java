package com.fenmeza.muachared.data;

/**
 * An item in the shop on the equipment step.
 */
public class Equipment {

	private final int id;
	private final String name;
	private final float cost;

	public Equipment(int id, String name, float cost) {
		this.id = id;
		this.name = name;
		this.cost = cost;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getCost() {
		return cost;
	}

}
